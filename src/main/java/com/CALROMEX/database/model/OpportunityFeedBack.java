/*
 * Maps one row of the rt_opportunityfeedback table through ORMLite: each annotated field becomes a
 * column with the same name, and the getters and setters are the only way to read or change them.
 * A row holds two ids, a generated local key and a separately stored FeedbackId. It also holds
 * user, opportunity, rating, comments, date and title values, kept as plain ints and strings.
 */
package com.CALROMEX.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Table structure for opportunity feedback
 *
 */
@DatabaseTable(tableName = "rt_opportunityfeedback")
public class OpportunityFeedBack {

	/**
	 * ORMLite fills this id when the row is created and then uses it as the key for update and
	 * delete.
	 */
	@DatabaseField(generatedId = true)
	int MobFeedbackId;
	@DatabaseField
	String RowStatus;
	@DatabaseField
	int FeedbackId;
	@DatabaseField
	int UserId;	
	@DatabaseField
	int OpportunityID;
	/**
	 * Rating and FeedbackDate are stored as text, so sorting or comparing them in a query compares
	 * characters, not numbers or dates.
	 */
	@DatabaseField
	String Rating;
	@DatabaseField
	String Comments;
	@DatabaseField
	String FeedbackDate;
	@DatabaseField
	String FeedBackTitle;
	public int getMobFeedbackId() {
		return MobFeedbackId;
	}
	public void setMobFeedbackId(int mobFeedbackId) {
		MobFeedbackId = mobFeedbackId;
	}
	public String getRowStatus() {
		return RowStatus;
	}
	public void setRowStatus(String rowStatus) {
		RowStatus = rowStatus;
	}
	public int getFeedbackId() {
		return FeedbackId;
	}
	public void setFeedbackId(int feedbackId) {
		FeedbackId = feedbackId;
	}
	public int getUserId() {
		return UserId;
	}
	public void setUserId(int userId) {
		UserId = userId;
	}
	public int getOpportunityID() {
		return OpportunityID;
	}
	public void setOpportunityID(int opportunityID) {
		OpportunityID = opportunityID;
	}
	public String getRating() {
		return Rating;
	}
	public void setRating(String rating) {
		Rating = rating;
	}
	public String getComments() {
		return Comments;
	}
	public void setComments(String comments) {
		Comments = comments;
	}
	public String getFeedbackDate() {
		return FeedbackDate;
	}
	public void setFeedbackDate(String feedbackDate) {
		FeedbackDate = feedbackDate;
	}
	public String getFeedBackTitle() {
		return FeedBackTitle;
	}
	public void setFeedBackTitle(String feedBackTitle) {
		FeedBackTitle = feedBackTitle;
	}
	
	
	
}
