/*
 * Keeps shared app state in static fields: the default SharedPreferences, one editor for them, and
 * four in-memory lists of item and search records. initializeSharedPreferences must run before any
 * save or get call, because until then both the preferences and editor fields are null. Saves
 * write strings under fixed keys and commit. Reads return an empty string when a key was never
 * saved.
 */
package com.norsalor.JC.entities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

public class LoginDetails {

	private static SharedPreferences sharedPreferences;
	private static SharedPreferences.Editor editor;
	/**
	 * Static and mutable, so every screen sees the same contents until a member logs out.
	 */
	public static ArrayList<FoodInfoBean> listFood= new ArrayList<FoodInfoBean>();
	public static ArrayList<FoodInfoBean> listActive= new ArrayList<FoodInfoBean>();
	public static ArrayList<SearchDetails> searchDetails= new ArrayList<SearchDetails>();
	public static ArrayList<FoodInfoBean> searchDetails1= new ArrayList<FoodInfoBean>();
	
	private static final String JENNYCRAIG_USERNAME = "JENNYCRAIG_USERNAME";
	private static final String JENNYCRAIG_USER_ID = "JENNYCRAIG_USER_ID";
	private static final String JENNYCRAIG_USER_FIRST = "JENNYCRAIG_USER_FIRST";
	private static final String JENNYCRAIG_USER_LAST = "JENNYCRAIG_USER_LAST";
	private static final String BURN_CALORIES = "BURN_CALORIES";

	/**
	 * Uses the activity only to find the default preferences file; the editor created here is
	 * reused by every later save.
	 */
	public static void initializeSharedPreferences(Activity activity) {
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
		editor = sharedPreferences.edit();
	}

	public static SharedPreferences.Editor getSharedPreferencesEditor() {
		return editor;
	}

	public static SharedPreferences getSharedPreferences() {

		return sharedPreferences;
	}

	/**
	 * All four values are written in one commit, which blocks until the write finishes; its
	 * success result is ignored.
	 */
	public static void saveLoginInfo(String username, String userID, String userfirst, String userLast) {
		editor.putString(JENNYCRAIG_USERNAME, username);
		editor.putString(JENNYCRAIG_USER_ID, userID);
		editor.putString(JENNYCRAIG_USER_FIRST, userfirst);
		editor.putString(JENNYCRAIG_USER_LAST, userLast);
		editor.commit();
	}
	/**
	 * Stores the value as text under its own key; getBurnValues returns it, or an empty string if
	 * none was saved.
	 */
	public static void saveBurnValue(String val){
		editor.putString(BURN_CALORIES, val);
		editor.commit();
	}
	public static String getBurnValues(){
		return sharedPreferences.getString(BURN_CALORIES, "");
	}

	public static String getUserName() {
		return sharedPreferences.getString(JENNYCRAIG_USERNAME, "");
	}

	public static String getUserID() {
		return sharedPreferences.getString(JENNYCRAIG_USER_ID, "");
	}

	public static String getFirstName() {
		return sharedPreferences.getString(JENNYCRAIG_USER_FIRST, "");
	}

	public static String getLastName() {
		return sharedPreferences.getString(JENNYCRAIG_USER_LAST, "");
	}
}
