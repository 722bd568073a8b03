/*
 * Stand-in for the Facebook SDK's error type (com.facebook.FacebookException) of an outside
 * service. Only named as a parameter type by the app.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
}
