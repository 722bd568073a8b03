/*
 * Holds one nutrition-facts record in static fields, so the whole process shares a single set of
 * values and each set call replaces what the previous food left there. Every value, including the
 * DV fields, is a String passed through unchanged, and each field is null until something sets it.
 * Most accessors are static. The two carbohydrate setters are instance methods, yet they still
 * write the shared static fields.
 */
package com.norsalor.JC.entities;

public class NutritionBeans {

	/**
	 * Public static fields can be written directly as well as through setters, so both paths
	 * change the same single value.
	 */
	public static String calories;
	public static String servingSize;
	public static String servingsPerCont;
	/**
	 * Read and written through getCaloriesfromFat and setCaloriesfromFat; the accessor names do
	 * not match this field name.
	 */
	public static String calfromFat;
	public static String totalFat;
	/**
	 * Fields ending in DV sit beside the amount they pair with, for example totalFat and
	 * totalFatDV; no code here links them or computes one from the other.
	 */
	public static String totalFatDV;
	public static String saturatedFat;
	public static String saturatedFatDV;
	/**
	 * Trans fat and sugars have no DV partner field.
	 */
	public static String transFat;
	public static String cholesterol;
	public static String cholesterolDV;
	public static String sodium;
	public static String sodiumDV;
	public static String totalCarbohydrate;
	public static String totalCarbsDV;
	public static String dietaryFiber;
	public static String dietaryFiberDV;
	public static String sugars;
	public static String protein;
	public static String proteinDV;
	/**
	 * Vitamin and mineral values exist only as DV fields, with no amount fields beside them.
	 */
	public static String vitaminADV;
	public static String vitaminCDV;
	public static String calciumDV;
	public static String ironDV;

	public static String getServingSize() {
		return servingSize;
	}

	public static void setServingSize(String ServingSize) {
		servingSize = ServingSize;
	}

	/**
	 * These accessor names start with a lowercase s after get and set, as in getservingsPerCont,
	 * so name-based lookups must match that spelling.
	 */
	public static String getservingsPerCont() {
		return servingsPerCont;
	}

	public static void setservingsPerCont(String servingsPerCont) {
		NutritionBeans.servingsPerCont = servingsPerCont;
	}

	public static String getCalories() {
		return calories;
	}

	public static void setCalories(String Calories) {
		calories = Calories;
	}

	public static String getCaloriesfromFat() {
		return calfromFat;
	}

	public static void setCaloriesfromFat(String Caloriesfromfat) {
		calfromFat = Caloriesfromfat;
	}

	public static String getTotalFat() {
		return totalFat;
	}

	public static void setTotalFat(String totalfat) {
		totalFat = totalfat;
	}

	public static String getTotalFatDV() {
		return totalFatDV;
	}

	public static void setTotalFatDV(String totalFatDV) {
		NutritionBeans.totalFatDV = totalFatDV;
	}

	public static String getSaturatedFat() {
		return saturatedFat;
	}

	public static void setSaturatedFat(String saturatedfat) {
		saturatedFat = saturatedfat;
	}

	public static String getSaturatedFatDV() {
		return saturatedFatDV;
	}

	public static void setSaturatedFatDV(String saturatedFatDV) {
		NutritionBeans.saturatedFatDV = saturatedFatDV;
	}

	public static String getTransFat() {
		return transFat;
	}

	public static void setTransFat(String trans_fat) {
		transFat = trans_fat;
	}

	public static String getCholesterol() {
		return cholesterol;
	}

	public static void setCholesterol(String Cholesterol) {
		cholesterol = Cholesterol;
	}

	public static String getCholesterolDV() {
		return cholesterolDV;
	}

	public static void setCholesterolDV(String cholesterolDV) {
		NutritionBeans.cholesterolDV = cholesterolDV;
	}

	public static String getSodium() {
		return sodium;
	}

	public static void setSodium(String Sodium) {
		sodium = Sodium;
	}

	public static String getSodiumDV() {
		return sodiumDV;
	}

	public static void setSodiumDV(String sodiumDV) {
		NutritionBeans.sodiumDV = sodiumDV;
	}

	public static String getTotalCarbohydrate() {
		return totalCarbohydrate;
	}

	/**
	 * Instance method: callers need a NutritionBeans object, but the value lands in the static
	 * field and every caller sees it through the static getter.
	 */
	public void setTotalCarbohydrate(String totalcarbohydrate) {
		totalCarbohydrate = totalcarbohydrate;
	}

	public static String getTotalCarbsDV() {
		return totalCarbsDV;
	}

	/**
	 * Like setTotalCarbohydrate, it is called on an instance but stores the value statically.
	 */
	public void setTotalCarbsDV(String totalCarbsDV) {
		NutritionBeans.totalCarbsDV = totalCarbsDV;
	}

	public static String getDietaryFiber() {
		return dietaryFiber;
	}

	public static void setDietaryFiber(String Dietaryfiber) {
		dietaryFiber = Dietaryfiber;
	}

	public static String getDietaryFiberDV() {
		return dietaryFiberDV;
	}

	public static void setDietaryFiberDV(String dietaryFiberDV) {
		NutritionBeans.dietaryFiberDV = dietaryFiberDV;
	}

	public static String getSugars() {
		return sugars;
	}

	public static void setSugars(String Sugars) {
		sugars = Sugars;
	}

	public static String getProtein() {
		return protein;
	}

	public static void setProtein(String Protein) {
		protein = Protein;
	}

	public static String getProteinDV() {
		return proteinDV;
	}

	public static void setProteinDV(String proteinDV) {
		NutritionBeans.proteinDV = proteinDV;
	}

	public static String getVitaminADV() {
		return vitaminADV;
	}

	public static void setVitaminADV(String vitaminADV) {
		NutritionBeans.vitaminADV = vitaminADV;
	}

	public static String getVitaminCDV() {
		return vitaminCDV;
	}

	public static void setVitaminCDV(String vitaminCDV) {
		NutritionBeans.vitaminCDV = vitaminCDV;
	}

	public static String getCalciumDV() {
		return calciumDV;
	}

	public static void setCalciumDV(String calciumDV) {
		NutritionBeans.calciumDV = calciumDV;
	}

	public static String getIronDV() {
		return ironDV;
	}

	public static void setIronDV(String ironDV) {
		NutritionBeans.ironDV = ironDV;
	}
}
