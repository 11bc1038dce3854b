package com.belmeno.tabsswipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.RP.database.RepOpportunitytable;
import com.belmeno.AppHarness;
import com.belmeno.adapter.ProductListAdapter;
import com.belmeno.common.GetAllGooglePlaces;
import com.belmeno.model.ListDetails;
import com.belmeno.rprtgnet.LoadActivity;
import com.belmeno.rprtgnet.R;
import com.belmeno.rprtgnet.SplashScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The offer tabs from the app's start: what lands in each tab, the search box, the filter and the sort. */
@RunWith(RobolectricTestRunner.class)
public class OffersTest {

	private final long now = System.currentTimeMillis();

	/** The replacement as its data file has it: the tabs load its first page of ten nearest offers. */
	@Before
	public void freshStart() {
		AppHarness.freshServer();
	}

	/** Jobs 8 and 9: running, later-today and ended offers land in their tabs with their texts; the search box lists only its word. */
	@Test
	public void tabsListOffersByTimeAndTheSearchBoxByKeyword() {
		int running = post("tabq now", 3, -30, 90);
		int later = post("tabq later", 6, 60, 120);
		int ended = post("tabq ended", 5, -120, -60);
		postAt("tabq far", 3, -30, 90, 0.2);
		int other = post("tabr now", 3, -30, 90);
		launch();

		search("tabr");
		assertEquals(Arrays.asList(other), ids(ListOnGoing.swipelisview));
		search("tabq");
		assertEquals(Arrays.asList(running), ids(ListOnGoing.swipelisview));
		assertEquals(Arrays.asList(later), ids(ListUpComing.swipelisview));
		assertEquals(Arrays.asList(ended), ids(ListExpaire.swipelisview));

		assertEquals("tabq now deal", rowText(ListOnGoing.swipelisview, 0, R.id.listview_description));
		assertTrue(rowText(ListOnGoing.swipelisview, 0, R.id.time).matches("01:2\\d:\\d\\d"));
		String hms = new SimpleDateFormat("HH:mm:ss").format(at(60));
		boolean today = new SimpleDateFormat("yyyyMMdd").format(at(60))
				.equals(new SimpleDateFormat("yyyyMMdd").format(new Date()));
		assertEquals(today ? " starts today " + hms
				: "starts on " + new SimpleDateFormat("yyyy-MM-dd ").format(at(60)) + hms,
				rowText(ListUpComing.swipelisview, 0, R.id.time));
		assertEquals("Offer Expired !!", rowText(ListExpaire.swipelisview, 0, R.id.time));
	}

	/** The tab rule for other days: an offer running since yesterday is current, one starting tomorrow upcoming. */
	@Test
	public void offersOfOtherDaysFallInTheirTabs() {
		int sinceYesterday = post("dayq since", 3, -25 * 60, 60);
		int nextDay = post("dayq next", 3, 25 * 60, 26 * 60);
		launch();
		search("dayq");
		assertEquals(Arrays.asList(sinceYesterday), ids(ListOnGoing.swipelisview));
		assertEquals(Arrays.asList(nextDay), ids(ListUpComing.swipelisview));
		assertEquals("starts on " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(at(25 * 60)),
				rowText(ListUpComing.swipelisview, 0, R.id.time));
	}

	/** Job 10 and its rule: ticked categories narrow the tab, "all" brings every category back. */
	@Test
	public void filterNarrowsToTickedCategoriesAndAllShowsEvery() {
		int food = post("filq food", 3, -30, 90);
		int books = post("filq books", 6, -30, 90);
		launch();
		search("filq");

		filter("3");
		assertTrue(ids(ListOnGoing.swipelisview).contains(food));
		assertTrue(!ids(ListOnGoing.swipelisview).contains(books));

		AlertDialog dialog = openDialog(R.id.filterbtn);
		dialog.findViewById(R.id.chkAll).performClick();
		ok(dialog);
		assertTrue(ids(ListOnGoing.swipelisview).containsAll(Arrays.asList(food, books)));
	}

	/** Job 11: the sort dialog orders the tab by end time, start date or distance. */
	@Test
	public void sortOrdersByEndTimeDateAndDistance() {
		int recent = post("sortq recent", 3, -10, 30);
		int older = post("sortq older", 3, -60, 90);
		int away = postAt("sortq away", 3, -20, 60, 0.002);
		launch();
		search("sortq");
		assertEquals(Arrays.asList(older, recent), sortedBy(1, recent, older));
		assertEquals(Arrays.asList(recent, older), sortedBy(0, recent, older));
		assertEquals(Arrays.asList(recent, away), sortedBy(2, recent, away));
	}

	/** A search that gets no answer gives the screen back (the search helper waits for its dialog to close). */
	@Test
	public void searchWithoutAnAnswerClosesItsDialog() {
		launch();
		AppHarness.startServer().stop();
		search("noanswer");
	}

