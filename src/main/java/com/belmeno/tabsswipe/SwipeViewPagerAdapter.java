package com.belmeno.tabsswipe;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The three offer tabs of MainActivity. Pagename names the tab on screen; GetAllGooglePlaces,
 * the adapters, the settings and LoadActivity read it to reach that tab's statics.
 */
public class SwipeViewPagerAdapter extends FragmentPagerAdapter {

	public static String Pagename = "ListOnGoing";
	/** Pagename of each tab, by position. */
	static final String[] Pagenames = { "ListOnGoing", "ListUpComing", "ListExpired" };
	private static final CharSequence[] Titles = { "Current", "Upcoming", "Expaire" };

	public SwipeViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		if (position == 0)
			return new ListOnGoing();
		else if (position == 1)
			return new ListUpComing();
		return new ListExpaire();
	}

	@Override
	public int getCount() {
		return Titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return Titles[position];
	}
}
