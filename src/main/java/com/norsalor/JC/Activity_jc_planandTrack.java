package com.norsalor.JC;

import android.os.Bundle;

import com.norsalor.JC.fragments.PlanAndTrack;

/**
 * Plan & Track as a screen of its own: the drawer shell with PlanAndTrack in its content area.
 */
public class Activity_jc_planandTrack extends NavDrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentManager().beginTransaction().replace(R.id.container_layout, new PlanAndTrack()).commit();
    }
}
