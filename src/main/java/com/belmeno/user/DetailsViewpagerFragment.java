package com.belmeno.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belmeno.adapter.ViewPagerAdapter;
import com.belmeno.common.Analytics;
import com.belmeno.common.FavoriteListFragment;
import com.belmeno.common.GetAllGooglePlaces;
import com.belmeno.model.ListDetails;
import com.belmeno.rprtgnet.R;
import com.belmeno.sharedpreferences.SessionManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The offer details pages: a ViewPager over GetAllGooglePlaces.ListItemsData, opened at
 * ClickListID. Opened from the favourites (their arguments hold the offer's Shop_ID), the pages
 * are the favourites and it opens at the one tapped. Each page shown becomes the session's PageID
 * and Vendorid, which ViewPagerAdapter reads, and sets the statics below to its offer.
 */
public class DetailsViewpagerFragment extends Fragment {

	public static ViewPager viewPager;
	public static ViewPagerAdapter adapter;
	/** Position of the offer on screen in ListItemsData. */
	public static int ClickListID;
	public static double to_lat, to_lng;
	public static String areaname, catname;
	private View rootView;
	private int ScrollState = ViewPager.SCROLL_STATE_IDLE;
	private boolean PageChanged;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {
			Tracker t = ((Analytics) getActivity().getApplication()).getTracker(Analytics.TrackerName.APP_TRACKER);
			t.setScreenName("Offer Details");
			t.send(new HitBuilders.AppViewBuilder().build());
		} catch (Exception e) {
			Toast.makeText(getActivity().getApplication(), "Error" + e.getMessage(), Toast.LENGTH_LONG).show();
		}
		rootView = inflater.inflate(R.layout.user_details_viewpager, container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		try {
			Bundle args = getArguments();
			if (args != null && args.containsKey(getString(R.string.Shop_ID))) {
				GetAllGooglePlaces.ListItemsData = FavoriteListFragment.favorites;
				ClickListID = 0;
				for (int i = 0; i < FavoriteListFragment.favorites.size(); i++) {
					ListDetails favorite = FavoriteListFragment.favorites.get(i);
					if (TextUtils.equals(args.getString(getString(R.string.Shop_ID)), favorite.getShopID())
							&& TextUtils.equals(args.getString(getString(R.string.retailer_deal)), favorite.getDeal())
							&& TextUtils.equals(args.getString(getString(R.string.Posted_Date)), favorite.getPostedDate())) {
						ClickListID = i;
					}
				}
			}
			CopyOnWriteArrayList<ListDetails> products = GetAllGooglePlaces.ListItemsData;
			// Pages are numbered in this list, and each offer's related offers are the others of
			// its category here, for the related offers on its page.
			for (int i = 0; i < products.size(); i++) {
				ListDetails product = products.get(i);
				product.setViewPage_id(i);
				CopyOnWriteArrayList<ListDetails> related = new CopyOnWriteArrayList<ListDetails>();
				for (ListDetails other : products) {
					if (other != product && TextUtils.equals(other.getCategoryName(), product.getCategoryName())) {
						related.add(other);
					}
				}
				product.setJSONData(related);
			}

			// The pages read the session when they are built, so it holds this offer first.
			ShowOffer(ClickListID);
			adapter = new ViewPagerAdapter(getActivity(), products, getFragmentManager());
			viewPager = (ViewPager) view.findViewById(R.id.details_pager);
			viewPager.setAdapter(adapter);
			viewPager.setCurrentItem(ClickListID);
			viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					ShowOffer(position);
					PageChanged = true;
					if (ScrollState == ViewPager.SCROLL_STATE_IDLE) {
						RebuildPages();
					}
				}

				@Override
				public void onPageScrollStateChanged(int state) {
					ScrollState = state;
					if (state == ViewPager.SCROLL_STATE_IDLE && PageChanged) {
						RebuildPages();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			PostLogcatErrors ple = new PostLogcatErrors();
			ple.PostLogcatErorrs(e);
		}
	}

	/** Makes the offer at this position the one on screen: session and statics. */
	private void ShowOffer(int position) {
		ListDetails product = GetAllGooglePlaces.ListItemsData.get(position);
		ClickListID = position;
		to_lat = product.getLat();
		to_lng = product.getLng();
		areaname = product.getAreaName();
		catname = product.getCategoryName();
		SessionManager session = new SessionManager(getActivity());
		session.createPageID(product.getOfferID());
		session.createVendorId(product.getShopID());
	}

	/**
	 * Once the pager has settled on a new page, its pages are built again (the adapter answers
	 * POSITION_NONE), so the page on screen shows its own offer's reserve state and edit/delete.
	 */
	private void RebuildPages() {
		PageChanged = false;
		viewPager.post(new Runnable() {
			@Override
			public void run() {
				adapter.notifyDataSetChanged();
			}
		});
	}
}
