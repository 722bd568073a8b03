/*
 * Holds one dashboard entry (a date, a daily target goal and a calorie total), all stored as
 * strings behind plain getters and setters.
 */
package com.norsalor.JC.entities;

public class Dashboard_getset {
	
	String date;
	String dailyTargetGoal;
	String totalCalories;
	
	public String getTotalCalories() {
		return totalCalories;
	}
	public void setTotalCalories(String totalCalories) {
		this.totalCalories = totalCalories;
	}
	public String getDailyTargetGoal() {
		return dailyTargetGoal;
	}
	public void setDailyTargetGoal(String dailyTargetGoal) {
		this.dailyTargetGoal = dailyTargetGoal;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	

}
