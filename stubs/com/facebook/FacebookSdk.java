/*
 * Stand-in for the Facebook SDK entry point (com.facebook.FacebookSdk), an outside sign-in, share
 * and analytics service that cannot be had here. Only the members the app calls.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    /** There is no service to connect to, so there is nothing to set up. */
    public static void sdkInitialize(Context applicationContext) {
    }
}
