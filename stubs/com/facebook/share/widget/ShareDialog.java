/*
 * Stand-in for the Facebook SDK's share dialog (com.facebook.share.widget.ShareDialog), the window
 * of an outside share service. There is no such service here: show() keeps the content it was
 * asked to share (getLastShown) and no share ever completes, so no callback is ever called.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

    private static ShareLinkContent lastShown;

    public ShareDialog(Activity activity) {
    }

    public static void show(Activity activity, ShareLinkContent content) {
        lastShown = content;
    }

    public static ShareLinkContent getLastShown() {
        return lastShown;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
    }
}
