/*
 * Carries one tap's adapter, StartApp ad object and row position from ChannelAdapter. A received
 * ad is shown with an AdDismissListener wrapping this listener, so closing it navigates. A failed
 * load navigates to the row straight away through clickEvents.
 */
package com.live.cricket.tv.live.cricket.score.adapter;

import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppLoadListener implements AdEventListener {

    public final ChannelAdapter channelAdapter;
    public final StartAppAd startAppAd;
    public final int position;

    public StartAppLoadListener(ChannelAdapter channelAdapter, StartAppAd startAppAd, int position) {
        this.channelAdapter =channelAdapter;
        this.startAppAd =startAppAd;
        this.position =position;
    }
    @Override
    public void onReceiveAd(Ad ad) {
        startAppAd.showAd(new AdDismissListener(this));
    }

    @Override
    public void onFailedToReceiveAd(Ad ad) {
        channelAdapter.clickEvents(position);
    }
}
