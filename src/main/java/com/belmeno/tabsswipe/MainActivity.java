package com.belmeno.tabsswipe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belmeno.common.Analytics;
import com.belmeno.common.GetAllGooglePlaces;
import com.belmeno.rprtgnet.R;
import com.belmeno.sharedpreferences.SessionManager;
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
		// when LoadActivity loads them and then opens this screen.
		if (!loaded && (GetAllGooglePlaces.progresdialog == null || !GetAllGooglePlaces.progresdialog.isShowing())) {
			SessionManager session = new SessionManager(getActivity());
			new GetAllGooglePlaces().GetOpportunityList("", session.getRadiousName().get("RadiousName"), getActivity());
		}
		loaded = true;
		return view;
	}
}
