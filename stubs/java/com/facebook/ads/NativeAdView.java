// Stand-in for the Facebook Audience Network SDK: no network, every load answers "no fill".
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public final class NativeAdView {
    private NativeAdView() {
    }

    /** An empty view: no ad ever loads here. */
    public static View render(Context context, NativeAd nativeAd) {
        return new FrameLayout(context);
    }
}
