// Stand-in for the StartApp SDK: no network, every load answers "failed to receive".
package com.startapp.sdk.adsbase;

public class Ad {
}
