package com.belmeno;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belmeno.common.BackStackingManager.ModulesTagsClass;
import com.belmeno.common.GetAllGooglePlaces;
import com.belmeno.common.XmlParserClass;
import com.belmeno.model.ListDetails;
import com.belmeno.retailer.Retailers_Login_Page;
import com.belmeno.rprtgnet.LoadActivity;
import com.belmeno.rprtgnet.R;
import com.belmeno.rprtgnet.SplashScreen;
import com.belmeno.tabsswipe.ListExpaire;
import com.belmeno.tabsswipe.ListOnGoing;
import com.belmeno.tabsswipe.ListUpComing;
import com.belmeno.tabsswipe.SwipeViewPagerAdapter;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import apistub.ApiServer;

/**
 * The host's part in tests and in the start: the API's replacement on the port appconfig names, a
 * device position, the app launched from its launcher, the main looper run until answers are in,
 * and offers posted to the replacement as a shop's device would.
 */
public final class AppHarness {
	/** Near the shop of stubs/server/data.json. */
	public static final double LAT = 48.8566, LNG = 2.3522;
	/** A tiny PNG, as the posting form sends photos. */
	public static final String PHOTO = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC";

	private AppHarness() {
	}

	/** BaseURI from res/xml/appconfig.xml, as LoadActivity reads it. */
	public static String baseUri() {
		Context context = RuntimeEnvironment.getApplication();
		try {
			return new XmlParserClass().getxmlArrays(context.getResources().getXml(R.xml.appconfig))
					.get(context.getString(R.string.BaseURIxmltag));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	public static ApiServer startServer() {
		return ApiServer.start(URI.create(baseUri()).getPort());
	}

	/** The replacement begun afresh from its data file, so that the app's one page of ten offers holds this test's. */
	public static void freshServer() {
		startServer().stop();
		startServer();
	}

	/** Gives the device its position, runs SplashScreen and the LoadActivity it starts, and waits for the categories. */
	public static ActivityController<LoadActivity> launch() {
		startServer();
		// A launch is a new process: the statics an earlier test left behind start as they are declared.
		GetAllGooglePlaces.progresdialog = null;
		SwipeViewPagerAdapter.Pagename = "ListOnGoing";
		ListOnGoing.multipleCat = ListUpComing.multipleCat = ListExpaire.multipleCat = "";
		ListOnGoing.Moduleid = ListUpComing.Moduleid = ListExpaire.Moduleid = "";
		ListOnGoing.CheckedAll = ListUpComing.CheckedAll = ListExpaire.CheckedAll = "";
		ListOnGoing.checkSelectedCat.clear();
		ListUpComing.checkSelectedCat.clear();
		ListExpaire.checkSelectedCat.clear();
		ListOnGoing.categoryids.clear();
		ListUpComing.categoryids.clear();
		ListExpaire.categoryids.clear();
		LoadActivity.CURRENTFRAGMENT = ModulesTagsClass.EnumModuleTags.MainFragment;
		LoadActivity.isOnline = true;
		Retailers_Login_Page.VendorID = null;
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(LAT);
		here.setLongitude(LNG);
		here.setTime(System.currentTimeMillis());
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		Intent next = shadowOf(splash).getNextStartedActivity();
		ActivityController<LoadActivity> load = Robolectric.buildActivity(LoadActivity.class, next).setup();
		waitFor(() -> LoadActivity.SlideMenuListItems != null && !LoadActivity.SlideMenuListItems.isEmpty());
		return load;
	}

	/** Runs the main looper until the condition holds (answers arrive on other threads), at most 15 s. */
	public static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end)
					throw new AssertionError("timed out waiting");
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			shadowOf(Looper.getMainLooper()).idle();
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper for a while, for answers that change nothing a test can wait on. */
	public static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/** POSTs JSON to an endpoint of the replacement (GET when body is null) and returns the answer's text. */
	public static String call(String endpoint, JSONObject body) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(baseUri() + endpoint).openConnection();
			if (body != null) {
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", "application/json");
				try (OutputStream out = c.getOutputStream()) {
					out.write(body.toString().getBytes(StandardCharsets.UTF_8));
				}
			}
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			try (InputStream in = c.getInputStream()) {
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0;)
					text.write(buf, 0, n);
			}
			return new String(text.toByteArray(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new AssertionError(endpoint, e);
		}
	}

	/**
	 * Posts an offer of the data file's shop (VendorId 1) at its address, from start to end, with a photo;
	 * more: further or other fields, as name, value, name, value ...
	 */
	public static int postOffer(String keywords, int categoryId, Date start, Date end, Object... more) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			JSONObject o = new JSONObject().put("OpportunityID", 0).put("OpportunityName", keywords + " deal")
					.put("OpportunityDescription", keywords + " deal").put("OpportunityKeywords", keywords)
					.put("CategoryID", categoryId).put("ModuleId", "1").put("VendorId", "1")
					.put("StartDate", f.format(start)).put("EndDate", f.format(end)).put("PromoCode", "Promo")
					.put("OpportunityType", 2).put("PhotoName", PHOTO + ",").put("Latitude", "0")
					.put("Longitude", "0");
			for (int i = 0; i < more.length; i += 2)
				o.put((String) more[i], more[i + 1]);
			return new JSONObject(call("SaveOpportunities", o)).getInt("OpportunityID");
		} catch (JSONException e) {
			throw new AssertionError(e);
		}
	}

	/** Now plus the given minutes. */
	public static Date minutes(int m) {
		return new Date(System.currentTimeMillis() + m * 60000L);
	}

	/** The screen shown in LoadActivity's frame. */
	public static Fragment shown(LoadActivity a) {
		return a.getSupportFragmentManager().findFragmentById(R.id.frame_container);
	}

	public static MenuItem item(LoadActivity a, int id) {
		return ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(id);
	}

	/** Taps a toolbar menu item that is shown. */
	public static void menu(LoadActivity a, int id) {
		if (!item(a, id).isVisible())
			throw new AssertionError("menu item not shown");
		a.onOptionsItemSelected(item(a, id));
		settle(100);
	}

	public static void type(LoadActivity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The view with this id in the Current tab's screen (its search bar or footer). */
	public static View inTab(int id) {
		View tab = ListOnGoing.swipelisview;
		while (tab.findViewById(id) == null)
			tab = (View) tab.getParent();
		return tab.findViewById(id);
	}

	/** The offers a list shows (none while it has no list or adapter). */
	public static List<ListDetails> rows(ListView list) {
		List<ListDetails> rows = new ArrayList<ListDetails>();
		ListAdapter a = list == null ? null : list.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++)
			rows.add((ListDetails) a.getItem(i));
		return rows;
	}

	/** The position of the offer with this deal in a list, or -1. */
	public static int row(ListView list, String deal) {
		List<ListDetails> rows = rows(list);
		for (int i = 0; i < rows.size(); i++)
			if (deal.equals(rows.get(i).getDeal()))
				return i;
		return -1;
	}

	/** The position of the offer with this deal in the Current tab, or -1. */
	public static int row(String deal) {
		return row(ListOnGoing.swipelisview, deal);
	}

	/** Opens the drawer and taps the row at the position, as a finger would. */
	public static void tapDrawer(DrawerLayout drawer, RecyclerView list, int position) {
		drawer.openDrawer(Gravity.LEFT);
		settle(300);
		View row = list.getLayoutManager().findViewByPosition(position);
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		settle(100);
	}
}
