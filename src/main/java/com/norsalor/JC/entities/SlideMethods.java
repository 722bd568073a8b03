/*
 * Routes a navigation-slider tap, chosen by position, to the matching screen, and handles the
 * register-or-logout action. Both public methods use the held Context to build Intents and
 * dialogs. They also reuse one intent field, which dialog button handlers overwrite when they are
 * tapped later. linkSlider decides between guest and logged-in from the static LoginFragment.login
 * string, and it reads the "setCalorie" flag from the default shared preferences on every call.
 * registerfunction instead takes the mode as an argument, and on logout it clears the stored login
 * fields and the in-memory lists in LoginDetails.
 */
package com.norsalor.JC.entities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.view.Window;

import com.norsalor.JC.Activity_jc_Cuisines;
import com.norsalor.JC.Activity_jc_planandTrack;
import com.norsalor.JC.NavDrawerActivity;
import com.norsalor.JC.R;
import com.norsalor.JC.activity_jc_upgrade_register;
import com.norsalor.JC.fragments.LoginFragment;

public class SlideMethods {
	private String from = "";
	/**
	 * Supplied once by the constructor and used to start activities, build dialogs, and read
	 * resources and preferences.
	 */
	private Context mContx;

	private Intent intent;

	/**
	 * Keys into the "login" preferences file; registerfunction writes empty strings to all four on
	 * logout.
	 */
	private static final String JENNYCRAIG_USER_LAST = "JENNYCRAIG_USER_LAST";
	private static final String JENNYCRAIG_USER_FIRST = "JENNYCRAIG_USER_FIRST";
	private static final String JENNYCRAIG_USER_ID = "JENNYCRAIG_USER_ID";
	private static final String JENNYCRAIG_USERNAME = "JENNYCRAIG_USERNAME";

	/**
	 * Static, so every instance shares the value; it is reloaded from preferences at the start of
	 * each linkSlider call.
	 */
	private static boolean setCalorie=false;

	public SlideMethods(Context ctx) {
		mContx = ctx;
	}

	/**
	 * String resource ids for screen headers; this class reads only indices 0 and 1, as the
	 * "header" extra for the screens opened by positions 0 and 1.
	 */
	Integer[] strName = { R.string.home, R.string.trackplan, R.string.cuisines,
			R.string.favorites, R.string.center_locator, R.string.help };

