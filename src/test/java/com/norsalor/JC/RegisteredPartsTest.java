/*
 * Checks that the manifest registers each listed screen and the service, so an explicit intent
 * resolves, then starts each one under Robolectric and checks what it shows. Every activity test
 * goes through start, which asserts that the intent resolves before building, so a missing
 * manifest entry fails that assertion rather than the build step. The service test resolves its
 * intent the same way and then runs create, handleIntent and destroy in that order.
 */
package com.norsalor.JC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.norsalor.JC.utills.FlurryService;
import com.pinterest.pinit.PinItButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Parts offered to a caller: the registered screens and service start from an explicit intent. */
@RunWith(RobolectricTestRunner.class)
public class RegisteredPartsTest {

    @Test
    public void pinterestScreenGivesItsButtonTheImageLinkAndDescription() {
        // The pin-it button must carry exactly the image link, page link and description the
        // screen gives it, each compared as a literal string.
        PinItButton pin = start(Activity_jc_Pinterest.class).findViewById(R.id.pin_it);
        assertEquals("http://placekitten.com/400/300", pin.getImageUrl());
        assertEquals("http://placekitten.com", pin.getUrl());
        assertEquals("A place kitten!", pin.getDescription());
    }

    @Test
    public void planAndTrackListItemsShowsItsLayout() {
        assertNotNull(start(Activity_PlanandTrack_ListItems.class).findViewById(R.id.sv_plan));
    }

    @Test
    public void termsShowTheTextAndDoneFinishes() {
        Activity terms = start(Activity_jc_termscondition.class);
        // The expected text is three string resources joined with the middle one upper-cased, so
        // changing any of them or the casing fails here.
        assertEquals(terms.getString(R.string.newterms) + terms.getString(R.string.newCapitalChanges).toUpperCase()
                + terms.getString(R.string.newThirdChange), ((TextView) terms.findViewById(R.id.txt)).getText().toString());
        // Tapping done must call finish; isFinishing reports true once it has.
        terms.findViewById(R.id.intro_btn_done).performClick();
        assertTrue(terms.isFinishing());
    }

    @Test
    public void flurryServiceHandlesAnIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlurryService.class);
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0));
        // handleIntent runs the service's onHandleIntent on the test thread, so the test passes as
        // long as no exception is thrown.
        Robolectric.buildIntentService(FlurryService.class, intent).create().handleIntent().destroy();
    }

    /** Starts the activity from an explicit intent, after checking that the manifest registers it. */
    private static Activity start(Class<? extends Activity> screen) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, screen);
        // resolveActivity returns null when no manifest entry matches the explicit intent, so an
        // unregistered screen fails here.
        assertNotNull(context.getPackageManager().resolveActivity(intent, 0));
        // setup drives create, start and resume, so the layout is inflated before the caller looks
        // up views.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
