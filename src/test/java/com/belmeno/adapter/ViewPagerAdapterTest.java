package com.belmeno.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.CALROMEX.database.model.OpportunityFeedBack;
import com.belmeno.AppHarness;
import com.belmeno.model.ListDetails;
import com.belmeno.rprtgnet.LoadActivity;
import com.belmeno.rprtgnet.R;
import com.belmeno.rprtgnet.SplashScreen;
import com.belmeno.tabsswipe.ListOnGoing;
import com.belmeno.user.Rating_Listview;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The details page's reserve, rate and reviews, opened as the app opens it: a tap on a row of the Current tab. */
@RunWith(RobolectricTestRunner.class)
public class ViewPagerAdapterTest {

	/** The replacement as its data file has it: the tabs load its first page of ten nearest offers. */
	@Before
	public void freshStart() {
		AppHarness.freshServer();
	}

	/** Posts running offers (Food) with these keywords and launches the app. */
	static LoadActivity launchWith(String... keywords) {
		for (String k : keywords)
			AppHarness.postOffer(k, 3, AppHarness.minutes(-30), AppHarness.minutes(90));
		return AppHarness.launch().get();
	}

	/** Taps the Current tab's row of the offer with this deal and returns its details page. */
	public static View openDetails(final LoadActivity activity, final String deal) {
		AppHarness.waitFor(() -> AppHarness.row(deal) >= 0);
		ListView list = ListOnGoing.swipelisview;
		int row = AppHarness.row(deal);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		AppHarness.waitFor(() -> page(activity, deal) != null);
		return page(activity, deal);
	}

	static View screen(LoadActivity activity) {
		Fragment shown = AppHarness.shown(activity);
		return shown == null ? null : shown.getView();
	}

