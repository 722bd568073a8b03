/*
 * Carries one item's data as plain strings: name, id, calories, serving data, duration, MET value,
 * SKU and more, plus a favourite flag and a list of strings. Constructors fill different subsets
 * of fields and leave the rest null, while the serving-per-count and tag fields start as empty
 * strings and the list starts empty. Getters and setters read and write the fields directly with
 * no parsing or checks, and toString yields only the name.
 */
package com.norsalor.JC.entities;

import java.util.ArrayList;

public class FoodInfoBean {

	public String name;

	public String duration;

	/**
	 * Package-private, like itemType and isFav, so code outside this package reaches it only
	 * through its getter and setter.
	 */
	String quantity;

	public String id;

	public String calories;

	public String servingSize;

	public String metValue;

	String itemType;

	public String itemSku;

	public String amountperserving;
	private String category;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getAmountperserving() {
		return amountperserving;
	}

	public void setAmountperserving(String amountperserve) {
		amountperserving = amountperserve;
	}

	public FoodInfoBean() {
	}

	public FoodInfoBean(String namepar) {
		name = namepar;
	}

	/**
	 * Fills only name, id and duration; calories, serving size and the other fields stay null.
	 */
	public FoodInfoBean(String name, String id, String duration) {
		this.name = name;
		this.id = id;
		this.duration = duration;
	}

	public FoodInfoBean(String name, String id, String calories,
			String servingSize, String amountperserve) {
		this.name = name;
		this.id = id;
		this.calories = calories;
		this.servingSize = servingSize;
		amountperserving = amountperserve;
	}

	/**
	 * Same as the five-argument form but also stores the SKU, so it is the only constructor that
	 * sets itemSku.
	 */
	public FoodInfoBean(String name, String id, String calories,
			String servingSize, String itemsku, String amountperserve) {
		this.name = name;
		this.id = id;
		this.calories = calories;
		this.servingSize = servingSize;
		itemSku = itemsku;
		amountperserving = amountperserve;
	}

	/**
	 * Starts as an empty string rather than null, so getServingPerCont returns empty until set;
	 * its accessors use the shorter name ending in Cont.
	 */
	public String servingPerCount = "";

	public String getServingPerCont() {
		return servingPerCount;

	}

	public void setServingPerCont(String servingPer) {
		servingPerCount = servingPer;
	}

	boolean isFav;

	public boolean isIsFav() {
		return isFav;
	}

	public void setIsFav(boolean isFav) {
		this.isFav = isFav;
	}
	
	/**
	 * Starts empty. The setter stores the passed list reference itself and the getter hands back
	 * the live list, so a caller that adds to it changes this object's contents.
	 */
	ArrayList<String> itemsNotPrefixContains1 = new ArrayList<String>();

	public ArrayList<String> getItemsNotPrefixContains1() {
		return itemsNotPrefixContains1;
	}

	public void setItemsNotPrefixContains1(
			ArrayList<String> itemsNotPrefixContains1) {
		this.itemsNotPrefixContains1 = itemsNotPrefixContains1;
	}
	
	public String tagCustId = "";

	public String getTagCustId() {
		return tagCustId;
	}

	public void setTagCustId(String tagCustId) {
		this.tagCustId = tagCustId;
	}

	public String getServingSize() {
		return servingSize;
	}

	public void setServingsize(String servingSize) {
		this.servingSize = servingSize;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String Quantity) {
		quantity = Quantity;
	}

	public String getCalories() {
		return calories;
	}

	public void setCalories(String Calories) {
		this.calories = Calories;
	}

	public String getMetValue() {
		return metValue;
	}

	public void setMetValue(String metValue) {
		this.metValue = metValue;
	}

	public String getItemSku() {
		return itemSku;
	}

	public void setItemSku(String itemSku) {
		this.itemSku = itemSku;
	}

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	/**
	 * Returns name, which is null after the no-argument constructor until setName is called.
	 */
	@Override
	public String toString() {
		return this.name;
	}
}
