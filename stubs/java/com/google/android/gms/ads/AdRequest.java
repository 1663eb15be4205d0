package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK's AdRequest (the SDK is not served here and no ad service is
 * reachable): an empty request, built as the app builds it.
 */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
