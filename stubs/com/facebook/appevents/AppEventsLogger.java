/*
 * Stand-in for the Facebook SDK's app-event analytics (com.facebook.appevents.AppEventsLogger), an
 * outside analytics service. Only the members the app calls; nothing is sent.
 */
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static void activateApp(Context context) {
    }

    public static void deactivateApp(Context context) {
    }
}
