// Stand-in for the AppNext SDK: no network, every load answers "no fill" through its error callback.
package com.appnext.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.appnext.core.AppnextError;

import java.util.ArrayList;

public class NativeAd {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setPrivacyPolicyColor(int color) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /** Posts onError to the main looper; the listener set when it runs is answered. */
    public void loadAd(NativeAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, new AppnextError(AppnextError.NO_ADS));
            }
        });
    }

    public void downloadAndDisplayImage(ImageView imageView, String url) {
    }

    public String getIconURL() {
        return "";
    }

    public String getAdTitle() {
        return "";
    }

    public void setMediaView(MediaView mediaView) {
    }

    public String getStoreRating() {
        return "";
    }

    public String getAdDescription() {
        return "";
    }

    public void registerClickableViews(ArrayList<View> views) {
    }

    public void setNativeAdView(NativeAdView nativeAdView) {
    }

    /** Drops the listener, so an answer still pending after this reaches no one. */
    public void destroy() {
        listener = null;
    }
}
