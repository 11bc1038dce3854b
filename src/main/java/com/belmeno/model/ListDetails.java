/*
 * Holds one listing of an offer or shop. It is filled field by field through setters and read back
 * through getters. Most setters store the value as given, but some convert it: setRatingAvg turns
 * null or empty into "0", and setPostedDate keeps only the text before "T". Three setters parse
 * text into Date fields; on a parse error they print the stack trace and keep the old value.
 * getOfferDifferenceTime needs setOfferDifferenceTime to have parsed a value first. Equality and
 * hashing look only at position_id, so items are told apart by their list position.
 */
package com.belmeno.model;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListDetails {

	private String address, description, ShopID, ShopName,ListImage,ImageName1,DeviceId,GCM_Regid;
	private String CategoryName,PostedDate,Time,OfferID,TotalRatings;
	
	private String OfferEndDate,RatingAvg;
	/**
	 * OfferDifferenceTime holds the parsed moment the offer ends, not a duration;
	 * getOfferDifferenceTime subtracts the current time from it.
	 */
	private Date OfferStartDate,CurrentDate,OfferDifferenceTime;
	/**
	 * position_id is the only state that equals and hashCode compare, and getCount returns it as
	 * well.
	 */
	private int position_id,ViewPage_id;
	private double lat, lng;
	private Double Distance;
	/**
	 * Holds the exact list reference last passed to setJSONData; no copy is made.
	 */
	private CopyOnWriteArrayList<ListDetails> listItemsDataNew;
	private String OfferName, Deal, PromoCode, AreaName, Reservation, Radios;
	private String OfferEndTime,ModuleId;
	
	
	
	public String getModuleId() {
		return ModuleId;
	}

	public void setModuleId(String moduleId) {
		ModuleId = moduleId;
	}

	/**
	 * Reads the Reservation field that setReservations, near the end of the class, writes.
	 */
	public String getReservations() {
		return Reservation;
	}

	public String getRadios() {
		return Radios;
	}

	public void setRadios(String radios) {
		Radios = radios;
	}
	
	public int getViewPage_id() {
		return ViewPage_id;
	}
	

	public String getRatingAvg() {
		return RatingAvg;		
	}

	public void setRatingAvg(String ratingAvg) {
		// Null or "" becomes "0", so setRatingAvg("") followed by getRatingAvg() gives "0"; any
		// other text, even non-numeric, is stored unchanged.
		if(ratingAvg!=null && !ratingAvg.equals(""))
			this.RatingAvg =  ratingAvg;
		else
			this.RatingAvg = "0";
	}
	
	public String getDeviceId() {
		return DeviceId;
	}
	
	public String getGCM_Regid() {
		return GCM_Regid;
	}

	public void setDeviceId(String deviceId) {
		this.DeviceId = deviceId;
	}

	public void setRatingValue(){
	}

	public void setViewPage_id(int viewpage_Id) {
		this.ViewPage_id = viewpage_Id;
	}
	

	public String getTotalRatings() {
		return TotalRatings;
	}

	public void setTotalRatings(String totalRatings) {
		this.TotalRatings = totalRatings;
	}

	public void setGCM_Regid(String gcm_Regid) {
		this.GCM_Regid = gcm_Regid;
	}

	public String getOfferID() {
		return OfferID;
	}
	
	
	public void setOfferID(String offerID) {
		this.OfferID = offerID;
	}

/**
 * Returns the end moment minus now in milliseconds. An end one hour ahead gives about 3600000, and
 * an end already past gives a negative number. If no end time has been parsed yet, the field is
 * null and this throws NullPointerException.
 */
public Long getOfferDifferenceTime() {
		Calendar c = Calendar.getInstance();
		long currentDate = c.getTime().getTime();	
		
		return OfferDifferenceTime.getTime() -currentDate;
	}


	public String getOfferEndTime() {
		return OfferEndTime;
	}

	
	public void setOfferEndTime(String offerEndTime) {
		this.OfferEndTime = offerEndTime;
	}
	
	
	/**
	 * Expects text with a literal T between date and time, as in yyyy-MM-ddTHH:mm:ss. It does not
	 * touch OfferEndTime, which setOfferEndTime keeps separately as raw text.
	 */
	public void setOfferDifferenceTime(String offerEndTime) {
		DateFormat formatter; 
		try {
			
			formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			this.OfferDifferenceTime = formatter.parse(offerEndTime); 

		} catch (ParseException e) {
			// After a parse error the previous value remains, which is null if nothing has parsed
			// before.
			e.printStackTrace();
		}
		}

	public String getTime() {
		return Time;
	}

	public void setTime(String postedTime) {
		this.Time = postedTime;
	}
	
	
	public String getOfferEndDate() {
		return OfferEndDate;
	}



	public void setOfferEndDate(String offerEndDate) {
		this.OfferEndDate = offerEndDate;
	}

	public String getPostedDate() {
		return PostedDate;
	}

	public void setPostedDate(String date) {
		// Keeps the text before the first T; a string with no T is kept whole, and a null argument
		// throws NullPointerException.
		String []Tempdate = date.split("T");
		this.PostedDate = Tempdate[0];
	}

	public Date getOfferStartDate() {
		return OfferStartDate;
	}

	public void setOfferStartDate(String offerStartDate) {
		DateFormat formatter1; 
		try {
			
			// Unlike setOfferDifferenceTime, this pattern needs a space between date and time, so
			// a T-separated value fails to parse and leaves OfferStartDate unchanged.
			formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			this.OfferStartDate = formatter1.parse(offerStartDate); 

		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	
	public Date getCurrentDate() {
		return CurrentDate;
	}

	/**
	 * Builds the current local time as text and parses it back, which drops milliseconds. The
	 * month always gets a literal 0 in front, so March becomes 03 and November 011; with dashes
	 * between fields the parser reads the whole digit run as one number.
	 */
	public void setCurrentDate() {
		DateFormat formatter1; 
		try {
			Calendar c = Calendar.getInstance();
			int mYear = c.get(Calendar.YEAR);
			int mMonth = c.get(Calendar.MONTH)+1;
			int mDay = c.get(Calendar.DAY_OF_MONTH);
			int hours= c.get(Calendar.HOUR_OF_DAY);
			int min =c.get(Calendar.MINUTE);
			int sec =c.get(Calendar.SECOND);
			String getCurrentDate= mYear+"-"+0+""+mMonth+"-"+mDay+" "+hours+":"+min+":"+sec;		
			formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			this.CurrentDate = formatter1.parse(getCurrentDate); 

		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	
	
	public Double getDistance() {
		return Distance;
	}

	/**
	 * The parameter carries a Double distance.
	 */
	public void setDistance(Double distance) {
		Distance = distance;
	}

	public String getCategoryName() {
		return CategoryName;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}


	//default constructor
	public ListDetails() {
	}

	//parameterized constructor
	public ListDetails(int count, String address) {
		
		// count becomes position_id, the value equals and hashCode use to identify the item.
		this.position_id = count;
		
		this.address = address;		
	}

	
	public String getShopID() {
		return ShopID;
	}

	

	public String getListImage() {
		return ListImage;
	}

	public void setListImage(String listImage) {
		this.ListImage = listImage;
	}

	public String getImageName1() {
		return ImageName1;
	}
	public void setImageName1(String imageName1) {
		this.ImageName1 = imageName1;
	}

	public void setShopID(String shopID) {
		ShopID = shopID;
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

	

	public String getDeal() {
		return Deal;
	}

	public void setDeal(String deal) {
		Deal = deal;
	}

	public String getPromoCode() {
		return PromoCode;
	}

	public void setPromoCode(String promoCode) {
		PromoCode = promoCode;
	}

	public String getAreaName() {
		return AreaName;
	}

	public void setAreaName(String areaName) {
		AreaName = areaName;
	}

	public int getPosition_id() {
		return position_id;
	}

	public void setPosition_id(int position_id) {
		this.position_id = position_id;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public int getCount() {
		// Returns the same value as getPosition_id.
		return position_id;
	}

	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	
	
	@Override
	public int hashCode() {
		// Example: position_id 5 gives 31 * 1 + 5 = 36.
		final int prime = 31;
		int result = 1;
		result = prime * result + position_id;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The classes must match exactly, so a subclass instance never equals a plain ListDetails
		// with the same position_id.
		if (getClass() != obj.getClass())
			return false;
		ListDetails other = (ListDetails) obj;
		// Only position_id is compared; two items with different offers but the same position
		// count as equal.
		if (this.position_id != other.position_id)
			return false;
		return true;
	}

	@Override
	public String toString() {
		// The name, description and imagename labels always print empty, and both count and Id
		// print position_id.
		return "Product [count=" + position_id + ", name=" + "" + ", description=" + "" + ", address=" + address + ", lat="
				+ lat + ", lng=" + lng + ", imagename=" + "" + ", Id=" + position_id+", OfferId="+OfferID+"]";
	}

	public void setJSONData(CopyOnWriteArrayList<ListDetails> listItemsData1) {
		// Because the reference itself is stored, later changes to the passed list show through
		// GetJSONData.
		this.listItemsDataNew = listItemsData1;
		
	}
	
	public List<ListDetails> GetJSONData(){
		return this.listItemsDataNew;
		
	}

	public void setReservations(String reservation) {
		this.Reservation = reservation;
		
	}

}
