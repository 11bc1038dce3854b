/*
 * ORMLite entity for the RT_Vendors table: one instance per vendor row, one column per annotated
 * field, named after the field. It keeps a local generated key beside the server's vendor id, then
 * the name and contact details; the class is plain data with accessors.
 */
package com.CALROMEX.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Table structure for vendors (shops), saved from the offers the server sends
 *
 */
@DatabaseTable(tableName = "RT_Vendors")
public class VendorTable {

	/**
	 * Generated on insert. VendorId is the server's id, an ordinary column that RepoVendors looks
	 * rows up by.
	 */
	@DatabaseField(generatedId = true)
	int MobVendotId;
	@DatabaseField
	String RowStatus;
	/**
	 * RT_VendorAddresses has a column of the same name, but nothing in either schema ties the two
	 * tables together.
	 */
	@DatabaseField
	int VendorId;
	@DatabaseField
	String Name;
	@DatabaseField
	String ContactPerson;
	@DatabaseField
	String DeviceID;
	@DatabaseField
	String Email;
	@DatabaseField
	String MobileNo;
	@DatabaseField
	String LandLine;
	@DatabaseField
	String Password;

	/**
	 * The accessor names follow the field's own spelling, MobVendotId.
	 */
	public int getMobVendotId() {
		return MobVendotId;
	}
	public void setMobVendotId(int mobVendotId) {
		MobVendotId = mobVendotId;
	}
	public String getRowStatus() {
		return RowStatus;
	}
	public void setRowStatus(String rowStatus) {
		RowStatus = rowStatus;
	}
	public int getVendorId() {
		return VendorId;
	}
	public void setVendorId(int vendorId) {
		VendorId = vendorId;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setContactPerson(String contactPerson) {
		ContactPerson = contactPerson;
	}
	public void setDeviceID(String deviceID) {
		DeviceID = deviceID;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public void setMobileNo(String mobileNo) {
		MobileNo = mobileNo;
	}
	public void setLandLine(String landLine) {
		LandLine = landLine;
	}
	public void setPassword(String password) {
		Password = password;
	}
}
