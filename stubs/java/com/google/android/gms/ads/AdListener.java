package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK's AdListener: the callbacks the app overrides, doing nothing here.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
