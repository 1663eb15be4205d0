package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps API's BitmapDescriptor: a marker icon, known by its hue.
 */
public class BitmapDescriptor {
    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
