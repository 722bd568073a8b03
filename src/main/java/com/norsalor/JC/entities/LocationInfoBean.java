/*
 * Holds one location's identity, address, phone, coordinates and weekly opening hours, all as
 * strings. Each day of the week has two opening and two closing fields numbered 1 and 2, giving
 * room for two separate spans per day. Accessors are plain get/set pairs named after the
 * underscored fields and do no validation or conversion. Any time or coordinate format is
 * therefore whatever the caller stored.
 */
package com.norsalor.JC.entities;

import java.io.Serializable;

/**
 * Implementing Serializable with only String fields means default Java serialization can write and
 * restore every field without custom code.
 */
public class LocationInfoBean implements Serializable {
	/**
	 * Identifier for the location, kept as text; nothing here checks that it is present or unique.
	 */
	private String fid;

	private String location_name;

	private String address_1;

	private String city;

	private String region;

	private String country;

	private String post_code;

	private String local_phone;

	/**
	 * Latitude and longitude are stored as strings, so a caller that needs numbers must parse
	 * them, for example with Double.parseDouble on the lat value, and must handle a null or
	 * non-numeric value itself.
	 */
	private String lat;

	private String lng;

	/**
	 * Opening hours use one field per day, slot and edge: for Monday, mon_open_1 and mon_close_1
	 * form the first span and mon_open_2 and mon_close_2 the second. Unset slots stay null, since
	 * only the implicit default constructor exists and nothing fills them.
	 */
	private String mon_open_1;

	private String mon_close_1;

	private String mon_open_2;

	private String mon_close_2;

	/**
	 * Tuesday through Sunday repeat the Monday layout exactly, each with the same two-span open
	 * and close pattern.
	 */
	private String tue_open_1;

	private String tue_close_1;

	private String tue_open_2;

	private String tue_close_2;

	private String wed_open_1;

	private String wed_close_1;

	private String wed_open_2;

	private String wed_close_2;

	private String thu_open_1;

	private String thu_close_1;

	private String thu_open_2;

	private String thu_close_2;

	private String fri_open_1;

	private String fri_close_1;

	private String fri_open_2;

	private String fri_close_2;

	private String sat_open_1;

	private String sat_close_1;

	private String sat_open_2;

	private String sat_close_2;

	private String sun_open_1;

	private String sun_close_1;

	private String sun_open_2;

	private String sun_close_2;

	/**
	 * Accessor names copy the underscored field names, such as getMon_open_1 and setMon_open_1, so
	 * any code that matches accessors to keys by name must use these exact forms.
	 */
	public String getMon_open_1() {
		return mon_open_1;
	}

	public void setMon_open_1(String mon_open_1) {
		this.mon_open_1 = mon_open_1;
	}

	public String getMon_close_1() {
		return mon_close_1;
	}

	public void setMon_close_1(String mon_close_1) {
		this.mon_close_1 = mon_close_1;
	}

	public String getMon_open_2() {
		return mon_open_2;
	}

	public void setMon_open_2(String mon_open_2) {
		this.mon_open_2 = mon_open_2;
	}

	public String getMon_close_2() {
		return mon_close_2;
	}

	public void setMon_close_2(String mon_close_2) {
		this.mon_close_2 = mon_close_2;
	}

	public String getTue_open_1() {
		return tue_open_1;
	}

	public void setTue_open_1(String tue_open_1) {
		this.tue_open_1 = tue_open_1;
	}

	public String getTue_close_1() {
		return tue_close_1;
	}

	public void setTue_close_1(String tue_close_1) {
		this.tue_close_1 = tue_close_1;
	}

	public String getTue_open_2() {
		return tue_open_2;
	}

	public void setTue_open_2(String tue_open_2) {
		this.tue_open_2 = tue_open_2;
	}

	public String getTue_close_2() {
		return tue_close_2;
	}

	public void setTue_close_2(String tue_close_2) {
		this.tue_close_2 = tue_close_2;
	}

	public String getWed_open_1() {
		return wed_open_1;
	}

	public void setWed_open_1(String wed_open_1) {
		this.wed_open_1 = wed_open_1;
	}

