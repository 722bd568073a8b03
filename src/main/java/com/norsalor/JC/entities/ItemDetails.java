package com.norsalor.JC.entities;

import java.util.ArrayList;

/**
 * One row of a day's plan or tracker. foodtype is "Planner" or "Tracker", trackChecked "true" or
 * "false"; every String starts as "" so the screens can compare them without null checks.
 * listWeightDetails holds weight entries as "number,label".
 */
public class ItemDetails {
	String id = "";
	String foodtype = "";
	String trackChecked = "";
	String planneractid = "";
	String duration = "";
	ArrayList<String> listWeightDetails = new ArrayList<String>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFoodtype() {
		return foodtype;
	}

	public void setFoodtype(String foodtype) {
		this.foodtype = foodtype;
	}

	public String getTrackChecked() {
		return trackChecked;
	}

	public void setTrackChecked(String trackChecked) {
		this.trackChecked = trackChecked;
	}

	public String getPlanneractid() {
		return planneractid;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public ArrayList<String> getListWeightDetails() {
		return listWeightDetails;
	}

	@Override
	public String toString() {
		return id;
	}
}