	/** An offer deleted on this device stays out of the filter with two categories ticked and out of each sort. */
	@Test
	public void deletedOfferStaysOutOfFilterAndSorts() {
		int food = post("delq food", 3, -30, 90);
		int books = post("delq books", 6, -30, 90);
		launch();
		RepOpportunitytable offers = SplashScreen.getRepo().roffertable;
		offers.deletebyOpportunityId(offers.getByOfferID(books));
		filter("3", "6");
		assertEquals(Arrays.asList(food), ids(ListOnGoing.swipelisview));
		for (int choice = 0; choice < 3; choice++)
			assertEquals(Arrays.asList(food), sortedBy(choice, food, books));
	}

	/** Ticks these categories in the filter dialog, then OK. */
	private static void filter(String... categoryIds) {
		AlertDialog dialog = openDialog(R.id.filterbtn);
		ListView categories = (ListView) dialog.findViewById(R.id.categorylist);
		for (int i = 0; i < LoadActivity.ListItems.size(); i++)
			if (Arrays.asList(categoryIds).contains(LoadActivity.ListItems.get(i).getCategoryID()))
				row(categories, i).findViewById(R.id.radio).performClick();
		ok(dialog);
	}

	/** A countdown that ends renews the Current tab; the countdowns of the lists it replaces, and a search's, stop. */
	@Test
	public void anEndedCountdownRenewsTheTabAndReplacedCountdownsStop() {
		post("endq soon", 3, -30, 1);
		post("endq later", 3, -30, 90);
		launch();
		ProductListAdapter first = ListOnGoing.productListAdapter;
		TextView soon = time("endq soon deal"), later = time("endq later deal");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("Finished", soon.getText().toString());
		AppHarness.waitFor(() -> ListOnGoing.productListAdapter != first && !GetAllGooglePlaces.progresdialog.isShowing());
		TextView renewed = time("endq later deal");
		search("endq");
		later.setText("old");
		renewed.setText("old");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("old", later.getText().toString());
		assertEquals("old", renewed.getText().toString());
	}

	/** The countdown of the offer with this deal, as the Current tab's adapter binds it. */
	private static TextView time(String deal) {
		return (TextView) row(ListOnGoing.swipelisview, AppHarness.row(deal)).findViewById(R.id.time);
	}

	/** Picks a row of the sort dialog, OK, and returns the order of the given offers in the Current tab. */
	private static List<Integer> sortedBy(int choice, Integer... mine) {
		AlertDialog dialog = openDialog(R.id.sortbtn);
		row(dialog.getListView(), choice).performClick();
		ok(dialog);
		List<Integer> order = ids(ListOnGoing.swipelisview);
		order.retainAll(Arrays.asList(mine));
		return order;
	}

	/** Launches the app and waits for the tabs' first load. */
	public static void launch() {
		AppHarness.launch();
		AppHarness.waitFor(() -> ListOnGoing.swipelisview != null && GetAllGooglePlaces.progresdialog != null
				&& !GetAllGooglePlaces.progresdialog.isShowing());
	}

	/** Types the word in the Current tab's search box, taps Search and waits for the answer to be listed. */
	public static void search(String word) {
		((EditText) AppHarness.inTab(R.id.searchbox)).setText(word);
		AppHarness.inTab(R.id.searchbtn).performClick();
		AppHarness.waitFor(() -> !GetAllGooglePlaces.progresdialog.isShowing());
	}

	private static AlertDialog openDialog(int button) {
		AppHarness.inTab(button).performClick();
		AppHarness.settle(50);
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void ok(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHarness.settle(50);
	}

	/** The row as the list draws it. */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static String rowText(ListView list, int position, int id) {
		View row = row(list, position);
		AppHarness.settle(50);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static List<Integer> ids(ListView list) {
		List<Integer> ids = new ArrayList<Integer>();
		for (ListDetails d : AppHarness.rows(list))
			ids.add(Integer.valueOf(d.getOfferID()));
		return ids;
	}

	private Date at(int minutes) {
		return new Date(now + minutes * 60000L);
	}

	/** Posts an offer of shop 1 at the shop, from and to these minutes from now. */
	private int post(String words, int categoryId, int startMinutes, int endMinutes) {
		return postAt(words, categoryId, startMinutes, endMinutes, 0);
	}

	/** Posts an offer of shop 1 at a place this many degrees north of the device (0: at the shop). */
	private int postAt(String words, int categoryId, int startMinutes, int endMinutes, double north) {
		return AppHarness.postOffer(words, categoryId, at(startMinutes), at(endMinutes), "AreaName", "North",
				"Latitude", north == 0 ? "0" : String.valueOf(AppHarness.LAT + north),
				"Longitude", north == 0 ? "0" : String.valueOf(AppHarness.LNG));
	}
}
