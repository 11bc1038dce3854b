package com.belmeno.tabsswipe;

import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import com.belmeno.adapter.ProductListadapterExpired;
import com.belmeno.common.GetAllGooglePlaces;
import com.belmeno.model.ListDetails;

import java.util.ArrayList;

/**
 * The Expaire tab: the offers that have ended.
 */
public class ListExpaire extends OfferListTab {

	/** Category names sent with a load, comma separated. */
	public static String multipleCat = "";
	public static String Moduleid = "";
	public static ListView swipelisview;
	public static ProductListadapterExpired productListAdapter;
	/** The filter's "all": "true" ticks every category, "false" clears them, "" keeps the picks. */
	public static String CheckedAll = "";
	public static CheckBox chkAll;
	/** Names and ids of the ticked categories. */
	public static ArrayList<String> checkSelectedCat = new ArrayList<String>();
	public static ArrayList<String> categoryids = new ArrayList<String>();

	@Override
	void setListView(ListView list) {
		swipelisview = list;
	}

	@Override
	ArrayAdapter<ListDetails> shownAdapter() {
		return productListAdapter;
	}

	@Override
	void showList() {
		productListAdapter = new ProductListadapterExpired(getActivity(), GetAllGooglePlaces.ArrayListExpired, "Expired");
		swipelisview.setAdapter(productListAdapter);
	}

	@Override
	boolean isFavorite(ListDetails offer) {
		return productListAdapter.checkFavoriteItem(offer);
	}

	@Override
	ArrayList<String> categoryIds() {
		return categoryids;
	}

	@Override
	String moduleId() {
		return Moduleid;
	}

	@Override
	void setChkAll(CheckBox all) {
		chkAll = all;
	}

	@Override
	void setCheckedAll(String checkedAll) {
		CheckedAll = checkedAll;
	}
}
