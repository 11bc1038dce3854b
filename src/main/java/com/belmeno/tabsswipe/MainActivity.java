package com.belmeno.tabsswipe;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.belmeno.common.Analytics;
import com.belmeno.common.GetAllGooglePlaces;
import com.belmeno.rprtgnet.R;
import com.belmeno.rprtgnet.SplashScreen;
import com.belmeno.sharedpreferences.SessionManager;
import com.belmeno.volley.AppController;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * The offers screen: the Current, Upcoming and Expaire tabs in a ViewPager. All three pages stay
 * alive, as every load fills the lists of all three.
 */
public class MainActivity extends Fragment {

	/** Set once this screen has asked for the offers; coming back to it shows what it had. */
	private boolean loaded;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {
			Tracker t = ((Analytics) getActivity().getApplication()).getTracker(Analytics.TrackerName.APP_TRACKER);
			t.setScreenName("Offers List");
			t.send(new HitBuilders.AppViewBuilder().build());
		} catch (Exception e) {
			Toast.makeText(getActivity().getApplication(), "Error" + e.getMessage(), Toast.LENGTH_LONG).show();
		}
		View view = inflater.inflate(R.layout.tabsswipe_main, container, false);
		ViewPager viewPager = (ViewPager) view.findViewById(R.id.pager);
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(new SwipeViewPagerAdapter(getChildFragmentManager()));
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				SwipeViewPagerAdapter.Pagename = SwipeViewPagerAdapter.Pagenames[position];
			}
		});
		SwipeViewPagerAdapter.Pagename = SwipeViewPagerAdapter.Pagenames[viewPager.getCurrentItem()];

		// The first load of the offers, unless one is running already (its dialog is up), as
		// when LoadActivity loads them and then opens this screen. The lists name each offer's
		// category from the stored categories, so with none stored yet it waits for their answer.
		if (!loaded && (GetAllGooglePlaces.progresdialog == null || !GetAllGooglePlaces.progresdialog.isShowing())) {
			final Activity activity = getActivity();
			if (SplashScreen.getRepo().roff_cat_type.getAllcategorytype().isEmpty())
				AppController.getInstance().getRequestQueue().addRequestFinishedListener(
						new RequestQueue.RequestFinishedListener<Object>() {
							private boolean done;

							@Override
							public void onRequestFinished(Request<Object> request) {
								if (!done && request.getUrl().endsWith("GetCategories")) {
									done = true;
									loadOffers(activity);
								}
							}
						});
			else
				loadOffers(activity);
		}
		loaded = true;
		return view;
	}

	private static void loadOffers(Activity activity) {
		SessionManager session = new SessionManager(activity);
		new GetAllGooglePlaces().GetOpportunityList("", session.getRadiousName().get("RadiousName"), activity);
	}
}
