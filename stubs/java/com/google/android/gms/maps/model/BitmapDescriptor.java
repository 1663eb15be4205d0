package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps API's BitmapDescriptor: a marker icon.
 */
public class BitmapDescriptor {
}
