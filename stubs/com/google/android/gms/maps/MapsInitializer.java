/*
 * Stand-in for the Google Maps Android API's MapsInitializer (map renderer of Play services).
 * The stand-in map needs no set-up, so initialising always succeeds.
 */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    /** The real call's success code. */
    private static final int SUCCESS = 0;

    private MapsInitializer() {
    }

    public static int initialize(Context context) {
        return SUCCESS;
    }
}
