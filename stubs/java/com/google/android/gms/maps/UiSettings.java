package com.google.android.gms.maps;

/**
 * Stand-in for the Maps API's UiSettings: the stand-in map has no controls to show.
 */
public class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
