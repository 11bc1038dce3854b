/*
 * A single test that checks the offer details pager opened from the Current tab. It posts two
 * running offers in category 7 and saves a rating of 4 for the first through
 * SaveOpportunityFeedback. It then launches and searches with the OffersTest helpers and taps the
 * first offer's row. It checks that offer's page fields and its related list, then uses the
 * related list and the pager to switch pages. After each switch it checks that SessionManager's
 * PageID follows the page shown.
 */
package com.belmeno.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belmeno.AppHarness;
import com.belmeno.adapter.HorizontalListView;
import com.belmeno.model.ListDetails;
import com.belmeno.rprtgnet.R;
import com.belmeno.sharedpreferences.SessionManager;
import com.belmeno.tabsswipe.ListOnGoing;
import com.belmeno.tabsswipe.OffersTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 12: the offer details pager opened from the Current tab. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

	@Test
	public void tappedOfferShowsItsDetailsAndRelatedOffersJumpToTheirPage() throws Exception {
		// The replacement as its data file has it: the tabs load its first page of ten nearest offers.
		AppHarness.freshServer();
		int one = AppHarness.postOffer("detq one", 7, AppHarness.minutes(-30), AppHarness.minutes(90));
		int two = AppHarness.postOffer("detq two", 7, AppHarness.minutes(-30), AppHarness.minutes(90));
		AppHarness.call("SaveOpportunityFeedback", new JSONObject().put("OpportunityID", one).put("Rating", 4));
		OffersTest.launch();
		OffersTest.search("detq");

		ListView list = ListOnGoing.swipelisview;
		// The search does not fix the row order, so row is offer one's position among the two
		// rows: 0 if it comes first, otherwise 1.
		int row = offerId(list.getAdapter().getItem(0)) == one ? 0 : 1;
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		// Polls until the pager exists and a built page shows offer one, since page returns null
		// until then.
		AppHarness.waitFor(() -> DetailsViewpagerFragment.viewPager != null && page("detq one deal") != null);
		ViewPager pager = DetailsViewpagerFragment.viewPager;
		// The pager opens at the same index as the tapped row.
		assertEquals(row, pager.getCurrentItem());
		View page = page("detq one deal");
		assertEquals("0.0 KM Away", text(page, R.id.distance_edittext));
		assertEquals("Corner Shop , Old Town", text(page, R.id.Shop_edittext));
		assertEquals("Jobs", text(page, R.id.category_edittext));
		assertEquals("Promo", text(page, R.id.Coupon_edittext));
		assertEquals(4f, ((RatingBar) page.findViewById(R.id.user_ratingbar)).getRating(), 0.01f);
		// The offer ends 90 minutes after it was posted, so a little under 1:30 is left, matching
		// 01:20:00 through 01:29:59.
		assertTrue(text(page, R.id.Offer_timer).matches("01:2\\d:\\d\\d"));
		ViewPager photos = (ViewPager) page.findViewById(R.id.view_pager);
		assertEquals(1, photos.getAdapter().getCount());

		HorizontalListView related = (HorizontalListView) page.findViewById(R.id.gridview);
		// The related list holds only the other offer; the offer on this page is not in it.
		assertEquals(1, related.getAdapter().getCount());
		assertEquals(two, offerId(related.getAdapter().getItem(0)));
		assertEquals("detq two deal", text(related.getChildAt(0), R.id.textView1));
		related.performItemClick(related.getChildAt(0), 0, 0);
		AppHarness.settle(100);
		// With two pages, 1 - row is the other one; for example, row 0 gives page 1.
		assertEquals(1 - row, pager.getCurrentItem());
		assertEquals(String.valueOf(two), new SessionManager(RuntimeEnvironment.getApplication()).getPageChangID().get("PageID"));

		// Turning the pager back to offer one's page sets PageID back to offer one.
		pager.setCurrentItem(row);
		AppHarness.settle(100);
		assertEquals(String.valueOf(one), new SessionManager(RuntimeEnvironment.getApplication()).getPageChangID().get("PageID"));
	}

	/** The built page that shows this deal, if any. */
	private static View page(String deal) {
		// Only pages the pager has already built are its children, so a page not yet built gives
		// null.
		ViewGroup pager = DetailsViewpagerFragment.viewPager;
		for (int i = 0; i < pager.getChildCount(); i++)
			if (deal.equals(text(pager.getChildAt(i), R.id.Offer_edittext)))
				return pager.getChildAt(i);
		return null;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static int offerId(Object offer) {
		// Offer ids are held as strings, and parseInt throws NumberFormatException if one is not
		// numeric.
		return Integer.parseInt(((ListDetails) offer).getOfferID());
	}
}
