/*
 * Holds the inputs to generateExtents: begin and end are BMI values, a negative chin selects the
 * chin-up blend, and a positive chin adds the chin-down delta.
 */
package com.norsalor.JC.morph;

import android.util.Log;

public class MorphParams {
	public float begin;
	public float end;
	public float chin;
	public float face; 
	public float mouth; 
	public int weightBegin;
	public int weightEnd;
	public int height;
	
	public MorphParams() {
		begin = 32.0f;
		end = 24.0f;
		chin = 0.5f;
		face = 0.5f;
		mouth = 0.5f;
		weightBegin = 0;
		weightEnd = 0;
		height = 0;
	}
	
	/**
	 * Overwrites begin and end from height and the two weights, each clamped to 16..50 by
	 * MorphEngine.
	 */
	public void calculateBMI() {
	   begin = MorphEngine.calculateBMI(height, weightBegin);
	   Log.d("MorphParams", "begin BMI: " + begin);
	   end = MorphEngine.calculateBMI(height, weightEnd);
	   Log.d("MorphParams", "end BMI: " + end);
	}
}
