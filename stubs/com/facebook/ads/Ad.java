package com.facebook.ads;

/** Stand-in for the Facebook Audience Network ad type: no ad network here. */
public interface Ad {
}
