package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK's AdError: the reason a load failed.
 */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
