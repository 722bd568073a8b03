/*
 * Carries one menu item as plain strings, filled through setters and read through getters, and is
 * Serializable so it can go through Java serialization. Its compare reports every pair of strings
 * as equal, so a stable sort using it, such as Collections.sort, keeps the original order.
 */
package com.norsalor.JC.entities;

import java.io.Serializable;
import java.util.Comparator;

public class CusineInfobean implements Serializable, Comparator<String>  {

	/**
	 * All these fields are null until set. They are package-private, so classes in this package
	 * can read them directly.
	 */
	String itemDescrption, itemName, itemLargeImage, itemSmallimage,
					itemLargeNewImage, itemNutrtion, id, skid, itemUserRating,
					mfaDisclosureDefaul, item_ingredients, itemPrice;
	/**
	 * Starts as an empty string, so getItemRating returns "" rather than null when never set.
	 */
	String itemRating = "";

	public String getItemUserRating() {
		return itemUserRating;
	}

	public void setItemUserRating(String itemUserRating) {
		this.itemUserRating = itemUserRating;
	}

	public String getItemLargeNewImage() {
		return itemLargeNewImage;
	}

	public void setItemLargeNewImage(String itemLargeNewImage) {
		this.itemLargeNewImage = itemLargeNewImage;
	}

	public String getItemPrice() {
		return itemPrice;
	}

	public void setItemPrice(String itemPrice) {
		this.itemPrice = itemPrice;
	}

	public String getSkid() {
		return skid;
	}

	public void setSkid(String skid) {
		this.skid = skid;
	}

	public String getItemRating() {
		return itemRating;
	}

	public void setItemRating(String itemRating) {
		this.itemRating = itemRating;
	}

	public String getMfaDisclosureDefaul() {
		return mfaDisclosureDefaul;
	}

	/**
	 * The parameter name differs, but it stores into the same field that getMfaDisclosureDefaul
	 * returns.
	 */
	public void setMfaDisclosureDefaul(String mfaUrl) {
		this.mfaDisclosureDefaul = mfaUrl;
	}

	/**
	 * Backed by the item_ingredients field.
	 */
	public String getItemIngredients() {
		return item_ingredients;
	}

	public void setItemIngredients(String item_ingredients) {
		this.item_ingredients = item_ingredients;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getItemNutrtion() {
		return itemNutrtion;
	}

	public void setItemNutrtion(String itemNutrtion) {
		this.itemNutrtion = itemNutrtion;
	}

	public String getItemLargeImage() {
		return itemLargeImage;
	}

	public void setItemLargeImage(String itemLargeImage) {
		this.itemLargeImage = itemLargeImage;
	}

	/**
	 * The getter spells the name with a lowercase d, unlike its setter.
	 */
	public String getItemdescrption() {
		return itemDescrption;
	}

	public void setItemDescrption(String itemDescrption) {
		this.itemDescrption = itemDescrption;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemSmallimage() {
		return itemSmallimage;
	}

	public void setItemSmallimage(String itemSmallimage) {
		this.itemSmallimage = itemSmallimage;
	}

	@Override
	public int compare(String lhs, String rhs) {
		return 0;
	}

}
