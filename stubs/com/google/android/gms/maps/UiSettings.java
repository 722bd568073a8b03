/*
 * Stand-in for the Google Maps Android API's UiSettings (map renderer of Play services): the
 * stand-in map draws no controls, so the setting is only kept.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean zoomControlsEnabled = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
