/*
 * Plain holder whose public String fields are set and read directly; only centerId also has a
 * getter.
 */
package com.norsalor.JC.entities;

/**
 * One row of the asset table JennyCenterPROD, one String per column.
 */
public class CenterLocationBean {
	public String latitude;
	public String longitude;
	public String accountFlag;
	public String accountTypeCode;
	public String activeFlag;
	public String addressCity;
	public String addressCountry;
	public String addressOne;
	public String addressPostalCode;
	public String addressState;
	public String addressTwo;
	public String centerId;
	public String currentStatus;
	public String customerStatusCode;
	public String dma;
	public String languangeId;
	public String mainEmailAddress;
	public String mainFaxNumber;
	public String mainPhoneNumber;
	public String name;
	public String openDt;
	public String ownerUnitTypeCode;
	public String partnerOwnerId;
	public String primaryBillingAddressId;
	public String primaryShippingAddressId;
	public String closedDt;

	/**
	 * Gives the same value as the public centerId field.
	 */
	public String getCenterId() {
		return centerId;
	}
}
