package com.facebook.ads;

/** Stand-in for the Facebook Audience Network interstitial callbacks. */
public interface InterstitialAdListener {

    /** The ad was displayed. */
    void a(Ad ad);

    /** The ad failed to load. */
    void onError(Ad ad, AdError adError);

    /** The ad was dismissed. */
    void b(Ad ad);

    /** The ad was loaded. */
    void c(Ad ad);

    /** The ad was clicked. */
    void d(Ad ad);

    /** The ad logged an impression. */
    void e(Ad ad);
}
