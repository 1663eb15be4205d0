package com.google.android.gms.maps;

/**
 * Stand-in for the Maps API's callback that receives the map once it is ready.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
