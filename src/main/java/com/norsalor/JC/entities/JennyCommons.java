package com.norsalor.JC.entities;

import java.util.Calendar;

public class JennyCommons {

	/**
	 * Completed years from the given date to today. The month is 0-based, as DatePicker gives it.
	 */
	public static int getYears(int year, int monthOfYear, int dayOfMonth) {
		Calendar today = Calendar.getInstance();
		int years = today.get(Calendar.YEAR) - year;
		int month = today.get(Calendar.MONTH);
		if (month < monthOfYear
				|| (month == monthOfYear && today.get(Calendar.DAY_OF_MONTH) < dayOfMonth)) {
			years--;
		}
		return years;
	}
}