	/**
	 * Position 0 opens the drawer home screen, 1 plan and track, 2 cuisines and 3 favorites; any
	 * other value reaches the default case and does nothing.
	 */
	public void linkSlider(int pos) {

		SharedPreferences prefValues = PreferenceManager.getDefaultSharedPreferences(mContx.getApplicationContext());
		setCalorie=prefValues.getBoolean("setCalorie", false);
		
		// Any value other than "Login" (compared case-insensitively) is treated as a guest.
		if(LoginFragment.login.equalsIgnoreCase("Login"))
		{
			from = "Login";
		}
		else
		{
			from = "Guest";
		}

		switch (pos) {
		case 0:
			// For guests, position 0 starts nothing.
			if (!from.equalsIgnoreCase("Guest")) {
				intent = new Intent(mContx,
						NavDrawerActivity.class);
				intent.putExtra("userType", "Data");
				intent.putExtra("header",
						mContx.getResources().getString(strName[0]));
				mContx.startActivity(intent);
			}

			break;
		case 1:

			// Guests get a non-cancelable dialog instead of the screen; "Register" opens the
			// registration screen with userType "Register", and "Cancel" only dismisses it.
			if (from.equalsIgnoreCase("Guest")) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						mContx);
				Dialog dialog = new Dialog(mContx);

				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				alertDialogBuilder
						.setMessage("Registration is required to Plan and Track.")
						.setCancelable(false)
						.setPositiveButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.dismiss();
									}
								})
						.setNegativeButton("Register",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										intent = new Intent(mContx, activity_jc_upgrade_register.class);
										intent.putExtra("userType", "Register");
										mContx.startActivity(intent);
									}
								});

				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();

			} else {
				// When the stored flag is true, the user sees only an OK dialog and the plan
				// screen is not opened; when it is false, the plan screen starts with header
				// strName[1], module "food" and userType "Activity".
				if(setCalorie)
				{
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							mContx);
					Dialog dialog = new Dialog(mContx);

					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					alertDialogBuilder
							.setMessage("Set your goals to Plan & Track.")
							.setCancelable(false)
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int id) {
											dialog.dismiss();
										}
									});

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				}else
				{
				intent = new Intent(mContx, Activity_jc_planandTrack.class);
				intent.putExtra("header",
						mContx.getResources().getString(strName[1]));
				intent.putExtra("module", "food");
				intent.putExtra("userType", "Activity");
				mContx.startActivity(intent);
				}
			}

			break;
		case 2:

			// Guests and logged-in users alike open this screen, with no extras.
			intent = new Intent(mContx, Activity_jc_Cuisines.class);
			mContx.startActivity(intent);
			break;

		case 3:

			// Only guests get a dialog here; for a logged-in user, position 3 starts nothing in
			// this method.
			if (from.equalsIgnoreCase("Guest")) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						mContx);
				Dialog dialog = new Dialog(mContx);

				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				alertDialogBuilder
						.setMessage(
								"Registration is required to create and edit Favorites.")
						.setCancelable(false)
						.setPositiveButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.dismiss();
									}
								})
						.setNegativeButton("Register",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										intent = new Intent(mContx, activity_jc_upgrade_register.class);
										intent.putExtra("userType", "Register");
										mContx.startActivity(intent);
									}
								});

				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();

			}
			break;

		default:

			break;
		}

	}

	/**
	 * A "Guest" mode (case-insensitive) goes straight to the drawer screen with userType "Login"
	 * and finishes sentAct; any other mode asks for confirmation first and then logs out. The from
	 * parameter shadows the field that linkSlider sets.
	 */
	public void registerfunction(String from, final Activity sentAct) {
		if (from.equalsIgnoreCase("Guest")) {

			intent = new Intent(mContx, NavDrawerActivity.class);
			intent.putExtra("FoodDetailActivity", "FoodDetailActivity");
			intent.putExtra("userType", "Login");
			mContx.startActivity(intent);
			// Runs after startActivity, so the calling screen closes behind the newly started one.
			sentAct.finish();

		} else {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					mContx);
			Dialog dialog = new Dialog(mContx);

			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alertDialogBuilder
					.setMessage("Logout now?")
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									// As the drawer's logout, so the screen below opens as guest.
									LoginFragment.login = "Guest";
									intent = new Intent(mContx, NavDrawerActivity.class);
									intent.putExtra("FoodDetailActivity", "FoodDetailActivity");
									intent.putExtra("userType", "Login");
									// CLEAR_TOP removes any activities above an existing drawer
									// instance in the task; NEW_TASK lets the start succeed even
									// when mContx is not an Activity.
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
											| Intent.FLAG_ACTIVITY_CLEAR_TOP);
									mContx.startActivity(intent);

									// This is the "login" preferences file, separate from the
									// default preferences that hold setCalorie.
									SharedPreferences settings = mContx
											.getSharedPreferences("login", Context.MODE_PRIVATE);
									Editor editor = settings.edit();
									editor.putBoolean("login", false);
									editor.putString(JENNYCRAIG_USERNAME, "");
									editor.putString(JENNYCRAIG_USER_ID, "");
									editor.putString(JENNYCRAIG_USER_FIRST, "");
									editor.putString(JENNYCRAIG_USER_LAST, "");
									// commit writes synchronously, so the reads just below already
									// see the cleared values.
									editor.commit();

									// Each read returns the empty string just written, so
									// LoginDetails receives four empty strings.
									LoginDetails.saveLoginInfo(
											settings.getString(
													JENNYCRAIG_USERNAME,
													""),
											settings.getString(
													JENNYCRAIG_USER_ID,
													""),
											settings.getString(
													JENNYCRAIG_USER_FIRST,
													""),
											settings.getString(
													JENNYCRAIG_USER_LAST,
													""));
									// The next member starts with no target and an empty day.
									LoginDetails.saveBurnValue("");
									LoginDetails.searchDetails.clear();
									LoginDetails.listFood.clear();
									LoginDetails.listActive.clear();

									// The caller is finished only after the new screen has started
									// and all login state is cleared.
									sentAct.finish();
								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
								}
							});

			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
	}
}
