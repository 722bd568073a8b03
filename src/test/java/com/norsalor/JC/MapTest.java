/*
 * Drives the centre-locator screen end to end under Robolectric. Each test builds the navigation
 * drawer activity, reaches the map screen through drawer item 4 or the guest home button, then
 * checks markers, list rows, camera, dialogs and started intents. setUp logs in as the guest,
 * grants location permissions and seeds a GPS fix at LAT/LNG, so every first search runs from the
 * 92121 position. The helpers share the fields nav and map, and attach fills map after navigation.
 * find, press and the open helpers call TestSupport.settle after each action, before the next
 * assertion.
 */
package com.norsalor.JC;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CALL_PHONE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.norsalor.JC.entities.Activity_jc_cenLoc_Listadap;
import com.norsalor.JC.entities.LocationInfoBean;
import com.norsalor.JC.fragments.LoginFragment;
import com.norsalor.JC.fragments.MapScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** Centre locator against the stand-in server, then the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    /** The 92121 centre (Sorrento Valley) and its ZIP's neighbours within 25 miles. */
    private static final double LAT = 32.899, LNG = -117.202;

    /**
     * These fields are set again for each test by setUp and the open helpers; map stays null until
     * attach runs.
     */
    private Application app;
    private LocationManager locations;
    private NavDrawerActivity nav;
    private GoogleMap map;

    @Before
    public void setUp() {
        TestSupport.startServer();
        // The static login is assigned before any activity is built, so the screens opened later
        // see the guest.
        LoginFragment.login = "Guest";
        app = RuntimeEnvironment.getApplication();
        // Location permissions, an enabled GPS provider and a last known fix together let the
        // screen search at once instead of showing the location-services dialog.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, LAT, LNG));
    }

    @Test
    public void nearbySearchFromTheGuestDrawerFillsMapAndListAndFollowsTheDevice() {
        openFromDrawer();
        assertEquals("FIND A CENTER", text(nav, R.id.tv_navigation_frame_header));
        // The 92121 search yields four centres, and the map and the list must agree on that count.
        assertEquals(4, map.getMarkers().size());
        assertEquals(4, list().getAdapter().getCount());
        assertTrue(map.getMarkers().get(0).getTitle().startsWith("1021-Sorrento Valley@"));

        // With the location permission held, the screen listens to the device's position.
        String provider = locations.getBestProvider(new Criteria(), false);
        // The fix goes to whichever provider getBestProvider picks for an empty Criteria rather
        // than to GPS by name.
        shadowOf(locations).simulateLocation(fix(provider, 33.1, -117.3));
        shadowOf(getMainLooper()).idle();
        // A device update recentres the camera on the new fix at zoom 11.
        assertCamera(33.1, -117.3, 11);

        // Back to the guest home: the next fix (after the 20 s update interval) reaches no map.
        nav.onBackPressed();
        // Thirty seconds exceeds the 20 s interval, so any listener still registered would receive
        // the next fix; the header shows that the screen stays on HOME.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        shadowOf(locations).simulateLocation(fix(provider, 33.2, -117.4));
        shadowOf(getMainLooper()).idle();
        assertEquals("HOME", text(nav, R.id.tv_navigation_frame_header));
    }

    @Test
    public void gpsOffShowsTheLocationServicesDialogWhoseOkSearches92121() {
        // With GPS disabled before opening, the screen shows the dialog instead of searching, so
        // the list has no adapter yet.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        openFromGuestHome();
        assertEquals("Turn on Location Services in settings to allow Acme Wellness to determine your Location",
                latestMessage());
        assertNull(list().getAdapter());
        // On this dialog the negative button starts the fallback search, which gives four markers
        // and a wide camera at zoom 2.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(4, map.getMarkers().size());
        assertCamera(53.748711, -106.171875, 2);
    }

    @Test
    public void offlineShowsTheCouldNotConnectDialog() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The mobile network is reported as disconnected, so the connection check fails and the
        // list gets no adapter.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        openFromGuestHome();
        assertEquals("Could not connect. Please make sure you are connected to the Internet.", latestMessage());
        assertNull(list().getAdapter());
    }

    @Test
    public void findByZipThenByCityShowsOnlyTheNewCentres() {
        openFromDrawer();
        // Marker titles carry the centre name before an @, so startsWith checks the name alone.
        find("92108");
        assertTrue(map.getMarkers().get(0).getTitle().startsWith("1022-Mission Valley@"));
        // A city with a space; the earlier centres are gone from the map and the list.
        find("Los Angeles");
        // Two markers, not six, show that the 92108 results were cleared before the city results
        // were added.
        assertEquals(2, map.getMarkers().size());
        assertEquals(2, list().getAdapter().getCount());
        assertTrue(map.getMarkers().get(0).getTitle().startsWith("1032-Pasadena@"));
        assertTrue(map.getMarkers().get(1).getTitle().startsWith("1031-West Los Angeles@"));
        // A city search frames its results at zoom 8.
        assertCamera(34.045, -118.445, 8);
    }

    @Test
    public void zipCheckAndNothingFoundFallBackTo92121() {
        openFromDrawer();
        // A four-digit entry fails the ZIP check, and the previous four markers remain.
        find("1234");
        assertEquals("Please enter a valid 5-digit ZIP code.", latestMessage());
        assertEquals(4, map.getMarkers().size());
        // Text skips the length check; a city without centres gives the dialog, then 92121.
        find("NY");
        assertEquals("No centers found for this location", latestMessage());
        // While the no-centres dialog is open the map and list are empty; its positive button then
        // reruns the 92121 search.
        find("Seattle");
        assertEquals("No centers found for this location", latestMessage());
        assertTrue(map.getMarkers().isEmpty());
        assertNull(list().getAdapter());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(4, map.getMarkers().size());
        assertEquals(4, list().getAdapter().getCount());
    }

    @Test
    public void listAndMapToggle() {
        openFromDrawer();
        View mapLayout = nav.findViewById(R.id.RLayout01), listLayout = nav.findViewById(R.id.RLayout02);
        View btnMap = nav.findViewById(R.id.mapscreen_map), btnList = nav.findViewById(R.id.mapscreen_list);
        // No view holds focus after opening, so the find field has not taken focus on entry.
        assertNull(nav.getCurrentFocus());
        // The two buttons act as a toggle: the one for the visible layout is disabled.
        btnList.performClick();
        assertEquals(View.GONE, mapLayout.getVisibility());
        assertEquals(View.VISIBLE, listLayout.getVisibility());
        assertTrue(btnMap.isEnabled());
        assertFalse(btnList.isEnabled());
        btnMap.performClick();
        assertEquals(View.VISIBLE, mapLayout.getVisibility());
        assertEquals(View.GONE, listLayout.getVisibility());
        assertFalse(btnMap.isEnabled());
    }

    /** The popup's hours rule: 24-hour text to "K:mm a", 12:00 as noon, "null" blank, two ranges. */
    @Test
    public void markerPopupShowsTheCentreAndCallsAfterTheGrant() {
        openFromDrawer();
        // The tap centres the camera on the tapped marker at zoom 12.
        View popup = tapMarker(0);
        assertCamera(LAT, LNG, 12);
        assertEquals("1021-Sorrento Valley", text(popup, R.id.textView1));
        // Expected strings keep the double spaces exactly as the screen concatenates them, so they
        // must match character for character.
        assertEquals("Center # 10000 Example Rd Ste 100,  San Diego", text(popup, R.id.textView2));
        assertEquals("92121", text(popup, R.id.textView3));
        assertEquals("5550100121", text(popup, R.id.textView4));
        assertEquals("9:00 am - 6:00 pm", text(popup, R.id.mondayTimings1));
        assertEquals("", text(popup, R.id.mondayTimings2));
        // Tuesday's morning range ends at 12:00 shown as noon, the afternoon is in 12-hour form,
        // and Sunday has no hours, which leaves a bare separator.
        assertHours(popup, "9:00 am - 12:00 noon", "1:00 pm - 7:00 pm", " - ");

        // Call without CALL_PHONE: the request goes through the activity, the call follows the grant.
        popup.findViewById(R.id.map_btn_call).performClick();
        assertEquals("Call 5550100121", latestMessage());
        // In the call dialog the negative button proceeds to the call.
        press(DialogInterface.BUTTON_NEGATIVE);
        // The popup's call path requests CALL_PHONE with code 3, and grantCall answers that
        // request.
        grantCall(nav, 3);
        Intent call = shadowOf(nav).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550100121", call.getDataString());
        // Held now: OK calls at once.
        popup.findViewById(R.id.map_btn_call).performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("tel:5550100121", shadowOf(nav).getNextStartedActivity().getDataString());
    }

    @Test
    public void popupDirectionsStartAtTheCurrentPosition() {
        openFromDrawer();
        View popup = tapMarker(1);
        // The network provider's last fix, 32.7,-117.1, becomes the route's start, and the
        // destination is the second centre's position.
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 32.7, -117.1));
        popup.findViewById(R.id.map_btn_direction).performClick();
        Intent route = shadowOf(nav).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        // The whole URI is compared, including the spaces and parentheses the screen writes.
        assertEquals("http://maps.google.com/maps?&saddr=  (32.7,-117.1)&daddr= 32.982,-117.085", route.getDataString());
        // Starting directions dismisses the popup.
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    /** A list row (the centre list built from the reply) opens the details screen. */
    @Test
    public void listRowOpensTheDetailsScreen() {
        openFromDrawer();
        nav.findViewById(R.id.mapscreen_list).performClick();
        ListView list = list();
        // getView builds the first row straight from the adapter, with no layout pass, so its text
        // can be read.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("San Diego", text(row, R.id.textView1));
        assertEquals("Center # 1021,  10000 Example Rd Ste 100,\nSan Diego,  CA , 92121", text(row, R.id.textView2));
        // A ten-digit number is grouped 3-3-4, so 5550100121 becomes 555-010-0121.
        assertEquals("555-010-0121", text(row, R.id.textView4));
        // A seven-digit local number is shown as it is; a JSON null is blanked, as in the popup.
        assertEquals("5550199", text(phoneRow("5550199"), R.id.textView4));
        assertEquals(" ", text(phoneRow("null"), R.id.textView4));
        // The row click starts the details screen and passes the current latitude as a double
        // extra.
        list.performItemClick(row, 0, 0);
        Intent intent = shadowOf(nav).getNextStartedActivity();
        assertEquals(LAT, intent.getDoubleExtra("currentLat", 0), 1e-9);

        // The captured intent is used to build MapDetailActivity directly, as though the click had
        // started it.
        MapDetailActivity detail = Robolectric.buildActivity(MapDetailActivity.class, intent).setup().get();
        assertEquals("LOCATION DETAIL", text(detail, R.id.name_));
        assertEquals("10000 Example Rd Ste 100", text(detail, R.id.txtcity));
        assertEquals("1021-Sorrento Valley, San Diego, CA, 92121", text(detail, R.id.txtcenter));
        // The details screen formats hours differently from the popup: a space before the dash, a
        // trailing space after the afternoon range, and a bare hyphen for Sunday.
        assertHours(detail.getWindow().getDecorView(), "9:00 am  - 12:00 noon", "1:00 pm  - 7:00 pm ", "-");

        detail.findViewById(R.id.txtphone).performClick();
        // The details screen requests CALL_PHONE with code 1, not with the popup's 3.
        grantCall(detail, 1);
        assertEquals("tel:5550100121", shadowOf(detail).getNextStartedActivity().getDataString());
        detail.findViewById(R.id.lidirection).performClick();
        // Both ends of this route are 32.899,-117.202: the start comes from the current fix, and
        // the destination is written in parentheses.
        assertEquals("http://maps.google.com/maps?&saddr= 32.899,-117.202&daddr=  (32.899,-117.202)",
                shadowOf(detail).getNextStartedActivity().getDataString());
        detail.findViewById(R.id.cuisine).performClick();
        // The cuisine view finishes the details activity.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void myLocationButtonRecentresOnTheFix() {
        openFromDrawer();
        // A newer GPS fix at 32.95,-117.23 replaces the seeded one, and the navigation button
        // recentres on it at zoom 10.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 32.95, -117.23));
        nav.findViewById(R.id.mapscreen_navigation).performClick();
        assertCamera(32.95, -117.23, 10);
    }

    private void openFromDrawer() {
        nav = Robolectric.buildActivity(NavDrawerActivity.class).setup().get();
        TestSupport.settle();
        ListView drawer = nav.findViewById(R.id.lv_drawerList);
        // performItemClick needs a row view, so one is built from the adapter, with position and
        // id both 4.
        View item = drawer.getAdapter().getView(4, null, drawer);
        drawer.performItemClick(item, 4, 4);
        TestSupport.settle();
        attach();
    }

    private void openFromGuestHome() {
        nav = Robolectric.buildActivity(NavDrawerActivity.class).setup().get();
        TestSupport.settle();
        // The guest home's find_center button opens the same map screen, which suits tests where
        // the screen's checks run as soon as it opens.
        nav.findViewById(R.id.find_center).performClick();
        TestSupport.settle();
        attach();
    }

    private void attach() {
        // The lookup succeeds only after navigation has put MapScreen in the container; otherwise
        // the cast or the nested lookup throws.
        MapScreen screen = (MapScreen) nav.getFragmentManager().findFragmentById(R.id.container_layout);
        map = ((MapFragment) screen.getChildFragmentManager().findFragmentById(R.id.mapView)).getMap();
    }

    private void find(String text) {
        ((EditText) nav.findViewById(R.id.map_edit)).setText(text);
        nav.findViewById(R.id.map_btn_find).performClick();
        TestSupport.settle();
    }

    private View tapMarker(int index) {
        Marker marker = map.getMarkers().get(index);
        assertTrue(map.performMarkerClick(marker));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /** The seed's 92121 centre: Tuesday two ranges ending and starting around noon, Sunday closed. */
    private static void assertHours(View root, String tuesday1, String tuesday2, String sunday1) {
        assertEquals(tuesday1, text(root, R.id.tuesdayTimings1));
        assertEquals(tuesday2, text(root, R.id.tuesdayTimings2));
        // The And separator is visible only for a day with two ranges: Tuesday, but not Sunday or
        // Monday.
        assertEquals(View.VISIBLE, root.findViewById(R.id.tuesdayAnd).getVisibility());
        assertEquals(sunday1, text(root, R.id.sundayTimings1));
        assertEquals(View.GONE, root.findViewById(R.id.sundayAnd).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.mondayAnd).getVisibility());
    }

    /** Answers the activity's CALL_PHONE request with a grant, as the system dialog would. */
    private void grantCall(Activity activity, int requestCode) {
        // The last requested code must match so that the grant answers the right request. Intents
        // started earlier are cleared so that getNextStartedActivity returns the call.
        assertEquals(requestCode, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity).clearNextStartedActivities();
        // The shadow grant lets the activity's own permission check pass when the callback calls
        // through to the call.
        shadowOf(app).grantPermissions(CALL_PHONE);
        activity.onRequestPermissionsResult(requestCode, new String[] {CALL_PHONE}, new int[] {PackageManager.PERMISSION_GRANTED});
    }

    private View phoneRow(String phone) {
        LocationInfoBean centre = new LocationInfoBean();
        centre.setLocation_name("1040-Local");
        centre.setLocal_phone(phone);
        // A one-row adapter around a minimal bean isolates the phone formatting from the rest of
        // the row.
        return new Activity_jc_cenLoc_Listadap(nav, new ArrayList<>(Arrays.asList(centre))).getView(0, null, list());
    }

    private ListView list() {
        return nav.findViewById(R.id.maplist);
    }

    private void assertCamera(double lat, double lng, float zoom) {
        CameraPosition camera = map.getCameraPosition();
        // Coordinates may differ by up to 1e-6, while zoom must match exactly.
        assertEquals(lat, camera.target.latitude, 1e-6);
        assertEquals(lng, camera.target.longitude, 1e-6);
        assertEquals(zoom, camera.zoom, 0);
    }

    /** Presses a button of the latest alert dialog (its click arrives through the main looper). */
    private static void press(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        TestSupport.settle();
    }

    private static String latestMessage() {
        // Only the most recent alert is read, so each check must follow the action that opened its
        // dialog.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Location fix(String provider, double lat, double lng) {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // Both the wall-clock and the elapsed-realtime stamps are set to the present, so the fix
        // carries a current time.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }
}
