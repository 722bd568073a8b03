package com.norsalor.JC.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norsalor.JC.Activity_jc_SelectBody;
import com.norsalor.JC.Activity_jc_SelectFood_Tablayout;
import com.norsalor.JC.ICheckBackPress;
import com.norsalor.JC.JC_Centers_mapsInfobean;
import com.norsalor.JC.R;
import com.norsalor.JC.entities.DatabaseUpdater;
import com.norsalor.JC.entities.ItemDetails;
import com.norsalor.JC.entities.LoginDetails;
import com.norsalor.JC.entities.SearchDetails;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Today's six meals and the activities tracked today, each section with an add control that opens
 * the food or activity picker. The pickers hand their picks back through
 * LoginDetails.searchDetails and moveItem, which are read again in onResume.
 */
public class PlanAndTrack extends Fragment implements View.OnClickListener {
    /**
     * The items of each meal of the day; the food picker skips ids already tracked from the planner.
     */
    public static ArrayList<ItemDetails> breakfastDetails = new ArrayList<ItemDetails>();
    public static ArrayList<ItemDetails> morningSnackDetails = new ArrayList<ItemDetails>();
    public static ArrayList<ItemDetails> lunchDetails = new ArrayList<ItemDetails>();
    public static ArrayList<ItemDetails> afternoonSnackDetails = new ArrayList<ItemDetails>();
    public static ArrayList<ItemDetails> dinnerDetails = new ArrayList<ItemDetails>();
    public static ArrayList<ItemDetails> eveningSnackDetails = new ArrayList<ItemDetails>();
    /**
     * The meal (the picker's foodtype) changed last; this screen scrolls to it once and clears it.
     */
    public static String moveItem;

    /**
     * The foodtype of each meal, in the order of the sections on screen.
     */
    private static final String[] MEALS = {"breakfast", "morningSnack", "lunch", "afternoonSnack", "dinner", "eveningSnack"};
    private static final int[] ADD_IDS = {R.id.add_breakfast, R.id.add_morning_snack, R.id.add_lunch,
            R.id.add_afternoon_snack, R.id.add_dinner, R.id.add_evening_snack};
    private static final int[] ROW_IDS = {R.id.ll_breakfast, R.id.ll_morning_snack, R.id.ll_lunch,
            R.id.ll_afternoon_snack, R.id.ll_dinner, R.id.ll_evening_snack};

