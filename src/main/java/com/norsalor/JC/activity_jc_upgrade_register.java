/*
 * Binds the header, the back image, the Get Started button and the terms link of upgrade_register,
 * sets the header's font from the app's assets and gives each of the three controls its own click
 * handler.
 */
package com.norsalor.JC;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsalor.JC.utills.URLs;

/**
 * Register screen opened from the login screen. Sign-up itself happens on the website: Get Started
 * opens it in the browser, and the link below opens the terms and conditions.
 */
public class activity_jc_upgrade_register extends Activity {
	TextView header, terms;
	ImageView back;
	Button btnGetStarted;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upgrade_register);

		header = (TextView) findViewById(R.id.name_);
		back = (ImageView) findViewById(R.id.cuisine);
		btnGetStarted = (Button) findViewById(R.id.btn_get_started);
		terms = (TextView) findViewById(R.id.tv_terms);
		header.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BebasNeueBold.ttf"));

		btnGetStarted.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_VIEW with the parsed address lets the system pick an app that shows it,
				// and startActivity throws if no app can.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URLs.getStartedUrl)));
			}
		});

		terms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(activity_jc_upgrade_register.this, Activity_jc_termscondition.class));
			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes this screen without a result, back to whatever opened it.
				finish();
			}
		});
	}
}
