/*
 * Maps one row of the RT_OpportunityPhotos table through ORMLite, linking a photo name and date to
 * an opportunity by OpportunityID. The plain accessors are the only way to read or change the
 * columns.
 */
package com.CALROMEX.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Table structure for opportunity photos
 *
 */
@DatabaseTable(tableName = "RT_OpportunityPhotos")
public class OpportunityPhotos {

	/**
	 * ORMLite generates this key on create and uses it for update and delete; PhotoID is a
	 * separate column that callers set.
	 */
	@DatabaseField(generatedId = true)
	 int MobPhotoID;
	@DatabaseField
	 String RowStatus;
	@DatabaseField
	 int PhotoID;
	@DatabaseField
	 int OpportunityID;	
	/**
	 * Only the name is stored here, not any image data.
	 */
	@DatabaseField
	 String PhotoName;
	@DatabaseField
	 String PhotoDate;
	
	
	public int getMobPhotoID() {
		return MobPhotoID;
	}
	public void setMobPhotoID(int mobPhotoID) {
		MobPhotoID = mobPhotoID;
	}
	public String getRowStatus() {
		return RowStatus;
	}
	public void setRowStatus(String rowStatus) {
		RowStatus = rowStatus;
	}
	public int getPhotoID() {
		return PhotoID;
	}
	public void setPhotoID(int photoID) {
		PhotoID = photoID;
	}
	public int getOpportunityID() {
		return OpportunityID;
	}
	public void setOpportunityID(int opportunityID) {
		OpportunityID = opportunityID;
	}
	public String getPhotoName() {
		return PhotoName;
	}
	public void setPhotoName(String photoName) {
		PhotoName = photoName;
	}
	public String getPhotoDate() {
		return PhotoDate;
	}
	public void setPhotoDate(String photoDate) {
		PhotoDate = photoDate;
	}
	
  
	
	
}
