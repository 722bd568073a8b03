/*
 * Runs the goal-setting flow under Robolectric with native graphics. The set-goal activity
 * collects birth date, gender, height, weight and activity level and starts the BMI activity; Done
 * there posts the goal to the local server and starts the member home with the daily calorie
 * target. Tests sign in by writing the preferences and the static login flag directly, not through
 * the login screen. Each started activity is rebuilt from its recorded intent, and the touch
 * helpers send synthetic motion events to the custom weight strip, the activity bar and the swipe
 * area.
 */
package com.norsalor.JC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norsalor.JC.entities.JennyCommons;
import com.norsalor.JC.fragments.LoginFragment;
import com.norsalor.JC.slidermenu.SlideoutActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

/**
 * Goals: set goal, BMI and goal weight, the slide-out menu. Native graphics, so
 * that text has real sizes and the height list lays out the rows a phone shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoalsTest {

    /**
     * The default preferences hold the member id, first name, setCalorie and BURN_CALORIES that
     * the screens read and write.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    @Before
    public void setUp() {
        TestSupport.startServer();
        server.StubServer.reset();
        // The static activity level keeps a value between tests, so it is reset before each one.
        Activity_jc_SetGoal.actLevel = 0;
    }

    /** Member home → Set Goals → birth date, gender, height, weight, activity level → Next → BMI screen. */
    @Test
    public void setGoalFromMemberHome() {
        NavDrawerActivity home = signedInHome();
        home.findViewById(R.id.btn_dashboard_set_goals).performClick();
        Activity_jc_SetGoal goal = follow(home, Activity_jc_SetGoal.class);
        // The starting values are 185 lb and 5'4''.
        assertEquals("185", text(goal, R.id.txtlabel));
        assertEquals("5'4'' ", text(goal, R.id.txtheightfeet));

        goal.findViewById(R.id.btn_next).performClick();
        // Next with no birth date set is refused.
        assertEquals("Please enter your birth date.", alert());

        // The switcher changes gender, and the defaults become 195 lb and 5'9''; the intent later
        // carries "male".
        goal.findViewById(R.id.imgswitcher).performClick();
        TestSupport.idle();
        assertEquals("195", text(goal, R.id.txtlabel));
        assertEquals("5'9'' ", text(goal, R.id.txtheightfeet));

        ListView heights = goal.findViewById(R.id.height_list);
        // getChildAt counts only visible rows, so the first visible position is subtracted to
        // reach row 12, which is 5'11''.
        heights.performItemClick(heights.getChildAt(12 - heights.getFirstVisiblePosition()), 12, 0);
        TestSupport.idle();
        assertEquals("5'11'' ", text(goal, R.id.txtheightfeet));

        // Dragging the weight strip left: the label shows the entry four places left of the right
        // edge (entry k is 50 + k), less one.
        View strip = goal.findViewById(R.id.infiniteHorizontalListView1);
        drag(strip, 250, 100);
        int weight = HorizontalListView.mRightViewIndex - 4 + 50 - 1;
        // Dragging left must raise the weight above the 195 it started from.
        assertTrue(weight > 195);
        assertEquals(String.valueOf(weight), text(goal, R.id.txtlabel));

        // Touching the activity bar 40% from its top sets 60.
        View level = goal.findViewById(R.id.verticalSeekbar);
        // A single argument makes a tap at that height in the middle of the bar; at 40% from the
        // top the level sent below is 60.
        drag(level, 0.4f * level.getHeight());

        // Calendar months are zero-based, so 2 is March: the txt_date view shows the month 03 and
        // txt_month the day 07.
        pickBirthDate(goal, 1980, 2, 7);
        assertEquals("03", text(goal, R.id.txt_date));
        assertEquals("07", text(goal, R.id.txt_month));
        assertEquals("1980", text(goal, R.id.txt_year));

        goal.findViewById(R.id.btn_next).performClick();
        // Next now asks for confirmation, and its negative button is the one that goes on.
        assertTrue(alert().startsWith("Please verify your information is correct."));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        // Going on clears setCalorie, which the slide-out menu checks before opening Plan & Track.
        assertFalse(prefs.getBoolean("setCalorie", true));
        Activity_jc_Bmi bmi = follow(goal, Activity_jc_Bmi.class);
        Intent sent = bmi.getIntent();
        assertEquals("male", sent.getStringExtra("gender"));
        assertEquals("1980-03-07", sent.getStringExtra("finaldate"));
        // The level from the drag above, 60, reaches the BMI screen as an int extra.
        assertEquals(60, sent.getIntExtra("activityLevel", -1));
        assertEquals("5'11''", text(bmi, R.id.txt_height));
        assertEquals(weight + " lbs", text(bmi, R.id.txt_weight));

        // Cancel goes back to the member home.
        goal.findViewById(R.id.btn_cancel).performClick();
        Intent back = shadowOf(goal).getNextStartedActivity();
        assertEquals(NavDrawerActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("Data", back.getStringExtra("userType"));
        // Cancel also sets the static login flag to "Login".
        assertEquals("Login", LoginFragment.login);

        // A later visit that leaves the bar alone sends the level the bar shows.
        Activity_jc_SetGoal again = Robolectric.buildActivity(Activity_jc_SetGoal.class).setup().get();
        pickBirthDate(again, 1980, 2, 7);
        again.findViewById(R.id.btn_next).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // 10 is what the untouched bar shows, not the 60 left from the first visit.
        assertEquals(10, TestSupport.nextStarted(again).getIntExtra("activityLevel", -1));
    }

    /** The BMI screen's figures, then Done → SetGoals/setGoals → member home with the daily target. */
    @Test
    public void bmiScreenSavesTheGoal() throws Exception {
        signIn();
        // Male, 5'9'', 195 lb, activity level 40.
        Activity_jc_Bmi bmi = bmiScreen("male", "5'9'' ", "195", 40);
        assertEquals("5'9''", text(bmi, R.id.txt_height));
        assertEquals("195 lbs", text(bmi, R.id.txt_weight));
        // 195 lb at 69 inches gives a BMI of about 28.8.
        assertEquals("Your BMI\n  28.8", text(bmi, R.id.txt_bmi_value));
        assertEquals("Your Healthy Range is :129-169 lbs", text(bmi, R.id.txt_healthyrange));
        // BURN_CALORIES is stored when the screen is built, before Done.
        assertEquals("1500", prefs.getString("BURN_CALORIES", ""));

        ((android.widget.SeekBar) bmi.findViewById(R.id.seekbar)).setProgress(21);
        // The bar's progress counts up from the low end of the range: 129 + 21 = 150.
        assertEquals("150", text(bmi, R.id.edt_goal));
        bmi.findViewById(R.id.btn_done).performClick();
        NavDrawerActivity member = follow(bmi, NavDrawerActivity.class);
        // The server keeps goals keyed by member id; signIn stores u1001.
        JSONObject stored = new JSONObject(server.StubServer.goals()).getJSONObject("u1001");
        // Expected pairs of key and value; level 40 falls in the 26–50 band, so "light".
        String[] sent = {"feet", "5", "inches", "9", "weight", "195", "activityLevel", "light",
                "goalWeight", "150", "date", "1982-11-30", "gender", "male"};
        for (int i = 0; i < sent.length; i += 2) {
            assertEquals(sent[i], sent[i + 1], stored.getString(sent[i]));
        }

        assertEquals("1500", member.getIntent().getStringExtra("burncolories"));
        // The target from the BMI screen reaches the home screen both as an extra and as text.
        assertEquals("1500", text(member, R.id.tv_dashboard_target));
    }

    /** Done with no goal, below the range, rejected by the server; Skip and the top back finish. */
    @Test
    public void bmiDoneChecksTheGoal() {
        signIn();
        Activity_jc_Bmi bmi = bmiScreen("male", "5'9'' ", "195", 40);
        EditText goal = bmi.findViewById(R.id.edt_goal);
        // The bar's setMax already reports its progress, so the goal starts at the range's low end.
        assertEquals("129", goal.getText().toString());
        goal.setText("");
        bmi.findViewById(R.id.btn_done).performClick();
        assertEquals("Goal Weight cannot be empty.", alert());
        // 128 is one pound under the 129 low end of the range.
        goal.setText("128");
        bmi.findViewById(R.id.btn_done).performClick();
        assertEquals("Goal weight is below the recommended healthy range. Please select a new weight.", alert());
        // The server rejects a goal sent with no member id: the error shows and the screen stays.
        prefs.edit().remove("JENNYCRAIG_USER_ID").commit();
        goal.setText("150");
        bmi.findViewById(R.id.btn_done).performClick();
        TestSupport.settle();
        assertEquals(context.getString(R.string.server_error), alert());
        assertNull(shadowOf(bmi).getNextStartedActivity());
        // The rejected request stored no goal at all.
        assertEquals("{}", server.StubServer.goals());

        bmi.findViewById(R.id.btn_back).performClick();
        assertTrue(bmi.isFinishing());
        Activity_jc_Bmi again = bmiScreen("male", "5'9'' ", "195", 40);
        // The cuisine button is the Skip that finishes the screen.
        again.findViewById(R.id.cuisine).performClick();
        assertTrue(again.isFinishing());
    }

    /** Swipe on the BMI screen (or a tap on the cuisines screen) → the slide-out menu and its entries. */
    @Test
    public void slideOutMenu() {
        signIn();
        Activity_jc_Bmi bmi = bmiScreen("female", "5'4'' ", "185", 0);
        // A drag from x = 20 to x = 250 across the data area opens the slide-out menu.
        drag(bmi.findViewById(R.id.mydata), 20, 250);
        SlideoutActivity menu = follow(bmi, SlideoutActivity.class);
        ListView list = menu.findViewById(R.id.slideout_menu);
        assertEquals(6, list.getCount());

        assertEquals(NavDrawerActivity.class.getName(), pick(menu, list, 0).getComponent().getClassName());
        prefs.edit().putBoolean("setCalorie", false).commit();
        // Entry 1 opens Plan & Track only while setCalorie is false.
        assertEquals(Activity_jc_planandTrack.class.getName(), pick(menu, list, 1).getComponent().getClassName());
        prefs.edit().putBoolean("setCalorie", true).commit();
        // With setCalorie true, the entry starts nothing and shows the alert instead.
        assertNull(pick(menu, list, 1));
        assertEquals("Set your goals to Plan & Track.", alert());
        assertEquals(Activity_jc_Cuisines.class.getName(), pick(menu, list, 2).getComponent().getClassName());

        LoginFragment.login = "Guest";
        // As a guest, entries 1 and 3 ask for registration, and the negative button opens the
        // registration upgrade screen.
        for (int entry : new int[] {1, 3}) {
            assertNull(pick(menu, list, entry));
            assertTrue(alert().startsWith("Registration is required to"));
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            TestSupport.idle();
            assertEquals(activity_jc_upgrade_register.class.getName(),
                    shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        // A guest's home entry starts nothing.
        assertNull(pick(menu, list, 0));

        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Advancing the clock 500 ms lets delayed work posted by the back key run before the
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(menu.isFinishing());

        Activity_jc_Cuisines cuisines = Robolectric.buildActivity(Activity_jc_Cuisines.class).setup().get();
        cuisines.findViewById(R.id.mydata).performClick();
        assertEquals(SlideoutActivity.class.getName(),
                shadowOf(cuisines).getNextStartedActivity().getComponent().getClassName());
    }

    /** The 18-year check: JennyCommons.getYears around the 18th birthday, and the date dialog. */
    @Test
    public void birthDateMustBeEighteenYearsBack() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.YEAR, -18);
        // Exactly 18 years back counts as 18; the month passed on is Calendar's zero-based one.
        assertEquals(18, JennyCommons.getYears(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)));
        day.add(Calendar.DAY_OF_MONTH, 1);
        // One day later, the birthday has not come yet, so 17.
        assertEquals(17, JennyCommons.getYears(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)));
        day.add(Calendar.MONTH, -1);
        // One month earlier than that, it has, so 18.
        assertEquals(18, JennyCommons.getYears(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)));
        day.add(Calendar.MONTH, 2);
        // One month later than the original date (plus the day), so 17.
        assertEquals(17, JennyCommons.getYears(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)));

        Activity_jc_SetGoal goal = Robolectric.buildActivity(Activity_jc_SetGoal.class).setup().get();
        pickBirthDate(goal, 1990, 0, 1);
        assertEquals("01", text(goal, R.id.txt_month));
        // The date is now 18 years back plus one day, one day short of the age limit.
        day.add(Calendar.MONTH, -1);
        pickBirthDate(goal, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        assertEquals("User must be at least 18 years of age.", ShadowToast.getTextOfLatestToast());
        // The refused date puts the placeholders back in the fields, and Next then asks for a
        // birth date again.
        assertEquals("DD ", text(goal, R.id.txt_month));
        assertEquals("YYYY", text(goal, R.id.txt_year));
        goal.findViewById(R.id.btn_next).performClick();
        assertEquals("Please enter your birth date.", alert());
    }

    /** BMI, healthy range, its labels and the calorie bracket on two more inputs. */
    @Test
    public void bmiArithmetic() {
        Activity_jc_Bmi bmi = bmiScreen("female", "5'4'' ", "185", 0);
        // 185 lb at 64 inches gives a BMI of about 31.8, shown to two places.
        assertEquals("Your BMI\n  31.76", text(bmi, R.id.txt_bmi_value));
        assertEquals("Your Healthy Range is :111-146 lbs", text(bmi, R.id.txt_healthyrange));
        assertEquals("111", text(bmi, R.id.one));
        assertEquals("114", text(bmi, R.id.two));
        assertEquals("138", text(bmi, R.id.ten));
        assertEquals("1200", prefs.getString("BURN_CALORIES", ""));

        bmi = bmiScreen("male", "6'11'' ", "300", 0);
        assertEquals("Your BMI\n  30.62", text(bmi, R.id.txt_bmi_value));
        assertEquals("Your Healthy Range is :187-245 lbs", text(bmi, R.id.txt_healthyrange));
        assertEquals("192", text(bmi, R.id.two));
        assertEquals("232", text(bmi, R.id.ten));
        // The bar's range is the width of the healthy range, 245 − 187 = 58.
        assertEquals(58, ((android.widget.SeekBar) bmi.findViewById(R.id.seekbar)).getMax());
        assertEquals("2300", prefs.getString("BURN_CALORIES", ""));
    }

    /** Activity levels 1–25 verylight, 26–50 light, 51–75 moderate, above heavy; 0 keeps verylight. */
    @Test
    public void activityLevelBands() throws Exception {
        signIn();
        // Each band's edges are tested on both sides: 25 and 26, 50 and 51, 75 and 76.
        int[] levels = {0, 25, 26, 50, 51, 75, 76};
        String[] bands = {"verylight", "verylight", "light", "light", "moderate", "moderate", "heavy"};
        for (int i = 0; i < levels.length; i++) {
            Activity_jc_Bmi bmi = bmiScreen("female", "5'4'' ", "185", levels[i]);
            bmi.findViewById(R.id.btn_done).performClick();
            TestSupport.nextStarted(bmi); // started once this level's goal is stored
            JSONObject stored = new JSONObject(server.StubServer.goals()).getJSONObject("u1001");
            assertEquals("level " + levels[i], bands[i], stored.getString("activityLevel"));
        }
    }

    // --- helpers ---

    /** The member home, signed in as ann (what a successful sign-in stores). */
    private NavDrawerActivity signedInHome() {
        signIn();
        return Robolectric.buildActivity(NavDrawerActivity.class,
                new Intent(context, NavDrawerActivity.class).putExtra("userType", "Data")).setup().get();
    }

    private void signIn() {
        // The member id and first name that a successful sign-in stores.
        prefs.edit().putString("JENNYCRAIG_USER_ID", "u1001").putString("JENNYCRAIG_USER_FIRST", "Ann").commit();
        // The separate "login" preferences file holds the logged-in flag.
        context.getSharedPreferences("login", 0).edit().putBoolean("login", true).commit();
        LoginFragment.login = "Login";
    }

    /** The BMI screen with the extras the set-goal screen sends. */
    private Activity_jc_Bmi bmiScreen(String gender, String height, String weight, int level) {
        // The age extra is null and the birth date is fixed, so every goal is sent with that date.
        Intent intent = new Intent(context, Activity_jc_Bmi.class).putExtra("weight", weight)
                .putExtra("height", height).putExtra("agee", (String) null).putExtra("gender", gender)
                .putExtra("finaldate", "1982-11-30").putExtra("activityLevel", level);
        return Robolectric.buildActivity(Activity_jc_Bmi.class, intent).setup().get();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent intent = TestSupport.nextStarted(from);
        // Fails at once if the recorded start is for a different screen.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(cls, intent).setup().get();
        TestSupport.idle();
        return next;
    }

    /** Taps a slide-out menu entry; returns the activity it started, if any. */
    private static Intent pick(Activity menu, ListView list, int position) {
        // The visible child is passed as the row view.
        list.performItemClick(list.getChildAt(position), position, position);
        TestSupport.idle();
        return shadowOf(menu).getNextStartedActivity();
    }

    private static void pickBirthDate(Activity_jc_SetGoal goal, int year, int month, int day) {
        goal.findViewById(R.id.linear_date).performClick();
        // The date row opens a DatePickerDialog, which is the latest dialog.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    /** A finger put down at x = from (or y = from for one point) and lifted at x = to. */
    private static void drag(View view, float... xs) {
        long t = SystemClock.uptimeMillis();
        // With one value, the touch lands at that y in the middle of the width; with two, it runs
        // along the vertical centre.
        float y = xs.length == 1 ? xs[0] : view.getHeight() / 2f;
        float x = xs.length == 1 ? view.getWidth() / 2f : xs[0];
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (xs.length > 1) {
            for (int i = 1; i <= 5; i++) {
                // Five steps 40 ms apart; a drag from 250 to 100 passes 220, 190, 160, 130 and
                // 100.
                x = xs[0] + (xs[1] - xs[0]) * i / 5;
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40 * i, MotionEvent.ACTION_MOVE, x, y, 0));
                TestSupport.idle();
            }
        }
        // The lift comes 400 ms after the press, at the last x.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y, 0));
        TestSupport.idle();
    }

    private static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no alert has been shown yet.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
