package com.norsalor.JC.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norsalor.JC.Activity_jc_Barcode;
import com.norsalor.JC.Activity_jc_SetGoal;
import com.norsalor.JC.ICheckBackPress;
import com.norsalor.JC.R;
import com.norsalor.JC.entities.Dashboard_getset;
import com.norsalor.JC.entities.DatabaseUpdater;
import com.norsalor.JC.entities.FoodInfoBean;
import com.norsalor.JC.entities.LoginDetails;
import com.norsalor.JC.entities.SearchDetails;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Home screen for members: today's date, the daily calorie goal and the calories tracked today,
 * with shortcuts to set goals, to Plan & Track and to the barcode screen. It also loads the foods
 * and activities of the asset database, which the food and activity pickers look items up in.
 */
public class FragmentDashboard extends Fragment implements View.OnClickListener {
    /**
     * Activities of the asset database (JennyActivityPROD), filled by DatabaseUpdater.
     */
    public static ArrayList<FoodInfoBean> activities = new ArrayList<FoodInfoBean>();
    /**
     * Foods of the asset database (JennyProductionFood), filled by DatabaseUpdater.
     */
    public static ArrayList<FoodInfoBean> foods = new ArrayList<FoodInfoBean>();

    private View mView;
    private ICheckBackPress mBackPress;
    private TextView tvName, tvDate, tvTarget, tvTotal, tvGoalNote;
    private Button btnSetGoals, btnPlanTrack, btnScan;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mBackPress = (ICheckBackPress) activity;
        // The dashboard is the member home, so the back key has nowhere to go from here.
        mBackPress.checkBackPress("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_dashboard, container, false);
        setUpIds();
        btnSetGoals.setOnClickListener(this);
        btnPlanTrack.setOnClickListener(this);
        btnScan.setOnClickListener(this);
        DatabaseUpdater.fillActivityData(getActivity());
        DatabaseUpdater.fillData(getActivity());
        return mView;
    }

    private void setUpIds() {
        // The header belongs to the hosting activity's layout.
        TextView tvHeader = (TextView) getActivity().findViewById(R.id.tv_navigation_frame_header);
        tvHeader.setText(R.string.plan_dashboard_title);
        tvName = (TextView) mView.findViewById(R.id.tv_dashboard_name);
        tvDate = (TextView) mView.findViewById(R.id.tv_dashboard_date);
        tvTarget = (TextView) mView.findViewById(R.id.tv_dashboard_target);
        tvTotal = (TextView) mView.findViewById(R.id.tv_dashboard_total);
        tvGoalNote = (TextView) mView.findViewById(R.id.tv_dashboard_goal_note);
        btnSetGoals = (Button) mView.findViewById(R.id.btn_dashboard_set_goals);
        btnPlanTrack = (Button) mView.findViewById(R.id.btn_dashboard_plan_track);
        btnScan = (Button) mView.findViewById(R.id.btn_dashboard_scan);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every return, so goals set or foods picked meanwhile show at once.
        LoginDetails.initializeSharedPreferences(getActivity());
        Dashboard_getset dashboard = new Dashboard_getset();
        dashboard.setDate(new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date()));
        dashboard.setDailyTargetGoal(LoginDetails.getBurnValues());
        dashboard.setTotalCalories(String.valueOf(Math.round(trackedCalories(dashboard.getDate()))));

        tvName.setText(LoginDetails.getFirstName());
        tvDate.setText(dashboard.getDate());
        tvTotal.setText(dashboard.getTotalCalories());
        if (dashboard.getDailyTargetGoal().equals("")) {
            // No goal yet: SlideMethods reads this flag and asks for goals before Plan & Track.
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("setCalorie", true).apply();
            tvTarget.setText(R.string.plan_goal_not_set);
            tvGoalNote.setVisibility(View.VISIBLE);
        } else {
            tvTarget.setText(dashboard.getDailyTargetGoal());
            tvGoalNote.setVisibility(View.GONE);
        }
    }

    /**
     * Calories times quantity of the food picks queued for the given day (MM/dd/yyyy, the date the
     * food picker is opened with). Activity picks carry their date as yyyy-MM-dd and 0 calories.
     */
    private float trackedCalories(String day) {
        float total = 0;
        for (SearchDetails pick : LoginDetails.searchDetails) {
            if (day.equals(pick.getDate()) && !"BodyActivity".equalsIgnoreCase(pick.getTypeOfFood())) {
                try {
                    total += Float.parseFloat(pick.getCal()) * Integer.parseInt(pick.getQty());
                } catch (Exception e) {
                    // a pick without calories adds nothing
                }
            }
        }
        return total;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dashboard_set_goals:
                startActivity(new Intent(getActivity(), Activity_jc_SetGoal.class));
                break;
            case R.id.btn_dashboard_plan_track:
                getFragmentManager().beginTransaction().replace(R.id.container_layout, new PlanAndTrack()).commit();
                break;
            case R.id.btn_dashboard_scan:
                startActivity(new Intent(getActivity(), Activity_jc_Barcode.class));
                break;
        }
    }
}
