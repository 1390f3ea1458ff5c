package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Facebook Audience Network interstitial: no ad network here; never loads an ad.
 * Loading reports a failure to the listener at once.
 */
public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad: calls the listener's onError, since there is no ad to load. */
    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError("no ad network"));
        }
    }

    /** Whether an ad is loaded: always false. */
    public boolean isAdLoaded() {
        return false;
    }

    /** Shows the ad: there is none, so nothing is shown and this returns false. */
    public boolean show() {
        return false;
    }
}
