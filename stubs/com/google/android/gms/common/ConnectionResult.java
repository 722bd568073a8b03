/*
 * Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult, the result of
 * a failed connection to Play services, which cannot be had here. The app only names it as a
 * parameter type, so it has no members.
 */
package com.google.android.gms.common;

public final class ConnectionResult {
}