    private View mView;
    private ICheckBackPress mBackPress;
    private ScrollView svPlan;
    private TextView tvDate;
    private LinearLayout[] llMeals = new LinearLayout[MEALS.length];
    private LinearLayout llActivity;
    private String today;
    /**
     * Today's tracked activities, handed to the activity picker as its tracker list.
     */
    private ArrayList<ItemDetails> activityDetails = new ArrayList<ItemDetails>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mBackPress = (ICheckBackPress) activity;
        mBackPress.checkBackPress("PlanAndTrack");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.activity_jc_planandtrack_list, container, false);
        TextView tvHeader = (TextView) getActivity().findViewById(R.id.tv_navigation_frame_header);
        tvHeader.setText(R.string.plan_track_title);
        svPlan = (ScrollView) mView.findViewById(R.id.sv_plan);
        tvDate = (TextView) mView.findViewById(R.id.tv_plan_date);
        for (int m = 0; m < MEALS.length; m++) {
            llMeals[m] = (LinearLayout) mView.findViewById(ROW_IDS[m]);
            mView.findViewById(ADD_IDS[m]).setOnClickListener(this);
        }
        llActivity = (LinearLayout) mView.findViewById(R.id.ll_activity);
        mView.findViewById(R.id.add_activity).setOnClickListener(this);
        // Opened without the dashboard (Activity_jc_planandTrack), the food picker still needs the
        // asset foods that the dashboard loads.
        if (FragmentDashboard.foods.isEmpty()) {
            DatabaseUpdater.fillData(getActivity());
        }
        return mView;
    }

    private static ArrayList<ItemDetails> mealDetails(int meal) {
        switch (meal) {
            case 0: return breakfastDetails;
            case 1: return morningSnackDetails;
            case 2: return lunchDetails;
            case 3: return afternoonSnackDetails;
            case 4: return dinnerDetails;
            default: return eveningSnackDetails;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadDay();

        View target = null;
        for (int m = 0; m < MEALS.length; m++) {
            if (MEALS[m].equalsIgnoreCase(moveItem)) {
                target = llMeals[m];
            }
        }
        moveItem = null;
        // The activity picker sets RunVal once the server has taken the day's activities.
        SharedPreferences runPlanTrack = getActivity().getSharedPreferences("RunPlanTrack", Context.MODE_PRIVATE);
        if (runPlanTrack.getBoolean("RunVal", false)) {
            runPlanTrack.edit().putBoolean("RunVal", false).apply();
            target = llActivity;
        }
        if (target != null) {
            final View section = (View) target.getParent();
            svPlan.post(new Runnable() {
                @Override
                public void run() {
                    svPlan.scrollTo(0, section.getTop());
                }
            });
        }
    }

    /**
     * Rebuilds the meal lists and the rows from today's entries of LoginDetails.searchDetails.
     */
    private void loadDay() {
        Date now = new Date();
        today = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(now);
        // The activity picker stores its picks' date as yyyy-MM-dd.
        String activityDay = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
        tvDate.setText(today);

        for (int m = 0; m < MEALS.length; m++) {
            mealDetails(m).clear();
            llMeals[m].removeAllViews();
        }
        activityDetails.clear();
        llActivity.removeAllViews();

        for (SearchDetails pick : LoginDetails.searchDetails) {
            if ("BodyActivity".equalsIgnoreCase(pick.getTypeOfFood())) {
                if ((activityDay.equals(pick.getDate()) || today.equals(pick.getDate())) && !hasActivity(pick.getId())) {
                    ItemDetails item = new ItemDetails();
                    item.setId(pick.getId());
                    item.setFoodtype("Tracker");
                    item.setTrackChecked("true");
                    // The minutes the picker saved for this activity ("0" or none before a save).
                    item.setDuration(pick.getDuration() == null ? "0" : pick.getDuration());
                    activityDetails.add(item);
                    addRow(llActivity, null, pick.getTitle(), null, null);
                }
            } else if (today.equals(pick.getDate())) {
                for (int m = 0; m < MEALS.length; m++) {
                    if (MEALS[m].equalsIgnoreCase(pick.getTypeOfFood())) {
                        ItemDetails item = new ItemDetails();
                        item.setId(pick.getId());
                        item.setFoodtype("Tracker");
                        item.setTrackChecked("true");
                        mealDetails(m).add(item);
                        addRow(llMeals[m], pick.getQty(), pick.getTitle(), pick.getCal(), pick.getServingSize());
                    }
                }
            }
        }
    }

    private boolean hasActivity(String id) {
        for (ItemDetails item : activityDetails) {
            if (item.getId().equalsIgnoreCase(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * One food_item row: quantity, name, calories and serving; a null value leaves its field empty.
     */
    private void addRow(LinearLayout rows, String qty, String name, String cal, String serving) {
        View row = LayoutInflater.from(getActivity()).inflate(R.layout.food_item, rows, false);
        row.findViewById(R.id.food_item_number).setVisibility(View.GONE);
        row.findViewById(R.id.btn_check_food).setVisibility(View.GONE);
        row.findViewById(R.id.favthumbimage).setVisibility(View.GONE);
        ((TextView) row.findViewById(R.id.food_item_quantity)).setText(qty == null ? "" : getString(R.string.plan_row_qty, qty));
        ((TextView) row.findViewById(R.id.food_item_text)).setText(name);
        ((TextView) row.findViewById(R.id.food_item_cal)).setText(cal == null ? "" : getString(R.string.plan_row_cal, cal));
        ((TextView) row.findViewById(R.id.food_item_amt_per_serve)).setText(serving == null ? "" : serving);
        rows.addView(row);
    }

    @Override
    public void onClick(View v) {
        for (int m = 0; m < MEALS.length; m++) {
            if (v.getId() == ADD_IDS[m]) {
                Intent intent = new Intent(getActivity(), Activity_jc_SelectFood_Tablayout.class);
                intent.putExtra("date", today);
                intent.putExtra("foodtype", MEALS[m]);
                startActivity(intent);
                return;
            }
        }
        if (v.getId() == R.id.add_activity) {
            // The activity picker reads these lists when it opens. No planner exists for a day, so
            // the two planner lists stay empty.
            JC_Centers_mapsInfobean app = (JC_Centers_mapsInfobean) getActivity().getApplication();
            app.setBodyValues(new ArrayList<ItemDetails>(activityDetails));
            app.setTrackbodyvalues(new ArrayList<ItemDetails>(activityDetails));
            app.setPlanbodyvalues(new ArrayList<ItemDetails>());
            app.setPlanbodycheckvalues(new ArrayList<ItemDetails>());
            Intent intent = new Intent(getActivity(), Activity_jc_SelectBody.class);
            intent.putExtra("date", today);
            intent.putExtra("foodtype", "BodyActivity");
            startActivity(intent);
        }
    }
}
