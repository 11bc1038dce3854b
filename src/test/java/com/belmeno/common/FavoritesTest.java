/*
 * Robolectric test of favourites. A long press on a Current tab row saves the offer through
 * SharedPreference, the favourites tab lists it, a tap opens its details page, and a long press in
 * that list removes it. stored reads the saved list back, longPress calls the list's long-click
 * listener directly, and favourites returns the favourites list only once it is ready to use.
 */
package com.belmeno.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belmeno.AppHarness;
import com.belmeno.adapter.ViewPagerAdapterTest;
import com.belmeno.model.ListDetails;
import com.belmeno.rprtgnet.LoadActivity;
import com.belmeno.rprtgnet.R;
import com.belmeno.sharedpreferences.SharedPreference;
import com.belmeno.tabsswipe.ListOnGoing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

	/** The replacement as its data file has it: the tabs load its first page of ten nearest offers. */
	@Before
	public void freshStart() {
		// Each test starts from the server's data-file state, so favourites posted earlier are not
		// present.
		AppHarness.freshServer();
	}

	static void longPress(ListView list, int row) {
		View v = list.getAdapter().getView(row, null, list);
		// The listener is called with a row view built by the adapter, and the row index is passed
		// as both position and id.
		list.getOnItemLongClickListener().onItemLongClick(list, v, row, row);
	}

	static boolean stored(LoadActivity activity, String deal) {
		List<ListDetails> favorites = new SharedPreference().getFavorites(activity);
		// getFavorites may return null when nothing is saved, so the loop guards for it.
		for (int i = 0; favorites != null && i < favorites.size(); i++)
			if (deal.equals(favorites.get(i).getDeal()))
				return true;
		return false;
	}

	/** Job 18: a long press in a tab adds a favourite; the favourites list shows it, opens it in the details pager, and a long press there removes it. */
	@Test
	public void favouriteIsAddedListedOpenedAndRemoved() {
		AppHarness.postOffer("tdfavourite", 3, AppHarness.minutes(-30), AppHarness.minutes(90));
		final LoadActivity activity = AppHarness.launch().get();
		AppHarness.waitFor(() -> AppHarness.row("tdfavourite deal") >= 0);
		longPress(ListOnGoing.swipelisview, AppHarness.row("tdfavourite deal"));
		assertEquals(activity.getString(R.string.add_favr), ShadowToast.getTextOfLatestToast());
		assertTrue(stored(activity, "tdfavourite deal"));

		AppHarness.inTab(R.id.favoritesbtn).performClick();
		// favourites returns null until its fragment is shown with a view and an adapter, so the
		// test polls.
		AppHarness.waitFor(() -> favourites(activity) != null);
		ListView list = favourites(activity);
		int row = AppHarness.row(list, "tdfavourite deal");
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		AppHarness.waitFor(() -> ViewPagerAdapterTest.page(activity, "tdfavourite deal") != null);
		View page = ViewPagerAdapterTest.page(activity, "tdfavourite deal");
		// The shop field joins the shop and area names with " , ".
		assertEquals("Corner Shop , Old Town", ((TextView) page.findViewById(R.id.Shop_edittext)).getText().toString());
		// The offer ends 90 minutes after it is posted, so between one hour and an hour and a half
		// remain and the countdown reads "01:mm:ss".
		assertTrue(((TextView) page.findViewById(R.id.Offer_timer)).getText().toString().matches(".*01:\\d\\d:\\d\\d"));

		activity.onBackPressed();
		AppHarness.waitFor(() -> favourites(activity) != null);
		list = favourites(activity);
		longPress(list, AppHarness.row(list, "tdfavourite deal"));
		assertEquals(activity.getString(R.string.remove_favr), ShadowToast.getTextOfLatestToast());
		assertFalse(stored(activity, "tdfavourite deal"));
		// Removal also updates the list on screen, so the row is gone (-1).
		assertEquals(-1, AppHarness.row(list, "tdfavourite deal"));
	}

	/** The favourites screen's list, once it is the screen shown. */
	static ListView favourites(LoadActivity activity) {
		Object shown = AppHarness.shown(activity);
		// Any other screen, or a favourites screen whose view or adapter is not yet set, gives
		// null.
		if (!(shown instanceof FavoriteListFragment) || ((FavoriteListFragment) shown).getView() == null)
			return null;
		ListView list = (ListView) ((FavoriteListFragment) shown).getView().findViewById(R.id.list);
		return list.getAdapter() == null ? null : list;
	}
}
