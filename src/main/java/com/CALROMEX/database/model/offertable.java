/*
 * Maps one offer row of the offertable table through ORMLite, with each annotated field as a
 * column named after the field. The database assigns MobOfferID on insert. OfferID and ShopRegID
 * are plain ints the caller copies in, and ShopRegID matches the same-named column in register
 * without a declared foreign key. Dates, times, coordinates, distance and travel time are all
 * stored as text, so any parsing or arithmetic on them happens outside this class.
 */
package com.CALROMEX.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "offertable")
public class offertable {
	/**
	 * generatedId makes this the table's id: the database assigns it when a row is created, and
	 * ORMLite writes it back into the object. There is no getter or setter, so other code reaches
	 * it only through ORMLite.
	 */
	@DatabaseField(generatedId = true)
	 int MobOfferID;

    /**
     * OfferID is a separate int column with no unique constraint, so two local rows can carry the
     * same OfferID, and finding rows by it takes a query rather than an id lookup.
     */
    @DatabaseField
    int OfferID;

    /**
     * Distance and TimeTaking are free text with no unit fixed here, so comparing offers by
     * distance means parsing these values first.
     */
    @DatabaseField
	String Distance;

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public String getTimeTaking() {
        return TimeTaking;
    }

    public void setTimeTaking(String timeTaking) {
        TimeTaking = timeTaking;
    }

    @DatabaseField
	String TimeTaking;

    public int getOfferID() {
        return OfferID;
    }

    public void setOfferID(int offerID) {
        OfferID = offerID;
    }

    public int getShopRegID() {
        return ShopRegID;
    }

    public void setShopRegID(int shopRegID) {
        ShopRegID = shopRegID;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getOfferName() {
        return OfferName;
    }

    public void setOfferName(String offerName) {
        OfferName = offerName;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getModifyDate() {
        return ModifyDate;
    }

    public void setModifyDate(String modifyDate) {
        ModifyDate = modifyDate;
    }

    public String getOfferStartDate() {
        return OfferStartDate;
    }

    public void setOfferStartDate(String offerStartDate) {
        OfferStartDate = offerStartDate;
    }

    public String getOfferEndDate() {
        return OfferEndDate;
    }

    public void setOfferEndDate(String offerEndDate) {
        OfferEndDate = offerEndDate;
    }

    public String getOfferStartTime() {
        return OfferStartTime;
    }

    public void setOfferStartTime(String offerStartTime) {
        OfferStartTime = offerStartTime;
    }

    public String getOfferEndTime() {
        return OfferEndTime;
    }

    public void setOfferEndTime(String offerEndTime) {
        OfferEndTime = offerEndTime;
    }

    public String getDeal() {
        return Deal;
    }

    public void setDeal(String deal) {
        Deal = deal;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getPromoCode() {
        return PromoCode;
    }

    public void setPromoCode(String promoCode) {
        PromoCode = promoCode;
    }

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
    }

    public int getOfferStatus() {
        return OfferStatus;
    }

    public void setOfferStatus(int offerStatus) {
        OfferStatus = offerStatus;
    }

    public String getRowStatus() {
        return RowStatus;
    }

    public void setRowStatus(String rowStatus) {
        RowStatus = rowStatus;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    /**
     * Lat and Lng are Strings, so they keep whatever precision and format the caller supplies and
     * must be parsed before any distance calculation.
     */
    public String getLat() {
        return Lat;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public String getLng() {
        return Lng;
    }

    public void setLng(String lng) {
        Lng = lng;
    }

    public String getCategoryType() {
        return CategoryType;
    }

    public void setCategoryType(String categoryType) {
        CategoryType = categoryType;
    }

    @DatabaseField
	int ShopRegID;

    @DatabaseField
	String ShopName;

    @DatabaseField
	String OfferName;

    @DatabaseField
	String Time;

    /**
     * The date and time columns from here on are text, so sorting on them in a query orders them
     * as strings, which matches time order only if the stored format does.
     */
    @DatabaseField
    String CreatedDate;

    @DatabaseField
	String ModifyDate;

    @DatabaseField
	String OfferStartDate;

    @DatabaseField
	String OfferEndDate;

    @DatabaseField
	String OfferStartTime;

    @DatabaseField
	String OfferEndTime;

    @DatabaseField
    String Deal;

    @DatabaseField
	String Description;

    @DatabaseField
	String PromoCode;

    @DatabaseField
	String ImageName;

    /**
     * OfferStatus is numeric while RowStatus is text; they are independent columns, and nothing
     * here keeps them consistent.
     */
    @DatabaseField
	int OfferStatus;

    @DatabaseField
	String RowStatus;

    @DatabaseField
	String AreaName;

    @DatabaseField
	String Lat;

    @DatabaseField
	String Lng;
    
    @DatabaseField
    String CategoryType;
}
