/*
 * Application subclass, so one instance lives for the whole process. Its onCreate initializes
 * Flurry and the Facebook SDK before any activity runs, and its fields hold state that screens
 * share through plain getters and setters. The four item lists start empty, while locationList,
 * the strings and the bitmap start null until set. Setters store the caller's reference and
 * getters return the live object, so a list changed through one screen is seen by every other.
 */
package com.norsalor.JC;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.Log;

import com.norsalor.JC.entities.ItemDetails;
import com.norsalor.JC.entities.LocationInfoBean;
import com.facebook.FacebookSdk;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

/**
 * Holds the class level arraylists shared across the app
 */
public class JC_Centers_mapsInfobean extends Application {
    Bitmap bitmap;
    ArrayList<ItemDetails> bodyvalues = new ArrayList<ItemDetails>();
    ArrayList<ItemDetails> planbodyvalues = new ArrayList<ItemDetails>();
    ArrayList<ItemDetails> planbodycheckvalues = new ArrayList<ItemDetails>();
    ArrayList<ItemDetails> trackbodyvalues = new ArrayList<ItemDetails>();
    String calories;
    private String enteredNewWeight;
    private String usertype;
    /**
     * Unlike the item lists, this stays null until setLocationList is called, so readers must
     * handle null.
     */
    ArrayList<LocationInfoBean> locationList = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Flurry's own log output is switched off; the verbose level only matters if logging is
        // turned back on.
        FlurryAgent.setLogEnabled(false);
        FlurryAgent.setLogLevel(Log.VERBOSE);
        // The API key comes from a string resource; initializing here means it is done before any
        // activity starts a Flurry session.
        FlurryAgent.init(this, getResources().getString(R.string.flurry_key));
        FacebookSdk.sdkInitialize(getApplicationContext());
    }

    public ArrayList<ItemDetails> getPlanbodycheckvalues() {
        return planbodycheckvalues;
    }

    public void setPlanbodycheckvalues(ArrayList<ItemDetails> planbodycheckvalues) {
        this.planbodycheckvalues = planbodycheckvalues;
    }

    public String getEnteredNewWeight() {
        return enteredNewWeight;
    }

    public void setEnteredNewWeight(String enteredNewWeight) {
        this.enteredNewWeight = enteredNewWeight;
    }

    public ArrayList<ItemDetails> getTrackbodyvalues() {
        return trackbodyvalues;
    }

    public void setTrackbodyvalues(ArrayList<ItemDetails> trackbodyvalues) {
        this.trackbodyvalues = trackbodyvalues;
    }

    public ArrayList<ItemDetails> getPlanbodyvalues() {
        return planbodyvalues;
    }

    public void setPlanbodyvalues(ArrayList<ItemDetails> planbodyvalues) {
        this.planbodyvalues = planbodyvalues;
    }

    public String getCalories() {
        return calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public ArrayList<ItemDetails> getBodyValues() {
        return bodyvalues;
    }

    public void setBodyValues(ArrayList<ItemDetails> bodyValues) {
        bodyvalues = bodyValues;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public ArrayList<LocationInfoBean> getLocationList() {
        return locationList;
    }

    public void setLocationList(ArrayList<LocationInfoBean> locationList) {
        this.locationList = locationList;
    }
}
