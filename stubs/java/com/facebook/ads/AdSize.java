// Stand-in for the Facebook Audience Network SDK: no network, every load answers "no fill".
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
