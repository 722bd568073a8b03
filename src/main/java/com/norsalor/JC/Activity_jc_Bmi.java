/*
 * Computes a BMI, a healthy weight range and a daily calorie bracket from the weight, height, age,
 * gender, date and activity score in the launching intent, and lets the user pick a goal weight
 * inside that range on a seek bar. onCreate does all the computing once. It stores the calorie
 * bracket in the default shared preferences and animates a marker by BMI band. Tapping done checks
 * the goal and, when a network is connected, runs callweb_SetGoals, which posts the values as an
 * XML body on a background thread and opens the navigation drawer screen on success. A long
 * horizontal swipe to the right on the main layout opens the slide-out menu.
 */
package com.norsalor.JC;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.norsalor.JC.entities.ConnectionManager;
import com.norsalor.JC.fragments.LoginFragment;
import com.norsalor.JC.slidermenu.SlideoutActivity;
import com.flurry.android.FlurryAgent;

import org.json.JSONObject;

public class Activity_jc_Bmi extends Activity implements
		View.OnTouchListener, View.OnClickListener {
	
	/**
	 * Kept when the activity score is 0 or negative, since no branch in onCreate matches those
	 * values.
	 */
	private String activityLevel = "verylight";
	String finalDate;
	String gender;
	FrameLayout bmiValue;
	String higherRange;
	String lowerRange;
	TextView txt_bmi_value;
	public TextView goalWeight;
	TextView tellus;

	private static final int ZBAR_SCANNER_REQUEST = 0;
	private static final int ZBAR_QR_SCANNER_REQUEST = 1;

	private static final String JENNYCRAIG_USERNAME = "JENNYCRAIG_USERNAME";
	private static final String JENNYCRAIG_USER_ID = "JENNYCRAIG_USER_ID";

	TextView one;
	TextView two;
	TextView three;
	TextView four;
	TextView five;
	TextView six;
	TextView seven;
	TextView eight;
	TextView nine;
	TextView ten;

	SeekBar weight_seekbar;

	StringBuffer output = new StringBuffer();

	String userHeightFeet;
	String userHeightInches;

	/**
	 * Lower end of the healthy range in pounds; seek bar progress 0 maps to this value, so the
	 * goal shown is lowervalue plus progress.
	 */
	int lowervalue = 0;

	/**
	 * Static, so every instance of this activity shares it; it is set in onCreate before the
	 * background task reads JENNYCRAIG_USER_ID from it.
	 */
	private static SharedPreferences sharedPreferences;
	private static SharedPreferences.Editor editor;

	ImageView btnBack;
	ImageView btnDone;
	ImageView thumbBar;
	TextView txtHealthyrange;
	TextView txtHeight;
	TextView txtWeight;
	Bundle extra;
	String weight;
	String height;
	private Typeface tf;
	TextView header;
	String age;
	String mainHeight;
	String burncalories;
	double bmi;
	double totalInches;
	double rdcl;
	int lastHeight;
	int lastWeight;

	ConnectionManager connection = new ConnectionManager();

	String responseCode;
	String responseMessage;

	final private static String BURN_CALORIES = "BURN_CALORIES";

	Animation mAnimation;

	ImageView btnMenu;
	RelativeLayout rlmydata;

	ImageView topBack;

	final Context context = this;
	DisplayMetrics displaymetrics = new DisplayMetrics();
	ProgressDialog progressDialog;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jc_bmi);

		// Base address that the background task prefixes to the SetGoals service path.
		url = getResources().getString(R.string.url);

		// Must run before any listener or text is set below, because it fills every view field
		// those steps use.
		setUpIds();


		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		tf = Typeface.createFromAsset(getAssets(), "fonts/BebasNeueBold.ttf");
		FlurryAgent.logEvent("Bmi Screen (Login user)");

		sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(Activity_jc_Bmi.this);
		editor = sharedPreferences.edit();

		// This height is in raw pixels, not dp.
		weight_seekbar.getLayoutParams().height = 25;

		// getExtras is used without a null check, so the launching intent must carry these extras;
		// "weight" must be an integer string and "height" a feet'inches string with trailing
		// characters, as parsed below.
		extra = this.getIntent().getExtras();
		weight = extra.getString("weight");
		height = extra.getString("height");
		age = extra.getString("agee");
		gender = extra.getString("gender");
		finalDate = extra.getString("finaldate");
		int act_value = extra.getInt("activityLevel");



		weight_seekbar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// Example: with a range of 118–155 and progress 12, the goal shown is 130.
						goalWeight.setText("" + (lowervalue + progress));
					}
				});
		
		// Score to level: 1–25 verylight, 26–50 light, 51–75 moderate, 76 and above heavy; for
		// example, 60 gives "moderate".
		if (act_value > 0 && act_value < 26) {
			activityLevel = "verylight";
		} else if (act_value > 25 && act_value < 51) {
			activityLevel = "light";
		} else if (act_value > 50 && act_value < 76) {
			activityLevel = "moderate";
		} else if (act_value > 75) {
			activityLevel = "heavy";
		}

		
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				FlurryAgent.logEvent("Goal skip Bmi (Login user)");

				finish();
			}
		});

		topBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		btnDone.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {
				FlurryAgent.logEvent("Goal set Bmi (Login user)");
				// Only the seek bar listener writes the goal text, so it stays empty until the bar
				// moves. The checks run in order: empty, then below the lower range, then network.
				// The upper end is not checked, since the seek bar cannot go past it.
				if (goalWeight.getText().toString().length() <= 0) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							context);
					Dialog dialog = new Dialog(context);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					alertDialogBuilder
							.setMessage("Goal Weight cannot be empty.")
							.setCancelable(false)
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				}

				else if (Integer.parseInt(goalWeight.getText().toString()) < Integer
						.parseInt(lowerRange)) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							context);
					Dialog dialog = new Dialog(context);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					alertDialogBuilder
							.setMessage(
									"Goal weight is below the recommended healthy range. Please select a new weight.")
							.setCancelable(false)
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				}

				else if (isConnectingToInternet(context)) {
					// With no connected network nothing happens and no message is shown.
					new callweb_SetGoals().execute("");
				}

			}
		});

		header = (TextView) findViewById(R.id.name_);
		header.setTypeface(tf);
		header.setText(R.string.body_mass_index);

		tellus.setTypeface(tf);

		// Touches on the data layout go to this detector, not to the activity's own onTouch.
		ActivitySwipeDetector activitySwipeDetector = new ActivitySwipeDetector(
				this);
		rlmydata.setOnTouchListener(activitySwipeDetector);
		// One trailing character is dropped for display, and two more before splitting on the
		// apostrophe. What remains must be feet'inches, e.g. "5'6" gives 5 feet and 6 inches.
		if (height.length() > 0) {
			height = height.substring(0, height.length() - 1);
		}

		txtHeight.setText(height);
		txtWeight.setText(weight + " lbs");

		mainHeight = height;
		if (mainHeight.length() > 0) {
			mainHeight = mainHeight.substring(0, mainHeight.length() - 2);
		}

		String[] separated = mainHeight.split("'");
		output.append(separated[0] + " " + separated[1] + "\n");

		heightFeet = Integer.parseInt(separated[0]);

		heightInches = Integer.parseInt(separated[1]);

		// Example: "5'6" gives 5·12 + 6 = 66 inches.
		totalInches = ((heightFeet) * 12) + heightInches;
		// totalInches is already a whole number, so ceil only turns it into an int here.
		lastHeight = (int) (Math.ceil(totalInches));

		lastWeight = Integer.parseInt(weight);
		// BMI from pounds and inches, rounded up to two decimals
		bmi = (Math.ceil(((((lastWeight) * 0.45352937) * 100) / Math.pow(
				(lastHeight * 0.0254), 2))) / 100);
		// healthy weight range in pounds for this height
		double lhr = Math.ceil((41.8931 * Math.pow((lastHeight * 0.0254), 2)));
		// For 66 inches, (66·0.0254)² ≈ 2.8103, so the lower end is ceil(117.73) = 118 and the
		// upper end is ceil(154.29) = 155.
		double hhr = Math.ceil((54.90201 * Math.pow((lastHeight * 0.0254), 2)));
		// Double.toString of a ceiled value ends in ".0", which the substring removes, so 155.0
		// becomes "155" and can be parsed as an int below.
		higherRange = Double.toString((hhr));
		if (higherRange.length() > 0) {
			higherRange = higherRange.substring(0, higherRange.length() - 2);
		}
		// For 150 lbs and 66 in, 6802.94 / 2.8103 ≈ 2420.7, which is ceiled to 2421, so bmi is
		// 24.21.
		String bmiText = Double.toString((bmi));
		lowerRange = Double.toString((lhr));
		if (lowerRange.length() > 0) {
			lowerRange = lowerRange.substring(0, lowerRange.length() - 2);
		}
		txtHealthyrange.setText("Your Healthy Range is :" + lowerRange + "-"
				+ higherRange + " lbs");
		lowervalue = Integer.parseInt(lowerRange);
		int highervalue = Integer.parseInt(higherRange);
		int space_between = highervalue - lowervalue;

		// The maximum is the width of the range, so progress covers lower to upper inclusive; for
		// 118–155 it is 37.
		weight_seekbar.setMax(highervalue - lowervalue);

		// Integer division: a width of 37 gives steps of 3, so the labels run 118, 121, … 145, and
		// the last label can fall short of the upper end.
		int single_space = space_between / 10;
		one.setText("" + lowervalue);
		two.setText("" + (lowervalue + single_space * 1));
		three.setText("" + (lowervalue + single_space * 2));
		four.setText("" + (lowervalue + single_space * 3));
		five.setText("" + (lowervalue + single_space * 4));
		six.setText("" + (lowervalue + single_space * 5));
		seven.setText("" + (lowervalue + single_space * 6));
		eight.setText("" + (lowervalue + single_space * 7));
		nine.setText("" + (lowervalue + single_space * 8));
		ten.setText("" + (lowervalue + single_space * 9));

		txt_bmi_value.setText("Your BMI\n  " + bmiText);

		// A missing or "0" age is treated as 18 in the calorie formula.
		if ((age == null) || (age.equalsIgnoreCase("0"))) {
			age = "18";
		}

		// estimated daily calorie need
		if ("male".equals(gender)) {
			// The age is in years. The value is 4.5307577·lbs + 15.875·in − 4.92·years, then +5
			// for male or −161 otherwise, all times 1.2.
			rdcl = (((4.5307577 * (lastWeight))
					+ (15.875 * (lastHeight))
					- (Integer.parseInt(age) * 4.92) + 5) * 1.2);
		} else {
			rdcl = (((4.5307577 * lastWeight) + (15.875 * lastHeight) - (Integer
					.parseInt(age) * 4.92) - 161) * 1.2);
		}

		// Brackets: up to 2000 gives 1200, up to 2300 gives 1500, up to 2600 gives 1700, up to
		// 3000 gives 2000, and above that 2300. For example, male, 150 lbs, 66 in, age "26" gives
		// about 1925, so 1200.
		int recom_daily_intake = 1200;

		if (rdcl > 2000 && rdcl < 2301) {
			recom_daily_intake = 1500;
		} else if (rdcl > 2300 && rdcl < 2601) {
			recom_daily_intake = 1700;
		} else if (rdcl > 2600 && rdcl < 3001) {
			recom_daily_intake = 2000;
		} else if (rdcl > 3000) {
			recom_daily_intake = 2300;
		}
		// Saved as a string under BURN_CALORIES; commit writes it synchronously before onCreate
		// goes on.
		burncalories = Integer.toString((recom_daily_intake));
		editor.putString(BURN_CALORIES, burncalories);
		editor.commit();

		// The marker's start and end x offsets depend on the band: up to 18.5, up to 24.99, up to
		// 29.99, or above. A BMI of 24.21 moves from −50 to −20.
		if (bmi <= 18.5) {

			mAnimation = new TranslateAnimation(-400, -200, 0, 0);

		}
		
		else if(bmi>18.5 && bmi<=24.99){

			mAnimation = new TranslateAnimation(-50, -20, 0, 0);

		}
		
		
		else if (bmi > 24.99 && bmi<=29.99) {
			mAnimation = new TranslateAnimation(-50, 80, 0, 0);

		}

		else if (bmi > 29.99) {
			mAnimation = new TranslateAnimation(-50, 230, 0, 0);
		}

		// The animation runs once over 2.5 s and fillAfter keeps the marker at its end; with a
		// repeat count of 0 the repeat mode has no effect.
		mAnimation.setDuration(2500);
		mAnimation.setFillAfter(true);
		mAnimation.setRepeatCount(0);
		mAnimation.setRepeatMode(Animation.REVERSE);
		bmiValue.setAnimation(mAnimation);

	}

	/**
	 * Set in onCreate from the parsed height and read again by the background task when it builds
	 * the request.
	 */
	int heightFeet = 0;

	int heightInches = 0;
	String url;

	private void setUpIds() {
		topBack = (ImageView) findViewById(R.id.cuisine);
		rlmydata = (RelativeLayout) findViewById(R.id.mydata);
		btnBack = (ImageView) findViewById(R.id.btn_back);
		btnDone = (ImageView) findViewById(R.id.btn_done);
		thumbBar = (ImageView) findViewById(R.id.thumbBar);
		bmiValue = (FrameLayout) findViewById(R.id.bmivalue);
		txt_bmi_value = (TextView) findViewById(R.id.txt_bmi_value);
		goalWeight = (TextView) findViewById(R.id.edt_goal);
		one = (TextView) findViewById(R.id.one);
		tellus = (TextView) findViewById(R.id.txttellus);
		two = (TextView) findViewById(R.id.two);
		three = (TextView) findViewById(R.id.three);
		four = (TextView) findViewById(R.id.four);
		five = (TextView) findViewById(R.id.five);
		six = (TextView) findViewById(R.id.six);
		seven = (TextView) findViewById(R.id.seven);
		eight = (TextView) findViewById(R.id.eight);
		nine = (TextView) findViewById(R.id.nine);
		ten = (TextView) findViewById(R.id.ten);
		weight_seekbar = (SeekBar) findViewById(R.id.seekbar);
		txtHeight = (TextView) findViewById(R.id.txt_height);
		txtWeight = (TextView) findViewById(R.id.txt_weight);
		txtHealthyrange = (TextView) findViewById(R.id.txt_healthyrange);

	}

	public void onHide() {

	}

	/**
	 * Turns a down/up touch pair into a swipe direction; only travel over MIN_DISTANCE pixels
	 * counts.
	 */
	public class ActivitySwipeDetector implements View.OnTouchListener {

		private Activity activity;
		static final int MIN_DISTANCE = 100;
		String logTag = "ActivitySwipeDetector";
		private float downX, downY, upX, upY;


		ActivitySwipeDetector(Activity activity) {
			this.activity = activity;
		}

		void onRightToLeftSwipe() {

		}

		/**
		 * Hides the soft keyboard and opens the slide-out menu over the mydata layout, passing 40
		 * dp converted to pixels for this screen's density; overridePendingTransition(0, 0) turns
		 * off the transition animation.
		 */
		void onLeftToRightSwipe() {
			activity.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			int px;
			px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					40, getResources().getDisplayMetrics());
			SlideoutActivity.prepare(Activity_jc_Bmi.this, R.id.mydata, px,
					btnMenu, "0","netapp");
			overridePendingTransition(0, 0);

		}

		void onTopToBottomSwipe() {

		}

		void onBottomToTopSwipe() {

		}

		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			// Returning true on the down event makes the view send the matching up event to this
			// listener.
			case MotionEvent.ACTION_DOWN: {

				downX = event.getX();
				downY = event.getY();
				return true;
			}
			case MotionEvent.ACTION_UP: {

				upX = event.getX();
				upY = event.getY();

				// Positive deltaX means the finger moved left. Down at 300 and up at 120 gives
				// 180, a right-to-left swipe; down at 50 and up at 250 gives −200, a left-to-right
				// swipe.
				float deltaX = downX - upX;
				float deltaY = downY - upY;


				// swipe horizontal?
				if (Math.abs(deltaX) > MIN_DISTANCE) {
					// left or right
					if (deltaX < 0) {
						this.onLeftToRightSwipe();
						return true;
					}
					if (deltaX > 0) {
						this.onRightToLeftSwipe();
						return true;
					}
					// swipe vertical?
					else if (Math.abs(deltaY) > MIN_DISTANCE) {
						// top or down
						if (deltaY < 0) {
							this.onTopToBottomSwipe();
							return true;
						}
						if (deltaY > 0) {
							this.onBottomToTopSwipe();
							return true;
						}
						return true;
					}
				}
				// Moves of MIN_DISTANCE or less return false, leaving the event unconsumed.
				return false;
			}
			}
			return false;
		}
	}

	private boolean isCameraAvailable() {
		PackageManager pm = getPackageManager();
		return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Takes a View parameter, the signature a layout onClick attribute needs; it opens the barcode
	 * screen only when the device reports a camera.
	 */
	public void launchScanner(View v) {
		if (isCameraAvailable()) {
			Intent intent = new Intent(this, Activity_jc_Barcode.class);
			startActivity(intent);
		} else {
			Toast.makeText(this, "Rear Facing Camera Unavailable",
					Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * Posts the goal to the SetGoals service off the main thread, while onPreExecute and
	 * onPostExecute run on the main thread before and after.
	 */
	private class callweb_SetGoals extends AsyncTask<String, String, String> {


		/**
		 * A field initializer, so the goal text is read when the task is created on the main
		 * thread, not later in the background.
		 */
		String user_goal_weight = goalWeight.getText().toString();

		@Override
		protected void onPreExecute() {

			progressDialog = ProgressDialog.show(Activity_jc_Bmi.this,
					"Loading...  ", "Please wait...", true);

		}

		@Override
		protected String doInBackground(String... params) {

			String json = null;
			userHeightFeet = String.valueOf(heightFeet);
			userHeightInches = String.valueOf(heightInches);

			// Falls back to an empty string when no user id has been saved.
			String user_id = sharedPreferences.getString(
					JENNYCRAIG_USER_ID, "");

			// Arguments go in a fixed order: user id, feet, inches, weight, activity level, goal
			// weight, date and gender.
			String response = connection.setUpHttpPost(url
					+ "bean/examplediet/webservice/rest/SetGoals/setGoals",
					"<parameters>" + "<arg1>" + user_id + "</arg1>"
							+ "<arg2>" + userHeightFeet + "</arg2>"
							+ "<arg3>" + userHeightInches + "</arg3>"
							+ "<arg4>" + weight + "</arg4>" + "<arg5>"
							+ activityLevel + "</arg5>" + "<arg6>"
							+ user_goal_weight + "</arg6>" + "<arg7>"
							+ finalDate + "</arg7>" + "<arg8>" + gender
							+ "</arg8>" + "</parameters>");

			try {

				// The response is JSON whose "atgResponse" field holds another JSON string. Any
				// parse failure, or a responseCode other than "200", returns "null", which shows
				// the server error dialog.
				JSONObject responseJson = new JSONObject(response);
				String atgResponse = responseJson.getString("atgResponse");
				JSONObject atgJson = new JSONObject(atgResponse);

				responseMessage = atgJson.getString("responseMessage");
				responseCode = atgJson.getString("responseCode");
				json = responseCode.equals("200") ? "success" : "null";
			} catch (Exception e) {

				e.printStackTrace();
				json = "null";
			}

			return json;
		}

		@Override
		protected void onPostExecute(String json) {
			super.onPostExecute(json);
			// Dismisses the dialog from onPreExecute before either branch runs.
			progressDialog.dismiss();

			if (json.equals("success")) {

				// doInBackground has already checked the value of responseCode.
				if (responseCode != null) {
					// Sets a static field on LoginFragment, then opens the drawer screen with the
					// calorie bracket under "burncolories".
					LoginFragment.login="Login";
					Intent done = new Intent(Activity_jc_Bmi.this,
							NavDrawerActivity.class);
					done.putExtra("userType", "Data");
					done.putExtra("fromBMI", "fromBMI");
					done.putExtra("burncolories", burncalories);
					startActivity(done);
				}

			} else {

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						context);
				Dialog dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				alertDialogBuilder.setMessage(R.string.server_error)
						.setCancelable(false)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
									}
								});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();

			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both scanner request codes share one branch; only RESULT_OK forwards the SCAN_RESULT
		// string to the result screen as "nid", and other results are ignored.
		switch (requestCode) {
		case ZBAR_SCANNER_REQUEST:
		case ZBAR_QR_SCANNER_REQUEST:
			if (resultCode == RESULT_OK) {
				String result = data.getStringExtra("SCAN_RESULT");
				Intent in = new Intent(Activity_jc_Bmi.this,
						Activity_jc_Barcode_result.class);
				in.putExtra("nid", result);
				startActivity(in);
			}
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false means this activity-level listener never consumes an event.
		return false;
	}

	// Function to check Internet connection
	public boolean isConnectingToInternet(Context con) {
		// Returns true as soon as any network reports CONNECTED, and false when the service or its
		// network list is null.
		ConnectivityManager connectivity = (ConnectivityManager) con
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}

		}
		return false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each session started here is ended in onStop, so the two calls bracket the time the
		// screen is visible.
		FlurryAgent.onStartSession(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

}
