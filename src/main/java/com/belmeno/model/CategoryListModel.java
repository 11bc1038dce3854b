package com.belmeno.model;

import android.text.TextUtils;

import com.CALROMEX.database.model.offer_category_type;
import com.belmeno.rprtgnet.SplashScreen;

import java.util.List;

/**
 * One category of the drawer: its id, name and image name.
 */
public class CategoryListModel {

	private String CategoryID, Category, CategoryImage;

	/**
	 * Drops any id given before: getCategoryID then takes the id of the category of the same name
	 * saved in the local database (the offline drawer is built from those rows without ids).
	 */
	public void setCategoryID() {
		CategoryID = null;
	}

	public void setCategoryID(String categoryID) {
		CategoryID = categoryID;
	}

	/**
	 * The id given, else the saved category's id found by name (null when no saved category has
	 * this name).
	 */
	public String getCategoryID() {
		if (CategoryID == null) {
			List<offer_category_type> saved = SplashScreen.getRepo().roff_cat_type.getAllcategorytype();
			if (saved != null) {
				for (offer_category_type s : saved) {
					if (TextUtils.equals(s.getCategory(), Category)) {
						CategoryID = String.valueOf(s.getCategoryID());
					}
				}
			}
		}
		return CategoryID;
	}

	public String getCategory() {
		return Category;
	}

	public void setCategory(String category) {
		Category = category;
	}

	public String getCategoryImage() {
		return CategoryImage;
	}

	public void setCategoryImage(String categoryImage) {
		CategoryImage = categoryImage;
	}
}
