package com.belmeno.rprtgnet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.RP.database.Repo;
import com.belmeno.common.Analytics;
import com.belmeno.sharedpreferences.SessionManager;
import com.belmeno.user.PostLogcatErrors;

import java.sql.SQLException;

/**
 * The launcher: prepares the local database, the user's position and the device's push id, then
 * opens LoadActivity and closes.
 */
public class SplashScreen extends Activity {

	/**
	 * The user's position: the device's last known one (GPS, else network), else the one saved
	 * in the session at an earlier start. LocationFlag names which: the provider ("gps",
	 * "network") or "session".
	 */
	public static Location nwLocation;
	public static String LocationFlag;
	/** nwLocation as "lat,lng". */
	public static String PlacesString;
	/**
	 * The id that push messages reach this device by: the session's GCM_Regid when one is stored,
	 * else the device id.
	 */
	public static String regId;

	private static Repo repo;
	private static Context repoContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			SessionManager session = new SessionManager(getApplicationContext());
			nwLocation = getDeviceLocation();
			if (nwLocation != null) {
				LocationFlag = nwLocation.getProvider();
				session.createLatsession(String.valueOf(nwLocation.getLatitude()));
				session.createLngsession(String.valueOf(nwLocation.getLongitude()));
			} else {
				LocationFlag = "session";
				nwLocation = new Location(LocationFlag);
				nwLocation.setLatitude(Double.parseDouble(session.getLat().get(SessionManager.KEY_Lat)));
				nwLocation.setLongitude(Double.parseDouble(session.getLng().get(SessionManager.KEY_Lng)));
			}
			PlacesString = nwLocation.getLatitude() + "," + nwLocation.getLongitude();

			session.createDeviceId(Build.SERIAL);
			regId = session.getGCM_Regid().get(SessionManager.KEY_GCM_Regid);
			if (regId == null) {
				regId = Build.SERIAL;
			}
			getRepo();
		} catch (Exception e) {
			PostLogcatErrors ple = new PostLogcatErrors();
			ple.PostLogcatErorrs(e);
		}
		startActivity(new Intent(this, LoadActivity.class));
		finish();
	}

	/**
	 * The last known position from GPS, else from the network; null when there is none or
	 * location is not allowed.
	 */
	private Location getDeviceLocation() {
		try {
			LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null) {
				location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			return location;
		} catch (SecurityException e) {
			PostLogcatErrors ple = new PostLogcatErrors();
			ple.PostLogcatErorrs(e);
			return null;
		}
	}

	/**
	 * The one Repo of the application with the repositories the screens use. It takes the
	 * application context from Analytics, so it can be called before this screen has run; a new
	 * application (a new process) gets a new Repo. Null when the database cannot be opened.
	 */
	public static synchronized Repo getRepo() {
		Context context = Analytics.getInstance();
		if (repo == null || repoContext != context) {
			try {
				Repo newRepo = new Repo(context);
				newRepo.RepoOfferTable();
				newRepo.Repooffer_category_type();
				newRepo.RepoVendor();
				newRepo.RepoVendorAddress();
				newRepo.RepoOpportunityPhotos();
				newRepo.RepoReserve();
				newRepo.RepoFeedback();
				newRepo.Repologcaterror();
				repo = newRepo;
				repoContext = context;
			} catch (SQLException e) {
				// Not through PostLogcatErrors: it stores its rows through this Repo.
				Log.e(SplashScreen.class.getName(), "Database not opened", e);
			}
		}
		return repo;
	}
}