	/** The page of the offer with this deal among the pages the pager holds. */
	public static View page(LoadActivity activity, String deal) {
		View screen = screen(activity);
		ViewPager pager = screen == null ? null : (ViewPager) screen.findViewById(R.id.details_pager);
		for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
			View p = pager.getChildAt(i);
			if (deal.equals(((TextView) p.findViewById(R.id.Offer_edittext)).getText().toString()))
				return p;
		}
		return null;
	}

	static String shownKey(View page) {
		TextView key = (TextView) page.findViewById(R.id.ReserveKeyTv);
		boolean button = page.findViewById(R.id.Reservethisforme).getVisibility() == View.VISIBLE;
		return key.getVisibility() == View.VISIBLE && !button ? key.getText().toString() : null;
	}

	/** Job 13: "Reserve this for me" shows the key the replacement answers, kept so that reopening shows it. */
	@Test
	public void reserveShowsTheKeyAndReopeningShowsItAgain() {
		LoadActivity activity = launchWith("tdreserve", "tdreserveb");
		View page = openDetails(activity, "tdreserve deal");
		int id = Integer.parseInt(DetailsPage.offerId(page));
		assertNull(shownKey(page));
		page.findViewById(R.id.Reservethisforme).performClick();
		AppHarness.waitFor(() -> SplashScreen.getRepo().rReserveoffer.getByOpportunityId(id) != null);
		String key = SplashScreen.getRepo().rReserveoffer.getByOpportunityId(id).getKeyValue();
		assertTrue(key, key.startsWith("RPRT" + id));
		assertEquals(key, shownKey(page(activity, "tdreserve deal")));

		activity.onBackPressed();
		AppHarness.waitFor(() -> ListOnGoing.swipelisview.isShown());
		assertEquals(key, shownKey(openDetails(activity, "tdreserve deal")));
	}

	/** Reserve state is per offer: each page, on screen or beside it, shows its own offer's key or button. */
	@Test
	public void aReservationShowsOnlyOnItsOwnOffer() {
		LoadActivity activity = launchWith("tdperoffer", "tdperofferb");
		View page = openDetails(activity, "tdperoffer deal");
		page.findViewById(R.id.Reservethisforme).performClick();
		AppHarness.waitFor(() -> shownKey(page(activity, "tdperoffer deal")) != null);
		ViewPager pager = (ViewPager) page.getParent();
		pager.setOffscreenPageLimit(pager.getAdapter().getCount());
		AppHarness.waitFor(() -> page(activity, "tdperofferb deal") != null);
		assertNull(shownKey(page(activity, "tdperofferb deal")));

		int other = DetailsPage.position("tdperofferb deal");
		pager.setCurrentItem(other, false);
		AppHarness.settle(200);
		assertNull(shownKey(page(activity, "tdperofferb deal")));
		assertTrue(shownKey(page(activity, "tdperoffer deal")) != null);
	}

	/** A page rebuilt (as a related offer's tap rebuilds them) stops the countdown of the page it replaces. */
	@Test
	public void aRebuiltPageStopsTheReplacedCountdown() {
		LoadActivity activity = launchWith("tdtimer");
		View page = openDetails(activity, "tdtimer deal");
		TextView timer = (TextView) page.findViewById(R.id.Offer_timer);
		((ViewPager) page.getParent()).getAdapter().notifyDataSetChanged();
		AppHarness.waitFor(() -> page(activity, "tdtimer deal") != page);
		timer.setText("old");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("old", timer.getText().toString());
	}

	/** The related offers' grid holds an added offer once and drops one copy on remove. */
	@Test
	public void relatedGridAddsAndRemovesOnce() {
		CustomGridAdapter grid = new CustomGridAdapter(RuntimeEnvironment.getApplication(), new ArrayList<ListDetails>());
		ListDetails offer = new ListDetails();
		grid.add(offer);
		grid.add(offer);
		grid.remove(offer);
		assertEquals(1, grid.getCount());
	}

	/** Job 14: the dialog sends the stars and text; the review is kept locally with its FeedbackId. */
	@Test
	public void rateAndReviewSendsAndKeepsTheReview() throws Exception {
		LoadActivity activity = launchWith("tdrate");
		View page = openDetails(activity, "tdrate deal");
		String id = DetailsPage.offerId(page);
		page.findViewById(R.id.img_rating).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((RatingBar) dialog.findViewById(R.id.review_ratingbar)).setRating(4);
		((EditText) dialog.findViewById(R.id.review_title)).setText("tdrate title");
		((EditText) dialog.findViewById(R.id.reviewcomment)).setText("tdrate comment");
		dialog.findViewById(R.id.right).performClick();
		AppHarness.waitFor(() -> !SplashScreen.getRepo().rOpportunityfeedback.getAllfeedbacksbyOppid(id).isEmpty());

		OpportunityFeedBack kept = SplashScreen.getRepo().rOpportunityfeedback.getAllfeedbacksbyOppid(id).get(0);
		assertTrue(kept.getFeedbackId() > 0);
		assertEquals("4.0", kept.getRating());
		assertEquals("tdrate title", kept.getFeedBackTitle());
		assertEquals("tdrate comment", kept.getComments());
		JSONArray shop = new JSONArray(AppHarness.call("GetOpportunitiesbyVendorId/1", null));
		for (int i = 0; i < shop.length(); i++) {
			JSONObject o = shop.getJSONObject(i);
			if (o.getString("OpportunityID").equals(id))
				assertEquals(4.0, o.getDouble("RatingValue"), 0.01);
		}
	}

	/** Job 15: the reviews button opens Rating_Listview listing the offer's kept review with its stars and date. */
	@Test
	public void reviewsButtonListsTheKeptReviews() {
		LoadActivity activity = launchWith("tdreviews");
		View page = openDetails(activity, "tdreviews deal");
		OpportunityFeedBack review = new OpportunityFeedBack();
		review.setFeedbackId(90001);
		review.setOpportunityID(Integer.parseInt(DetailsPage.offerId(page)));
		review.setRating("3.5");
		review.setComments("tdreviews comment");
		review.setFeedBackTitle("tdreviews title");
		review.setFeedbackDate("2026-01-02 10:00");
		review.setRowStatus("A");
		SplashScreen.getRepo().rOpportunityfeedback.save(review);

		page.findViewById(R.id.btn_rating).performClick();
		AppHarness.waitFor(() -> activity.getSupportFragmentManager()
				.findFragmentById(R.id.frame_container) instanceof Rating_Listview);
		View screen = screen(activity);
		assertEquals("tdreviews deal", ((TextView) screen.findViewById(R.id.rating_title)).getText().toString());
		ListView list = (ListView) screen.findViewById(R.id.rating_list);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("tdreviews title", ((TextView) row.findViewById(R.id.rev_name)).getText().toString());
		assertEquals("tdreviews comment", ((TextView) row.findViewById(R.id.rev_comments)).getText().toString());
		assertEquals("2026-01-02 10:00", ((TextView) row.findViewById(R.id.rev_time)).getText().toString());
		assertEquals(3.5f, ((RatingBar) row.findViewById(R.id.review_textpage)).getRating(), 0.01f);
	}

	/** Reads which offer a page shows through the pager's adapter. */
	static final class DetailsPage {
		static String offerId(View page) {
			ViewPager pager = (ViewPager) page.getParent();
			String deal = ((TextView) page.findViewById(R.id.Offer_edittext)).getText().toString();
			return ((ViewPagerAdapter) pager.getAdapter()).getItem(position(deal)).getOfferID();
		}

		static int position(String deal) {
			List<ListDetails> offers = com.belmeno.common.GetAllGooglePlaces.ListItemsData;
			for (int i = 0; i < offers.size(); i++)
				if (deal.equals(offers.get(i).getDeal()))
					return i;
			return -1;
		}
	}
}
