package com.CALROMEX.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Table structure for offer categories
 *
 */
@DatabaseTable(tableName = "offer_category_type")
public class offer_category_type {

	/**
	 * The server's CategoryID is the key, so Repooffer_category_type.save can update a freshly
	 * built object for a category that is already stored.
	 */
	@DatabaseField(id = true)
	int CategoryID;
	@DatabaseField
	String Category;
	/**
	 * LoadActivity stores the category's image name here.
	 */
	@DatabaseField
	String CategoryDesc;
	@DatabaseField
	String CategoryImage;
	@DatabaseField
	int ParentCategory;
	@DatabaseField
	int CreatedBy;
	@DatabaseField
	String RowStatus;

	public int getCategoryID() {
		return CategoryID;
	}
	public void setCategoryID(int categoryID) {
		CategoryID = categoryID;
	}
	public String getCategory() {
		return Category;
	}
	public void setCategory(String category) {
		Category = category;
	}
	public String getCategoryDesc() {
		return CategoryDesc;
	}
	public void setCategoryDesc(String categoryDesc) {
		CategoryDesc = categoryDesc;
	}
	public void setCategoryImage(String categoryImage) {
		CategoryImage = categoryImage;
	}
	public void setParentCategory(int parentCategory) {
		ParentCategory = parentCategory;
	}
	public void setCreatedBy(int createdBy) {
		CreatedBy = createdBy;
	}
	public String getRowStatus() {
		return RowStatus;
	}
	public void setRowStatus(String rowStatus) {
		RowStatus = rowStatus;
	}
}
