package com.belmeno.model;

/**
 * One review of an offer as the reviews list shows it. The rating is kept as text, as the
 * feedback table stores it.
 */
public class RatingLIstDetails {

	private String Rating, UserName, Review, CreatedDate;

	public String getRating() {
		return Rating;
	}

	public void setRating(String rating) {
		Rating = rating;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getReview() {
		return Review;
	}

	public void setReview(String review) {
		Review = review;
	}

	public String getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}

}
