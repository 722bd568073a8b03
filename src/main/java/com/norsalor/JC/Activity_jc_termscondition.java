/*
 * Shows terms text built from three string resources, slides its container up into view, and
 * closes when the done button is tapped. The text view scrolls by itself, and Flurry sessions
 * bracket the time the screen is visible.
 */
package com.norsalor.JC;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class Activity_jc_termscondition extends Activity {
	TextView txt;
	Button btnDone;
	FrameLayout parent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_jc_termscondition);
		
		parent = (FrameLayout)findViewById(R.id.literms);
		txt = (TextView)findViewById(R.id.txt);
		btnDone= (Button)findViewById(R.id.intro_btn_done);
		
		String termsStart=getResources().getString(R.string.newterms);
		String termsInCapitals=getResources().getString(R.string.newCapitalChanges);
		String termsEnd=getResources().getString(R.string.newThirdChange);
		// Only the middle resource changes case.
		txt.setText(termsStart+termsInCapitals.toUpperCase()+termsEnd);
		
		// Starts 650 pixels below its place and rises to it over 500 ms after a 100 ms delay;
		// fillAfter keeps the end position.
		TranslateAnimation translation = new TranslateAnimation(0, 0, 650, 0);
		translation.setDuration(500);
		translation.setStartOffset(100);
		translation.setFillAfter(true);
		translation.setInterpolator(new AccelerateDecelerateInterpolator());
		parent.startAnimation(translation);
		// Lets the TextView scroll its long text without an enclosing scroll view.
		txt.setMovementMethod(new ScrollingMovementMethod());

		btnDone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Unlike the Bmi screen's session call, this one passes the API key from resources.
		FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_key));
	}
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
