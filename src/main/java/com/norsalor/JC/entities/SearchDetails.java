/*
 * Holds one entry's title, date, calories, duration, serving, quantity, id, SKU, MET value, food
 * type and tracking state as strings, with flags for favourite and added status. Getters and
 * setters pass values through unchanged. String fields start null and both flags start false.
 */
package com.norsalor.JC.entities;

public class SearchDetails {
	/**
	 * Package-private fields, so code in other packages goes through the accessors; only searchAdd
	 * is also public.
	 */
	String title;
	String date;
	String cal;
	String duration;
	String servingSize;
	String qty;
	String id;
	boolean isFav;
	String itemSku;
	String metvalue;

	String typeOfFood;
	/**
	 * Tracking state is stored as a string rather than a flag, holding whatever text the caller
	 * sets.
	 */
	String trackchecked;

	/**
	 * Explicitly false, which matches the default that the uninitialised boolean isFav gets.
	 */
	public boolean searchAdd = false;

	public boolean isSearchAdd() {
		return searchAdd;
	}

	public void setSearchAdd(boolean searchAdd) {
		this.searchAdd = searchAdd;
	}

	public boolean isIsFav() {
		return isFav;
	}

	public void setIsFav(boolean isFav) {
		this.isFav = isFav;
	}

	public String getItemSku() {
		return itemSku;
	}

	public void setItemSku(String itemsku) {
		itemSku = itemsku;
	}

	public String getMetvalue() {
		return metvalue;
	}

	public void setMetvalue(String metvalue) {
		this.metvalue = metvalue;
	}

	public String getServingSize() {
		return servingSize;
	}

	public void setServingSize(String servingSize) {
		this.servingSize = servingSize;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getTrackchecked() {
		return trackchecked;
	}

	public void setTrackchecked(String trackchecked) {
		this.trackchecked = trackchecked;
	}

	public String getQty() {
		return qty;
	}

	public void setQty(String qty) {
		this.qty = qty;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getCal() {
		return cal;
	}

	public void setCal(String cal) {
		this.cal = cal;
	}

	public String getTypeOfFood() {
		return typeOfFood;
	}

	public void setTypeOfFood(String typeOfFood) {
		this.typeOfFood = typeOfFood;
	}

}
