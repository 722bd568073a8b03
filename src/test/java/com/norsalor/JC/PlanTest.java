/*
 * Robolectric tests that drive the member home, Plan & Track and the food and activity pickers
 * against the stub server that TestSupport starts. Each test checks some of three things: the
 * views, the process-wide lists the pickers fill, and the day record the stub server stored. setUp
 * resets the server and those lists before each test because they outlive any one activity.
 * Pickers are opened in one of two ways: the way the home opens them, by clicking an add button
 * and building the activity from the captured intent, or directly on a prepared application
 * object. storedDay flattens the server's record into "ids|durations|plannerIds", so one string
 * compares a whole save.
 */
package com.norsalor.JC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norsalor.JC.adapters.Bodyweight_adapter;
import com.norsalor.JC.entities.DBHelper_assets;
import com.norsalor.JC.entities.DatabaseUpdater;
import com.norsalor.JC.entities.FoodInfoBean;
import com.norsalor.JC.entities.ItemDetails;
import com.norsalor.JC.entities.LoginDetails;
import com.norsalor.JC.entities.SearchDetails;
import com.norsalor.JC.fragments.FragmentDashboard;
import com.norsalor.JC.fragments.LoginFragment;
import com.norsalor.JC.fragments.PlanAndTrack;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Member home, Plan & Track and its food and activity pickers, the asset database, weight rows. */
@RunWith(RobolectricTestRunner.class)
public class PlanTest {
    /**
     * The member id that member() writes to the default shared preferences; storedDay looks the
     * stub server's day up under this id, which is also the record the tests that sign Ann in read
     * back.
     */
    private static final String USER = "u1001";
    /**
     * One Date per test instance, so today and serverDay below always name the same calendar day,
     * even if the run crosses midnight between the two formats.
     */
    private final Date now = new Date();
    /**
     * The format of the date extra the home hands to pickers (checked in openPicker), of the dates
     * the dashboard and Plan & Track show, and of a pick's getDate.
     */
    private final String today = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(now);
    /**
     * The day key the stub server files a member's day under; storedDay and the null check in
     * durationMustBeANonZeroNumber both pass it.
     */
    private final String serverDay = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);

    @Before
    public void setUp() {
        TestSupport.startServer();
        // Drops days stored by earlier tests, so storedDay reflects only saves made in the current
        // one.
        server.StubServer.reset();
        // These live for the whole process, as in the app; each test starts a fresh session.
        LoginFragment.login = "Guest";
        // searchDetails gathers every pick, food or activity, in order; tests read it by index, so
        // it must start empty.
        LoginDetails.searchDetails.clear();
        // aRepeatedPickRaisesTheQuantityOfThatMealOnly counts this list after three breakfast
        // picks and one lunch pick of one food, and expects exactly one entry.
        LoginDetails.listFood.clear();
        // listActive backs the activity picker's recents;
        // activityPickerRecentsAndFavouritesSendTheirIds adds one row and expects one row after
        // the pick.
        LoginDetails.listActive.clear();
        Activity_jc_SelectFood_Tablayout.locListFood.clear();
    }

    // ---- dashboard, Plan & Track and the pickers ----

    @Test
    public void memberHomeShowsTheDayAndOpensItsShortcuts() {
        // The controller stays attached to the home, so later steps can pause and resume that same
        // activity.
        ActivityController<NavDrawerActivity> nav = TestSupport.signIn("ann@example.com", "apple123");
        NavDrawerActivity home = nav.get();
        assertEquals("Ann", text(home, R.id.tv_dashboard_name));
        assertEquals(today, text(home, R.id.tv_dashboard_date));
        // With no burn value saved, the target reads "Not set" and the day total is zero.
        assertEquals("Not set", text(home, R.id.tv_dashboard_target));
        assertEquals("0", text(home, R.id.tv_dashboard_total));
        // The pickers look their rows up in these lists, filled from the asset database.
        assertEquals(24, FragmentDashboard.foods.size());
        assertEquals(14, FragmentDashboard.activities.size());

        // The new target shows only after the home goes through pause and resume, so the dashboard
        // reads it on resume and not when it is saved.
        LoginDetails.saveBurnValue("1400");
        nav.pause().resume();
        assertEquals("1400", text(home, R.id.tv_dashboard_target));

        // getNextStartedActivity removes the intent it returns, so each shortcut click is checked
        // before the next one.
        home.findViewById(R.id.btn_dashboard_set_goals).performClick();
        assertStarted(home, Activity_jc_SetGoal.class);
        home.findViewById(R.id.btn_dashboard_scan).performClick();
        assertStarted(home, Activity_jc_Barcode.class);
        home.findViewById(R.id.btn_dashboard_plan_track).performClick();
        // Plan & Track replaces a fragment rather than starting an activity; the looper is idled
        // so the transaction commits before the container is inspected.
        TestSupport.idle();
        assertTrue(home.getFragmentManager().findFragmentById(R.id.container_layout) instanceof PlanAndTrack);
    }

    @Test
    public void planAndTrackShowsAFoodPickedForAMealAndBackCountsIt() {
        ActivityController<NavDrawerActivity> nav = openPlan();
        NavDrawerActivity home = nav.get();
        // Plan & Track heads the day with the same MM/dd/yyyy text as the dashboard.
        assertEquals(today, text(home, R.id.tv_plan_date));

        // The lunch add button sends "lunch", so only the lunch rows should gain the pick.
        Activity_jc_SelectFood_Tablayout picker = openPicker(nav, R.id.add_lunch, Activity_jc_SelectFood_Tablayout.class);
        search(picker, "chicken");
        tap(picker.findViewById(R.id.listview_search), "Chicken Fettuccine");
        // A food pick finishes the picker at once; unlike an activity pick, no duration dialog
        // comes first.
        assertTrue(picker.isFinishing());

        // Plan & Track rebuilds its meal rows when it resumes, which is when the pick first
        // appears.
        nav.pause().resume();
        LinearLayout lunch = home.findViewById(R.id.ll_lunch);
        assertEquals(1, lunch.getChildCount());
        View row = lunch.getChildAt(0);
        // A row shows a quantity of "1 x" for a single pick, plus the calories and serving size
        // that Chicken Fettuccine's row carries.
        assertEquals("1 x", text(row, R.id.food_item_quantity));
        assertEquals("Chicken Fettuccine", text(row, R.id.food_item_text));
        assertEquals("270 cal", text(row, R.id.food_item_cal));
        assertEquals("1 tray (227g)", text(row, R.id.food_item_amt_per_serve));
        // Breakfast stays empty, which shows the meal from the intent decided where the row went.
        assertEquals(0, ((LinearLayout) home.findViewById(R.id.ll_breakfast)).getChildCount());
        // lunchDetails holds the items behind ll_lunch, in the same order.
        assertEquals("1008", PlanAndTrack.lunchDetails.get(0).getId());

        // Back returns to the dashboard, whose total now counts the one lunch item: 270.
        home.onBackPressed();
        TestSupport.idle();
        assertEquals("270", text(home, R.id.tv_dashboard_total));
    }

    @Test
    public void foodPickerListsRecentsAndFiltersFavourites() {
        ActivityController<NavDrawerActivity> nav = openPlan();
        Activity_jc_SelectFood_Tablayout picker = openPicker(nav, R.id.add_breakfast, Activity_jc_SelectFood_Tablayout.class);
        // The favourites tab loads its rows through a network call, as
        // activityPickerShowsFailuresAndStaysUsable shows, so settle waits for the reply before
        // the list is read.
        picker.findViewById(R.id.btn_favorite).performClick();
        TestSupport.settle();
        ListView favourites = picker.findViewById(R.id.food_fav);
        assertTrue(favourites.isShown());
        assertEquals(Arrays.asList("Apple Cinnamon Oatmeal", "Apple Crisp", "Chicken Fettuccine"), names(favourites));

        ((EditText) picker.findViewById(R.id.inputSearch)).setText("cri");
        // Filtering runs as the text changes; waitUntil polls until the adapter has narrowed to
        // the one row that matches "cri".
        TestSupport.waitUntil(() -> favourites.getAdapter().getCount() == 1);
        tap(favourites, "Apple Crisp");
        assertTrue(picker.isFinishing());
        // The pick records the meal the picker was opened for, Apple Crisp's 150 calories from the
        // asset database, and today's date as MM/dd/yyyy.
        SearchDetails pick = LoginDetails.searchDetails.get(0);
        assertEquals("1013", pick.getId());
        assertEquals("breakfast", pick.getTypeOfFood());
        assertEquals("150", pick.getCal());
        assertEquals(today, pick.getDate());

        nav.pause().resume();
        // Opened again, this time for dinner, the recents list holds the earlier pick.
        Activity_jc_SelectFood_Tablayout again = openPicker(nav, R.id.add_dinner, Activity_jc_SelectFood_Tablayout.class);
        assertEquals(Arrays.asList("Apple Crisp"), names(again.findViewById(R.id.listview_search_item)));
        tap(again.findViewById(R.id.listview_search_item), "Apple Crisp");
        // Picking from recents for another meal adds a second entry typed "dinner"; it does not
        // raise the breakfast entry's quantity.
        assertEquals("dinner", LoginDetails.searchDetails.get(1).getTypeOfFood());
    }

    @Test
    public void activityPickerSavesTheDaysActivityAndPlanAndTrackListsIt() throws Exception {
        ActivityController<NavDrawerActivity> nav = openPlan();
        NavDrawerActivity home = nav.get();
        Activity_jc_SelectBody picker = openPicker(nav, R.id.add_activity, Activity_jc_SelectBody.class);
        // The activity picker labels itself with this title text.
        assertEquals("SELECT ACTIVITY", text(picker, R.id.name_));
        ((EditText) picker.findViewById(R.id.inputSearch)).setText("run");
        // Activity search filters straight from the text, so the 500 ms wait that search() gives
        // food searches is not used here.
        assertEquals(Arrays.asList("Running", "Running, uphill"), names(picker.findViewById(R.id.listview_search)));
        tap(picker.findViewById(R.id.listview_search), "Running");
        // The MET value of the picked activity is set on the pick before the duration dialog
        // opens.
        assertEquals("8.0", LoginDetails.searchDetails.get(0).getMetvalue());
        enterDuration("30");
        // The picker finishes only after the server replies, so the test polls instead of checking
        // at once.
        TestSupport.waitUntil(picker::isFinishing);
        // One tracked activity, Running (A103), for 30 minutes, with no planner ids.
        assertEquals("A103|30|", storedDay());

        // Resuming rebuilds ll_activity from the saved day, so the one saved activity shows as a
        // row.
        nav.pause().resume();
        LinearLayout activities = home.findViewById(R.id.ll_activity);
        assertEquals(1, activities.getChildCount());
        assertEquals("Running", text(activities.getChildAt(0), R.id.food_item_text));
        // The next pick is sent together with the activities already tracked today.
        home.findViewById(R.id.add_activity).performClick();
        // The add click hands today's tracked list to the application before the picker starts;
        // the saved activity is there as a Tracker row, which the next save sends again.
        ItemDetails tracked = ((JC_Centers_mapsInfobean) home.getApplication()).getTrackbodyvalues().get(0);
        assertEquals("A103", tracked.getId());
        assertEquals("Tracker", tracked.getFoodtype());
    }

    @Test
    public void laterSavesResendTheMinutesSavedForEarlierActivities() throws Exception {
        ActivityController<NavDrawerActivity> nav = openPlan();
        // Each pick sends every tracked activity with its minutes: Swimming 45 is stored first,
        // then Running 20 joins it as A107,A103|45,20.
        pickActivity(openPicker(nav, R.id.add_activity, Activity_jc_SelectBody.class), "swim", "Swimming", "45");
        assertEquals("A107|45|", storedDay());
        nav.pause().resume();
        pickActivity(openPicker(nav, R.id.add_activity, Activity_jc_SelectBody.class), "run", "Running", "20");
        assertEquals("A107,A103|45,20|", storedDay());
        nav.pause().resume();
        Activity_jc_SelectBody picker = openPicker(nav, R.id.add_activity, Activity_jc_SelectBody.class);
        // Swimming is picked from recents this time, not from search.
        tap(picker.findViewById(R.id.listview_search_item), "Swimming");
        enterDuration("50");
        TestSupport.waitUntil(picker::isFinishing);
        // Saving Swimming again with 50 replaces its minutes in place and keeps the order, instead
        // of adding a third entry.
        assertEquals("A107,A103|50,20|", storedDay());
    }

    @Test
    public void afterLogoutTheNextMemberStartsWithNoTargetAndAnEmptyDay() {
        ActivityController<NavDrawerActivity> nav = openPlan();
        NavDrawerActivity home = nav.get();
        // Ann leaves a target, a lunch item and an activity behind, so the checks on Ben show that
        // none of them carry over.
        LoginDetails.saveBurnValue("1200");
        Activity_jc_SelectFood_Tablayout food = openPicker(nav, R.id.add_lunch, Activity_jc_SelectFood_Tablayout.class);
        search(food, "chicken");
        tap(food.findViewById(R.id.listview_search), "Chicken Fettuccine");
        pickActivity(openPicker(nav, R.id.add_activity, Activity_jc_SelectBody.class), "run", "Running", "30");
        ((ListView) home.findViewById(R.id.lv_drawerList)).performItemClick(null, 5, 5);
        // Drawer item 5 asks for confirmation first; the positive button carries out the logout.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();

        ActivityController<NavDrawerActivity> next = TestSupport.signIn("ben@example.com", "banana456");
        NavDrawerActivity ben = next.get();
        assertEquals("Ben", text(ben, R.id.tv_dashboard_name));
        // The next member starts with no target and a zero total.
        assertEquals("Not set", text(ben, R.id.tv_dashboard_target));
        assertEquals("0", text(ben, R.id.tv_dashboard_total));
        // The goal note shows while no target is set.
        assertEquals(View.VISIBLE, ben.findViewById(R.id.tv_dashboard_goal_note).getVisibility());
        ben.findViewById(R.id.btn_dashboard_plan_track).performClick();
        TestSupport.settle();
        // Lunch and activity rows are empty even though Ann saved both earlier on this same day.
        for (int meal : new int[] {R.id.ll_lunch, R.id.ll_activity}) {
            assertEquals(0, ((LinearLayout) ben.findViewById(meal)).getChildCount());
        }
    }

    @Test
    public void databaseUpdaterUpdatesKnownRowsAndInsertsTheRest() {
        Context app = RuntimeEnvironment.getApplication();
        // Filling first loads the current rows, so the updates below run against a database the
        // app has already read.
        DatabaseUpdater.fillData(app);
        DatabaseUpdater.fillActivityData(app);
        // Apple Crisp's id 1013 already exists, so this row updates its calories from 150 to 140;
        // Pear's id 9100 is new and is inserted.
        FoodInfoBean crisp = new FoodInfoBean("Apple Crisp", "1013", "140", "1 cup (85g)", "1013", "1");
        FoodInfoBean pear = new FoodInfoBean("Pear", "9100", "100", "1 pear", "9100", "1");
        DatabaseUpdater.updateDatabaseValues(app, new ArrayList<FoodInfoBean>(Arrays.asList(crisp, pear)));
        // The activity pair follows the same rule: Yoga (A114) exists and is updated, Rowing
        // (A115) is new.
        DatabaseUpdater.updateActivityValues(app, new ArrayList<FoodInfoBean>(Arrays.asList(
                new FoodInfoBean("Yoga", "A114", "3.0"), new FoodInfoBean("Rowing", "A115", "7.0"))));

        // FragmentDashboard's lists are filled only by these calls, so they run again to pick up
        // the updates.
        DatabaseUpdater.fillData(app);
        DatabaseUpdater.fillActivityData(app);
        // 24 shipped foods plus Pear gives 25; 14 activities plus Rowing gives 15.
        assertEquals(25, FragmentDashboard.foods.size());
        assertEquals("140", byId(FragmentDashboard.foods, "1013").getCalories());
        assertEquals("Pear", byId(FragmentDashboard.foods, "9100").getName());
        assertEquals(15, FragmentDashboard.activities.size());
        // An activity's third value is read back through getDuration.
        assertEquals("3.0", byId(FragmentDashboard.activities, "A114").getDuration());
        assertEquals("Rowing", byId(FragmentDashboard.activities, "A115").getName());
    }

    @Test
    public void bodyweightRowsShowNumberLabelAndPounds() {
        Context app = RuntimeEnvironment.getApplication();
        ItemDetails weights = new ItemDetails();
        // Each entry is "number,label"; the adapter splits it at the comma into the two row
        // fields.
        weights.getListWeightDetails().addAll(Arrays.asList("1,Week one", "2,Week two"));
        Bodyweight_adapter adapter = new Bodyweight_adapter(app, new ArrayList<ItemDetails>(Arrays.asList(weights)),
                new ArrayList<ItemDetails>());
        // The count is the number of entries in the first item's weight list: here 2.
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(1, null, null);
        assertEquals("2", text(row, R.id.food_item_number));
        assertEquals("Week two", text(row, R.id.food_item_text));
        // The calorie field shows the unit "lbs", and the quantity field is hidden for weight
        // rows.
        assertEquals("lbs", text(row, R.id.food_item_cal));
        assertEquals(View.GONE, row.findViewById(R.id.food_item_quantity).getVisibility());
        // An empty item list gives a count of zero rather than failing on a missing first item.
        assertEquals(0, new Bodyweight_adapter(app, new ArrayList<ItemDetails>(), new ArrayList<ItemDetails>()).getCount());
    }

    // ---- rules ----

    @Test
    public void assetDatabaseSearchesByPrefixThenContains() {
        // foodPicker fills the asset lists first, as the member home does.
        Activity_jc_SelectFood_Tablayout picker = foodPicker("breakfast");
        ListView results = picker.findViewById(R.id.listview_search);
        search(picker, "chicken");
        // Names that start with the text come first, in the order shown, followed by names that
        // only contain it, such as Barbecue Chicken Pizza.
        assertEquals(Arrays.asList("Chicken Breast, grilled", "Chicken Enchiladas", "Chicken Fettuccine",
                "Barbecue Chicken Pizza"), names(results));
        search(picker, "turkey");
        assertEquals(Arrays.asList("Turkey Burger", "Holiday Turkey Dinner"), names(results));
        // After a one-letter search, the first row is not clickable.
        search(picker, "c");
        assertFalse(results.getAdapter().isEnabled(0));

        EditText input = picker.findViewById(R.id.inputSearch);
        input.setText("apple");
        // The Done action runs the search at once, with no looper wait, and keeps the same order:
        // prefix matches, then contains matches.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(Arrays.asList("Apple Cinnamon Oatmeal", "Apple Crisp", "Apple, medium", "Cranberry Apple Muffin"),
                names(results));
        // The empty result shows the same single disabled row whether the search came from typing
        // alone or from the Done action.
        for (boolean done : new boolean[] {false, true}) {
            search(picker, "zzz");
            if (done) {
                input.onEditorAction(EditorInfo.IME_ACTION_DONE);
            }
            assertEquals(Arrays.asList("No results found"), names(results));
            assertFalse(results.getAdapter().isEnabled(0));
        }

        // Empty tracked and planner lists give a picker with no day already saved.
        Activity_jc_SelectBody activities = activityPicker(new ArrayList<ItemDetails>(), new ArrayList<ItemDetails>());
        ((EditText) activities.findViewById(R.id.inputSearch)).setText("CYCL");
        // The activity search ignores case: "CYCL" finds both cycling rows.
        assertEquals(Arrays.asList("Cycling", "Cycling, stationary"), names(activities.findViewById(R.id.listview_search)));
    }

    @Test
    public void aRepeatedPickRaisesTheQuantityOfThatMealOnly() {
        // Three breakfast picks of Apple Crisp, from search, from recents and from search again,
        // followed by one lunch pick of the same food.
        Activity_jc_SelectFood_Tablayout first = foodPicker("breakfast");
        search(first, "apple");
        tap(first.findViewById(R.id.listview_search), "Apple Crisp");
        Activity_jc_SelectFood_Tablayout second = foodPicker("breakfast");
        tap(second.findViewById(R.id.listview_search_item), "Apple Crisp");
        Activity_jc_SelectFood_Tablayout third = foodPicker("breakfast");
        search(third, "crisp");
        tap(third.findViewById(R.id.listview_search), "Apple Crisp");
        Activity_jc_SelectFood_Tablayout lunch = foodPicker("lunch");
        tap(lunch.findViewById(R.id.listview_search_item), "Apple Crisp");

        // Repeats within one meal raise a quantity; a new meal starts a new entry. So 3 breakfast
        // and 1 lunch gives two entries.
        assertEquals(2, LoginDetails.searchDetails.size());
        assertEquals("3", LoginDetails.searchDetails.get(0).getQty());
        assertEquals("breakfast", LoginDetails.searchDetails.get(0).getTypeOfFood());
        assertEquals("1", LoginDetails.searchDetails.get(1).getQty());
        assertEquals("lunch", LoginDetails.searchDetails.get(1).getTypeOfFood());
        // The recents list holds the food once, however often and for whichever meal it was
        // picked.
        assertEquals(1, LoginDetails.listFood.size());
    }

    @Test
    public void addActivitiesSendsTheTrackedListWithTheTypedDuration() throws Exception {
        // Today: Walking 10 and Cycling 20 tracked; a planner row in the tracker list is not sent.
        ArrayList<ItemDetails> tracked = new ArrayList<ItemDetails>(Arrays.asList(
                item("A101", "Tracker", "10"), item("A109", "Planner", "5"), item("A105", "Tracker", "20")));
        // The same list is passed as both tracked and body values, as activityPicker sets it up.
        Activity_jc_SelectBody picker = activityPicker(tracked, new ArrayList<ItemDetails>());
        pickActivity(picker, "cycling", "Cycling", "30");
        // Walking 10 is sent again, the Planner row A109 is left out, and Cycling's 20 becomes the
        // typed 30.
        assertEquals("A101,A105|10,30|", storedDay());

        // The tracked list still holds Cycling at 20, so that value is sent again, and Running 45
        // is added at the end.
        picker = activityPicker(tracked, new ArrayList<ItemDetails>());
        pickActivity(picker, "run", "Running", "45");
        assertEquals("A101,A105,A103|10,20,45|", storedDay());

        // An activity the planner already checked closes the picker without a call.
        picker = activityPicker(new ArrayList<ItemDetails>(),
                new ArrayList<ItemDetails>(Arrays.asList(item("A114", "Planner", "15"))));
        // Yoga (A114) is already in the planner's checked list, so the picker finishes without a
        // call and the stored day stays as it was.
        pickActivity(picker, "yoga", "Yoga", "15");
        assertTrue(picker.isFinishing());
        assertEquals("A101,A105,A103|10,20,45|", storedDay());

        // Planner rows before the first tracked one: it keeps its own minutes; with none tracked,
        // the pick starts the lists.
        ItemDetails dancing = item("A109", "Planner", "5");
        // Three cases: planner rows before one tracked row; planner rows mixed with tracked rows
        // that already include Cycling; planner rows only.
        ItemDetails[][] lists = {{dancing, item("A101", "Tracker", "10")},
                {dancing, item("A114", "Planner", "5"), item("A101", "Tracker", "10"), item("A105", "Tracker", "20")},
                {dancing}};
        // Case 1 adds Cycling after Walking, case 2 replaces Cycling's 20 with 30, and case 3
        // starts a fresh list holding only Cycling.
        String[] sent = {"A101,A105|10,30|", "A101,A105|10,30|", "A105|30|"};
        for (int i = 0; i < lists.length; i++) {
            picker = activityPicker(new ArrayList<ItemDetails>(Arrays.asList(lists[i])), new ArrayList<ItemDetails>());
            pickActivity(picker, "cycling", "Cycling", "30");
            assertEquals(sent[i], storedDay());
        }
    }

    @Test
    public void durationMustBeANonZeroNumber() {
        Activity_jc_SelectBody picker = activityPicker(new ArrayList<ItemDetails>(), new ArrayList<ItemDetails>());
        ((EditText) picker.findViewById(R.id.inputSearch)).setText("walk");
        tap(picker.findViewById(R.id.listview_search), "Walking");
        // The duration dialog is held on to, because the alerts below become the latest dialog.
        Dialog duration = ShadowDialog.getLatestDialog();
        for (String typed : new String[] {"", "0"}) {
            // An empty or zero duration brings up an alert in place of a save.
            enterDuration(typed);
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Please enter duration.", shadowOf(alert).getMessage().toString());
            // The duration dialog hides while the alert shows, and comes back once OK is pressed.
            assertFalse(duration.isShowing());
            alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            TestSupport.idle();
            assertTrue(duration.isShowing());
        }
        // Cancel closes the dialog but leaves the picker open, and nothing reaches the server.
        duration.findViewById(R.id.cancel).performClick();
        TestSupport.idle();
        assertFalse(duration.isShowing());
        assertFalse(picker.isFinishing());
        // storedDay would fail on a missing record, so the absence of a save is checked on
        // StubServer directly.
        assertNull(server.StubServer.storedDay(USER, serverDay));
    }

    @Test
    public void activityPickerRecentsAndFavouritesSendTheirIds() throws Exception {
        // A recent activity from earlier that is not queued today.
        LoginDetails.listActive.add(new FoodInfoBean("Yoga", "A114", "2.5"));
        Activity_jc_SelectBody picker = activityPicker(new ArrayList<ItemDetails>(), new ArrayList<ItemDetails>());
        ListView recents = picker.findViewById(R.id.listview_search_item);
        // The search button switches to the recents list.
        picker.findViewById(R.id.btn_search).performClick();
        assertTrue(recents.isShown());
        assertEquals(Arrays.asList("Yoga"), names(recents));
        tap(recents, "Yoga");
        enterDuration("15");
        TestSupport.waitUntil(picker::isFinishing);
        // A recent sends its own id, and the day holds only that one activity.
        assertEquals("A114|15|", storedDay());
        assertEquals("A114", LoginDetails.searchDetails.get(0).getId());
        // Picking a recent does not add it to listActive a second time.
        assertEquals(1, LoginDetails.listActive.size());

        picker = activityPicker(new ArrayList<ItemDetails>(), new ArrayList<ItemDetails>());
        picker.findViewById(R.id.btn_favorite).performClick();
        TestSupport.settle();
        ListView favourites = picker.findViewById(R.id.actvity_fav);
        // The activity favourites arrive from the server once settle has run.
        assertEquals(Arrays.asList("Cycling", "Walking", "Yoga"), names(favourites));
        ((EditText) picker.findViewById(R.id.inputSearch)).setText("cyc");
        // The favourites filter as the text changes, the same way as the search list.
        assertEquals(Arrays.asList("Cycling"), names(favourites));
        tap(favourites, "Cycling");
        enterDuration("25");
        TestSupport.waitUntil(picker::isFinishing);
        // Yoga's earlier save is not part of this picker's tracked list, so only Cycling is sent.
        assertEquals("A105|25|", storedDay());
    }

    @Test
    public void activityPickerShowsFailuresAndStaysUsable() throws Exception {
        Activity_jc_SelectBody picker = activityPicker(new ArrayList<ItemDetails>(), new ArrayList<ItemDetails>());
        // No connection while favourites load: the error shows, then typing and the tabs still work.
        ProxySelector direct = ProxySelector.getDefault();
        // Every connection is routed through a proxy on port 1 of the loopback address, so the
        // favourites request fails to connect.
        ProxySelector.setDefault(new ProxySelector() {
            public List<Proxy> select(URI uri) {
                return Arrays.asList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
            }

            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            picker.findViewById(R.id.btn_favorite).performClick();
            TestSupport.settle();
        } finally {
            // The default selector is put back in finally, so later requests in this test and in
            // later tests reach the stub server again.
            ProxySelector.setDefault(direct);
        }
        // The failure shows the app's server_error message as an alert.
        assertEquals(picker.getString(R.string.server_error), alert());
        ((EditText) picker.findViewById(R.id.inputSearch)).setText("cyc");
        // After the failed load, the search button still switches to the recents list.
        picker.findViewById(R.id.btn_search).performClick();
        assertTrue(picker.findViewById(R.id.listview_search_item).isShown());

        // The server rejects the day (no member id stored): the error shows and the picker stays.
        PreferenceManager.getDefaultSharedPreferences(picker).edit().remove("JENNYCRAIG_USER_ID").commit();
        ((EditText) picker.findViewById(R.id.inputSearch)).setText("run");
        // Without a stored member id the picker still sends the pick, and the server refuses it.
        tap(picker.findViewById(R.id.listview_search), "Running");
        enterDuration("30");
        TestSupport.settle();
        assertEquals(picker.getString(R.string.server_error), alert());
        // A refused save shows the error and leaves the picker open for another try.
        assertFalse(picker.isFinishing());
    }

    // ---- food picker: favourites tab, foods missing from the member home's list, search text ----

    @Test
    public void typingOnTheFavouritesTabBeforeTheyLoadKeepsThePickerOpen() {
        // Work the pickers hand to AsyncTask is queued here and runs only when the test runs each
        // Runnable.
        List<Runnable> loads = new ArrayList<Runnable>();
        ShadowPausedAsyncTask.overrideExecutor(loads::add); // the favourites reply has not come yet
        DatabaseUpdater.fillData(member());
        Activity_jc_SelectFood_Tablayout picker = Robolectric.buildActivity(Activity_jc_SelectFood_Tablayout.class,
                new Intent(member(), Activity_jc_SelectFood_Tablayout.class).putExtra("date", today)
                        .putExtra("foodtype", "breakfast")).setup().get();
        // Clicking Favourites and typing both happen while the favourites reply is still queued.
        picker.findViewById(R.id.btn_favorite).performClick();
        ((EditText) picker.findViewById(R.id.inputSearch)).setText("cri");
        // Only now do the queued loads run, after the text changed.
        loads.forEach(Runnable::run);
        TestSupport.settle();
        // The favourites list shows all three rows even though "cri" was typed before the load.
        assertEquals(Arrays.asList("Apple Cinnamon Oatmeal", "Apple Crisp", "Chicken Fettuccine"),
                names(picker.findViewById(R.id.food_fav)));
    }

    @Test
    public void aFoodMissingFromTheHomeListKeepsItsOwnValues() {
        // The picker is built while the asset lists hold the shipped rows only.
        Activity_jc_SelectFood_Tablayout picker = foodPicker("breakfast");
        // Added to the asset database after the member home filled its list.
        DatabaseUpdater.updateDatabaseValues(member(), new ArrayList<FoodInfoBean>(Arrays.asList(
                new FoodInfoBean("Pear", "9100", "100", "1 pear", "9100", "1"))));
        EditText input = picker.findViewById(R.id.inputSearch);
        input.setText("pear");
        // The Done action runs the search against the database, which already holds Pear.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        tap(picker.findViewById(R.id.listview_search), "Pear");
        // Pear is missing from FragmentDashboard.foods, so the pick takes its calories and serving
        // size from the search row itself.
        assertEquals("100", LoginDetails.searchDetails.get(0).getCal());
        assertEquals("1 pear", LoginDetails.searchDetails.get(0).getServingSize());

        // Ben's grocery favourite is in no database: it has no calories, from the favourites or from recents.
        Context app = RuntimeEnvironment.getApplication();
        // Changing the stored id makes the server's favourites for the pickers below those of
        // member u1002.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("JENNYCRAIG_USER_ID", "u1002").commit();
        for (int list : new int[] {R.id.food_fav, R.id.listview_search_item}) {
            picker = Robolectric.buildActivity(Activity_jc_SelectFood_Tablayout.class, new Intent(app,
                    Activity_jc_SelectFood_Tablayout.class).putExtra("date", today).putExtra("foodtype", "lunch")).setup().get();
            // The picker loads as it starts, so settle runs before a tab is chosen.
            TestSupport.settle();
            // The first pass picks from the favourites tab, the second from the recents list.
            picker.findViewById(list == R.id.food_fav ? R.id.btn_favorite : R.id.btn_search).performClick();
            TestSupport.settle();
            tap(picker.findViewById(list), "Fresh Strawberries");
            assertEquals("G201", LoginDetails.searchDetails.get(1).getId());
            // This food is in neither database, so its calories and serving size stay null.
            assertNull(LoginDetails.searchDetails.get(1).getCal());
            assertNull(LoginDetails.searchDetails.get(1).getServingSize());
        }
        // Both passes landed on entry 1, and the second raised its quantity to 2: the same id
        // picked from two lists counts as one lunch item.
        assertEquals("2", LoginDetails.searchDetails.get(1).getQty());
    }

    @Test
    public void aFavouriteThePlannerTracksIsNotQueuedAgain() {
        // A planner row for id 1013 in the static breakfast list; finally clears it, so later
        // tests do not see it.
        PlanAndTrack.breakfastDetails.add(item("1013", "Planner", "0"));
        try {
            Activity_jc_SelectFood_Tablayout picker = foodPicker("breakfast");
            picker.findViewById(R.id.btn_favorite).performClick();
            TestSupport.settle();
            tap(picker.findViewById(R.id.food_fav), "Apple Crisp");
            // The favourite is already tracked by the planner, so the picker closes and nothing is
            // queued.
            assertTrue(picker.isFinishing());
            assertTrue(LoginDetails.searchDetails.isEmpty());
        } finally {
            PlanAndTrack.breakfastDetails.clear();
        }
    }

    @Test
    public void searchTextOfSpacesAndCommasAloneFindsNothing() throws Exception {
        // createDataBase comes before openDataBase in this sequence, and the search is made
        // directly on the database without a picker.
        DBHelper_assets database = new DBHelper_assets(RuntimeEnvironment.getApplication());
        database.createDataBase();
        database.openDataBase();
        // Text that holds only separators gives no rows, not every row.
        assertEquals(0, database.getSearchedFood(" , ").getCount());
        database.close();
    }

    // ---- helpers ----

    /** The member drawer's Plan & Track. */
    private ActivityController<NavDrawerActivity> openPlan() {
        ActivityController<NavDrawerActivity> nav = TestSupport.signIn("ann@example.com", "apple123");
        ListView drawer = nav.get().findViewById(R.id.lv_drawerList);
        // Drawer item 1 opens Plan & Track; the idle lets its fragment commit.
        drawer.performItemClick(null, 1, 1);
        TestSupport.idle();
        return nav;
    }

    /**
     * Clicks an add button, checks that the home started the expected picker with today's date,
     * then builds the picker from that same intent so it gets every extra; settle lets its startup
     * loads finish.
     */
    private <T extends Activity> T openPicker(ActivityController<NavDrawerActivity> nav, int addId, Class<T> picker) {
        nav.get().findViewById(addId).performClick();
        Intent intent = shadowOf(nav.get()).getNextStartedActivity();
        assertEquals(picker.getName(), intent.getComponent().getClassName());
        assertEquals(today, intent.getStringExtra("date"));
        // setup runs the picker through create, start and resume, as a real launch would.
        T activity = Robolectric.buildActivity(picker, intent).setup().get();
        TestSupport.settle();
        return activity;
    }

    /** The food picker as Plan & Track opens it, for a signed-in member whose home has loaded. */
    private Activity_jc_SelectFood_Tablayout foodPicker(String meal) {
        // fillData fills FragmentDashboard.foods, the list the picker looks its rows up in, as the
        // member home does.
        DatabaseUpdater.fillData(member());
        Activity_jc_SelectFood_Tablayout picker = Robolectric.buildActivity(Activity_jc_SelectFood_Tablayout.class,
                new Intent(member(), Activity_jc_SelectFood_Tablayout.class).putExtra("date", today)
                        .putExtra("foodtype", meal)).setup().get();
        // The picker's own startup loads must finish before the test reads its lists.
        TestSupport.settle();
        return picker;
    }

    /** The activity picker with the day's lists as Plan & Track hands them over. */
    private Activity_jc_SelectBody activityPicker(ArrayList<ItemDetails> tracked, ArrayList<ItemDetails> plannerChecked) {
        // The picker reads the day from the application object, so the lists are set before the
        // activity is built.
        JC_Centers_mapsInfobean app = (JC_Centers_mapsInfobean) member();
        app.setBodyValues(tracked);
        app.setTrackbodyvalues(tracked);
        // The planner list is always empty here; the planner's checked rows come in only through
        // plannerChecked.
        app.setPlanbodyvalues(new ArrayList<ItemDetails>());
        app.setPlanbodycheckvalues(plannerChecked);
        return Robolectric.buildActivity(Activity_jc_SelectBody.class, new Intent(app, Activity_jc_SelectBody.class)
                .putExtra("date", today).putExtra("foodtype", "BodyActivity")).setup().get();
    }

    /**
     * Writes USER as the stored member id and returns the application, so every request made
     * through it is on that member's behalf.
     */
    private static Context member() {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("JENNYCRAIG_USER_ID", USER).commit();
        return app;
    }

    private static ItemDetails item(String id, String type, String minutes) {
        ItemDetails item = new ItemDetails();
        item.setId(id);
        item.setFoodtype(type);
        // Every row built here is marked as checked, whatever its type.
        item.setTrackChecked("true");
        item.setDuration(minutes);
        return item;
    }

    /**
     * Search, tap the named row, enter the minutes and save, then wait for the server's reply to
     * finish the picker.
     */
    private void pickActivity(Activity_jc_SelectBody picker, String query, String name, String minutes) {
        ((EditText) picker.findViewById(R.id.inputSearch)).setText(query);
        tap(picker.findViewById(R.id.listview_search), name);
        enterDuration(minutes);
        TestSupport.waitUntil(picker::isFinishing);
    }

    private static void enterDuration(String minutes) {
        // After a tap, the latest dialog is the duration dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.durationText)).setText(minutes);
        dialog.findViewById(R.id.save).performClick();
        // Idle runs what the save button posted, such as the alert for an invalid duration.
        TestSupport.idle();
    }

    /** "ids|durations|plannerIds" as the server stored them for Ann today. */
    private String storedDay() throws Exception {
        // The record must exist, because new JSONObject gets no text to parse when no save
        // happened.
        JSONObject day = new JSONObject(server.StubServer.storedDay(USER, serverDay));
        // ids and durations are JSON arrays flattened with commas; plannerIds is read as a plain
        // string.
        return join(day.getJSONArray("ids")) + "|" + join(day.getJSONArray("durations")) + "|" + day.getString("plannerIds");
    }

    private static String join(JSONArray array) throws Exception {
        // Joins with "," and no spaces: ["A101","A105"] becomes A101,A105.
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < array.length(); i++) {
            s.append(i == 0 ? "" : ",").append(array.getString(i));
        }
        return s.toString();
    }

    private static void search(Activity picker, String text) {
        ((EditText) picker.findViewById(R.id.inputSearch)).setText(text);
        // Advances the main looper by 500 ms, so work the search posted with a delay has run
        // before the results are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // String.valueOf makes a null item read as "null" instead of throwing.
            names.add(String.valueOf(adapter.getItem(i)));
        }
        return names;
    }

    private static void tap(ListView list, String name) {
        int position = names(list).indexOf(name);
        // Fails if the name is missing or its row is disabled, such as the "No results found" row.
        assertTrue(name + " in " + names(list), position >= 0 && list.getAdapter().isEnabled(position));
        // No row view is passed; the position doubles as the row id.
        list.performItemClick(null, position, position);
        // Idle lets the click's posted work, such as finishing or opening the duration dialog, run
        // before the test goes on.
        TestSupport.idle();
    }

    private static String alert() {
        // The message of the most recent alert dialog, such as server_error or the duration
        // prompt.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static FoodInfoBean byId(List<FoodInfoBean> list, String id) {
        for (FoodInfoBean bean : list) {
            if (bean.getId().equals(id)) {
                return bean;
            }
        }
        // Throws rather than returning null, so a missing id fails at the lookup with the id in
        // the message.
        throw new AssertionError("no row " + id);
    }

    private static void assertStarted(Activity from, Class<?> started) {
        // Removes the intent it reads, so each call checks the next activity started.
        assertEquals(started.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private static String text(Activity activity, int id) {
        // For views in the activity's own layout.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        // For views inside a row or any other view.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
