/*
 * Exercises the shop's side of the app: login and its refusals, registration, the options page,
 * the My offers grid with search, the reservations list, delete and logout. Each test starts from
 * the data file's contents on a fresh server, on a device that reports a camera. logIn and
 * sendLogin are also used by PostingTest; sendLogin returns once any toast is shown, so callers
 * check which answer came. Some tests build their own shop and offers through PostingTest.newShop
 * and PostingTest.offer, and add views or feedback through AppHarness.call before launching. The
 * static Retailers_Login_Page.VendorID is read, and in one test cleared, by the tests themselves.
 */
package com.belmeno.retailer;

import static com.belmeno.AppHarness.menu;
import static com.belmeno.AppHarness.shown;
import static com.belmeno.AppHarness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belmeno.AppHarness;
import com.belmeno.adapter.ViewPagerAdapterTest;
import com.belmeno.model.ListDetails;
import com.belmeno.tabsswipe.ListOnGoing;
import com.belmeno.tabsswipe.MainActivity;
import com.belmeno.rprtgnet.LoadActivity;
import com.belmeno.rprtgnet.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	/** The replacement as its data file has it (the app lists one page of ten offers), a device with a camera. */
	@Before
	public void freshStart() {
		AppHarness.freshServer();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA, true);
	}

	/** From the start: Add, then the login form filled and sent; returns once the answer is in. */
	static void logIn(LoadActivity a, String email, String password) {
		// From a fresh launch, Add must show the login page before the form is filled.
		menu(a, R.id.Add);
		assertTrue(shown(a) instanceof Retailers_Login_Page);
		sendLogin(a, email, password);
	}

	static void sendLogin(LoadActivity a, String email, String password) {
		// Cleared first, so the wait below ends only on a toast from this login.
		ShadowToast.reset();
		type(a, R.id.retailer_emailaddress, email);
		type(a, R.id.retailer_password, password);
		a.findViewById(R.id.retailer_login_button).performClick();
		// Success and refusal both show a toast, so this waits for either answer.
		AppHarness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
	}

	/** Job 19: the data file's shop logs in; the toolbar shows its minutes left and My offers opens. */
	@Test
	public void shopLogsInToMyOffers() {
		LoadActivity a = AppHarness.launch().get();
		// The shop from the data file, with the password it stores.
		logIn(a, "shop@example.com", "shop123");
		assertEquals("Successfully Logged In", ShadowToast.getTextOfLatestToast());
		AppHarness.waitFor(() -> shown(a) instanceof RetailerOfferViewPage);
		// The toolbar title ends in " mins left" once the shop is in.
		assertTrue(((TextView) a.findViewById(R.id.toolbar_title)).getText().toString().endsWith(" mins left"));
	}

	/** Login refusal: an empty email or a short password stops before sending; a wrong password is refused. */
	@Test
	public void loginRefusesBadInput() {
		LoadActivity a = AppHarness.launch().get();
		menu(a, R.id.Add);
		// An empty email sets an error on the email field.
		type(a, R.id.retailer_emailaddress, "");
		type(a, R.id.retailer_password, "shop123");
		a.findViewById(R.id.retailer_login_button).performClick();
		assertNotNull(((EditText) a.findViewById(R.id.retailer_emailaddress)).getError());
		type(a, R.id.retailer_emailaddress, "shop@example.com");
		// "shop" has 4 characters and is refused as a password before sending.
		type(a, R.id.retailer_password, "shop");
		a.findViewById(R.id.retailer_login_button).performClick();
		assertNotNull(((EditText) a.findViewById(R.id.retailer_password)).getError());
		// After 300 ms still no toast: neither refusal reached the server.
		AppHarness.settle(300);
		assertNull("nothing sent, nothing answered", ShadowToast.getTextOfLatestToast());

		// A password of valid length but wrong content is sent and refused by the server.
		type(a, R.id.retailer_password, "shop124");
		a.findViewById(R.id.retailer_login_button).performClick();
		AppHarness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Enter valid Username/Password", ShadowToast.getTextOfLatestToast());
		assertTrue(shown(a) instanceof Retailers_Login_Page);
		// A refused login stores no vendor id.
		assertNull(Retailers_Login_Page.VendorID);
	}

	/** Job 20: signup registers a new shop (a taken email fails), the login page opens and the shop logs in. */
	@Test
	public void newShopRegistersAndLogsIn() {
		LoadActivity a = AppHarness.launch().get();
		menu(a, R.id.Add);
		a.findViewById(R.id.retailersignup_button).performClick();
		AppHarness.settle(100);
		assertTrue(shown(a) instanceof Retailers_Registration_Page);
		type(a, R.id.retailer_shopname, "Reg Shop");
		type(a, R.id.retailer_mobileno, "5550199");
		type(a, R.id.retailer_reg_password, "secret9");
		// nanoTime makes this email new on the server.
		String email = "reg" + System.nanoTime() + "@example.com";
		// The taken email is sent first and must fail; the new one second.
		for (String mail : new String[] { "shop@example.com", email }) {
			type(a, R.id.retailer_reg_emailaddress, mail);
			ShadowToast.reset();
			a.findViewById(R.id.retailer_register_button).performClick();
			AppHarness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			// Compares references, which holds because email is the same object as the array
			// element.
			if (mail != email)
				assertEquals("Registration failed", ShadowToast.getTextOfLatestToast());
		}
		// The last toast comes from the new email.
		assertEquals("Successfully Registered", ShadowToast.getTextOfLatestToast());
		AppHarness.waitFor(() -> shown(a) instanceof Retailers_Login_Page);
		// Registration moves to the login page, so sendLogin is used without Add.
		sendLogin(a, email, "secret9");
		AppHarness.waitFor(() -> shown(a) instanceof RetailerOfferViewPage);
	}

	/** Job 21: the options page (Add with a login stored but not yet read back): New opens the form, the other My offers. */
	@Test
	public void optionsPageOpensFormOrMyOffers() {
		LoadActivity a = AppHarness.launch().get();
		logIn(a, "shop@example.com", "shop123");
		AppHarness.waitFor(() -> shown(a) instanceof RetailerOfferViewPage
				&& ((GridView) a.findViewById(R.id.offersgridview)).getAdapter() != null);
		for (int image : new int[] { R.id.imageviewoffers, R.id.imageNew }) {
			// Clearing the id before Add makes the app show the options page rather than My
			// offers.
			Retailers_Login_Page.VendorID = null;
			menu(a, R.id.Add);
			assertTrue(shown(a) instanceof RetailerOptionsPage);
			a.findViewById(image).performClick();
			// imageNew must open the posting form; imageviewoffers must open My offers with its
			// grid loaded.
			AppHarness.waitFor(() -> image == R.id.imageNew ? shown(a) instanceof Retailers_Posting_Details
					: shown(a) instanceof RetailerOfferViewPage
							&& ((GridView) a.findViewById(R.id.offersgridview)).getAdapter() != null);
		}
		// After the passes the app has read the shop's id back again, the same id the delete test
		// lists offers by.
		assertEquals("1", Retailers_Login_Page.VendorID);
	}

	/** Job 24: My offers shows the shop's offers with photo, ratings and reservations; search narrows them. */
	@Test
	public void myOffersShowTheShopsOffersAndSearchNarrowsThem() throws Exception {
		String email = PostingTest.newShop("lister", "0");
		int lime = PostingTest.offer(PostingTest.shopId, "listlime", "0");
		PostingTest.offer(PostingTest.shopId, "listfig", "0");
		// A view by user u5 that shortlists listlime with a key value, counted below as one
		// reservation.
		AppHarness.call("UpdateUserViewedOpportunities", new JSONObject().put("UserId", "u5").put("OpportunityID", lime)
				.put("UserViewedID", 0).put("Shortlisted", true).put("KeyValue", "RPRT" + lime + "K"));
		// A rating from u5, counted below as one bargain user.
		AppHarness.call("SaveOpportunityFeedback", new JSONObject().put("UserId", "u5").put("OpportunityID", lime)
				.put("Rating", 4).put("Comments", "good").put("FeedbackTitle", "good"));
		LoadActivity a = AppHarness.launch().get();
		logIn(a, email, "secret9");
		// Both offers are listed; cell 0 is listlime, the first one posted.
		AppHarness.waitFor(() -> shown(a) instanceof RetailerOfferViewPage && PostingTest.myOffers(a).getCount() == 2);
		GridView grid = (GridView) a.findViewById(R.id.offersgridview);
		View cell = grid.getAdapter().getView(0, null, grid);
		assertEquals("listlime deal", ((TextView) cell.findViewById(R.id.OfferName)).getText().toString());
		assertEquals("1", ((TextView) cell.findViewById(R.id.Offer_BargainUsers)).getText().toString());
		assertEquals("1 Reserved", ((TextView) cell.findViewById(R.id.Reservations)).getText().toString());
		assertTrue(((ListDetails) grid.getAdapter().getItem(0)).getListImage().endsWith(".png"));

		// Searching by keyword narrows the grid to listfig.
		type(a, R.id.searchbox, "listfig");
		a.findViewById(R.id.searchbtn).performClick();
		AppHarness.waitFor(() -> PostingTest.myOffers(a).getCount() == 1);
		assertEquals("listfig deal", ((ListDetails) PostingTest.myOffers(a).getItem(0)).getDeal());

		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both mobile and Wi-Fi are marked disconnected, then the connectivity broadcast tells the
		// app.
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI })
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, false, NetworkInfo.State.DISCONNECTED));
		a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// The app's online flag must drop before the offline search.
		AppHarness.waitFor(() -> !LoadActivity.isOnline);
		type(a, R.id.searchbox, "listlime");
		a.findViewById(R.id.searchbtn).performClick();
		// Checked at once, without a wait: with no network, the search answers from the local
		// database.
		assertEquals("offline: from the local database", "listlime deal",
				((ListDetails) PostingTest.myOffers(a).getItem(0)).getDeal());
		assertEquals(1, PostingTest.myOffers(a).getCount());
	}

	/** Job 25: a tap on an own offer lists who reserved it: key, time and user name. */
	@Test
	public void tapOnOfferListsItsReservations() throws Exception {
		String email = PostingTest.newShop("reserver", "0");
		int id = PostingTest.offer(PostingTest.shopId, "resvmelon", "0");
		// u7 reserves the offer with a key that the list row must show as it stands.
		AppHarness.call("UpdateUserViewedOpportunities", new JSONObject().put("UserId", "u7").put("OpportunityID", id)
				.put("UserViewedID", 0).put("Shortlisted", true).put("KeyValue", "RPRT" + id + "X"));
		LoadActivity a = AppHarness.launch().get();
		logIn(a, email, "secret9");
		AppHarness.waitFor(() -> shown(a) instanceof RetailerOfferViewPage && PostingTest.myOffers(a).getCount() == 1);
		GridView grid = (GridView) a.findViewById(R.id.offersgridview);
		// A tap on the offer's cell opens the list of who reserved it.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		AppHarness.waitFor(() -> shown(a) instanceof ReserveUserList
				&& ((ListView) a.findViewById(R.id.list)).getAdapter() != null);
		ListView list = (ListView) a.findViewById(R.id.list);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("RPRT" + id + "X", ((TextView) row.findViewById(R.id.reservedtv)).getText().toString());
		// The reservation time is shown as hh:mm:ss after "Reserved on".
		assertTrue(((TextView) row.findViewById(R.id.datetv)).getText().toString().matches("Reserved on \\d\\d:\\d\\d:\\d\\d"));
		assertEquals("User u7", ((TextView) row.findViewById(R.id.Usernametv)).getText().toString());
	}

	/** A tap after a search that failed (the server gone) opens the offer the grid shows. */
	@Test
	public void tapAfterFailedSearchOpensShownOffer() throws Exception {
		String email = PostingTest.newShop("searcher", "0");
		int id = PostingTest.offer(PostingTest.shopId, "srchkiwi", "0");
		LoadActivity a = AppHarness.launch().get();
		logIn(a, email, "secret9");
		AppHarness.waitFor(() -> shown(a) instanceof RetailerOfferViewPage && PostingTest.myOffers(a).getCount() == 1);
		// Stops the server the harness hands back, so the search that follows fails.
		AppHarness.startServer().stop();
		a.findViewById(R.id.searchbtn).performClick();
		AppHarness.settle(300);
		GridView grid = (GridView) a.findViewById(R.id.offersgridview);
		// Even after the failed search, the tap must open the offer the grid still shows.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		AppHarness.settle(100);
		assertEquals(id, ((ReserveUserList) shown(a)).OppId);
	}

	/** A visitor's Add opens the login page, also after an offer's details page and the toolbar's way back to the list. */
	@Test
	public void visitorsAddAfterDetailsOpensLogin() {
		AppHarness.postOffer("shopvisit", 3, AppHarness.minutes(-10), AppHarness.minutes(50));
		LoadActivity a = AppHarness.launch().get();
		// A visitor opens an offer's details, then goes back through the toolbar's list item.
		ViewPagerAdapterTest.openDetails(a, "shopvisit deal");
		menu(a, R.id.list);
		// With no login, Add still leads to the login page.
		menu(a, R.id.Add);
		assertTrue(shown(a) instanceof Retailers_Login_Page);
	}

	/** Job 26: the shop deletes its own offer from its details page; after the confirm dialog it is gone. */
	@Test
	public void shopDeletesItsOwnOfferFromDetails() {
		AppHarness.postOffer("shopdelete", 3, AppHarness.minutes(-10), AppHarness.minutes(50));
		LoadActivity a = AppHarness.launch().get();
		// The data file's shop owns offers posted without a VendorId, so it may delete this one.
		logIn(a, "shop@example.com", "shop123");
		AppHarness.waitFor(() -> shown(a) instanceof RetailerOfferViewPage
				&& ((GridView) a.findViewById(R.id.offersgridview)).getAdapter() != null);
		menu(a, R.id.list);
		View page = ViewPagerAdapterTest.openDetails(a, "shopdelete deal");
		page.findViewById(R.id.img_delete).performClick();
		// Confirms the delete in the dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// First the server must stop listing the offer for vendor 1, then the user's list must
		// drop its row.
		AppHarness.waitFor(() -> !AppHarness.call("GetOpportunitiesbyVendorId/1", null).contains("shopdelete"));
		AppHarness.waitFor(() -> shown(a) instanceof MainActivity && ListOnGoing.swipelisview.getAdapter() != null
				&& AppHarness.row("shopdelete deal") < 0);
	}

	/** Job 27: Logout, after the confirm dialog, shows the login page; Add asks for a login again. */
	@Test
	public void logoutShowsLoginAndAddAsksAgain() {
		LoadActivity a = AppHarness.launch().get();
		logIn(a, "shop@example.com", "shop123");
		AppHarness.waitFor(() -> shown(a) instanceof RetailerOfferViewPage
				&& ((GridView) a.findViewById(R.id.offersgridview)).getAdapter() != null);
		menu(a, R.id.Logout);
		// Confirms the logout dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHarness.settle(100);
		assertTrue(shown(a) instanceof Retailers_Login_Page);
		// With the shop logged out, the minutes title is hidden.
		assertEquals(View.GONE, a.findViewById(R.id.toolbar_title).getVisibility());
		menu(a, R.id.list);
		// Add asks for a login again, as for a visitor.
		menu(a, R.id.Add);
		assertTrue(shown(a) instanceof Retailers_Login_Page);
	}
}
