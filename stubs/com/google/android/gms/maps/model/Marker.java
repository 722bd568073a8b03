/*
 * Stand-in for the Google Maps Android API's Marker (map renderer of Play services): a marker on
 * the map, made from its MarkerOptions.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;
    private final String title;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
        title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    /** No snippet can be given to the stand-in's MarkerOptions, so there is none. */
    public String getSnippet() {
        return null;
    }

    /** The stand-in never opens a marker's info window, so there is none to close. */
    public void hideInfoWindow() {
    }
}
