/*
 * Starts a Flurry analytics session when an intent is handled, using the key from the flurry_key
 * string resource, and ends the session when the service is destroyed.
 */
package com.norsalor.JC.utills;

import android.app.IntentService;
import android.content.Intent;

import com.norsalor.JC.R;
import com.flurry.android.FlurryAgent;

public class FlurryService extends IntentService {

	public FlurryService(String name) {
		super(name);
	}
	
	/**
	 * IntentService uses this name for its worker thread.
	 */
	public FlurryService() {
		super("Test");
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		FlurryAgent.onStartSession(this,getResources().getString(R.string.flurry_key));
	}
	
	@Override
	public void onDestroy() {
		FlurryAgent.onEndSession(this);
		super.onDestroy();
	}
}
