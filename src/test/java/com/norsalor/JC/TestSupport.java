package com.norsalor.JC;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
}
