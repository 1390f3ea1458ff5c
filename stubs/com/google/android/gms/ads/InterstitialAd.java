package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the AdMob interstitial: no ad network here; never loads an ad. Loading reports a
 * failure to the listener at once.
 */
public class InterstitialAd {

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    /** There is no ad network to ask, so the unit id is not kept. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Calls the listener's b() (failed to load). Not onAdClosed(), the closed callback, which the app
     * answers by loading again.
     */
    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.b();
        }
    }

    /** Whether an ad is loaded: always false. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows the ad: there is none, so nothing happens. */
    public void show() {
    }
}
