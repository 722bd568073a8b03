/*
 * Stand-in for the Facebook SDK's result callback (com.facebook.FacebookCallback) of an outside
 * share service. The app implements it.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
