package com.facebook.ads;

/** Stand-in for the Facebook Audience Network interstitial callbacks. */
public interface InterstitialAdListener {

    /** The ad was displayed. */
    void onInterstitialDisplayed(Ad ad);

    /** The ad failed to load. */
    void onError(Ad ad, AdError adError);

    /** The ad was dismissed. */
    void onInterstitialDismissed(Ad ad);

    /** The ad was loaded. */
    void onAdLoaded(Ad ad);

    /** The ad was clicked. */
    void onAdClicked(Ad ad);

    /** The ad logged an impression. */
    void onLoggingImpression(Ad ad);
}
