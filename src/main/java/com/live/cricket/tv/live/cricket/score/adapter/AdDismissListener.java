/*
 * Resumes channel navigation once a StartApp interstitial is gone. Both the hidden and the
 * not-displayed callbacks call the adapter's clickEvents with the stored position. Display and
 * click events are ignored.
 */
package com.live.cricket.tv.live.cricket.score.adapter;

import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

public class AdDismissListener implements AdDisplayListener {
    public final StartAppLoadListener loadListener;

    public AdDismissListener(StartAppLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void adHidden(Ad ad) {
        loadListener.channelAdapter.clickEvents(loadListener.position);
    }

    @Override
    public void adDisplayed(Ad ad) {

    }

    @Override
    public void adClicked(Ad ad) {

    }

    @Override
    public void adNotDisplayed(Ad ad) {
        loadListener.channelAdapter.clickEvents(loadListener.position);
    }
}
