package com.google.android.gms.ads;

/** Stand-in for the AdMob ad callbacks. Every callback does nothing unless overridden. */
public abstract class AdListener {

    /** The ad was closed. */
    public void onAdClosed() {
    }

    /** The ad failed to load. */
    public void b() {
    }

    /** The ad was loaded. */
    public void c() {
    }
}
