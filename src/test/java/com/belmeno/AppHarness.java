package com.belmeno;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.belmeno.common.GetAllGooglePlaces;
import com.belmeno.common.XmlParserClass;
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
import java.util.Date;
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

	/** Posts an offer of the data file's shop (VendorId 1) at its address, from start to end, with a photo. */
	public static int postOffer(String keywords, int categoryId, Date start, Date end) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			JSONObject o = new JSONObject().put("OpportunityID", 0).put("OpportunityName", keywords + " deal")
					.put("OpportunityDescription", keywords + " deal").put("OpportunityKeywords", keywords)
					.put("CategoryID", categoryId).put("ModuleId", "1").put("VendorId", "1")
					.put("StartDate", f.format(start)).put("EndDate", f.format(end)).put("PromoCode", "Promo")
					.put("OpportunityType", 2).put("PhotoName", PHOTO + ",").put("Latitude", "0")
					.put("Longitude", "0");
			return new JSONObject(call("SaveOpportunities", o)).getInt("OpportunityID");
		} catch (JSONException e) {
			throw new AssertionError(e);
		}
	}

	/** Now plus the given minutes. */
	public static Date minutes(int m) {
		return new Date(System.currentTimeMillis() + m * 60000L);
	}
}
