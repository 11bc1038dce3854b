/*
 * Shows the items in the static favorites list in a ListView, reusing a layout whose search box,
 * search button and footer are hidden here. onCreate caches the host activity, onCreateView sends
 * an analytics screen view and inflates the layout, and onViewCreated binds the adapter and the
 * row listeners. A null or empty list triggers an alert whose OK button pops the back stack. A tap
 * opens a details fragment in frame_container with the item's fields in a bundle and records it
 * with the back-stack manager. A long press toggles the item's stored favourite state.
 */
package com.belmeno.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.belmeno.adapter.ProductListAdapter;
import com.belmeno.model.ListDetails;
import com.belmeno.rprtgnet.LoadActivity;
import com.belmeno.rprtgnet.R;
import com.belmeno.sharedpreferences.SharedPreference;
import com.belmeno.user.DetailsViewpagerFragment;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.concurrent.CopyOnWriteArrayList;

public class FavoriteListFragment extends Fragment {
	ListView favoriteList;
	Activity activity;
	/**
	 * Static, so every instance of this fragment shares it and it outlives any one view;
	 * CopyOnWriteArrayList lets it be changed while being iterated without a
	 * ConcurrentModificationException.
	 */
	public static CopyOnWriteArrayList<ListDetails> favorites;
	ProductListAdapter productListAdapter;
	SharedPreference sharedPreference;
	View view;

