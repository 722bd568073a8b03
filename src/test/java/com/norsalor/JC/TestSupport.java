package com.norsalor.JC;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** What every area's tests share: the stand-in server and waiting for the app's background work. */
final class TestSupport {

    private TestSupport() {
    }

    static void startServer() {
        server.StubServer.start();
    }

    /**
     * Runs the main looper until the condition holds: an AsyncTask's doInBackground runs on a real
     * thread and its onPostExecute is posted to the main looper. Fails after ten seconds.
     */
    static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits until the app starts an activity, takes that intent off the started list (which the
     * whole application shares) and returns it.
     */
    static Intent nextStarted(Activity from) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until no progress dialog of the app is showing. */
    static void settle() {
        waitUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Signs in on the guest home's login screen as a user does and follows to the member home. */
    static ActivityController<NavDrawerActivity> signIn(String email, String password) {
        NavDrawerActivity guest = Robolectric.buildActivity(NavDrawerActivity.class).setup().get();
        settle();
        guest.findViewById(R.id.tv_navigation_frame_signin).performClick();
        idle();
        ((EditText) guest.findViewById(R.id.edtUsername)).setText(email);
        ((EditText) guest.findViewById(R.id.edtPassword)).setText(password);
        shadowOf(guest.getApplication()).clearNextStartedActivities(); // only this sign-in's start counts
        guest.findViewById(R.id.signin).performClick();
        ActivityController<NavDrawerActivity> member =
                Robolectric.buildActivity(NavDrawerActivity.class, nextStarted(guest)).setup();
        settle();
        return member;
    }
}
