/*
 * Stand-in for the Google Maps Android API's LatLng (map renderer of Play services): a position in
 * degrees, written as the real one writes itself, "lat/lng: (lat,lng)".
 */
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
