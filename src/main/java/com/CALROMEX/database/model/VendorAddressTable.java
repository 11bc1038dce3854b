/*
 * ORMLite entity for the RT_VendorAddresses table: each instance is one row and each annotated
 * field one column named after the field. A row pairs its local generated key with the server's
 * address id and vendor id, then holds the address lines, area, city, state, country, coordinates
 * and creation date. There is no logic here; callers fill and read rows through the plain
 * accessors.
 */
package com.CALROMEX.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Table structure for vendor addresses, saved from the offers the server sends
 *
 */
@DatabaseTable(tableName = "RT_VendorAddresses")
public class VendorAddressTable {

	/**
	 * Generated on insert. VendorAddressId is the server's id, an ordinary column that
	 * RepoVendorAddresses looks rows up by.
	 */
	@DatabaseField(generatedId = true)
	int MobVendorAddressID;
	@DatabaseField
	String RowStatus;
	/**
	 * The column is named VendorAddressId after the field, so queries must use that spelling even
	 * though the accessors say VendorAddressID.
	 */
	@DatabaseField
	int VendorAddressId;
	/**
	 * The owning vendor's server id, stored as a plain int: no foreign key is declared, so nothing
	 * in the schema checks that the vendor row exists.
	 */
	@DatabaseField
	int VendorId;
	@DatabaseField
	boolean IsPrimary;
	@DatabaseField
	String AddressName;
	@DatabaseField
	String Address1;
	@DatabaseField
	String Address2;
	@DatabaseField
	String Address3;
	@DatabaseField
	String AreaName;
	@DatabaseField
	String City;
	@DatabaseField
	String State;
	@DatabaseField
	String Country;
	/**
	 * Coordinates and the date are kept as the server's text.
	 */
	@DatabaseField
	String Latitude;
	/**
	 * As text, the coordinates need parsing before any distance or map use, and a value the server
	 * sends malformed is stored as it comes.
	 */
	@DatabaseField
	String Longitude;
	@DatabaseField
	String CreatedDate;

	public int getMobVendorAddressID() {
		return MobVendorAddressID;
	}
	public void setMobVendorAddressID(int mobVendorAddressID) {
		MobVendorAddressID = mobVendorAddressID;
	}
	public String getRowStatus() {
		return RowStatus;
	}
	public void setRowStatus(String rowStatus) {
		RowStatus = rowStatus;
	}
	/**
	 * Reads the VendorAddressId field; only the accessor's name differs in case.
	 */
	public int getVendorAddressID() {
		return VendorAddressId;
	}
	public void setVendorAddressID(int vendorAddressId) {
		VendorAddressId = vendorAddressId;
	}
	public int getVendorId() {
		return VendorId;
	}
	public void setVendorId(int vendorId) {
		VendorId = vendorId;
	}
	public void setIsPrimary(boolean isPrimary) {
		IsPrimary = isPrimary;
	}
	public void setAddressName(String addressName) {
		AddressName = addressName;
	}
	public void setAddress1(String address1) {
		Address1 = address1;
	}
	public void setAddress2(String address2) {
		Address2 = address2;
	}
	public void setAddress3(String address3) {
		Address3 = address3;
	}
	public String getAreaName() {
		return AreaName;
	}
	public void setAreaName(String areaName) {
		AreaName = areaName;
	}
	public void setCity(String city) {
		City = city;
	}
	public void setState(String state) {
		State = state;
	}
	public void setCountry(String country) {
		Country = country;
	}
	public String getLatitude() {
		return Latitude;
	}
	public void setLatitude(String latitude) {
		Latitude = latitude;
	}
	public String getLongitude() {
		return Longitude;
	}
	public void setLongitude(String longitude) {
		Longitude = longitude;
	}
	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}
}
