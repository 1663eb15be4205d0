package com.google.android.gms.maps;

/**
 * Stand-in for the Maps API's UiSettings: the map's controls, kept as set.
 */
public class UiSettings {
    private boolean zoomControlsEnabled;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }
}
