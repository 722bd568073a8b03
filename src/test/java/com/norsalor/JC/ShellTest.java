/*
 * Drives the drawer activity end to end under Robolectric: the guest launch, drawer navigation,
 * sign-in checks and success, remember-me, registration, logout from two places, chat and
 * appointment pages, call permission and the back key. Tests share process-wide static state (the
 * login mode string and the LoginDetails lists) and the "login" and default preferences, so setUp
 * resets the statics before each test. Member tests sign in through the login screen and then
 * launch the intent the app started. Helpers call idle after a click so a posted fragment
 * transaction has run, and settle after launches and sign-in. Checks read the fragment in the
 * container, the header text and the drawer adapter's titles.
 */
package com.norsalor.JC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.norsalor.JC.entities.DatabaseHandler_manual;
import com.norsalor.JC.entities.LoginDetails;
import com.norsalor.JC.entities.Loginvalues_getset;
import com.norsalor.JC.entities.SlideMethods;
import com.norsalor.JC.fragments.CostFragment;
import com.norsalor.JC.fragments.FavoritesFragment;
import com.norsalor.JC.fragments.FoodMainFragment;
import com.norsalor.JC.fragments.FragmentDashboard;
import com.norsalor.JC.fragments.FragmentGuestDashBoard;
import com.norsalor.JC.fragments.HelpFragment;
import com.norsalor.JC.fragments.HowItWorksFragment;
import com.norsalor.JC.fragments.LoginFragment;
import com.norsalor.JC.fragments.MapScreen;
import com.norsalor.JC.fragments.PlanAndTrack;
import com.norsalor.JC.utills.URLs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** The shell: guest home, drawers, sign-in, register, logout, pages, calls and the back key. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    /**
     * Drawer titles in adapter order; the position given to openDrawer indexes this list, so for a
     * guest 4 is the center locator and 5 is Help.
     */
    private static final List<String> GUEST_MENU =
            Arrays.asList("Home", "How It Works", "Cost", "Food List", "Center Locator", "Help");
    /**
     * The same positions mean different screens for a member: 4 is Help and 5 is Logout.
     */
    private static final List<String> MEMBER_MENU =
            Arrays.asList("Dashboard", "Plan & Track", "Food List", "Favorites", "Help", "Logout");

    @Before
    public void setUp() {
        // Started before any activity is launched; the sign-in tests depend on its replies.
        TestSupport.startServer();
        // Static state the app keeps for the whole process.
        LoginFragment.login = "Guest";
        LoginDetails.searchDetails.clear();
        LoginDetails.listFood.clear();
        LoginDetails.listActive.clear();
    }

    // ---- helpers ----

    private static NavDrawerActivity launch(Intent intent) {
        // setup takes the activity through create, start and resume so the first fragment is in
        // place before settle.
        NavDrawerActivity a = Robolectric.buildActivity(NavDrawerActivity.class, intent).setup().get();
        TestSupport.settle();
        return a;
    }

    private static NavDrawerActivity launchGuest() {
        return launch(new Intent(RuntimeEnvironment.getApplication(), NavDrawerActivity.class));
    }

    private static Fragment shown(NavDrawerActivity a) {
        // Whatever fragment fills the container is the page on view; every test uses this to tell
        // which screen is showing.
        return a.getFragmentManager().findFragmentById(R.id.container_layout);
    }

    private static String header(NavDrawerActivity a) {
        return ((TextView) a.findViewById(R.id.tv_navigation_frame_header)).getText().toString();
    }

    private static List<String> menu(NavDrawerActivity a) {
        ListView list = a.findViewById(R.id.lv_drawerList);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Drawer items are string resource ids, so each is turned into its text; this is what
            // lets menu be compared with GUEST_MENU or MEMBER_MENU.
            titles.add(a.getString((Integer) list.getAdapter().getItem(i)));
        }
        return titles;
    }

    /** Taps a drawer entry; the fragment transaction runs on the next idle. */
    private static void tapDrawer(NavDrawerActivity a, int position) {
        ListView list = a.findViewById(R.id.lv_drawerList);
        // getView builds a fresh row so performItemClick has a child view to pass; both the
        // position and the id argument are the position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static void back(NavDrawerActivity a) {
        a.onBackPressed();
        // idle lets the transaction posted by the back handler run before the caller inspects the
        // container.
        TestSupport.idle();
    }

    /** On a home screen Back does nothing (the activity never finishes itself). */
    private static void assertBackStays(NavDrawerActivity a) {
        Fragment home = shown(a);
        back(a);
        // assertSame, not instanceof: the very same fragment must remain, so replacing it with a
        // new home page would fail.
        assertSame(home, shown(a));
    }

    private static void openDrawer(NavDrawerActivity a, int position) {
        tapDrawer(a, position);
        TestSupport.idle();
    }

    private static void click(Activity host, int id) {
        host.findViewById(id).performClick();
        TestSupport.idle();
    }

    private static String latestAlert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Null both when no alert was ever built and when the latest was dismissed, so a message
        // left from an earlier dialog never counts as new.
        return d == null || !d.isShowing() ? null : shadowOf(d).getMessage().toString();
    }

    private static void dismissAlert() {
        // Pressing the positive button closes the alert; in the logout tests this is the
        // confirming choice.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    /** Opens the login screen from the toolbar's sign-in icon. */
    private static void openSignIn(NavDrawerActivity a) {
        click(a, R.id.tv_navigation_frame_signin);
        // After idle the login screen must already fill the container.
        assertTrue(shown(a) instanceof LoginFragment);
    }

    private static void typeAndSignIn(NavDrawerActivity a, String email, String password) {
        EditText user = a.findViewById(R.id.edtUsername);
        // Gives the email field focus before the tap; the remember-me test covers signing in with
        // no field focused.
        shadowOf(a).setCurrentFocus(user);
        user.setText(email);
        ((EditText) a.findViewById(R.id.edtPassword)).setText(password);
        click(a, R.id.signin);
        // settle after the tap so the sign-in result has arrived before the caller checks alerts
        // or the next started activity.
        TestSupport.settle();
    }

    /** Signs in as Ann through the login screen and follows the app to the member home. */
    private static NavDrawerActivity signedIn() {
        NavDrawerActivity guest = launchGuest();
        openSignIn(guest);
        typeAndSignIn(guest, "ann@example.com", "apple123");
        // A good sign-in starts a new drawer activity instead of swapping fragments, so the member
        // home is reached by launching that intent.
        Intent next = shadowOf(guest).getNextStartedActivity();
        assertEquals(NavDrawerActivity.class.getName(), next.getComponent().getClassName());
        return launch(next);
    }

    private static void offline(Activity a) {
        // Marks the default network inactive on the activity's ConnectivityManager shadow, which
        // makes the app show its network error.
        shadowOf(a.getSystemService(ConnectivityManager.class)).setDefaultNetworkActive(false);
    }

    private static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static SharedPreferences loginPrefs() {
        // The login flag and user id are kept in a private file named "login"; tests check it
        // alongside the default preferences.
        return RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE);
    }

    private static SharedPreferences defaultPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static int backgroundRes(View v) {
        // Compares drawables by the resource id they were created from, since Drawable instances
        // have no useful equality.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    private static boolean progressShowing() {
        // Scans every dialog shown so far, not only the latest, for a progress dialog that is
        // still showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    private static void grant(String permission) {
        // Grants through the application shadow so later permission checks pass;
        // onRequestPermissionsResult is still invoked by the test itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
    }

    // ---- Start ----

    @Test
    public void startShowsGuestHomeWithGuestDrawer() {
        NavDrawerActivity a = launchGuest();
        assertTrue(shown(a) instanceof FragmentGuestDashBoard);
        assertEquals("HOME", header(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_navigation_frame_signin).getVisibility());
        assertEquals(GUEST_MENU, menu(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_drawer_offer).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.callus_btn).getVisibility());
        // "Learn how it works" on the guest home opens the same screen as the drawer entry.
        click(a, R.id.tv_learn_how_it_works);
        assertTrue(shown(a) instanceof HowItWorksFragment);
    }

    // ---- Guest drawer ----

    @Test
    public void guestDrawerOpensHowItWorksCostFoodAndHelp() {
        NavDrawerActivity a = launchGuest();

        // Position 1 is How It Works for a guest.
        openDrawer(a, 1);
        assertTrue(shown(a) instanceof HowItWorksFragment);
        assertEquals("HOW IT WORKS", header(a));
        View inCenter = a.findViewById(R.id.jenny_craig_in_center);
        View anywhere = a.findViewById(R.id.jenny_craig_anywhere);
        // Tapping a tab gives it the tab1 background and the other tab tab2, and swaps the first
        // image; both tabs are tapped so each state is checked.
        anywhere.performClick();
        assertEquals(R.drawable.how_it_works_tab1, backgroundRes(anywhere));
        assertEquals(R.drawable.how_it_works_tab2, backgroundRes(inCenter));
        assertEquals(R.drawable.howitwork_2_img1, backgroundRes(a.findViewById(R.id.how_it_works_image1)));
        inCenter.performClick();
        assertEquals(R.drawable.how_it_works_tab1, backgroundRes(inCenter));
        assertEquals(R.drawable.how_it_works_tab2, backgroundRes(anywhere));
        assertEquals(R.drawable.incenter_img1, backgroundRes(a.findViewById(R.id.how_it_works_image1)));

        openDrawer(a, 2);
        assertTrue(shown(a) instanceof CostFragment);
        openDrawer(a, 3);
        assertTrue(shown(a) instanceof FoodMainFragment);
        // Opened from the guest drawer the food list gets no arguments, unlike the member drawer,
        // which passes from "Login".
        assertNull(shown(a).getArguments());

        openDrawer(a, 5);
        assertTrue(shown(a) instanceof HelpFragment);
        assertEquals("HELP", header(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.bottom_offer).getVisibility());
        ExpandableListView questions = a.findViewById(R.id.listview);
        // The four arrays run in parallel: tab t must show groups[t] questions, with
        // firstQuestion[t] and firstAnswer[t] as its first group and child; for example the
        // Registration tab has 2 questions.
        int[] tabs = {R.id.Performance, R.id.Registration, R.id.Feature, R.id.faq};
        int[] groups = {4, 2, 6, 4};
        int[] firstQuestion = {R.string.programParent1, R.string.appLoginParent1, R.string.featureParent1, R.string.faqParent1};
        int[] firstAnswer = {R.string.performance, R.string.registration1, R.string.general1, R.string.faqChild1};
        for (int t = 0; t < tabs.length; t++) {
            click(a, tabs[t]);
            ExpandableListAdapter adapter = questions.getExpandableListAdapter();
            assertEquals(groups[t], adapter.getGroupCount());
            // Group and child views are built from the adapter with no recycled view, so the texts
            // checked are exactly what the adapter binds.
            TextView q = adapter.getGroupView(0, false, null, questions).findViewById(R.id.help_parent_text);
            TextView ans = adapter.getChildView(0, 0, true, null, questions).findViewById(R.id.help_child_text);
            assertEquals(a.getString(firstQuestion[t]), q.getText().toString());
            assertEquals(a.getString(firstAnswer[t]), ans.getText().toString());
        }
        // Only one question stays open at a time.
        questions.expandGroup(0);
        questions.expandGroup(1);
        assertFalse(questions.isGroupExpanded(0));
        assertTrue(questions.isGroupExpanded(1));
    }

    @Test
    public void centerLocatorAsksForLocationAndOpensTheMapOnGrant() {
        NavDrawerActivity a = launchGuest();
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION};

        // Position 4 asks for fine location with request code 1 and leaves the guest home in place
        // until the result arrives.
        openDrawer(a, 4);
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Arrays.asList(location), Arrays.asList(request.requestedPermissions));
        assertTrue(shown(a) instanceof FragmentGuestDashBoard);

        // The result is fed in by hand; a denial shows a toast and keeps the guest home.
        a.onRequestPermissionsResult(1, location, new int[]{PackageManager.PERMISSION_DENIED});
        TestSupport.idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Location permission needed"));
        assertTrue(shown(a) instanceof FragmentGuestDashBoard);

        // The permission is granted in the shadow as well as reported as granted, so the map opens
        // with the permission really held.
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        a.onRequestPermissionsResult(1, location, new int[]{PackageManager.PERMISSION_GRANTED});
        TestSupport.idle();
        assertTrue(shown(a) instanceof MapScreen);
    }

    @Test
    public void offlineDrawerShowsNetworkError() {
        NavDrawerActivity a = launchGuest();
        offline(a);
        openDrawer(a, 1);
        // The network check comes before any transaction, so the container keeps the guest home.
        assertEquals(a.getString(R.string.network_error), latestAlert());
        assertTrue(shown(a) instanceof FragmentGuestDashBoard);
    }

    // ---- Sign in ----

    @Test
    public void signInChecksEmailThenFormatThenPasswordThenNetwork() {
        NavDrawerActivity a = launchGuest();
        openSignIn(a);
        // On the login screen the header and the browse-as-guest link are hidden.
        assertEquals(View.GONE, a.findViewById(R.id.tv_navigation_frame_header).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.browse_guest).getVisibility());

        // Each attempt stops at its first failing check, and dismissing the alert clears it so the
        // next message is seen fresh.
        typeAndSignIn(a, "", "");
        assertEquals("Please enter your email address.", latestAlert());
        dismissAlert();
        // The format is checked before the password.
        typeAndSignIn(a, "ann@example", "");
        assertEquals("Please enter a valid email address", latestAlert());
        dismissAlert();
        typeAndSignIn(a, "ann@example.com", "");
        assertEquals("Please enter your password.", latestAlert());
        dismissAlert();

        offline(a);
        // Valid input while offline still yields the network error, starts nothing and leaves the
        // mode at Guest.
        typeAndSignIn(a, "ann@example.com", "apple123");
        assertEquals(a.getString(R.string.network_error), latestAlert());
        assertNull(nextStarted(a));
        assertEquals("Guest", LoginFragment.login);
    }

    @Test
    public void goodSignInOpensMemberHomeAndMemberDrawer() {
        NavDrawerActivity m = signedIn();
        assertEquals("Login", LoginFragment.login);
        // Success sets the login flag and user id in the "login" file and the id and first name in
        // the default preferences; the expected values come from the test server's member record.
        assertTrue(loginPrefs().getBoolean("login", false));
        assertEquals("u1001", loginPrefs().getString("JENNYCRAIG_USER_ID", ""));
        assertEquals("u1001", defaultPrefs().getString("JENNYCRAIG_USER_ID", ""));
        assertEquals("Ann", defaultPrefs().getString("JENNYCRAIG_USER_FIRST", ""));

        assertTrue(shown(m) instanceof FragmentDashboard);
        assertEquals("Ann", ((TextView) m.findViewById(R.id.tv_dashboard_name)).getText().toString());
        // The member menu replaces the guest one, the sign-in icon and drawer offer are hidden and
        // the call button appears.
        assertEquals(MEMBER_MENU, menu(m));
        assertEquals(View.GONE, m.findViewById(R.id.tv_navigation_frame_signin).getVisibility());
        assertEquals(View.GONE, m.findViewById(R.id.ll_drawer_offer).getVisibility());
        assertEquals(View.VISIBLE, m.findViewById(R.id.callus_btn).getVisibility());
    }

    @Test
    public void wrongPasswordOrNoServerShowsAMessage() throws Exception {
        NavDrawerActivity a = launchGuest();
        openSignIn(a);
        typeAndSignIn(a, "ann@example.com", "banana456");
        assertEquals("Invalid email or password.", latestAlert());
        assertNull(nextStarted(a));
        assertEquals("Guest", LoginFragment.login);
        assertFalse(loginPrefs().getBoolean("login", false));
        dismissAlert();

        // The login screen's private url field is replaced by reflection so the next request goes
        // to a port with no listener, giving the server error rather than the network error.
        Field url = LoginFragment.class.getDeclaredField("url");
        url.setAccessible(true);
        url.set(shown(a), "http://127.0.0.1:1/"); // nothing listens there
        typeAndSignIn(a, "ann@example.com", "apple123");
        assertEquals(a.getString(R.string.server_error), latestAlert());
        assertNull(nextStarted(a));
    }

    /** The activity destroyed (a rotation) while the banner or a sign-in is still loading. */
    @Test
    public void destroyedWhileLoadingLeavesNoDialogAndDoesNotCrash() {
        // Destroying right after create, before resume, must leave no progress dialog behind.
        Robolectric.buildActivity(NavDrawerActivity.class).create().destroy();
        assertFalse(progressShowing());

        ActivityController<NavDrawerActivity> controller = Robolectric.buildActivity(NavDrawerActivity.class).setup();
        TestSupport.settle();
        NavDrawerActivity a = controller.get();
        openSignIn(a);
        ((EditText) a.findViewById(R.id.edtUsername)).setText("ann@example.com");
        ((EditText) a.findViewById(R.id.edtPassword)).setText("apple123");
        // No idle after the click, so the sign-in request is still pending while the progress
        // dialog is checked.
        a.findViewById(R.id.signin).performClick();
        assertTrue(progressShowing());
        // Destroying mid-load must dismiss the progress dialog.
        controller.destroy();
        assertFalse(progressShowing());
        // The serial executor runs this after the sign-in request, whose result is then posted.
        AtomicBoolean done = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        // waitUntil blocks until the marker task has run; idle then delivers the posted result,
        // which must start nothing from the destroyed screen.
        TestSupport.waitUntil(done::get);
        TestSupport.idle();
        assertNull(nextStarted(a));
    }

    @Test
    public void rememberMeShowPasswordAndForgotPassword() {
        NavDrawerActivity a = launchGuest();
        openSignIn(a);
        ((EditText) a.findViewById(R.id.edtUsername)).setText("ben@example.com");
        EditText password = a.findViewById(R.id.edtPassword);
        password.setText("banana456");
        CheckBox remember = a.findViewById(R.id.chk_rememberMe);
        // Ticking remember-me with the fields filled stores the choice as "checked" in the default
        // preferences.
        remember.performClick();
        assertTrue(defaultPrefs().getBoolean("checked", false));

        // A fresh launch refills both fields and ticks the box from what remember-me saved.
        NavDrawerActivity again = launchGuest();
        openSignIn(again);
        assertEquals("ben@example.com", ((EditText) again.findViewById(R.id.edtUsername)).getText().toString());
        assertEquals("banana456", ((EditText) again.findViewById(R.id.edtPassword)).getText().toString());
        CheckBox remembered = again.findViewById(R.id.chk_rememberMe);
        assertTrue(remembered.isChecked());
        // Signing in straight from the filled fields, with no field focused.
        click(again, R.id.signin);
        TestSupport.settle();
        assertEquals(NavDrawerActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        assertEquals("Login", LoginFragment.login);
        // Unticking clears the flag and stores an empty password; the non-empty default "x" proves
        // the key was written as "".
        remembered.performClick();
        assertFalse(defaultPrefs().getBoolean("checked", true));
        assertEquals("", defaultPrefs().getString("userPassword", "x"));

        // The show-password box switches the field between masked and plain text, checked in both
        // directions.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        ((CheckBox) a.findViewById(R.id.chk_showPwd)).performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        ((CheckBox) a.findViewById(R.id.chk_showPwd)).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        click(a, R.id.forgot_password);
        Intent site = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        // Forgot password opens the site's login page through ACTION_VIEW; only the end of the
        // path is compared.
        assertTrue(site.getDataString().endsWith("/account/login/index.jsp"));
    }

    @Test
    public void savedLoginKeepsNoPassword() {
        // The local database keeps the email, but getPassword returns null for the saved row, so
        // the password given to addContact is never read back.
        DatabaseHandler_manual db = new DatabaseHandler_manual(RuntimeEnvironment.getApplication());
        db.addContact("ann@example.com", "apple123");
        Loginvalues_getset saved = db.getUserDetails().get(0);
        assertEquals("ann@example.com", saved.getUserEmail());
        assertNull(saved.getPassword());
    }

    // ---- Register ----

    @Test
    public void registerOpensTheRegisterScreenAndItsTerms() {
        NavDrawerActivity a = launchGuest();
        openSignIn(a);
        click(a, R.id.register);
        Intent next = nextStarted(a);
        // Register starts a separate activity rather than swapping a fragment.
        assertEquals(activity_jc_upgrade_register.class.getName(), next.getComponent().getClassName());

        activity_jc_upgrade_register r = Robolectric.buildActivity(activity_jc_upgrade_register.class, next).setup().get();
        // Get started opens URLs.getStartedUrl through ACTION_VIEW, compared in full.
        click(r, R.id.btn_get_started);
        Intent site = nextStarted(r);
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(URLs.getStartedUrl, site.getDataString());

        click(r, R.id.tv_terms);
        Intent terms = nextStarted(r);
        assertEquals(Activity_jc_termscondition.class.getName(), terms.getComponent().getClassName());
        Activity_jc_termscondition t = Robolectric.buildActivity(Activity_jc_termscondition.class, terms).setup().get();
        assertTrue(((TextView) t.findViewById(R.id.txt)).getText().toString()
                .contains(t.getString(R.string.newCapitalChanges).toUpperCase()));
        click(t, R.id.intro_btn_done);
        assertTrue(t.isFinishing());

        // The view with id cuisine finishes the register screen.
        click(r, R.id.cuisine);
        assertTrue(r.isFinishing());
    }

    // ---- Logout ----

    @Test
    public void logoutAsksThenClearsTheUserAndShowsLoginWithGuestMenu() {
        NavDrawerActivity m = signedIn();
        openDrawer(m, 4); // member Help sets the back value "LogInHelp"
        assertTrue(shown(m) instanceof HelpFragment);
        // Member Help hides the bottom offer that guests see.
        assertEquals(View.GONE, m.findViewById(R.id.bottom_offer).getVisibility());

        openDrawer(m, 5);
        assertEquals("Log Out now?", latestAlert());
        // The negative button cancels: the mode stays Login and Help stays on screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        assertEquals("Login", LoginFragment.login);
        assertTrue(shown(m) instanceof HelpFragment);

        // The second try confirms with the positive button.
        openDrawer(m, 5);
        dismissAlert(); // "Yes"
        assertTrue(shown(m) instanceof LoginFragment);
        assertEquals("Guest", LoginFragment.login);
        assertEquals(GUEST_MENU, menu(m));
        assertFalse(loginPrefs().getBoolean("login", true));
        // Each user key must be written as empty in both files; a missing key would return the
        // default "x" and fail.
        for (String key : new String[]{"JENNYCRAIG_USERNAME", "JENNYCRAIG_USER_ID", "JENNYCRAIG_USER_FIRST", "JENNYCRAIG_USER_LAST"}) {
            assertEquals(key, "", loginPrefs().getString(key, "x"));
            assertEquals(key, "", defaultPrefs().getString(key, "x"));
        }
        assertEquals(View.VISIBLE, m.findViewById(R.id.ll_drawer_offer).getVisibility());
        assertEquals(View.GONE, m.findViewById(R.id.callus_btn).getVisibility());

        // Back now leads to the guest home, not to the member dashboard.
        back(m);
        assertTrue(shown(m) instanceof FragmentGuestDashBoard);
        // Drawer taps now title the screen from the guest menu.
        tapDrawer(m, 1);
        // Checked before idle: the header takes the guest menu title at tap time, before the
        // transaction runs.
        assertEquals("How It Works", header(m));
        TestSupport.idle();
        assertTrue(shown(m) instanceof HowItWorksFragment);
    }

    @Test
    public void slideMenuLogoutOpensLoginWithGuestMenu() {
        signedIn();
        // A second screen built after sign-in logs out through SlideMethods using the current
        // mode, with a prompt worded differently from the drawer's.
        Activity_jc_Cuisines screen = Robolectric.buildActivity(Activity_jc_Cuisines.class).setup().get();
        TestSupport.settle();
        new SlideMethods(screen).registerfunction(LoginFragment.login, screen);
        assertEquals("Logout now?", latestAlert());
        dismissAlert(); // "Yes"
        assertTrue(screen.isFinishing());
        assertFalse(loginPrefs().getBoolean("login", true));
        assertEquals("", defaultPrefs().getString("JENNYCRAIG_USER_ID", "x"));
        // The confirmed logout finishes the screen and starts the drawer activity, which opens on
        // the login screen with the guest menu.
        NavDrawerActivity next = launch(nextStarted(screen));
        assertTrue(shown(next) instanceof LoginFragment);
        assertEquals(GUEST_MENU, menu(next));
    }

    // ---- Chat and appointment pages ----

    @Test
    public void footersAndBannerOpenChatAndAppointmentPages() {
        NavDrawerActivity a = launchGuest();
        // The chat footer starts AppointmentActivity, which titles itself LIVE CHAT and loads a
        // chat page in its web view.
        click(a, R.id.ib_footer_chat);
        AppointmentActivity chat = Robolectric.buildActivity(AppointmentActivity.class, nextStarted(a)).setup().get();
        assertEquals("LIVE CHAT", ((TextView) chat.findViewById(R.id.name_)).getText().toString());
        assertTrue(shadowOf((WebView) chat.findViewById(R.id.wv_appointment)).getLastLoadedUrl().contains("/chat/"));
        click(chat, R.id.cuisine);
        assertTrue(chat.isFinishing());

        click(a, R.id.ib_footer_browse_food);
        // The "from" extra tells AppointmentActivity which page to show; only its value is checked
        // here.
        assertEquals("Appointment", nextStarted(a).getStringExtra("from"));
        // With Help open (guest position 5) the chat footer carries from "Chat".
        openDrawer(a, 5);
        click(a, R.id.ib_footer_chat);
        assertEquals("Chat", nextStarted(a).getStringExtra("from"));

        // The drawer image opens the appointment booking page.
        click(a, R.id.iv_drawer);
        AppointmentActivity appointment = Robolectric.buildActivity(AppointmentActivity.class, nextStarted(a)).setup().get();
        assertEquals("SET UP AN APPOINTMENT", ((TextView) appointment.findViewById(R.id.name_)).getText().toString());
        assertTrue(shadowOf((WebView) appointment.findViewById(R.id.wv_appointment)).getLastLoadedUrl().contains("book-now"));
    }

    @Test
    public void callButtonsAskForThePermissionThenCall() {
        NavDrawerActivity a = launchGuest();
        String[] call = {Manifest.permission.CALL_PHONE};
        // Without the permission the tap only requests it with code 2 and places no call.
        click(a, R.id.call_now_btn);
        assertEquals(2, shadowOf(a).getLastRequestedPermission().requestCode);
        assertNotEquals(Intent.ACTION_CALL, nextStarted(a).getAction());
        grant(Manifest.permission.CALL_PHONE);
        a.onRequestPermissionsResult(2, call, new int[]{PackageManager.PERMISSION_GRANTED});
        // Once granted, the result handler places the call itself.
        assertEquals(Intent.ACTION_CALL, nextStarted(a).getAction());
        // With the permission held, a tap calls straight away using a tel URI.
        click(a, R.id.call_now_btn);
        Intent dial = nextStarted(a);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());

        NavDrawerActivity m = signedIn();
        // The member's call button places a call the same way.
        click(m, R.id.callus_btn);
        assertEquals(Intent.ACTION_CALL, nextStarted(m).getAction());
    }

    // ---- Back key and the back-key values ----

    @Test
    public void guestBackReturnsToGuestHome() {
        NavDrawerActivity a = launchGuest();
        assertBackStays(a);

        // Position 4 is left out because the center locator waits for a location permission
        // result.
        for (int position : new int[]{1, 2, 3, 5}) {
            openDrawer(a, position);
            assertFalse(shown(a) instanceof FragmentGuestDashBoard);
            back(a);
            assertTrue("from drawer entry " + position, shown(a) instanceof FragmentGuestDashBoard);
        }
    }

    @Test
    public void memberDrawerScreensAndBackReturnToDashboard() {
        NavDrawerActivity m = signedIn();
        assertBackStays(m);

        Class<?>[] screens = {PlanAndTrack.class, FoodMainFragment.class, FavoritesFragment.class, HelpFragment.class};
        // Positions 1 to 4 map to screens[position - 1]; the food list (2) and Help (4) are opened
        // with from "Login".
        for (int position = 1; position <= 4; position++) {
            openDrawer(m, position);
            assertTrue(screens[position - 1].isInstance(shown(m)));
            if (position == 2 || position == 4) {
                assertEquals("Login", shown(m).getArguments().getString("from"));
            }
            // settle before Back so each screen's pending work is done when the back handler runs.
            TestSupport.settle();
            back(m);
            assertTrue("from drawer entry " + position, shown(m) instanceof FragmentDashboard);
        }
        // Position 0, Dashboard, keeps the dashboard on view.
        openDrawer(m, 0);
        assertTrue(shown(m) instanceof FragmentDashboard);

        // The food list screen reports these two values; each reopens its own food list.
        m.checkBackPress("LogInFoodList");
        // Back after "LogInFoodList" reopens the food list with from "Login".
        back(m);
        assertEquals("Login", shown(m).getArguments().getString("from"));
        // "FoodList" instead reopens the food list with no arguments, as the guest drawer opens
        // it.
        m.checkBackPress("FoodList");
        back(m);
        assertTrue(shown(m) instanceof FoodMainFragment);
        assertNull(shown(m).getArguments());
    }

    @Test
    public void foodDetailExtraOpensLoginWithGuestMenu() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavDrawerActivity.class)
                .putExtra("FoodDetailActivity", "FoodDetailActivity");
        // Launching with this extra opens the login screen with user "Guest" and the guest menu
        // instead of the guest home.
        NavDrawerActivity a = launch(intent);
        assertTrue(shown(a) instanceof LoginFragment);
        assertEquals("Guest", shown(a).getArguments().getString("user"));
        assertEquals(GUEST_MENU, menu(a));
    }
}