	public String getWed_close_1() {
		return wed_close_1;
	}

	public void setWed_close_1(String wed_close_1) {
		this.wed_close_1 = wed_close_1;
	}

	public String getWed_open_2() {
		return wed_open_2;
	}

	public void setWed_open_2(String wed_open_2) {
		this.wed_open_2 = wed_open_2;
	}

	public String getWed_close_2() {
		return wed_close_2;
	}

	public void setWed_close_2(String wed_close_2) {
		this.wed_close_2 = wed_close_2;
	}

	public String getThu_open_1() {
		return thu_open_1;
	}

	public void setThu_open_1(String thu_open_1) {
		this.thu_open_1 = thu_open_1;
	}

	public String getThu_close_1() {
		return thu_close_1;
	}

	public void setThu_close_1(String thu_close_1) {
		this.thu_close_1 = thu_close_1;
	}

	public String getThu_open_2() {
		return thu_open_2;
	}

	public void setThu_open_2(String thu_open_2) {
		this.thu_open_2 = thu_open_2;
	}

	public String getThu_close_2() {
		return thu_close_2;
	}

	public void setThu_close_2(String thu_close_2) {
		this.thu_close_2 = thu_close_2;
	}

	public String getFri_open_1() {
		return fri_open_1;
	}

	public void setFri_open_1(String fri_open_1) {
		this.fri_open_1 = fri_open_1;
	}

	public String getFri_close_1() {
		return fri_close_1;
	}

	public void setFri_close_1(String fri_close_1) {
		this.fri_close_1 = fri_close_1;
	}

	public String getFri_open_2() {
		return fri_open_2;
	}

	public void setFri_open_2(String fri_open_2) {
		this.fri_open_2 = fri_open_2;
	}

	public String getFri_close_2() {
		return fri_close_2;
	}

	public void setFri_close_2(String fri_close_2) {
		this.fri_close_2 = fri_close_2;
	}

	public String getSat_open_1() {
		return sat_open_1;
	}

	public void setSat_open_1(String sat_open_1) {
		this.sat_open_1 = sat_open_1;
	}

	public String getSat_close_1() {
		return sat_close_1;
	}

	public void setSat_close_1(String sat_close_1) {
		this.sat_close_1 = sat_close_1;
	}

	public String getSat_open_2() {
		return sat_open_2;
	}

	public void setSat_open_2(String sat_open_2) {
		this.sat_open_2 = sat_open_2;
	}

	public String getSat_close_2() {
		return sat_close_2;
	}

	public void setSat_close_2(String sat_close_2) {
		this.sat_close_2 = sat_close_2;
	}

	public String getSun_open_1() {
		return sun_open_1;
	}

	public void setSun_open_1(String sun_open_1) {
		this.sun_open_1 = sun_open_1;
	}

	public String getSun_close_1() {
		return sun_close_1;
	}

	public void setSun_close_1(String sun_close_1) {
		this.sun_close_1 = sun_close_1;
	}

	public String getSun_open_2() {
		return sun_open_2;
	}

	public void setSun_open_2(String sun_open_2) {
		this.sun_open_2 = sun_open_2;
	}

	public String getSun_close_2() {
		return sun_close_2;
	}

	public void setSun_close_2(String sun_close_2) {
		this.sun_close_2 = sun_close_2;
	}

	/**
	 * Identity and address accessors follow the hour accessors; each setter overwrites its field
	 * with the argument as given, null included.
	 */
	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getLocation_name() {
		return location_name;
	}

	public void setLocation_name(String location_name) {
		this.location_name = location_name;
	}

	public String getAddress_1() {
		return address_1;
	}

	public void setAddress_1(String address_1) {
		this.address_1 = address_1;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	/**
	 * Post code is a string, which keeps leading zeros and letters that a numeric type would lose.
	 */
	public String getPost_code() {
		return post_code;
	}

	public void setPost_code(String post_code) {
		this.post_code = post_code;
	}

	/**
	 * The phone number is kept verbatim, with no formatting or check applied.
	 */
	public String getLocal_phone() {
		return local_phone;
	}

	public void setLocal_phone(String local_phone) {
		this.local_phone = local_phone;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

}
