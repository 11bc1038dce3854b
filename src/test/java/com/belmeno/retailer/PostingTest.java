/*
 * Drives the shop's posting form end to end against the fresh server AppHarness starts for each
 * test. Each test makes its own shop with newShop, which also records the shop's id in shopId,
 * logs in through ShopTest.logIn and opens the form with Add. It then fills the spinners,
 * category, time, place and text and taps Post. Outcomes are read from toasts, field errors, the
 * form's own fields, or the offer as GetOpportunitiesBYID returns it. The helpers share the fields
 * a and form, so openForm, or the same two assignments, must run before select, pickCategory,
 * pickPlace, pickTime or post.
 */
package com.belmeno.retailer;

import static com.belmeno.AppHarness.menu;
import static com.belmeno.AppHarness.shown;
import static com.belmeno.AppHarness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.belmeno.AppHarness;
import com.belmeno.adapter.WorkAroundMapFragment;
import com.belmeno.model.ListDetails;
import com.belmeno.rprtgnet.LoadActivity;
import com.belmeno.rprtgnet.R;
import com.belmeno.tabsswipe.ListOnGoing;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class PostingTest {
	/**
	 * The activity under test; every helper finds its views through it.
	 */
	LoadActivity a;
	/**
	 * The posting fragment shown after Add; read for its map child fragment and for its
	 * StartTimeStr and EndTime fields.
	 */
	Retailers_Posting_Details form;

	/**
	 * Static because Robolectric, not the test, creates the provider instance that writes it;
	 * shopPostsOfferWithPhotoAndPlace then opens this path to write the photo.
	 */
	static String scanned;

	/** The device's media store as far as the camera needs it: the system has it scan the target file. */
	public static class MediaStoreStandIn extends ContentProvider {
		/**
		 * Ignores the method name: any call through the "media" authority stores arg in scanned
		 * and answers with one fixed content Uri under EXTRA_STREAM.
		 */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			scanned = arg;
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		/**
		 * Returning true lets the provider count as started.
		 */
		public boolean onCreate() {
			return true;
		}

		/**
		 * The remaining operations answer null or 0, since the tests use call alone.
		 */
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			return null;
		}

		public String getType(Uri u) {
			return null;
		}

		public Uri insert(Uri u, ContentValues v) {
			return null;
		}

		public int delete(Uri u, String s, String[] a) {
			return 0;
		}

		public int update(Uri u, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	@Before
	public void freshStart() {
		// Starts each test on the data file's contents, so offers and shops from earlier tests are
		// gone.
		AppHarness.freshServer();
		// Registers the provider above under the "media" authority for this test only.
		Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
		// Makes a camera check on the package manager find one, so the capture button has a camera
		// to start.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA, true);
	}

	/** The VendorId of the last new shop. */
	static String shopId;

	/** A shop of its own (its minutes used stay its own); returns its email. */
	static String newShop(String name, String minutesUsed) throws JSONException {
		// nanoTime makes the email unique on each call; ShopTest shows that registering a taken
		// email fails.
		String email = name + System.nanoTime() + "@example.com";
		// Keeps the answer's VendorId both in the shared shopId and locally for the optional first
		// offer.
		String id = shopId = new JSONObject(AppHarness.call("RegisterVendor", new JSONObject().put("ShopName", name)
				.put("EmailID", email).put("MobileNo", "5550123").put("Password", "secret9"))).getString("VendorId");
		// With a nonzero count, one offer carrying that many used minutes as "Time" is posted
		// first; "0" posts nothing. For example, newShop("checker", "50") leaves 50 minutes used
		// for postingChecksShowTheirMessages.
		if (!minutesUsed.equals("0"))
			offer(id, name + "first", minutesUsed);
		return email;
	}

	/** An offer as the posting form sends it, by another device of the shop. */
	static int offer(String vendorId, String keywords, String minutesUsed) {
		// The offer runs from 5 minutes ago to 55 minutes ahead, 0.001 degrees north of the
		// device; the id postOffer returns is passed back.
		return AppHarness.postOffer(keywords, 3, AppHarness.minutes(-5), AppHarness.minutes(55), "VendorId", vendorId,
				"TimeInterval", "4", "Latitude", String.valueOf(AppHarness.LAT + 0.001),
				"Longitude", String.valueOf(AppHarness.LNG), "Time", minutesUsed);
	}

	/** From the start: log in as the shop, then Add opens the posting form. */
	void openForm(String email, String password) {
		// A new launch each time, so the login page comes first.
		a = AppHarness.launch().get();
		ShopTest.logIn(a, email, password);
		// Waits until My offers has its grid adapter, so the listing has finished loading before
		// Add replaces it.
		AppHarness.waitFor(() -> shown(a) instanceof RetailerOfferViewPage
				&& ((GridView) a.findViewById(R.id.offersgridview)).getAdapter() != null);
		// With the shop logged in, Add opens the posting form, not the login page.
		menu(a, R.id.Add);
		form = (Retailers_Posting_Details) shown(a);
	}

	void select(int spinner, int position) {
		((Spinner) a.findViewById(spinner)).setSelection(position);
		// Gives the selection 50 ms to be handled before the next step.
		AppHarness.settle(50);
	}

	/** Types a category and picks it from the drop-down list. */
	void pickCategory(String name) {
		AutoCompleteTextView category = (AutoCompleteTextView) a.findViewById(R.id.retailer_type_spinner);
		category.setText(name);
		// The 300 ms let the category suggestions load before the drop-down is shown.
		AppHarness.settle(300);
		category.showDropDown();
		ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
		// Taps row 0 of the latest list popup, so the name typed must match the first suggestion.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
	}

	/** A tap on the map near the user's position. */
	void pickPlace() {
		// The map is a child of the posting fragment, not of the activity.
		WorkAroundMapFragment map = (WorkAroundMapFragment) form.getChildFragmentManager()
				.findFragmentById(R.id.postmap);
		// Calls the map's click listener directly with a point 0.001 degrees north of the device.
		map.getMap().getOnMapClickListener().onMapClick(new LatLng(AppHarness.LAT + 0.001, AppHarness.LNG));
		AppHarness.settle(300);
	}

	/** Taps the start time and sets it in the picker. */
	void pickTime(int hour, int minute) {
		// Tapping the start-time field opens a TimePickerDialog, which is taken as the latest
		// alert dialog.
		a.findViewById(R.id.retailer_time_edittext).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
		picker.updateTime(hour, minute);
		// The positive button hands the set time to the form.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	void post(String keywords, String description) {
		// Keywords go in through the harness; the description is set and then focused.
		type(a, R.id.retailer_keywords_edittext, keywords);
		EditText d = (EditText) a.findViewById(R.id.retailer_description_edittext);
		d.setText(description);
		d.requestFocus();
		// Clears earlier toasts, so a toast read after the tap comes from this post alone.
		ShadowToast.reset();
		a.findViewById(R.id.button_post).performClick();
	}

	/** Job 22: a new offer with a camera photo and a place on the map, in My offers and in a user's tabs. */
	@Test
	public void shopPostsOfferWithPhotoAndPlace() throws Exception {
		openForm(newShop("poster", "0"), "secret9");
		// Interval position 2 is picked before the module, and the check at the end shows that
		// this order keeps the interval.
		select(R.id.spinner_timeinterval, 2);
		select(R.id.spinner_module, 1);
		pickCategory("Food");

		a.findViewById(R.id.btnCapturePicture).performClick();
		// The capture button must have asked for a result, with the image-capture action checked
		// on the next line.
		ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// scanned now holds the path the app asked the media provider about; a 20 by 20 PNG is
		// written there as the photo.
		try (FileOutputStream out = new FileOutputStream(scanned)) {
			Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Returns RESULT_OK with no data, so the app must read the photo from the path it chose.
		shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);

		pickPlace();

		post("postkiwi", "postkiwi fresh deal");
		// Posting returns to My offers; the wait ends once the new offer is its only cell.
		AppHarness.waitFor(() -> shown(a) instanceof RetailerOfferViewPage && myOffers(a).getCount() == 1);
		ListDetails mine = (ListDetails) myOffers(a).getItem(0);
		assertEquals("postkiwi fresh deal", mine.getDeal());
		assertTrue(mine.getListImage(), mine.getListImage().endsWith(".png"));
		// Reads the stored offer back by id to see the interval the server saved.
		JSONObject saved = new JSONObject(AppHarness.call("GetOpportunitiesBYID/" + mine.getOfferID(), null));
		assertEquals("the interval picked before the module", "2", saved.getString("TimeInterval"));

		// The offer must also reach a user's tabs, with its image, once the list is shown.
		menu(a, R.id.list);
		AppHarness.waitFor(() -> AppHarness.row("postkiwi fresh deal") >= 0);
		int row = AppHarness.row("postkiwi fresh deal");
		assertTrue(AppHarness.rows(ListOnGoing.swipelisview).get(row).getListImage().endsWith(".png"));
	}

	/**
	 * Gives an empty adapter while the grid has none yet, so wait predicates can call getCount
	 * without a null check.
	 */
	static ListAdapter myOffers(LoadActivity a) {
		ListAdapter grid = ((GridView) a.findViewById(R.id.offersgridview)).getAdapter();
		return grid == null ? new android.widget.ArrayAdapter<String>(a, 0) : grid;
	}

	/** The form's checks, in the order the code makes them, each with its message; nothing is posted. */
	@Test
	public void postingChecksShowTheirMessages() throws Exception {
		// 50 minutes already used, so a valid post overshoots the slot at the last check.
		openForm(newShop("checker", "50"), "secret9");
		// Nothing is selected yet, so the interval check is the first to fail.
		post("checkplum", "checkplum deal");
		assertEquals("Please Select Time Interval", ShadowToast.getTextOfLatestToast());
		select(R.id.spinner_timeinterval, 1);
		post("checkplum", "checkplum deal");
		assertEquals("Enter Category", ShadowToast.getTextOfLatestToast());
		pickCategory("Books");
		// "plum" has 4 characters, so the keywords fail the minimum of 6.
		post("plum", "checkplum deal");
		assertEquals("Enter Minimum 6 Characters", ((EditText) a.findViewById(R.id.retailer_keywords_edittext)).getError());
		// Valid keywords now, so the 4-character description is the one flagged.
		post("checkplum", "plum");
		assertEquals("Enter Minimum 6 Characters",
				((EditText) a.findViewById(R.id.retailer_description_edittext)).getError());
		// Every field passes, so the time slot is the only check left to fail.
		post("checkplum", "checkplum deal");
		assertEquals("50 used + 15 is over the 60-minute slot", "Exceeding your Time slot",
				ShadowToast.getTextOfLatestToast());
		// No check sent the offer, so the form is still shown.
		assertTrue(shown(a) instanceof Retailers_Posting_Details);
	}

	/** The end time is the start time the shop picks plus the interval; a typed new category is created first. */
	@Test
	public void endTimeFollowsStartAndIntervalAndNewCategoryIsCreatedFirst() throws Exception {
		openForm(newShop("timer", "0"), "secret9");
		// Interval position 3, which the end-time check below takes to be 45 minutes.
		select(R.id.spinner_timeinterval, 3);
		pickTime(10, 50);
		// The picked time is shown with seconds as 10:50:00.
		assertEquals("10:50:00", ((EditText) a.findViewById(R.id.retailer_time_edittext)).getText().toString());

		pickPlace();
		// nanoTime makes the category name new, so the server cannot know it yet.
		String category = "Plants" + System.nanoTime();
		((AutoCompleteTextView) a.findViewById(R.id.retailer_type_spinner)).setText(category);
		// The first post creates the category; the wait below ends once GetCategories lists it.
		post("timemango", "timemango deal");
		AppHarness.waitFor(() -> AppHarness.call("GetCategories", null).contains(category));
		AppHarness.settle(200);
		// The second post saves the offer under the category that now exists.
		post("timemango", "timemango deal");
		AppHarness.waitFor(() -> shown(a) instanceof RetailerOfferViewPage && myOffers(a).getCount() == 1);
		String id = ((ListDetails) myOffers(a).getItem(0)).getOfferID();
		JSONObject saved = new JSONObject(AppHarness.call("GetOpportunitiesBYID/" + id, null));
		assertTrue(saved.getString("StartDate"), saved.getString("StartDate").endsWith("T10:50:00"));
		// 10:50 plus 45 minutes gives 11:35.
		assertTrue("10:50 + 45 min", saved.getString("EndDate").endsWith("T11:35:00"));
		JSONArray categories = new JSONArray(AppHarness.call("GetCategories", null));
		// Finds the new category by name and checks that the offer carries its CategoryID.
		for (int i = 0; i < categories.length(); i++)
			if (categories.getJSONObject(i).getString("Category").equals(category))
				assertEquals(categories.getJSONObject(i).getInt("CategoryID"), saved.getInt("CategoryID"));
	}

	/** A start in the midnight hour stays there; an end past midnight falls on the next day. */
	@Test
	public void midnightStartAndEndPastMidnight() throws Exception {
		openForm(newShop("night", "0"), "secret9");
		// Interval position 3, 45 minutes as in the test above.
		select(R.id.spinner_timeinterval, 3);
		pickTime(0, 50);
		post("nightlime", "nightlime deal");
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		// A start at 00:50 keeps today's date, read from the form after the post.
		assertEquals(day.format(new Date()) + " 00:50:00", form.StartTimeStr);
		pickTime(23, 50);
		post("nightlime", "nightlime deal");
		// 23:50 plus 45 minutes is 00:35, dated one day (86400000 ms) after today.
		assertEquals(day.format(new Date(System.currentTimeMillis() + 86400000L)) + " 00:35:00", form.EndTime);
	}

	/** A new shop (no address of its own) posts without a tap on the map: the offer stands where the map shows. */
	@Test
	public void offerWithoutMapTapStandsWhereTheMapShows() throws Exception {
		// No pickPlace here; the saved position is compared with the device's to 1e-9.
		openForm(newShop("untapped", "0"), "secret9");
		select(R.id.spinner_timeinterval, 1);
		pickCategory("Food");
		post("tappapaya", "tappapaya deal");
		AppHarness.waitFor(() -> shown(a) instanceof RetailerOfferViewPage && myOffers(a).getCount() == 1);
		String id = ((ListDetails) myOffers(a).getItem(0)).getOfferID();
		JSONObject saved = new JSONObject(AppHarness.call("GetOpportunitiesBYID/" + id, null));
		assertEquals(AppHarness.LAT, saved.getDouble("Latitude"), 1e-9);
		assertEquals(AppHarness.LNG, saved.getDouble("Longitude"), 1e-9);
	}

	/** Job 23: the edit icon opens the form filled from the server; Post saves the change and keeps start, end, interval and place. */
	@Test
	public void editIconFillsFormAndPostSavesChange() throws Exception {
		String email = newShop("editor", "0");
		// The offer starts tomorrow at 09:00:00 sharp and ends 15 minutes later, so neither time
		// depends on when the test runs.
		Calendar start = Calendar.getInstance();
		start.add(Calendar.DAY_OF_MONTH, 1);
		start.set(Calendar.HOUR_OF_DAY, 9);
		start.set(Calendar.MINUTE, 0);
		start.set(Calendar.SECOND, 0);
		// Posted under the new shop's id with interval "1"; the stored copy is read back as the
		// baseline.
		int id = AppHarness.postOffer("editpear", 3, start.getTime(), new Date(start.getTimeInMillis() + 15 * 60000L),
				"VendorId", shopId, "TimeInterval", "1", "Latitude", String.valueOf(AppHarness.LAT + 0.001),
				"Longitude", String.valueOf(AppHarness.LNG));
		JSONObject before = new JSONObject(AppHarness.call("GetOpportunitiesBYID/" + id, null));
		a = AppHarness.launch().get();
		ShopTest.logIn(a, email, "secret9");
		AppHarness.waitFor(() -> shown(a) instanceof RetailerOfferViewPage && myOffers(a).getCount() == 1);
		GridView grid = (GridView) a.findViewById(R.id.offersgridview);
		// getView builds a fresh cell for row 0 and taps its edit icon.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.Offer_edit).performClick();
		AppHarness.settle(100);
		form = (Retailers_Posting_Details) shown(a);
		// The form fills in after the server answers, so the wait ends once the keywords arrive.
		AppHarness.waitFor(() -> "editpear".equals(
				((EditText) a.findViewById(R.id.retailer_keywords_edittext)).getText().toString()));
		assertEquals("Food", ((AutoCompleteTextView) a.findViewById(R.id.retailer_type_spinner)).getText().toString());
		assertEquals("editpear deal",
				((EditText) a.findViewById(R.id.retailer_description_edittext)).getText().toString());

		// Only the description changes; the loop below compares start, end, interval and latitude
		// with the baseline.
		post("editpear", "editpear better deal");
		AppHarness.waitFor(() -> shown(a) instanceof RetailerOfferViewPage && myOffers(a).getCount() == 1);
		JSONObject saved = new JSONObject(AppHarness.call("GetOpportunitiesBYID/" + id, null));
		assertEquals("editpear better deal", saved.getString("OpportunityDescription"));
		for (String kept : new String[] { "StartDate", "EndDate", "TimeInterval", "Latitude" })
			assertEquals(kept, before.getString(kept), saved.getString(kept));
	}
}
