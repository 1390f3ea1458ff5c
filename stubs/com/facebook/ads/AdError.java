package com.facebook.ads;

/** Stand-in for the Facebook Audience Network ad error: carries a message only. */
public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    /** Returns the error message. */
    public String getErrorMessage() {
        return message;
    }
}