	private FragmentActivity listener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host is not a FragmentActivity.
		listener = (FragmentActivity) activity;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// If the layout resource is missing, the stack trace is printed and the view field keeps
		// its previous value, which is null on the first call.
		try {
			try {
				// Any failure here, such as the application not being an Analytics instance, only
				// produces a toast, and inflation still goes ahead.
				Tracker t = ((Analytics) getActivity().getApplication()).getTracker(Analytics.TrackerName.APP_TRACKER);
				t.setScreenName("Favourites List");
				t.send(new HitBuilders.AppViewBuilder().build());
			} catch (Exception e) {
				Toast.makeText(getActivity().getApplication(), "Error" + e.getMessage(), Toast.LENGTH_LONG).show();
			}
			view = inflater.inflate(R.layout.user_places_listview, container,
					false);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return view;
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		LinearLayout footerlayout = (LinearLayout) view
				.findViewById(R.id.footerlayout);
		EditText searchedit = (EditText) view.findViewById(R.id.searchbox);
		Button searchbtn = (Button) view.findViewById(R.id.searchbtn);

		footerlayout.setVisibility(View.GONE);
		searchedit.setVisibility(View.GONE);
		searchbtn.setVisibility(View.GONE);

		sharedPreference = new SharedPreference();
		// A null list gets only the alert and no adapter or listeners; an empty list gets the
		// alert and is still bound, so the emptyView is shown.
		if (favorites == null) {
			showAlert(getResources().getString(R.string.no_favorites_items),
					getResources().getString(R.string.no_favorites_msg));
		} else {
			if (favorites.size() == 0) {
				showAlert(getResources().getString(R.string.no_favorites_items),getResources().getString(R.string.no_favorites_msg));
			}

			favoriteList = (ListView) view.findViewById(R.id.list);
			View emptyView = view.findViewById(R.id.emptyView);
			favoriteList.setEmptyView(emptyView); 
			// Inside this else branch the list is never null, so both checks pass, and the second
			// adapter, built from the cached activity, is the one the list keeps.
			if (favorites != null) {
				productListAdapter = new ProductListAdapter(getActivity(),
						favorites);
				favoriteList.setAdapter(productListAdapter);
			}
			if (favorites != null) {
				productListAdapter = new ProductListAdapter(activity,
						favorites);
				favoriteList.setAdapter(productListAdapter);
				// Replaced by the click listener set further below
				favoriteList
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View arg1, int position, long id) {
								DetailsViewpagerFragment mSinglePlaceActivity=new DetailsViewpagerFragment();
								Bundle PFBundel=new Bundle();
								FragmentManager fragmentManager = getFragmentManager();
					                mSinglePlaceActivity.setArguments(PFBundel);
					                // The bundle is the same object passed to setArguments, so the
					                // row id stored here as a string under fav_keyid reaches the
					                // fragment either way.
					                PFBundel.putString(getString(R.string.fav_keyid), Long.toString(id));
					                mSinglePlaceActivity.setArguments(PFBundel);
									fragmentManager.beginTransaction()
											.replace(R.id.frame_container,
													mSinglePlaceActivity)
											.commit();
								LoadActivity.CURRENTFRAGMENT= BackStackingManager.ModulesTagsClass.EnumModuleTags.SinglePlaceActivity;	
								
								BackStackingManager.ModuleFragmentBackStackingClass.AddtoStack(mSinglePlaceActivity,BackStackingManager.ModulesTagsClass.EnumModuleTags.SinglePlaceActivity,getString(R.string.mainfrgment_rprt));
																	
			                  }
			} );
							// A long press adds an item that is not a stored favourite; a stored
							// one is removed and dropped from the adapter.
							favoriteList
									.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
										@Override
										public boolean onItemLongClick(
												AdapterView<?> parent,
												View view, int position,
												long id) {
											try{
											ImageView button = (ImageView) view
													.findViewById(R.id.fav_checkbox);
											// The position indexes the static list directly, so
											// the adapter rows must stay in the same order as
											// favorites.
											if (!productListAdapter.checkFavoriteItem(favorites.get(position))) {
												sharedPreference.addFavorite(activity,favorites.get(position));
												Toast.makeText(activity,activity.getResources().getString(R.string.add_favr),Toast.LENGTH_SHORT).show();
												button.setTag(getString(R.string.red_favcolor));
												button.setImageResource(R.drawable.checked);
											} else {
												sharedPreference.removeFavorite(activity,favorites.get(position));
												button.setTag(getString(R.string.grey_favcolor));
												button.setImageResource(R.drawable.unchecked);
												productListAdapter.remove(favorites.get(position));												
												Toast.makeText(activity,activity.getResources().getString(R.string.remove_favr),Toast.LENGTH_SHORT).show();
											}
											}catch(Resources.NotFoundException e){};
											return true;
										}
									});

							// A ListView holds a single item-click listener, so this one is the
							// handler that actually runs.
							favoriteList
									.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(
												AdapterView<?> arg0, View v,
												int position, long id) {
											// Any exception, for example a position that is out of
											// range after a removal, ends the click silently
											// without navigating.
											try {
                                                ListDetails mDetails = favorites.get(position);
                                                DetailsViewpagerFragment mSinglePlaceActivity=new DetailsViewpagerFragment();
                                                Bundle PFBundel=new Bundle();
                                                FragmentManager fragmentManager = getFragmentManager();
												
                                                // The user and destination coordinates are both
                                                // filled from the item's own latitude and longitude.
                                                PFBundel.putString(getString(R.string.User_Lat),Double.toString(mDetails.getLat()));	
                                                PFBundel.putString(getString(R.string.User_long),Double.toString(mDetails.getLng()));
                                                PFBundel.putString(getString(R.string.to_lat),Double.toString(mDetails.getLat()));	
                                                PFBundel.putString(getString(R.string.to_long),Double.toString(mDetails.getLng()));
                                                PFBundel.putString(getString(R.string.promo_code),mDetails.getPromoCode());
                                                PFBundel.putString(getString(R.string.Area_Name),mDetails.getAreaName());
                                                PFBundel.putString(getString(R.string.retailer_deal),mDetails.getDeal());
                                                PFBundel.putString(getString(R.string.Shop_ID),mDetails.getShopID());
                                                PFBundel.putString(getString(R.string.Shop_Name),mDetails.getShopName());	
                                                PFBundel.putString(getString(R.string.Offer_Name),mDetails.getOfferName());
                                                PFBundel.putString(getString(R.string.Posted_Date),mDetails.getPostedDate());
                                                PFBundel.putString(getString(R.string.End_Date),mDetails.getOfferEndDate());
                                                PFBundel.putString(getString(R.string.Rprt_Imagename1),mDetails.getImageName1());
                                                mSinglePlaceActivity.setArguments(PFBundel);
                                                // The transaction is not added to the fragment
                                                // manager's back stack; back navigation relies on
                                                // the AddtoStack call below, which uses the
                                                // SinglePlaceActivity tag and the mainfrgment_rprt
                                                // string.
                                                fragmentManager.beginTransaction().replace(R.id.frame_container, mSinglePlaceActivity).commit();
                                                LoadActivity.CURRENTFRAGMENT= BackStackingManager.ModulesTagsClass.EnumModuleTags.SinglePlaceActivity;	
                                				BackStackingManager.ModuleFragmentBackStackingClass.AddtoStack(mSinglePlaceActivity,BackStackingManager.ModulesTagsClass.EnumModuleTags.SinglePlaceActivity,getString(R.string.mainfrgment_rprt));
                                					
														
											} catch (Exception e) {
												return;
											}
										}

								
									});
						}
					} 
	
	
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cached for showAlert, the second adapter and the long-press handler; it stays null until
		// this runs.
		activity = getActivity();

	}

	public void showAlert(String title, String msg) {
		try {
			// Showing a dialog needs a live activity, so the method returns without a dialog when
			// there is none or it is finishing.
			if (activity == null || activity.isFinishing()) {
				return;
			}
			final AlertDialog alertDialog = new AlertDialog.Builder(activity)
					.create();
			alertDialog.setTitle(title);
			alertDialog.setMessage(msg);
			// The dialog cannot be cancelled, so the only way out is OK, which dismisses it and
			// immediately pops the back stack, leaving this screen.
			alertDialog.setCancelable(false);
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							getFragmentManager().popBackStackImmediate();
						}
					});
			alertDialog.show();
		} catch (Exception e) {
		}
	}

	@Override
	public void onResume() {
		try {
			// Sets the host's title to the favourites string on every resume; any exception is
			// swallowed.
			getActivity().setTitle(R.string.favorites);
			super.onResume();
		} catch (Exception e) {
		}
	}

	@Override
	public void onPause() {
		// Writes at error level under the tag DEBUG on each pause.
		Log.e("DEBUG", "OnPause of FavouriteList");
		super.onPause();
	}

}
