/*
 * Robolectric tests of the launcher and of the shell around LoadActivity. Each test starts from a
 * fresh harness server and launches the app. It then checks static fields of SplashScreen and
 * LoadActivity, the menu items, dialogs, rows in the local repository, the tracker's screen names,
 * or the isOnline flag after connectivity broadcasts. The public static helpers read the static
 * drawer list, the drawer views and the Current tab's list, so they mean something only after a
 * launch. Those statics outlive a single activity. That lets a second activity built in the same
 * test be compared with the drawer an earlier online start produced.
 */
package com.belmeno.rprtgnet;

import static com.belmeno.AppHarness.item;
import static com.belmeno.AppHarness.menu;
import static com.belmeno.AppHarness.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.CALROMEX.database.model.logcaterror;
import com.CALROMEX.database.model.offer_category_type;
import com.belmeno.AppHarness;
import com.belmeno.common.Analytics;
import com.belmeno.common.App_Setting;
import com.belmeno.model.CategoryListModel;
import com.belmeno.model.ListDetails;
import com.belmeno.sharedpreferences.SessionManager;
import com.belmeno.tabsswipe.ListOnGoing;
import com.belmeno.tabsswipe.MainActivity;
import com.belmeno.user.PostLogcatErrors;
import com.google.android.gms.analytics.Tracker;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The start and the shell: launcher, drawer, menu, Back, error rows, analytics and connectivity. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

	/** The replacement as its data file has it: the data file's 8 categories, and only this test's offers. */
	@Before
	public void freshServer() {
		AppHarness.freshServer();
	}

	/**
	 * Keeps the order of SlideMenuListItems; drawerTapFiltersCurrentTab uses an index in this list
	 * as the drawer position to tap.
	 */
	public static List<String> drawer() {
		List<String> names = new ArrayList<String>();
		for (CategoryListModel c : LoadActivity.SlideMenuListItems)
			names.add(c.getCategory());
		return names;
	}

	/**
	 * Hands the harness the static drawer layout and drawer list that the launched activity set.
	 */
	public static void tapDrawer(int position) {
		AppHarness.tapDrawer(LoadActivity.mDrawerLayout, LoadActivity.mDrawerList, position);
	}

	/** The deals of the Current tab. */
	public static List<ListDetails> current() {
		return AppHarness.rows(ListOnGoing.swipelisview);
	}

	/**
	 * Offers posted with some keywords show the deal text keywords + " deal", and AppHarness.row
	 * gives a non-negative position when a row shows it.
	 */
	public static boolean showsDeal(String keywords) {
		return AppHarness.row(keywords + " deal") >= 0;
	}

	/** Jobs 1 and 2: the launcher prepares position and database; LoadActivity shows the tabs and the saved drawer. */
	@Test
	public void launcherOpensOffersAndDrawer() throws Exception {
		LoadActivity a = AppHarness.launch().get();
		// Expects the launcher to use the gps position and to store it as "lat,lng" from the
		// harness's device coordinates.
		assertEquals("gps", SplashScreen.LocationFlag);
		assertEquals(AppHarness.LAT + "," + AppHarness.LNG, SplashScreen.PlacesString);
		assertEquals(AppHarness.baseUri(), LoadActivity.BaseUri);
		assertTrue(LoadActivity.BaseUriImg.endsWith("/images/"));
		assertTrue(shown(a) instanceof MainActivity);
		assertNotNull(App_Setting.custom_font);
		assertEquals(View.GONE, a.findViewById(R.id.toolbar_title).getVisibility());
		// The drawer shows exactly as many items as the JSON array the server returns for
		// GetCategories.
		assertEquals(new JSONArray(AppHarness.call("GetCategories", null)).length(),
				LoadActivity.mDrawerList.getAdapter().getItemCount());
		assertTrue(drawer().contains("Food"));
		List<String> saved = new ArrayList<String>();
		// Every drawer name must also be in the local category table, which is what an offline
		// start later relies on.
		for (offer_category_type c : SplashScreen.getRepo().roff_cat_type.getAllcategorytype())
			saved.add(c.getCategory());
		assertTrue(saved.containsAll(drawer()));
	}

	/** Job 3: a drawer tap shows only that category's offers in the current tab. */
	@Test
	public void drawerTapFiltersCurrentTab() {
		// Both offers started ten minutes ago and end in an hour, so both belong in the Current
		// tab, under categories 6 and 3.
		AppHarness.postOffer("shellbooks", 6, AppHarness.minutes(-10), AppHarness.minutes(60));
		AppHarness.postOffer("shellfood", 3, AppHarness.minutes(-10), AppHarness.minutes(60));
		AppHarness.launch();
		// Both must be listed before the tap; on an empty list the loop below would check nothing
		// and pass.
		AppHarness.waitFor(() -> showsDeal("shellbooks") && showsDeal("shellfood"));
		tapDrawer(drawer().indexOf("Books"));
		assertTrue(showsDeal("shellbooks"));
		for (ListDetails d : current())
			assertEquals("Books", d.getCategoryName());
	}

	/** Job 4: the menu per screen and login state; a logged-in vendor sees his minutes. */
	@Test
	public void menuFollowsScreenAndLogin() {
		LoadActivity a = AppHarness.launch().get();
		// Logged out: Add and settings are shown, while myposts, Logout and list are hidden.
		assertTrue(item(a, R.id.Add).isVisible() && item(a, R.id.app_settings).isVisible());
		assertFalse(item(a, R.id.myposts).isVisible() || item(a, R.id.Logout).isVisible() || item(a, R.id.list).isVisible());

		SessionManager session = new SessionManager(a);
		// The vendor session and timeslot go into preferences before a new activity is built, so
		// that activity reads them when it is created.
		session.createLoginVendorSession("1");
		session.createTimeslot("15");
		LoadActivity vendor = Robolectric.buildActivity(LoadActivity.class).setup().get();
		AppHarness.settle(100);
		assertEquals("45 mins left", ((TextView) vendor.findViewById(R.id.toolbar_title)).getText().toString());
		assertTrue(item(vendor, R.id.myposts).isVisible() && item(vendor, R.id.Add).isVisible());
		// Opening settings swaps the menu: list and Logout appear and the settings item is hidden.
		menu(vendor, R.id.app_settings);
		assertTrue(shown(vendor) instanceof App_Setting);
		assertTrue(item(vendor, R.id.list).isVisible() && item(vendor, R.id.Logout).isVisible());
		assertFalse(item(vendor, R.id.app_settings).isVisible());
	}

	/** Job 5: Back returns through the module history; at the root it asks before leaving. */
	@Test
	public void backWalksHistoryThenAsksToExit() {
		LoadActivity a = AppHarness.launch().get();
		menu(a, R.id.app_settings);
		// The first Back leaves settings for MainActivity without finishing; the second, at the
		// root, opens the exit dialog.
		a.onBackPressed();
		AppHarness.settle(100);
		assertTrue(shown(a) instanceof MainActivity);
		assertTrue(item(a, R.id.app_settings).isVisible());
		assertFalse(a.isFinishing());
		a.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.real_exit), shadowOf(exit).getTitle().toString());
		// Only the positive button of the exit dialog finishes the activity.
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHarness.settle(100);
		assertTrue(a.isFinishing());
	}

	/** Job 6: each recorded exception is a new logcaterror row, its id one above the last. */
	@Test
	public void postLogcatErrorsStoresRows() {
		AppHarness.launch();
		new PostLogcatErrors().PostLogcatErorrs(new IllegalStateException("shell first"));
		new PostLogcatErrors().PostLogcatErorrs(new IllegalStateException("shell second"));
		// Both ids start at -1, so a missing first row fails first > 0, and a missing second row
		// fails the equality check.
		int first = -1, second = -1;
		for (logcaterror row : SplashScreen.getRepo().rlogcat.getAllActions()) {
			if ("shell first".equals(row.getGetMessage()))
				first = row.getDBLogID();
			if ("shell second".equals(row.getGetMessage())) {
				second = row.getDBLogID();
				// The stored class name is expected to be this test class, where the exception was
				// created.
				assertEquals(ShellTest.class.getName(), row.getClassName());
				assertEquals(IllegalStateException.class.getName(), row.getGetClass());
			}
		}
		assertTrue(first > 0);
		assertEquals(first + 1, second);
	}

	/** Job 7: the screens' views reach the analytics tracker. */
	@Test
	public void screenViewsReachTracker() {
		LoadActivity a = AppHarness.launch().get();
		menu(a, R.id.app_settings);
		Tracker t = ((Analytics) a.getApplication()).getTracker(Analytics.TrackerName.APP_TRACKER);
		assertTrue(t.getScreenNames().containsAll(Arrays.asList("Load Activity Screen", "Offers List", "App Settings")));
		// Settings was the last screen opened, so the tracker's last hit names it.
		assertEquals("App Settings", t.getHits().get(t.getHits().size() - 1).get("screenName"));
	}

	/**
	 * The detailed state is CONNECTED only for State.CONNECTED and DISCONNECTED for any other
	 * state; the subtype is 0 and the network is marked available.
	 */
	static NetworkInfo network(int type, NetworkInfo.State state) {
		return ShadowNetworkInfo.newInstance(state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, state);
	}

	/** Job 31: connectivity broadcasts keep isOnline current, also once the screen was in the background. */
	@Test
	public void connectivityChangesUpdateIsOnline() {
		ActivityController<LoadActivity> c = AppHarness.launch();
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both mobile and wifi are marked disconnected, so the broadcast leaves no network up.
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI })
			shadowOf(cm).setNetworkInfo(type, network(type, NetworkInfo.State.DISCONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppHarness.settle(50);
		assertFalse(LoadActivity.isOnline);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI,
				NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppHarness.settle(50);
		assertTrue(LoadActivity.isOnline);
		// Cycles the activity through the background; the next broadcast must still reach it and
		// clear isOnline.
		c.pause().stop().restart().resume();
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI,
				NetworkInfo.State.DISCONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppHarness.settle(50);
		assertFalse(LoadActivity.isOnline);
	}

	/** With no network, or none connected, the drawer comes from the categories an online start saved; Add is hidden. */
	@Test
	public void offlineStartShowsSavedCategories() {
		AppHarness.launch();
		List<String> online = drawer();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Case one: there is no active network at all.
		shadowOf(cm).setActiveNetworkInfo(null);
		LoadActivity off = Robolectric.buildActivity(LoadActivity.class).setup().get();
		assertFalse(LoadActivity.isOnline);
		// The drawer built offline must equal the online one, taken from the saved categories.
		assertEquals(online, drawer());
		assertEquals(online.size(), LoadActivity.mDrawerList.getAdapter().getItemCount());
		AppHarness.settle(100);
		assertFalse(item(off, R.id.Add).isVisible());
		assertTrue(item(off, R.id.app_settings).isVisible());
		// Case two: an active network exists but is disconnected.
		shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED));
		Robolectric.buildActivity(LoadActivity.class).setup();
		assertFalse(LoadActivity.isOnline);
		assertEquals(online, drawer());
	}
}
