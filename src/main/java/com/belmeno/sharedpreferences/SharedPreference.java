/*
 * Stores the user's favourite offers as one JSON array string under a single key of a private
 * preferences file. Each add or remove reads the whole list, changes it and writes the whole list
 * back, so no copy is kept between calls. Entries are matched by offer id, so adding an offer
 * already stored does not duplicate it. toJson and fromJson turn a ListDetails into the saved
 * fields and back, keeping the countdown as an absolute end time.
 */
package com.belmeno.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belmeno.model.ListDetails;
import com.belmeno.user.PostLogcatErrors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user's favourite offers, kept as a JSON array in their own preferences file. An offer is
 * one favourite whatever its other fields: favourites are matched by getOfferID().
 */
public class SharedPreference {

	private static final String PREFS_NAME = "RPRT_FAVORITES";
	private static final String FAVORITES = "Favorites";
	/**
	 * Formats for the saved end and start times. Locale.US keeps the digits in ASCII whatever the
	 * device language.
	 */
	private static final String END_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
	private static final String START_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * The stored favourites, or null when none were ever stored.
	 */
	public CopyOnWriteArrayList<ListDetails> getFavorites(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// A missing key is kept apart from an empty list: null means nothing was ever saved, while
		// a saved empty array gives an empty list.
		if (!settings.contains(FAVORITES)) {
			return null;
		}
		CopyOnWriteArrayList<ListDetails> favorites = new CopyOnWriteArrayList<ListDetails>();
		// If an entry fails to parse, for example one without Lat or OfferEnd, the loop stops and
		// the favourites read before it are returned.
		try {
			JSONArray array = new JSONArray(settings.getString(FAVORITES, "[]"));
			for (int i = 0; i < array.length(); i++) {
				favorites.add(fromJson(array.getJSONObject(i)));
			}
		} catch (JSONException e) {
			PostLogcatErrors ple = new PostLogcatErrors();
			ple.PostLogcatErorrs(e);
		}
		return favorites;
	}

	public void addFavorite(Context context, ListDetails product) {
		List<ListDetails> favorites = getFavorites(context);
		if (favorites == null) {
			favorites = new CopyOnWriteArrayList<ListDetails>();
		}
		// Adding an offer whose id is already stored changes nothing, though the list is still
		// written back.
		if (indexOf(favorites, product) < 0) {
			favorites.add(product);
		}
		saveFavorites(context, favorites);
	}

	public void removeFavorite(Context context, ListDetails product) {
		List<ListDetails> favorites = getFavorites(context);
		// When nothing was ever saved there is nothing to remove, and no file is written.
		if (favorites != null) {
			int index = indexOf(favorites, product);
			if (index >= 0) {
				favorites.remove(index);
			}
			saveFavorites(context, favorites);
		}
	}

	private int indexOf(List<ListDetails> favorites, ListDetails product) {
		for (int i = 0; i < favorites.size(); i++) {
			// TextUtils.equals counts two null ids as equal, so an offer without an id matches the
			// first stored offer without one.
			if (TextUtils.equals(favorites.get(i).getOfferID(), product.getOfferID())) {
				return i;
			}
		}
		return -1;
	}

	private void saveFavorites(Context context, List<ListDetails> favorites) {
		try {
			JSONArray array = new JSONArray();
			for (ListDetails product : favorites) {
				array.put(toJson(product));
			}
			SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
			editor.putString(FAVORITES, array.toString());
			// commit writes synchronously, so a getFavorites call right after sees this list. If
			// toJson throws, nothing is written and the stored list stays as it was.
			editor.commit();
		} catch (JSONException e) {
			PostLogcatErrors ple = new PostLogcatErrors();
			ple.PostLogcatErorrs(e);
		}
	}

	/**
	 * The fields the favourites list and the details screen read. The countdown is kept as the
	 * offer's end time, since ListDetails gives it only as the time left; the start is kept so
	 * that the details screen can tell a running offer from one yet to start.
	 */
	private JSONObject toJson(ListDetails product) throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("OfferID", product.getOfferID());
		obj.put("position_id", product.getPosition_id());
		obj.put("ShopID", product.getShopID());
		obj.put("ShopName", product.getShopName());
		obj.put("AreaName", product.getAreaName());
		obj.put("Deal", product.getDeal());
		obj.put("Description", product.getDescription());
		obj.put("PromoCode", product.getPromoCode());
		obj.put("CategoryName", product.getCategoryName());
		obj.put("ModuleId", product.getModuleId());
		obj.put("ListImage", product.getListImage());
		obj.put("ImageName1", product.getImageName1());
		obj.put("RatingAvg", product.getRatingAvg());
		obj.put("TotalRatings", product.getTotalRatings());
		obj.put("Distance", product.getDistance());
		obj.put("Lat", product.getLat());
		obj.put("Lng", product.getLng());
		obj.put("PostedDate", product.getPostedDate());
		obj.put("OfferEndDate", product.getOfferEndDate());
		obj.put("OfferEndTime", product.getOfferEndTime());
		// The time left, in milliseconds, is added to now. For example, 3,600,000 ms left when
		// saved at 10:00:00 gives that day's 11:00:00 in the 'T' form, so the countdown can be
		// worked out again on a later read.
		obj.put("OfferEnd", new SimpleDateFormat(END_FORMAT, Locale.US)
				.format(new Date(System.currentTimeMillis() + product.getOfferDifferenceTime())));
		obj.put("OfferStart", new SimpleDateFormat(START_FORMAT, Locale.US).format(product.getOfferStartDate()));
		return obj;
	}

	private ListDetails fromJson(JSONObject obj) throws JSONException {
		ListDetails product = new ListDetails();
		product.setOfferID(obj.optString("OfferID", null));
		// position_id, Lat, Lng, OfferEnd and OfferStart are required: getInt, getDouble and
		// getString throw when they are missing. The optString fields become null when absent, and
		// Distance and PostedDate are set only when present.
		product.setPosition_id(obj.getInt("position_id"));
		product.setShopID(obj.optString("ShopID", null));
		product.setShopName(obj.optString("ShopName", null));
		product.setAreaName(obj.optString("AreaName", null));
		product.setDeal(obj.optString("Deal", null));
		product.setDescription(obj.optString("Description", null));
		product.setPromoCode(obj.optString("PromoCode", null));
		product.setCategoryName(obj.optString("CategoryName", null));
		product.setModuleId(obj.optString("ModuleId", null));
		product.setListImage(obj.optString("ListImage", null));
		product.setImageName1(obj.optString("ImageName1", null));
		product.setRatingAvg(obj.optString("RatingAvg", null));
		product.setTotalRatings(obj.optString("TotalRatings", null));
		if (obj.has("Distance")) {
			product.setDistance(obj.getDouble("Distance"));
		}
		product.setLat(obj.getDouble("Lat"));
		product.setLng(obj.getDouble("Lng"));
		if (obj.has("PostedDate")) {
			product.setPostedDate(obj.getString("PostedDate"));
		}
		product.setOfferEndDate(obj.optString("OfferEndDate", null));
		product.setOfferEndTime(obj.optString("OfferEndTime", null));
		// Both times go back to ListDetails as the text written by toJson, in the formats above.
		product.setOfferDifferenceTime(obj.getString("OfferEnd"));
		product.setOfferStartDate(obj.getString("OfferStart"));
		product.setCurrentDate();
		return product;
	}
}
