// Stand-in for the Facebook Audience Network SDK: no network, every load answers "no fill".
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** The load config of InterstitialAd, NativeAd and AdView: it only carries the listener. */
public class AdLoadConfig {
    private final AdListener listener;

    AdLoadConfig(AdListener listener) {
        this.listener = listener;
    }

    /** Posts onError(ad, NO_FILL) to the main looper; never answers inside the call. */
    void answerNoFill(Ad ad) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(ad, AdError.NO_FILL));
        }
    }

    public static class Builder {
        private AdListener listener;

        Builder() {
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoadConfig build() {
            return new AdLoadConfig(listener);
        }
    }
}
