/*
 * Shows the plan-and-track list screen by inflating its layout, and does nothing else.
 */
package com.norsalor.JC;

import android.app.Activity;
import android.os.Bundle;

public class Activity_PlanandTrack_ListItems extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jc_planandtrack_list);
	}

}
