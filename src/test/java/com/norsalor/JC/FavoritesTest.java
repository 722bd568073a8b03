/*
 * Robolectric tests for the favourites screen in two forms: the fragment opened from the member
 * drawer and the standalone Activity_jc_Favourites. useScreen runs the same list, search, tab and
 * delete steps on both forms. Before each test the stub server's data is reset and the static
 * login is put back, so deletes and sign-ins from earlier tests do not carry over. Failures come
 * from two sources: network() changes what the connectivity service reports, and UNREACHABLE is
 * swapped in as a screen's address so its calls fail.
 */
package com.norsalor.JC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norsalor.JC.fragments.FavoritesFragment;
import com.norsalor.JC.fragments.FragmentDashboard;
import com.norsalor.JC.fragments.LoginFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Favourites: the member drawer's FavoritesFragment and Activity_jc_Favourites. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /**
     * The confirmation shown after a food is deleted successfully.
     */
    private static final String REMOVED = "Item removed from your favorites.";
    /** Where no server answers: the app's calls fail as they do offline. */
    private static final String UNREACHABLE = "http://127.0.0.1:1/";
    /**
     * The food favourites of the first test account, sorted by name, before any delete.
     */
    private static final List<String> ANN_FOOD = Arrays.asList("Apple Cinnamon Oatmeal", "Apple Crisp", "Chicken Fettuccine");

    @Before
    public void setUp() {
        TestSupport.startServer();
        // Undoes the deletes made by earlier tests, so each test starts from the same favourites.
        server.StubServer.reset();
        // LoginFragment.login is static, so it is reset here to stop a sign-in from leaking into
        // the next test.
        LoginFragment.login = "Guest";
    }

    @Test
    public void v1FavoritesFromMemberDrawer() {
        NavDrawerActivity nav = TestSupport.signIn("ann@example.com", "apple123").get();
        View screen = openFavorites(nav);
        assertEquals("Favorites", text(nav, R.id.tv_navigation_frame_header));
        // The drawer version hides the barcode scanner icon.
        assertEquals(View.GONE, screen.findViewById(R.id.barcode_scanner).getVisibility());
        useScreen(screen, "Food List");

        // offline: delete stops at the network error and the row stays
        network(nav, false);
        ListView food = (ListView) screen.findViewById(R.id.dossageList);
        delete(food, "Chicken Fettuccine");
        assertEquals(nav.getString(R.string.network_error), message());
        assertEquals(Arrays.asList("Apple Cinnamon Oatmeal", "Chicken Fettuccine"), rows(food));

        nav.onBackPressed();
        // Runs the pending fragment transaction, so the dashboard is in the container when it is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(nav.getFragmentManager().findFragmentById(R.id.container_layout) instanceof FragmentDashboard);
    }

    @Test
    public void v2FavouritesActivityByExplicitIntent() {
        TestSupport.signIn("ann@example.com", "apple123").get();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, Activity_jc_Favourites.class);
        // When the activity is opened offline, it shows the network error at once.
        network(app, false);
        Robolectric.buildActivity(Activity_jc_Favourites.class, intent).setup();
        assertEquals(app.getString(R.string.network_error), message());
        network(app, true);

        Activity_jc_Favourites fav = Robolectric.buildActivity(Activity_jc_Favourites.class, intent).setup().get();
        // The heading reads "FAVORITES" before the food list loads and "Favorites" after it.
        assertEquals("FAVORITES", text(fav, R.id.name_));
        useScreen(fav.getWindow().getDecorView(), "Food");
        assertEquals("Favorites", text(fav, R.id.name_));

        View scan = fav.findViewById(R.id.barcode_scanner);
        scan.performClick();
        // Without the camera feature, the scan icon only shows a toast. Once the feature is
        // declared, the same tap starts the barcode screen.
        assertEquals("Rear Facing Camera Unavailable", ShadowToast.getTextOfLatestToast());
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        scan.performClick();
        assertEquals(Activity_jc_Barcode.class.getName(), shadowOf(fav).getNextStartedActivity().getComponent().getClassName());

        fav.onBackPressed();
        assertTrue(fav.isFinishing());
    }

    @Test
    public void foodTabKeepsEveryFoodTypeAndDeleteSendsRowIdAndType() {
        View screen = openFavorites(TestSupport.signIn("ben@example.com", "banana456").get());
        ListView food = (ListView) screen.findViewById(R.id.dossageList);
        assertEquals(Arrays.asList("Bean Chili", "Chicken Enchiladas", "Fresh Strawberries", "My Garden Salad"), rows(food));

        // a custom food from a search result, then a grocery: the server finds each by id and type
        type(screen, "salad");
        delete(food, "My Garden Salad");
        assertEquals(REMOVED, message());
        type(screen, "");
        delete(food, "Fresh Strawberries");
        assertEquals(REMOVED, message());

        // Switching tabs reloads from the server, so the two deleted foods stay gone.
        tap(screen, R.id.btn_activity);
        tap(screen, R.id.btn_food);
        assertEquals(Arrays.asList("Bean Chili", "Chicken Enchiladas"), rows(food));
    }

    @Test
    public void searchShowsPrefixMatchesFirst() {
        View screen = openFavorites(TestSupport.signIn("ann@example.com", "apple123").get());
        ListView food = (ListView) screen.findViewById(R.id.dossageList);
        // Names that start with the text come first, then names that only contain it. For "c",
        // Chicken Fettuccine comes before Apple Cinnamon Oatmeal and Apple Crisp. "AP" shows that
        // the match ignores case.
        type(screen, "c");
        assertEquals(Arrays.asList("Chicken Fettuccine", "Apple Cinnamon Oatmeal", "Apple Crisp"), rows(food));
        type(screen, "AP");
        assertEquals(Arrays.asList("Apple Cinnamon Oatmeal", "Apple Crisp"), rows(food));

        tap(screen, R.id.btn_activity);
        ListView activity = (ListView) screen.findViewById(R.id.list_activity);
        // For "y", Yoga starts with the letter and Cycling contains it; Walking has no "y" and
        // drops out.
        type(screen, "y");
        assertEquals(Arrays.asList("Yoga", "Cycling"), rows(activity));
        type(screen, "");
        assertEquals(Arrays.asList("Cycling", "Walking", "Yoga"), rows(activity));
    }

    /** Issue 26, finds 6, 16, 18: opened offline, both versions take search and tab taps without a crash. */
    @Test
    public void offlineSearchAndTabsLeaveTheScreenWorking() throws Exception {
        NavDrawerActivity nav = TestSupport.signIn("ann@example.com", "apple123").get();
        network(nav, false); // dropped after the drawer's own network check
        // The fragment is put straight into the container instead of going through the drawer,
        // because the drawer would stop at its own network check.
        FavoritesFragment fragment = new FavoritesFragment();
        nav.getFragmentManager().beginTransaction().replace(R.id.container_layout, fragment).commit();
        TestSupport.idle();
        assertEquals(nav.getString(R.string.network_error), message());
        // The fragment's address field is private, so reflection points it at the unreachable
        // address and later puts the real one back.
        java.lang.reflect.Field url = FavoritesFragment.class.getDeclaredField("url");
        url.setAccessible(true);
        url.set(fragment, UNREACHABLE);
        searchAndTabsOffline(fragment.getView());
        network(nav, true);
        url.set(fragment, nav.getString(R.string.url));
        tap(fragment.getView(), R.id.btn_food);
        assertEquals(ANN_FOOD, rows((ListView) fragment.getView().findViewById(R.id.dossageList)));

        Application app = RuntimeEnvironment.getApplication();
        network(app, false);
        Activity_jc_Favourites fav = Robolectric.buildActivity(Activity_jc_Favourites.class,
                new Intent(app, Activity_jc_Favourites.class)).setup().get();
        assertEquals(app.getString(R.string.network_error), message());
        // The activity's address field is public and can be set directly.
        fav.url = UNREACHABLE;
        searchAndTabsOffline(fav.getWindow().getDecorView());
        network(app, true);
        fav.url = app.getString(R.string.url);
        fav.findViewById(R.id.btn_food).performClick();
        // Waits for the Food tab's reload before the rows are read.
        TestSupport.settle();
        assertEquals(ANN_FOOD, rows((ListView) fav.findViewById(R.id.dossageList)));
    }

    /** With no food list loaded: a letter typed, the Activity tab (its load fails), a letter typed. */
    private static void searchAndTabsOffline(View screen) {
        type(screen, "a");
        tap(screen, R.id.btn_activity);
        // Loading the Activity tab fails at the unreachable address, which shows server_error. The
        // letter typed next must still be handled.
        assertEquals(screen.getContext().getString(R.string.server_error), message());
        type(screen, "y");
    }

    /**
     * What both versions share, as ann: food list sorted by name, the Activity tab, search,
     * delete of an activity and of a food (gone on the next keystroke and the next load), the Food tab.
     */
    private static void useScreen(View screen, String foodHeading) {
        ListView food = (ListView) screen.findViewById(R.id.dossageList);
        ListView activity = (ListView) screen.findViewById(R.id.list_activity);
        // The food list's adapter is set only once the first load returns, so the helper waits for
        // it before reading rows.
        TestSupport.waitUntil(() -> food.getAdapter() != null);
        assertEquals(Arrays.asList("Apple Cinnamon Oatmeal", "Apple Crisp", "Chicken Fettuccine"), rows(food));

        tap(screen, R.id.btn_activity);
        assertEquals(View.GONE, food.getVisibility());
        assertEquals(View.VISIBLE, activity.getVisibility());
        assertEquals("Activity", ((TextView) screen.findViewById(R.id.heading_text)).getText().toString());
        assertEquals(Arrays.asList("Cycling", "Walking", "Yoga"), rows(activity));
        type(screen, "yo");
        assertEquals(Arrays.asList("Yoga"), rows(activity));
        type(screen, "");

        // Deleting an activity is not checked for the removal message, only for the row
        // disappearing.
        delete(activity, "Walking");
        assertEquals(Arrays.asList("Cycling", "Yoga"), rows(activity));
        // After Walking is gone, "in" matches only Cycling, which shows that search reads the list
        // with the deletion applied.
        type(screen, "in");
        assertEquals(Arrays.asList("Cycling"), rows(activity));
        type(screen, "");

        tap(screen, R.id.btn_food);
        assertEquals(View.VISIBLE, food.getVisibility());
        assertEquals(View.GONE, activity.getVisibility());
        assertEquals(foodHeading, ((TextView) screen.findViewById(R.id.heading_text)).getText().toString());
        delete(food, "Apple Crisp");
        assertEquals(REMOVED, message());
        // The search after the food delete must also leave out Apple Crisp.
        type(screen, "apple");
        assertEquals(Arrays.asList("Apple Cinnamon Oatmeal"), rows(food));
        type(screen, "");
        assertEquals(Arrays.asList("Apple Cinnamon Oatmeal", "Chicken Fettuccine"), rows(food));

        // A round trip through both tabs reloads each list, and the deletions are still in place.
        tap(screen, R.id.btn_activity);
        assertEquals(Arrays.asList("Cycling", "Yoga"), rows(activity));
        tap(screen, R.id.btn_food);
        assertEquals(Arrays.asList("Apple Cinnamon Oatmeal", "Chicken Fettuccine"), rows(food));
    }

    /** Member drawer → Favorites; returns the fragment's screen once the food list has loaded. */
    private static View openFavorites(NavDrawerActivity nav) {
        ListView drawer = (ListView) nav.findViewById(R.id.lv_drawerList);
        // Position 3 in the member drawer is the Favorites entry.
        drawer.performItemClick(null, 3, 3);
        TestSupport.settle();
        FavoritesFragment fragment = (FavoritesFragment) nav.getFragmentManager().findFragmentById(R.id.container_layout);
        return fragment.getView();
    }

    private static void tap(View screen, int id) {
        screen.findViewById(id).performClick();
        TestSupport.settle();
    }

    private static void type(View screen, String text) {
        ((EditText) screen.findViewById(R.id.inputSearch)).setText(text);
    }

    /** Delete icon of the named row → Yes, and waits for the server's reply. */
    private static void delete(ListView list, String name) {
        int position = rows(list).indexOf(name);
        // A fresh row view is built for the position and its delete icon is clicked. This works
        // because the adapter sets the click handler on every view it builds.
        list.getAdapter().getView(position, null, list).findViewById(R.id.deleteBtn).performClick();
        // The latest alert dialog is the confirmation that the click opened.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to delete this item?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for the delete request and its reply before the caller checks the result.
        TestSupport.settle();
    }

    private static List<String> rows(ListView list) {
        List<String> names = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        // Every adapter row is built and read, not just the rows on screen, so the order checked
        // is the adapter's full order.
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.descrtext1)).getText().toString());
        }
        return names;
    }

    private static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog must still be showing, so an old, closed alert cannot pass the check.
        assertTrue(dialog.isShowing());
        return shadowOf(dialog).getMessage().toString();
    }

    private static void network(Context context, boolean on) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(on);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
