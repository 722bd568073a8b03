/*
 * Stand-in for the Facebook SDK's share result holder (com.facebook.share.Sharer) of an outside
 * share service. Only named as a type by the app.
 */
package com.facebook.share;

public interface Sharer {

    final class Result {
    }
}
