/*
 * Stand-in for the Facebook SDK's callback manager (com.facebook.CallbackManager), which routes
 * activity results to dialog callbacks of an outside service. Only the members the app calls.
 */
package com.facebook;

public interface CallbackManager {

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
            };
        }
    }
}
