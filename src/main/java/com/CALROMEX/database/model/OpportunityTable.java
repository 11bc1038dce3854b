/*
 * Maps one row of the RT_Opportunities table through ORMLite. The row holds an opportunity's text,
 * category and vendor references, date range, promo code and rating summary, in columns named like
 * the fields. Besides the generated MobOpportunityID key, callers set OpportunityID, ModuleId and
 * DeviceId themselves. The getters and setters only copy values in and out, with no checks or
 * conversion.
 */
package com.CALROMEX.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Table structure for opportunities
 * 
 */
@DatabaseTable(tableName = "RT_Opportunities")
public class OpportunityTable {

	/**
	 * ORMLite sets this key on create, and update and delete find the row by it, so it must
	 * already be filled, for example by an earlier create or query, before either call.
	 */
	@DatabaseField(generatedId = true)
	int MobOpportunityID;
	@DatabaseField
	String RowStatus;
	/**
	 * Stored as a plain int; no unit or range is applied to it here.
	 */
	@DatabaseField
	int Radios;
	@DatabaseField
	int OpportunityID;
	/**
	 * The rating average and count are kept as text, so callers must parse them before doing
	 * arithmetic.
	 */
	@DatabaseField
	String RatingAvg;
	@DatabaseField
	String TotalRatings;
	@DatabaseField
	String OpportunityName;
	@DatabaseField
	String OpportunityDescription;
	@DatabaseField
	String OpportunityKeywords;
	@DatabaseField
	int CategoryID;
	@DatabaseField
	int VendorId;
	@DatabaseField
	int VendorAddressId;
	/**
	 * Start and end dates are strings, so comparing them compares text, not calendar order.
	 */
	@DatabaseField
	String StartDate;
	@DatabaseField
	String EndDate;
	@DatabaseField
	String PromoCode;
	@DatabaseField
	int OpportunityType;
	/**
	 * This is a boxed Double, unlike the other numeric columns, so it can be null when no distance
	 * is stored; unboxing a null into a double throws NullPointerException.
	 */
	@DatabaseField
	Double Distance;
	@DatabaseField
	String Time;
	@DatabaseField
	String ModuleId;
	@DatabaseField
	String DeviceId;
	
	
	

	public String getModuleId() {
		return ModuleId;
	}
	public void setModuleId(String moduleId) {
		ModuleId = moduleId;
	}
	public int getRadios() {
		return Radios;
	}
	public void setRadios(int radios) {
		Radios = radios;
	}
	public String getRatingAvg() {
		return RatingAvg;
	}
	public void setRatingAvg(String ratingAvg) {
		RatingAvg = ratingAvg;
	}
	public String getTotalRatings() {
		return TotalRatings;
	}
	public void setTotalRatings(String totalRatings) {
		TotalRatings = totalRatings;
	}
	public String getRowStatus() {
		return RowStatus;
	}
	public void setRowStatus(String rowStatus) {
		RowStatus = rowStatus;
	}
	public int getMobOpportunityID() {
		return MobOpportunityID;
	}
	public void setMobOpportunityID(int mobOpportunityID) {
		MobOpportunityID = mobOpportunityID;
	}
	public int getOpportunityID() {
		return OpportunityID;
	}
	public void setOpportunityID(int opportunityID) {
		OpportunityID = opportunityID;
	}
	public String getOpportunityName() {
		return OpportunityName;
	}
	public void setOpportunityName(String opportunityName) {
		OpportunityName = opportunityName;
	}
	public String getOpportunityDescription() {
		return OpportunityDescription;
	}
	public void setOpportunityDescription(String opportunityDescription) {
		OpportunityDescription = opportunityDescription;
	}
	public String getOpportunityKeywords() {
		return OpportunityKeywords;
	}
	public void setOpportunityKeywords(String opportunityKeywords) {
		OpportunityKeywords = opportunityKeywords;
	}
	public int getCategoryID() {
		return CategoryID;
	}
	public void setCategoryID(int categoryID) {
		CategoryID = categoryID;
	}
	public int getVendorId() {
		return VendorId;
	}
	public void setVendorId(int vendorId) {
		VendorId = vendorId;
	}
	public int getVendorAddressId() {
		return VendorAddressId;
	}
	public void setVendorAddressId(int vendorAddressId) {
		VendorAddressId = vendorAddressId;
	}
	public String getStartDate() {
		return StartDate;
	}
	public void setStartDate(String startDate) {
		StartDate = startDate;
	}
	public String getEndDate() {
		return EndDate;
	}
	public void setEndDate(String endDate) {
		EndDate = endDate;
	}
	public String getPromoCode() {
		return PromoCode;
	}
	public void setPromoCode(String promoCode) {
		PromoCode = promoCode;
	}
	public int getOpportunityType() {
		return OpportunityType;
	}
	public void setOpportunityType(int opportunityType) {
		OpportunityType = opportunityType;
	}
	/**
	 * Returns the boxed value, so a missing distance comes back as null rather than zero.
	 */
	public Double getDistance() {
		return Distance;
	}
	public void setDistance(Double distance) {
		Distance = distance;
	}
	public String getTime() {
		return Time;
	}
	public void setTime(String time) {
		Time = time;
	}
	
	public boolean getDistanceByoppId(String t){
		return false;
	}
}
