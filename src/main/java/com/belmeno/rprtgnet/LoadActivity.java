/*
 * Hosts every page of the app in one frame container, keeps a navigation drawer of offer
 * categories, and rebuilds the toolbar menu for whichever page is current. onCreate applies theme
 * and fonts, reads session values (time slot, logged-in vendor, radius), checks connectivity and
 * reads base URIs from the XML config. It then shows either the main tab list or, for a push
 * intent, the chat, and loads categories from the server or the local table to fill the drawer.
 * Page switches replace the frame, set CURRENTFRAGMENT, record the fragment in
 * ModuleFragmentBackStackingClass and call updateActionbarMenu; onBackPressed walks that history
 * back.
 */
package com.belmeno.rprtgnet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.RP.database.Repo;
import com.CALROMEX.database.model.OpportunityTable;
import com.CALROMEX.database.model.offer_category_type;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.belmeno.adapter.NavDrawerListAdapter;
import com.belmeno.adapter.ProductListAdapter;
import com.belmeno.adapter.ProductListadapterExpired;
import com.belmeno.adapter.ProductListadapterUpcoming;
import com.belmeno.chat.Messaging;
import com.belmeno.common.Analytics;
import com.belmeno.common.App_Setting;
import com.belmeno.common.BackStackingManager;
import com.belmeno.common.BackStackingManager.ModuleFragmentBackStackingClass;
import com.belmeno.common.BackStackingManager.ModulesTagsClass;
import com.belmeno.common.GetAllGooglePlaces;
import com.belmeno.common.RecyclerItemClickListener;
import com.belmeno.common.XmlParserClass;
import com.belmeno.model.CategoryListModel;
import com.belmeno.retailer.RetailerOfferViewPage;
import com.belmeno.retailer.RetailerOptionsPage;
import com.belmeno.retailer.Retailers_Login_Page;
import com.belmeno.retailer.Retailers_Posting_Details;
import com.belmeno.sharedpreferences.SessionManager;
import com.belmeno.tabsswipe.ListExpaire;
import com.belmeno.tabsswipe.ListOnGoing;
import com.belmeno.tabsswipe.ListUpComing;
import com.belmeno.tabsswipe.MainActivity;
import com.belmeno.tabsswipe.SwipeViewPagerAdapter;
import com.belmeno.themes.TypefaceUtil;
import com.belmeno.themes.Utils;
import com.belmeno.user.PostLogcatErrors;
import com.belmeno.volley.AppController;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadActivity extends AppCompatActivity {

	/**
	 * Same frame id that every transaction in this class replaces; onBackPressed hands it to
	 * BackStack so the recorded history is popped into that frame.
	 */
	public final static int Main_FRAME_CONTAINER_id = R.id.frame_container;
	/**
	 * Page currently in the frame. LoadActionBarMenu chooses menu items from it, so each page
	 * switch sets it before calling updateActionbarMenu; it starts as MainFragment, which gets the
	 * same items as the main list.
	 */
	public static ModulesTagsClass.EnumModuleTags
			CURRENTFRAGMENT = ModulesTagsClass.EnumModuleTags.MainFragment;
	/**
	 * Menu and inflater kept from onCreateOptionsMenu so the static LoadActionBarMenu can rebuild
	 * items from any caller; both stay null until the first menu is created, which
	 * updateActionbarMenu checks before rebuilding.
	 */
	private static Menu mainActivityMenu;
	private static MenuInflater mainActivityMenuInflator;
	/**
	 * Filled by getBaseURI during onCreate; BaseUri prefixes the GetCategories request, so
	 * getBaseURI runs before the online category load.
	 */
	public static String BaseUri, BaseUriImg, BaseUriDirections;

	public static String NGIDDBName = "RPRT.db";
	public static int NGIDDBNameVersion = 1;
	/**
	 * All categories, rebuilt from the server or the local table. Its positions line up with the
	 * saved slide-menu flags that UpdateSlideMenu reads by index.
	 */
	public static CopyOnWriteArrayList<CategoryListModel> ListItems;
	/**
	 * Categories shown in the drawer, a subset of ListItems in the same order. displayView indexes
	 * it by the tapped drawer position, so the drawer adapter has to be built from this same list.
	 */
	public static CopyOnWriteArrayList<CategoryListModel> SlideMenuListItems;
	public static HashMap<String, String> hmProj;
	/**
	 * While true, onCreateOptionsMenu keeps the menu but inflates nothing; onBackPressed resets it
	 * to false.
	 */
	public static boolean IsAFragmentActive = false;
	private Context mContext;
	/**
	 * Set in onCreate from the active network and kept current by NetworkChangeReceiver. It
	 * chooses online or offline category loading and, when false, hides Add and myposts in every
	 * menu built by LoadActionBarMenu.
	 */
	public static Boolean isOnline = true;
	private SessionManager session;
	/**
	 * Set to "Slidemenulist" when a drawer category filters a tab, and reset to empty on back
	 * press.
	 */
	public static String Status = "";
	/**
	 * Set to this instance in onCreate; the tab adapters built in displayView and
	 * GetOpportunityList in CallOpportunityList receive it.
	 */
	public static Activity activity = null;
	/**
	 * Spinner adapter of category names, made after each successful GetCategories response; it
	 * stays null while none has arrived.
	 */
	public static SimpleAdapter adapterId;
	/**
	 * Converts offer rows from the local table into the shared lists the tab adapters show, in
	 * displayView.
	 */
	GetAllGooglePlaces GPlaces;
	// slide menu items
	public static DrawerLayout mDrawerLayout;
	public static RecyclerView mDrawerList;
	public static ActionBarDrawerToggle mDrawerToggle;
	public static NavDrawerListAdapter newNavDrawerListadapter;
	public static ArrayList<String> UploadPlacesListItems;
	/**
	 * Category names in server order, one slot per response element; a slot stays null when its
	 * element fails to parse.
	 */
	public static String[] retailer_type;
	/**
	 * Shows the minutes left only while a vendor is logged in; the logout confirmation hides it
	 * again.
	 */
	public static TextView toolbartimeslot;
	public double latitude;
	public double longitude;
	/**
	 * Category names picked in the drawer; each tap in displayView replaces it with a one-name
	 * list.
	 */
	public static ArrayList<String> slidemenucat;
	/**
	 * Comes from the intent's "PageName" extra and defaults to "SplashScreen" without extras. That
	 * value shows the main list; any other value opens the chat, in onCreate and in
	 * CallOpportunityList.
	 */
	String PageName;
	/**
	 * Read from the session in onCreate and passed to the offer queries of displayView and
	 * CallOpportunityList.
	 */
	String Radius;
	Toolbar toolbar;
	/**
	 * Non-null exactly while registered: onCreate and onStart register and set it, onStop
	 * unregisters and clears it, so onStart never registers twice and onStop never unregisters an
	 * unregistered receiver.
	 */
	NetworkChangeReceiver receiver;
	boolean isWiFi = false;
	boolean isMOBILE = false;
	/**
	 * Extras of the latest intent; openMessaging and CallOpportunityList copy the chat values out
	 * of it.
	 */
	Bundle extras;
	// Tab Host Properties
	CharSequence Titles[] = { "Current", "Upcoming", "Expaire" };
	int Numboftabs = 3;
	protected Repo repoObject;
	/**
	 * Ids that onCreateDialog maps to pickers: the two date ids and the two time ids are all
	 * distinct, so each case is reached by exactly one id.
	 */
	static final int DATE_DIALOG_ID = 0;
	static final int DATE_DIALOG_ID1 = 1;

	static final int TIME_DIALOG_ID = 1111;
	static final int TIME_DIALOG_ID1 = 1112;

	/**
	 * Last picked date and time, shared by both pickers of each kind, so a dialog opens at the
	 * last choice of either; mon is stored zero-based between picks, and all start at 0.
	 */
	private int yr, mon, day;
	private int hour, minute;
	/**
	 * End-offer date picker result, written to the end-offer field as year-month-day with
	 * two-digit month and day.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener1 = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			try {
				yr = year;
				// The shown month is one-based and padded: month index 2 and day 5 give "-03-05"
				// after the year.
				mon = monthOfYear + 1;
				day = dayOfMonth;

				EditText Datetxt = (EditText) findViewById(R.id.retailer_endoffer_edittext);
				Datetxt.setText(new StringBuilder().append(yr).append("-")
						.append(mon < 10 ? "0" + mon : mon).append("-")
						.append(day < 10 ? "0" + day : day).toString());
				// Back to the zero-based month that DatePickerDialog expects, so the next date
				// dialog opens on the month just chosen and not one later.
				mon = monthOfYear;

			} catch (Exception e) {
				e.printStackTrace();
    	    /* Save Exception with Post Method */
				PostLogcatErrors ple = new PostLogcatErrors();
				ple.PostLogcatErorrs(e);

			}
		}
	};

	/**
	 * End-time picker result for TIME_DIALOG_ID1; the choice is stored in the shared hour and
	 * minute and written through updateTime1.
	 */
	private TimePickerDialog.OnTimeSetListener timePickerListener1 = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minutes) {
			try {
				// hourOfDay runs 0 to 23 whatever the picker shows, so the value written to the
				// field is in 24-hour form either way.
				view.setIs24HourView(true);

				hour = hourOfDay;
				minute = minutes;

				updateTime1(hour, minute);
			} catch (Exception e) {
				PostLogcatErrors ple = new PostLogcatErrors();
				ple.PostLogcatErorrs(e);
			}
		}
	};

	/**
	 * Start-time picker result for TIME_DIALOG_ID; stored in the shared hour and minute and
	 * written through updateTime.
	 */
	private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minutes) {
			try {
				view.setIs24HourView(true);

				hour = hourOfDay;
				minute = minutes;

				updateTime(hour, minute);
			} catch (Exception e) {
				PostLogcatErrors ple = new PostLogcatErrors();
				ple.PostLogcatErorrs(e);
				e.printStackTrace();

			}
		}
	};

	/**
	 * Start-offer date picker result for DATE_DIALOG_ID, written to the offer-start field in the
	 * same format as the end-offer date.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			try {
				yr = year;
				mon = monthOfYear + 1;
				day = dayOfMonth;

				EditText Datetxt = (EditText) findViewById(R.id.retailer_offerstart_edittext);
				Datetxt.setText(new StringBuilder().append(yr).append("-")
						.append(mon < 10 ? "0" + mon : mon).append("-")
						.append(day < 10 ? "0" + day : day).toString());
				mon = monthOfYear;

			} catch (Exception e) {
				e.printStackTrace();

				/* Save Exception with Post Method */
				PostLogcatErrors ple = new PostLogcatErrors();
				ple.PostLogcatErorrs(e);

			}
		}
	};

	/**
	 * A push's notification tapped while this activity is on top (SINGLE_TOP) brings its intent
	 * here instead of to onCreate: its extras open the chat.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return this intent, so openMessaging's removeExtra acts on the
		// intent just delivered, not on the one that created the activity.
		setIntent(intent);
		// Expects a push intent carrying extras; PageName is refreshed and the chat opens whatever
		// its value.
		extras = intent.getExtras();
		PageName = extras.getString("PageName");
		openMessaging();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {

			// The screen view goes to the app tracker; a failure here only toasts its message, and
			// the rest of onCreate runs on.
			Tracker t = ((Analytics) getApplicationContext())
					.getTracker(Analytics.TrackerName.APP_TRACKER);
			t.setScreenName("Load Activity Screen");
			// Send a screen view.
			t.send(new HitBuilders.AppViewBuilder().build());
		} catch (Exception e3) {
			try {
				Toast.makeText(getApplicationContext(),
						"Error" + e3.getMessage(), Toast.LENGTH_LONG).show();
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}

		try {
			GPlaces = new GetAllGooglePlaces();

			// Theme and font setup run before super.onCreate and before the layout is inflated, so
			// the views created afterwards see them.
			Utils.onActivityCreateSetTheme(this);
			TypefaceUtil.overrideFont(LoadActivity.this, "SERIF", Uri.parse(
					"fonts/roboto/" + App_Setting.FontName).toString());
			super.onCreate(savedInstanceState);

			setContentView(R.layout.fragment_activity_mainframe);
			activity = LoadActivity.this;

			UploadPlacesListItems = new ArrayList<String>();
			toolbar = (Toolbar) findViewById(R.id.toolbar);
			toolbartimeslot = (TextView) findViewById(R.id.toolbar_title);
			session = new SessionManager(getApplicationContext());
			// A missing time slot counts as 0, so the toolbar reads "60 mins left"; a stored slot
			// of "15" reads "45 mins left".
			HashMap<String, String> slot = session.gettimeSlot();
			String str_slot = slot.get("timeslot");
			if (str_slot == null)
				str_slot = "0";

			// A slot that is not a whole number makes parseInt throw, and the outer catch then
			// ends onCreate without the rest of the setup.
			String outputval = String.valueOf(60 - Integer.parseInt(str_slot));

			// Check login status
			HashMap<String, String> user = session.getLoginVendor();

			// VendorID is reloaded from the session, so a vendor who logged in earlier stays
			// logged in across launches; its presence alone decides whether the countdown shows.
			Retailers_Login_Page.VendorID = user
					.get("LoginVendor");
			if (Retailers_Login_Page.VendorID != null) {
				toolbartimeslot.setVisibility(View.VISIBLE);
				toolbartimeslot.setText(outputval + " mins left");
			}
			else
				toolbartimeslot.setVisibility(View.GONE);

			HashMap<String, String> Job_radious = session.getRadiousName();
			Radius = Job_radious.get("RadiousName");

			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			toolbar.setLogo(R.drawable.ic_launcher);

			/**
			 * Check Internet is available or not
			 */
			ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			// No active network, or one that is neither connected nor connecting, counts as
			// offline.
			boolean isConnected = activeNetwork != null
					&& activeNetwork.isConnectedOrConnecting();

			if (isConnected) {
				if (activeNetwork != null) {
					if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
						isWiFi = true;
					} else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
						isMOBILE = true;
					}
				}
			}
			// A connected network of any type counts as online; the WiFi and mobile flags are only
			// set inside the connected branch.
			isOnline = isConnected || isWiFi || isMOBILE;

			// Keeps isOnline current while registered. onStop unregisters the receiver and clears
			// the field, and onStart registers it again.
			IntentFilter filter = new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION);
			receiver = new NetworkChangeReceiver();
			registerReceiver(receiver, filter);

			// Central Context for the Application
			mContext = getApplicationContext();

			// App_Setting.FontName has to name a font file under fonts/roboto in the assets;
			// createFromAsset throws otherwise and the outer catch ends onCreate.
			App_Setting.custom_font = Typeface.createFromAsset(
					mContext.getAssets(), "fonts/roboto/"
							+ App_Setting.FontName);

			// Get Base URI from Configuration File
			getBaseURI();

			MainActivity mUser_Places_ListView = new MainActivity();
			FragmentManager mfragmentmag = getSupportFragmentManager();
			/*
			 * Default Fragment Filling UI Intially , first time first intent to
			 * call main activity tab fragment
			 */

			extras = getIntent().getExtras();
			if (extras != null)
				PageName = extras.getString("PageName");
			else
				PageName = "SplashScreen";

			if (PageName.equals("SplashScreen")) {
				/* check for status of fragment is it created or not first */
				if (!mUser_Places_ListView.isAdded()) {
					// Set the View into Container
					mfragmentmag
							.beginTransaction()
							.replace(R.id.frame_container,
									mUser_Places_ListView).commit();
					// Runs the replace at once, so the main list is in place before the history is
					// reset and the menu rebuilt.
					mfragmentmag.executePendingTransactions();
					// The three history lists are cleared together, when the first two hold entries.
					// The main list is then pushed as the first entry.
					if (ModuleFragmentBackStackingClass.backstacktagArraylist
							.size() > 0
							&& ModuleFragmentBackStackingClass.backstackArraylist
							.size() > 0) {
						// Clearing the Previous Data with Same Fragment
						ModuleFragmentBackStackingClass.backstacktagArraylist
								.clear();
						ModuleFragmentBackStackingClass.backstackArraylist
								.clear();
						ModuleFragmentBackStackingClass.backstacktitleArraylist
								.clear();

					}

					/*
					 * Adding The Maintab fragment to stack and also update the
					 * ArrayList of stack
					 */
					ModuleFragmentBackStackingClass
							.AddtoStack(
									mUser_Places_ListView,
									BackStackingManager.ModulesTagsClass.EnumModuleTags.User_Places_ListView,
									getString(R.string.mainfrgment_rprt));
					// Has effect only once onCreateOptionsMenu has stored the menu; on a first
					// launch both are still null and the later menu creation builds the items
					// instead.
					updateActionbarMenu();
				}
			} else {
				// Any PageName other than "SplashScreen" shows the chat built from the intent
				// extras instead of the main list.
				openMessaging();
			}

			try {
				mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
				mDrawerList = (RecyclerView) findViewById(R.id.list_slidermenu);

				// Add Menu Items to List
				ListItems = new CopyOnWriteArrayList<>();
				SlideMenuListItems = new CopyOnWriteArrayList<>();

				// Online, the drawer fills when the Volley response arrives, after onCreate has
				// returned; offline it fills right away from the local category table.
				if (isOnline)
					ExMdOnLineGetCategories();
				else
					ExMdOffLineGetCategories();

				LinearLayoutManager mLayoutManager = new LinearLayoutManager(
						this);
				mDrawerList.setLayoutManager(mLayoutManager); // Setting the
																// layout
																// Manager

				mDrawerList.addOnItemTouchListener(new RecyclerItemClickListener(
						LoadActivity.this,
						mDrawerList,
						new RecyclerItemClickListener.OnItemClickListener() {

							@Override
							public void onItemClick(View view, int position) {
								try {
									// The tapped position indexes SlideMenuListItems, the same
									// list the drawer adapter was built from.
									displayView(position);
								} catch (Resources.NotFoundException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onItemLongClick(View view, int position) {
								// A long press only shows a toast; it neither filters nor
								// navigates.
								Toast.makeText(LoadActivity.this,
										"Long Click", Toast.LENGTH_LONG).show();
							}
						}));

				// Ties the drawer to the toolbar's home button; onPostCreate syncs its state and
				// onOptionsItemSelected passes it clicks first.
				mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
						toolbar, R.string.app_name, R.string.app_name);
				// set it to true so it shows the icon for the drawer
				mDrawerToggle.setDrawerIndicatorEnabled(true);
				mDrawerLayout.setDrawerListener(mDrawerToggle);
				return;

			} catch (Resources.NotFoundException e) {
				// Only a missing resource is reported to the user and posted here; any other
				// exception falls to the outer catch, which only prints it.
				Toast.makeText(LoadActivity.this, e.getMessage(),
						Toast.LENGTH_LONG).show();
				e.printStackTrace();

				PostLogcatErrors ple = new PostLogcatErrors();
				ple.PostLogcatErorrs(e);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the chat of the push message whose ids and text the extras hold.
	 */
	private void openMessaging() {
		// Each value is copied under the same key it has in the extras, so the chat reads the ids,
		// registration id, text and user name from its arguments.
		Messaging mMessaging = new Messaging();
		Bundle MBundel = new Bundle();

		MBundel.putString("FromDeviceId",
				extras.getString("FromDeviceId"));
		MBundel.putString("ToDeviceId",
				extras.getString("ToDeviceId"));
		MBundel.putString("GCM_Regid",
				extras.getString("GCM_Regid"));
		MBundel.putString("message", extras.getString("message"));
		MBundel.putString("UserName", extras.getString("UserName"));
		// The chat stores the message; the activity built again (rotation) opens the chat without it.
		getIntent().removeExtra("message");
		// The fragment replaces the frame without executePendingTransactions, so it appears once
		// the queued transaction runs.
		mMessaging.setArguments(MBundel);
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.frame_container, mMessaging)
				.commit();
		// The menu is not rebuilt here; LoadActionBarMenu has no branch for Messaging, so only the
		// offline rule would change it.
		CURRENTFRAGMENT = ModulesTagsClass.EnumModuleTags.Messaging;
		ModuleFragmentBackStackingClass
				.AddtoStack(
						mMessaging,
						BackStackingManager.ModulesTagsClass.EnumModuleTags.Messaging,
						"RPRT");
	}

	/**
	 * Builds ListItems from the locally saved categories and fills the drawer; the description
	 * column holds the image value, since the online load saves CategoryImage into it.
	 */
	private void ExMdOffLineGetCategories() {
		try {
			// repoObject is also what displayView queries for offers, so a category load has to
			// set it before a drawer tap.
			repoObject = SplashScreen.getRepo();
			List<offer_category_type> allcategories = repoObject.roff_cat_type
					.getAllcategorytype();
			ListItems = new CopyOnWriteArrayList<CategoryListModel>();
			// With no saved categories ListItems stays empty and the drawer is still built,
			// showing nothing.
			if (allcategories != null) {
				for (offer_category_type s : allcategories) {

					CategoryListModel ListModelObj = new CategoryListModel();
					ListModelObj.setCategoryID();
					ListModelObj.setCategoryID(String.valueOf(s.getCategoryID()));
					ListModelObj.setCategory(s.getCategory());
					ListModelObj.setCategoryImage(s.getCategoryDesc());
					ListItems.add(ListModelObj);

				}

			}
			CreateSlideMenu();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests BaseUri plus "GetCategories" through the Volley queue. Each array element becomes a
	 * CategoryListModel in ListItems, a row of the category spinner adapter, a name in
	 * retailer_type and a row saved to the local category table that offline loading reads later.
	 * The drawer is built only after the whole array has been walked.
	 */
	private void ExMdOnLineGetCategories() {
		try {
			JsonArrayRequest categoriesReq = new JsonArrayRequest(BaseUri
					+ "GetCategories", new Response.Listener<JSONArray>() {

				@Override
				public void onResponse(JSONArray response) {
					// Sized to the response, so the names keep server positions; an empty array
					// gives an empty list and an empty drawer.
					retailer_type = new String[response.length()];
					// Hashmap for ListView
					List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
					// ListItems is replaced in full on each response, so a repeated request does
					// not duplicate categories.
					ListItems = new CopyOnWriteArrayList<CategoryListModel>();

					for (int i = 0; i < response.length(); i++) {
						// A JSONException skips only the fields not yet handled for that element
						// and the loop goes on with the next one.
						try {

							JSONObject obj = response.getJSONObject(i);

							CategoryListModel ListModelObj = new CategoryListModel();
							ListModelObj.setCategoryID();
							ListModelObj.setCategoryID(obj
									.getString("CategoryID"));
							ListModelObj.setCategory(obj.getString("Category"));
							ListModelObj.setCategoryImage(obj
									.getString("CategoryImage"));
							ListItems.add(ListModelObj);

							// A fresh map for each element, so every spinner row keeps its own
							// values; hmProj is left holding the last element.
							hmProj = new HashMap<String, String>();

							hmProj.put("Category", obj.getString("Category"));
							hmProj.put("CategoryID", obj.getString("CategoryID"));
							// Adding the category (HashMap) to List
							aList.add(hmProj);

							// Filled at the element's own index, so retailer_type lines up with
							// the response order.
							retailer_type[i] = obj.getString("Category");

							/* Saving the category into the Database */
							repoObject = SplashScreen.getRepo();

							offer_category_type categorytype = new offer_category_type();
							categorytype.setCategoryID(Integer.parseInt(obj
									.getString("CategoryID")));
							categorytype.setCategory(obj.getString("Category"));
							categorytype.setCategoryDesc(obj
									.getString("CategoryImage"));
							categorytype.setRowStatus("A");
							// Saved once per element, so each successful response writes its
							// categories to the table that offline loading reads.
							repoObject.roff_cat_type.save(categorytype);

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					/* spinner data populate the sppiner */
					// Keys used in Hashmap
					String[] from = { "Category" };

					// Ids of views in the item layout
					int[] to = { R.id.tv };

					// Instantiating an adapter to store each items
					adapterId = new SimpleAdapter(getApplicationContext(),
							aList, R.layout.user_places_dropdown_listitem,
							from, to);

					// Builds the drawer only after the loop, so UpdateSlideMenu sees the full
					// ListItems.
					CreateSlideMenu();

				}

			}, new Response.ErrorListener() {

				// A failed request calls nothing: neither ListItems nor the drawer adapter is set,
				// so the drawer stays empty.
				@Override
				public void onErrorResponse(VolleyError error) {

				}
			});
			// Adding request to volley request queue
			AppController.getInstance().addToRequestQueue(categoriesReq);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Chooses the categories the drawer shows. The session may hold a JSON array of "true"/"false"
	 * strings, one per ListItems position; only positions flagged "true" are kept. For example
	 * flags ["true","false","true"] over categories A, B, C keep A and C. Without stored flags
	 * every category is kept, appended to the current SlideMenuListItems.
	 */
	public class UpdateSlideMenu {

		public CopyOnWriteArrayList<CategoryListModel> invoke(
				CopyOnWriteArrayList<CategoryListModel> listItems) {

			HashMap<String, String> SlideMenuCheckBox = session
					.getSlideMenuCheckBox();
			if (SlideMenuCheckBox != null) {
				String SlideMenuCheckBoxID = SlideMenuCheckBox
						.get("SlideMenuCheckBoxArr");

				if (SlideMenuCheckBoxID != null) {
					JSONArray jsonArray;
					try {
						// Text that is not a JSON array throws here, before the list is replaced,
						// so SlideMenuListItems keeps its previous contents.
						jsonArray = new JSONArray(SlideMenuCheckBoxID);
						SlideMenuListItems = new CopyOnWriteArrayList<CategoryListModel>();

						// Flags past the end of listItems, saved when there were more
						// categories, name none and are skipped.
						for (int i = 0; i < jsonArray.length() && i < listItems.size(); i++) {

							// Compared as strings, so only the exact text "true" selects a
							// category.
							if (jsonArray.getString(i).equals("true")) {
								CategoryListModel SlidemenuName = listItems
										.get(i);

								SlideMenuListItems.add(SlidemenuName);
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// These branches append to the existing list rather than making a new one, so
					// they rely on it having been emptied in onCreate.
					for (int i = 0; i < listItems.size(); i++) {

						CategoryListModel SlideMenuName = listItems.get(i);
						SlideMenuListItems.add(SlideMenuName);

					}
				}

			} else {

				for (int i = 0; i < listItems.size(); i++) {

					CategoryListModel SlideMenuName = listItems.get(i);
					SlideMenuListItems.add(SlideMenuName);
				}

			}

			// Each kept name is put in front of the visible tab's multipleCat: with A then C kept
			// and multipleCat "X" on the ongoing tab, it becomes "A,X" and then "C,A,X". A
			// Pagename that matches no tab changes nothing.
			for (CategoryListModel product : SlideMenuListItems) {

				if (SwipeViewPagerAdapter.Pagename.equals("ListOnGoing")) {

					ListOnGoing.multipleCat = product.getCategory() + ","
							+ ListOnGoing.multipleCat;

				} else if (SwipeViewPagerAdapter.Pagename.equals("ListUpComing")) {

					ListUpComing.multipleCat = product.getCategory() + ","
							+ ListUpComing.multipleCat;

				} else if (SwipeViewPagerAdapter.Pagename
						.equals("ListExpired")) {

					ListExpaire.multipleCat = product.getCategory() + ","
							+ ListExpaire.multipleCat;

				}
			}

			return SlideMenuListItems;
		}

	}

	/**
	 * Rebuilds the drawer adapter from ListItems as filtered by UpdateSlideMenu; mDrawerList must
	 * already be found, which onCreate does before either category load starts.
	 */
	public void CreateSlideMenu() {
		try {

			newNavDrawerListadapter = new NavDrawerListAdapter(
					getApplicationContext(), new UpdateSlideMenu()
					.invoke(ListItems));

			// Setting a new adapter replaces the drawer's rows completely, so positions always
			// match the new SlideMenuListItems.
			mDrawerList.setAdapter(newNavDrawerListadapter);

			newNavDrawerListadapter.notifyDataSetChanged();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Get Base URI from Configuration File
	 * */
	@SuppressLint("NewApi")
	private void getBaseURI() {
		try {

			// getxmlArrays turns the appconfig XML into key/value pairs; the keys equal to the
			// BaseURIxmltag and BaseImageURI string resources give BaseUri and BaseUriImg.
			XmlParserClass parser = new XmlParserClass();

			try {
				Map<String, String> Uris = parser
						.getxmlArrays(getResources().getXml(R.xml.appconfig));

				/* Run a loop through hash keys */
				for (String key : Uris.keySet()) {
					if (key.equals(getString(R.string.BaseURIxmltag))) {
						BaseUri = Uris.get(key);
					}
				}

				for (String key : Uris.keySet()) {
					if (key.equals(getString(R.string.BaseImageURI))) {
						BaseUriImg = Uris.get(key);
					}
				}
				// A missing base or image key leaves that field as it was, while Map.get gives
				// null for a missing "DirectionsURI" key.
				BaseUriDirections = Uris.get("DirectionsURI");

			} catch (Exception e) {
				e.printStackTrace();

				/* Save Exception with Post Method */
				PostLogcatErrors ple = new PostLogcatErrors();
				ple.PostLogcatErorrs(e);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		boolean drawerOpen = mDrawerLayout.isDrawerOpen(mDrawerList);
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * When using the ActionBarDrawerToggle, you must call it during
	 * onPostCreate() and onConfigurationChanged()
	 */

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Pass any configuration change to the drawer toggles
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@SuppressLint("NewApi")
	public boolean onCreateOptionsMenu(Menu menu) {
		// True lets the menu show; if anything throws, the error is toasted, logged and posted,
		// and false keeps the menu from being shown.
		boolean addMenuBoolean = false;
		try {
			// The menu is stored even while a fragment is active, so updateActionbarMenu can still
			// reach it later.
			mainActivityMenu = menu;

			SessionManager session;
			// While a fragment has marked itself active, nothing is inflated and the menu stays
			// empty.
			if (!IsAFragmentActive) {
				getMenuInflater().inflate(R.menu.main, menu);
				mainActivityMenuInflator = getMenuInflater();
				mainActivityMenu = menu;

				session = new SessionManager(LoadActivity.this);
				HashMap<String, String> user = session.getLoginVendor();

				// VendorID is reread from the session so the items chosen below match the current
				// login.
				Retailers_Login_Page.VendorID = user
						.get("LoginVendor");
				LoadActionBarMenu();

			}

			addMenuBoolean = true;
		} catch (Exception e) {
			Toast.makeText(LoadActivity.this, e.getMessage(), Toast.LENGTH_LONG)
					.show();
			Log.e("MainHomePage", "" + e.getMessage());

			e.printStackTrace();

			/* Save Exception with Post Method */
			PostLogcatErrors ple = new PostLogcatErrors();
			ple.PostLogcatErorrs(e);

			addMenuBoolean = false;
		}
		return addMenuBoolean;
	}

	/**
	 * Clears the menu and inflates R.menu.main again, then turns on the items the current page
	 * needs. With a vendor, Logout shows on the detail, favourite, settings, offer-view, reserve,
	 * options, posting and rating pages; on the main list a vendor gets myposts, Add and settings,
	 * a guest Add and settings. On App_Setting a vendor gets Logout, list and Add. Pages without a
	 * branch keep the previous menu. Items not turned on here keep the visibility the menu file
	 * gives them.
	 */
	private static void LoadActionBarMenu() {
		if (CURRENTFRAGMENT == ModulesTagsClass.EnumModuleTags.User_Places_ListView || CURRENTFRAGMENT == ModulesTagsClass.EnumModuleTags.MainFragment) {
			mainActivityMenu.clear();
			mainActivityMenuInflator.inflate(R.menu.main, mainActivityMenu);
			if (Retailers_Login_Page.VendorID != null) {
				mainActivityMenu.findItem(R.id.myposts).setVisible(true);
				mainActivityMenu.findItem(R.id.Add).setVisible(true);
				mainActivityMenu.findItem(R.id.app_settings).setVisible(true);
			} else if (Retailers_Login_Page.VendorID == null) {
				mainActivityMenu.findItem(R.id.Add).setVisible(true);
				mainActivityMenu.findItem(R.id.app_settings).setVisible(true);
			}
		}
		if (CURRENTFRAGMENT == ModulesTagsClass.EnumModuleTags.SinglePlaceActivity) {
			mainActivityMenu.clear();
			mainActivityMenuInflator.inflate(R.menu.main, mainActivityMenu);

			if (Retailers_Login_Page.VendorID != null) {
				mainActivityMenu.findItem(R.id.Logout).setVisible(true);
				mainActivityMenu.findItem(R.id.list).setVisible(true);
				mainActivityMenu.findItem(R.id.Add).setVisible(true);
				mainActivityMenu.findItem(R.id.app_settings).setVisible(true);
			} else if (Retailers_Login_Page.VendorID == null) {
				mainActivityMenu.findItem(R.id.Add).setVisible(true);
				mainActivityMenu.findItem(R.id.list).setVisible(true);
				mainActivityMenu.findItem(R.id.app_settings).setVisible(true);
			}

		}

		if (CURRENTFRAGMENT == ModulesTagsClass.EnumModuleTags.FavoriteListFragment) {
			mainActivityMenu.clear();
			mainActivityMenuInflator.inflate(R.menu.main, mainActivityMenu);

			if (Retailers_Login_Page.VendorID != null) {
				mainActivityMenu.findItem(R.id.Logout).setVisible(true);
				mainActivityMenu.findItem(R.id.list).setVisible(true);
				mainActivityMenu.findItem(R.id.Add).setVisible(true);
				mainActivityMenu.findItem(R.id.app_settings).setVisible(true);
			} else if (Retailers_Login_Page.VendorID == null) {
				mainActivityMenu.findItem(R.id.Add).setVisible(true);
				mainActivityMenu.findItem(R.id.app_settings).setVisible(true);
				mainActivityMenu.findItem(R.id.list).setVisible(true);
			}

		}

		if (CURRENTFRAGMENT == ModulesTagsClass.EnumModuleTags.App_Setting) {
			mainActivityMenu.clear();
			mainActivityMenuInflator.inflate(R.menu.main, mainActivityMenu);

			if (Retailers_Login_Page.VendorID != null) {
				mainActivityMenu.findItem(R.id.Logout).setVisible(true);
				mainActivityMenu.findItem(R.id.list).setVisible(true);
				mainActivityMenu.findItem(R.id.Add).setVisible(true);
			} else if (Retailers_Login_Page.VendorID == null) {
				mainActivityMenu.findItem(R.id.Add).setVisible(true);
				mainActivityMenu.findItem(R.id.list).setVisible(true);
			}

		}

		if (CURRENTFRAGMENT == ModulesTagsClass.EnumModuleTags.Retailers_Login_Page) {

			mainActivityMenu.clear();
			mainActivityMenuInflator.inflate(R.menu.main, mainActivityMenu);
			if (Retailers_Login_Page.VendorID != null) {

				mainActivityMenu.findItem(R.id.list).setVisible(true);
				mainActivityMenu.findItem(R.id.app_settings).setVisible(true);
			} else if (Retailers_Login_Page.VendorID == null) {

				mainActivityMenu.findItem(R.id.app_settings).setVisible(true);
				mainActivityMenu.findItem(R.id.list).setVisible(true);
			}

		}

		if (CURRENTFRAGMENT == ModulesTagsClass.EnumModuleTags.Retailers_Registration_Page) {

			mainActivityMenu.clear();
			mainActivityMenuInflator.inflate(R.menu.main, mainActivityMenu);
			if (Retailers_Login_Page.VendorID != null) {

				mainActivityMenu.findItem(R.id.list).setVisible(true);
				mainActivityMenu.findItem(R.id.app_settings).setVisible(true);
			} else if (Retailers_Login_Page.VendorID == null) {

				mainActivityMenu.findItem(R.id.app_settings).setVisible(true);
				mainActivityMenu.findItem(R.id.list).setVisible(true);
			}

		}

		if (CURRENTFRAGMENT == ModulesTagsClass.EnumModuleTags.RetailerOfferViewPage) {

			mainActivityMenu.clear();
			mainActivityMenuInflator.inflate(R.menu.main, mainActivityMenu);
			if (Retailers_Login_Page.VendorID != null) {

				mainActivityMenu.findItem(R.id.list).setVisible(true);
				mainActivityMenu.findItem(R.id.Logout).setVisible(true);
				mainActivityMenu.findItem(R.id.Add).setVisible(true);
				mainActivityMenu.findItem(R.id.app_settings).setVisible(true);
			} else if (Retailers_Login_Page.VendorID == null) {

				mainActivityMenu.findItem(R.id.list).setVisible(true);
				mainActivityMenu.findItem(R.id.Add).setVisible(true);
				mainActivityMenu.findItem(R.id.app_settings).setVisible(true);
			}

		}

		if (CURRENTFRAGMENT == ModulesTagsClass.EnumModuleTags.mReserveUserList) {

			mainActivityMenu.clear();
			mainActivityMenuInflator.inflate(R.menu.main, mainActivityMenu);
			if (Retailers_Login_Page.VendorID != null) {

				mainActivityMenu.findItem(R.id.list).setVisible(true);
				mainActivityMenu.findItem(R.id.Logout).setVisible(true);
				mainActivityMenu.findItem(R.id.Add).setVisible(true);
				mainActivityMenu.findItem(R.id.app_settings).setVisible(true);
			} else if (Retailers_Login_Page.VendorID == null) {

				mainActivityMenu.findItem(R.id.list).setVisible(true);
				mainActivityMenu.findItem(R.id.app_settings).setVisible(true);
				mainActivityMenu.findItem(R.id.Add).setVisible(true);
			}

		}

		// The options page shows Logout whether or not VendorID is set.
		if (CURRENTFRAGMENT == ModulesTagsClass.EnumModuleTags.Retailers_options_page) {

			mainActivityMenu.clear();
			mainActivityMenuInflator.inflate(R.menu.main, mainActivityMenu);

			mainActivityMenu.findItem(R.id.list).setVisible(true);
			mainActivityMenu.findItem(R.id.Logout).setVisible(true);
			mainActivityMenu.findItem(R.id.app_settings).setVisible(true);

		}
		if (CURRENTFRAGMENT == ModulesTagsClass.EnumModuleTags.Retailers_Posting_Details) {

			mainActivityMenu.clear();
			mainActivityMenuInflator.inflate(R.menu.main, mainActivityMenu);

			if (Retailers_Login_Page.VendorID != null) {

				mainActivityMenu.findItem(R.id.list).setVisible(true);
				mainActivityMenu.findItem(R.id.Logout).setVisible(true);
				mainActivityMenu.findItem(R.id.app_settings).setVisible(true);
			} else if (Retailers_Login_Page.VendorID == null) {

				mainActivityMenu.findItem(R.id.list).setVisible(true);
				mainActivityMenu.findItem(R.id.Add).setVisible(true);
				mainActivityMenu.findItem(R.id.app_settings).setVisible(true);
			}

		}

		if (CURRENTFRAGMENT == ModulesTagsClass.EnumModuleTags.Rating_Listview) {

			mainActivityMenu.clear();
			mainActivityMenuInflator.inflate(R.menu.main, mainActivityMenu);

			if (Retailers_Login_Page.VendorID != null) {

				mainActivityMenu.findItem(R.id.list).setVisible(true);
				mainActivityMenu.findItem(R.id.Logout).setVisible(true);
				mainActivityMenu.findItem(R.id.Add).setVisible(true);
				mainActivityMenu.findItem(R.id.app_settings).setVisible(true);
			} else if (Retailers_Login_Page.VendorID == null) {

				mainActivityMenu.findItem(R.id.list).setVisible(true);
				mainActivityMenu.findItem(R.id.Add).setVisible(true);
				mainActivityMenu.findItem(R.id.app_settings).setVisible(true);
			}

		}

		// Runs after any page branch, so offline Add and myposts end hidden on every page.
		if (!isOnline) {
			mainActivityMenu.findItem(R.id.Add).setVisible(true);
			mainActivityMenu.findItem(R.id.Add).setVisible(false);
			mainActivityMenu.findItem(R.id.myposts).setVisible(false);
		}
	}

	// method to ensure a digit has 2 chars.
	private static String utilTime(int value) {
		// Pads to two digits: 7 gives "07", while 12 stays "12".
		if (value < 10)
			return "0" + String.valueOf(value);
		else
			return String.valueOf(value);
	}

	// Used to configure and set the time to the TextView
	@SuppressLint("NewApi")
	private void updateTime(int hours, int mins) {

		// Pads hours and minutes to two digits and adds zero seconds, so 9 and 5 give "09:05:00",
		// written to the start-time field.
		try {
			String minutes = "";
			if (mins < 10)
				minutes = "0" + mins;
			else
				minutes = String.valueOf(mins);

			String Hours = "";
			if (hours < 10)
				Hours = "0" + hours;
			else
				Hours = String.valueOf(hours);

			String aTime = new StringBuilder().append(Hours).append(':')
					.append(minutes).append(':').append("00").toString();

			EditText StartTime = (EditText) findViewById(R.id.retailer_time_edittext);
			StartTime.setText(aTime);
			// The field is disabled once filled, which blocks typing into it.
			StartTime.setEnabled(false);

		} catch (Exception e) {

			/* Save Exception with Post Method */
			PostLogcatErrors ple = new PostLogcatErrors();
			ple.PostLogcatErorrs(e);
			e.printStackTrace();

		}

	}

	// Used to configure and set the time to the TextView
	@SuppressLint("NewApi")
	private void updateTime1(int hours, int mins) {

		// Same format as updateTime, so 14 and 30 give "14:30:00", written to the end-time field
		// and then disabled.
		try {
			String minutes = "";
			if (mins < 10)
				minutes = "0" + mins;
			else
				minutes = String.valueOf(mins);

			String Hours = "";
			if (hours < 10)
				Hours = "0" + hours;
			else
				Hours = String.valueOf(hours);

			String aTime = new StringBuilder().append(Hours).append(':')
					.append(minutes).append(':').append("00").toString();

			EditText EndTime = (EditText) findViewById(R.id.retailer_endtime_edittext);
			EndTime.setText(aTime);
			EndTime.setEnabled(false);

		} catch (Exception e) {

			/* Save Exception with Post Method */
			PostLogcatErrors ple = new PostLogcatErrors();
			ple.PostLogcatErorrs(e);
			e.printStackTrace();

		}

	}

	// create a method with a switch which will show the required
	// timepicker/datepicker when the button is pressed
	protected Dialog onCreateDialog(int id) {
		// Picks the picker for the requested id. All four start from the shared yr, mon, day or
		// hour, minute, so each opens at the last value chosen in either picker of its kind.
		// Unknown ids return null.
		switch (id) {
			case TIME_DIALOG_ID:
				try {
					// The false argument builds the time dialog in 12-hour mode.
					return new TimePickerDialog(LoadActivity.this,
							timePickerListener, hour, minute, false);
				} catch (Exception e) {
					/* Save Exception with Post Method */
					PostLogcatErrors ple = new PostLogcatErrors();
					ple.PostLogcatErorrs(e);
					e.printStackTrace();
					return null;
				}

			case TIME_DIALOG_ID1:
				try {
					return new TimePickerDialog(LoadActivity.this,
							timePickerListener1, hour, minute, false);
				} catch (Exception e) {
					/* Save Exception with Post Method */
					PostLogcatErrors ple = new PostLogcatErrors();
					ple.PostLogcatErorrs(e);
					e.printStackTrace();
					return null;
				}
			case DATE_DIALOG_ID:
				try {
					// mon is zero-based here, as DatePickerDialog expects, because the date
					// listeners restore it after formatting.
					return new DatePickerDialog(LoadActivity.this, dateSetListener,
							yr, mon, day);
				} catch (Exception e) {
					/* Save Exception with Post Method */
					PostLogcatErrors ple = new PostLogcatErrors();
					ple.PostLogcatErorrs(e);
					e.printStackTrace();
					return null;
				}

			case DATE_DIALOG_ID1:
				try {
					return new DatePickerDialog(LoadActivity.this,
							dateSetListener1, yr, mon, day);
				} catch (Exception e) {
					/* Save Exception with Post Method */
					PostLogcatErrors ple = new PostLogcatErrors();
					ple.PostLogcatErorrs(e);
					e.printStackTrace();
					return null;
				}
		}
		return null;
	}

	@SuppressLint("InlinedApi")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		try {
			// The drawer toggle gets each click first; a home-button click opens or closes the
			// drawer and nothing else runs.
			if (mDrawerToggle.onOptionsItemSelected(item)) {
				return true;
			}
			int itemId = item.getItemId();
			// Every item hides the soft keyboard first, when a view has focus, so it does not stay
			// over the page that replaces the frame.
			if (itemId == R.id.app_settings) {

				// Hide Key Board if open
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (getCurrentFocus() != null)
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							0);
				call_settings_page();
				// Settings returns the superclass result instead of the true used by the other
				// handled items.
				return super.onOptionsItemSelected(item);

			} else if (itemId == R.id.Logout) {

				// Hide Key Board if open
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (getCurrentFocus() != null)
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							0);
				// LogoutApp only shows a confirmation; the logout itself runs in the dialog's Yes
				// handler.
				LogoutApp();

			} else if (itemId == R.id.list) {

				// Hide Key Board if open
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (getCurrentFocus() != null)
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							0);
				CallOpportunityList();

			} else if (itemId == R.id.myposts) {
				// Hide Key Board if open
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (getCurrentFocus() != null)
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							0);
				// Opens the vendor's own offers; the myposts item is made visible only on the main
				// pages while a vendor is logged in.
				RetailerOfferViewPage mRetailerOfferViewPage = new RetailerOfferViewPage();
				FragmentManager fragmentManager = getSupportFragmentManager();
				fragmentManager.beginTransaction()
						.replace(R.id.frame_container, mRetailerOfferViewPage)
						.commit();
				CURRENTFRAGMENT = ModulesTagsClass.EnumModuleTags.RetailerOfferViewPage;
				ModuleFragmentBackStackingClass.AddtoStack(mRetailerOfferViewPage,
						ModulesTagsClass.EnumModuleTags.RetailerOfferViewPage,
						getString(R.string.Toolbar_title));
				updateActionbarMenu();

			} else if (itemId == R.id.Add) {
				// Hide Key Board if open
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (getCurrentFocus() != null)
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							0);

				try {

					// A logged-in vendor goes straight to a new posting form with shop id "0".
					// Otherwise the session is read again: still no vendor opens the login page,
					// and a vendor found in the session opens the options page with that vendor id
					// as its shop id.
					if (Retailers_Login_Page.VendorID != null) {

						SessionManager session = new SessionManager(this);
						HashMap<String, String> LoginVendor = session
								.getLoginVendor();
						HashMap<String, String> LoginVendorAddressId = session
								.getLoginVendorAddressId();

						String User = LoginVendor
								.get("LoginVendor");
						String s = LoginVendorAddressId
								.get("LoginVendorAddressId");

						// VendorID takes the session value before the form opens, so it matches
						// what the session holds.
						Retailers_Login_Page.VendorID = User;

						Retailers_Posting_Details mRetailers_Posting_Details = new Retailers_Posting_Details();
						Bundle PFBundel = new Bundle();
						PFBundel.putString(getString(R.string.Page_Name),
								getString(R.string.retailer_new));
						PFBundel.putString(getString(R.string.Shop_ID), "0");
						mRetailers_Posting_Details.setArguments(PFBundel);
						FragmentManager fragmentManager = getSupportFragmentManager();
						fragmentManager
								.beginTransaction()
								.replace(R.id.frame_container,
										mRetailers_Posting_Details).commit();
						CURRENTFRAGMENT = ModulesTagsClass.EnumModuleTags.Retailers_Posting_Details;
						ModuleFragmentBackStackingClass
								.AddtoStack(
										mRetailers_Posting_Details,
										BackStackingManager.ModulesTagsClass.EnumModuleTags.Retailers_Posting_Details,
										getString(R.string.Toolbar_title));
						updateActionbarMenu();

					} else if (Retailers_Login_Page.VendorID == null) {

						SessionManager session = new SessionManager(this);
						HashMap<String, String> user = session.getLoginVendor();

						String User = user
								.get("LoginVendor");
						HashMap<String, String> LoginVendorAddressId = session
								.getLoginVendorAddressId();

						String s = LoginVendorAddressId
								.get("LoginVendorAddressId");
						Retailers_Login_Page.VendorID = User;

						// The session decides the page here, so a login stored since onCreate
						// still reaches the options page.
						if (User == null) {
							Retailers_Login_Page mRetailer_login = new Retailers_Login_Page();

							FragmentManager fragmentManager = getSupportFragmentManager();
							fragmentManager
									.beginTransaction()
									.replace(R.id.frame_container,
											mRetailer_login).commit();
							CURRENTFRAGMENT = ModulesTagsClass.EnumModuleTags.Retailers_Login_Page;
							ModuleFragmentBackStackingClass
									.AddtoStack(
											mRetailer_login,
											BackStackingManager.ModulesTagsClass.EnumModuleTags.Retailers_Login_Page,
											getString(R.string.Toolbar_title));
							updateActionbarMenu();
						} else {
							RetailerOptionsPage mRetailer_options = new RetailerOptionsPage();
							Bundle PFBundel = new Bundle();
							PFBundel.putString(getString(R.string.Page_Name), "New");
							PFBundel.putString(getString(R.string.Shop_ID),
									Retailers_Login_Page.VendorID);
							mRetailer_options.setArguments(PFBundel);
							FragmentManager fragmentManager = getSupportFragmentManager();
							fragmentManager
									.beginTransaction()
									.replace(R.id.frame_container,
											mRetailer_options).commit();
							CURRENTFRAGMENT = ModulesTagsClass.EnumModuleTags.Retailers_options_page;
							ModuleFragmentBackStackingClass
									.AddtoStack(
											mRetailer_options,
											BackStackingManager.ModulesTagsClass.EnumModuleTags.Retailers_options_page,
											"RPRT");
							updateActionbarMenu();
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
					/* Save Exception with Post Method */
					PostLogcatErrors ple = new PostLogcatErrors();
					ple.PostLogcatErorrs(e);
				}
			} else {
				return super.onOptionsItemSelected(item);
			}
			// Every item handled here reports the click as consumed, even when a nested step
			// failed and was only posted.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			/* Save Exception with Post Method */
			PostLogcatErrors ple = new PostLogcatErrors();
			ple.PostLogcatErorrs(e);
		}
		// False is returned only when an exception reached the outer catch.
		return false;
	}

	private void turnGPSOn() {

		// Sends a broadcast with this action and an "enabled" extra of true; turnGPSOff sends the
		// same action with false.
		Intent intent = new Intent("android.location.GPS_ENABLED_CHANGE");
		intent.putExtra("enabled", true);
		sendBroadcast(intent);

	}

	private void call_settings_page() {

		// Follows the page-switch order used throughout: replace the frame, set CURRENTFRAGMENT,
		// record the fragment in the history, then rebuild the menu, which reads CURRENTFRAGMENT.
		try {
			App_Setting mApp_Settings = new App_Setting();
			FragmentManager fragmentManager = getSupportFragmentManager();
			fragmentManager.beginTransaction()
					.replace(R.id.frame_container, mApp_Settings).commit();
			CURRENTFRAGMENT = ModulesTagsClass.EnumModuleTags.App_Setting;
			ModuleFragmentBackStackingClass.AddtoStack(mApp_Settings,
					ModulesTagsClass.EnumModuleTags.App_Setting,
					getString(R.string.Toolbar_title));
			updateActionbarMenu();
		} catch (Exception e) {
			e.printStackTrace();

			/* Save Exception with Post Method */
			PostLogcatErrors ple = new PostLogcatErrors();
			ple.PostLogcatErorrs(e);

		}

	}

	@SuppressLint("RtlHardcoded")
	private void displayView(int position) {
		// filter the offer list of the current tab by the chosen category

		try {
			// Pagename names the visible tab, "ListOnGoing", "ListUpComing" or "ListExpired"; any
			// other value makes a drawer tap do nothing.
			if (SwipeViewPagerAdapter.Pagename.equals("ListOnGoing")) {
				String s = ListOnGoing.Moduleid;

				// Clears the tab's "all checked" marker so the single category chosen below is the
				// whole filter.
				ListOnGoing.CheckedAll = "";

				Status = "Slidemenulist";
				mDrawerLayout.closeDrawer(Gravity.LEFT);
				// Clear All values
				ListOnGoing.categoryids = new ArrayList<String>();
				// The filter is reset to just the tapped category: categoryids, checkSelectedCat
				// and slidemenucat are new lists and each ends with one entry, while multipleCat
				// holds the single name.
				slidemenucat = new ArrayList<String>();

				// A position outside SlideMenuListItems throws, and the catch at the end logs and
				// posts it.
				CategoryListModel SlideMenuName = SlideMenuListItems.get(position);
				ListOnGoing.multipleCat = SlideMenuName.getCategory();

				if (!ListOnGoing.categoryids.contains(SlideMenuName
						.getCategoryID()))
					ListOnGoing.categoryids.add(SlideMenuName.getCategoryID());

				ListOnGoing.checkSelectedCat = new ArrayList<String>();
				if (!ListOnGoing.checkSelectedCat.contains(SlideMenuName
						.getCategoryID()))
					ListOnGoing.checkSelectedCat.add(SlideMenuName
							.getCategory());

				if (!slidemenucat.contains(SlideMenuName.getCategoryID()))
					slidemenucat.add(SlideMenuName.getCategory());

				// Online, the category's offers are read from the local offer table for Radius and
				// the tab's Moduleid and converted by GPlaces into the shared list the tab's
				// adapter shows; offline, CallOpportunityList reloads the main list instead.
				if (isOnline) {

					// The category id must parse as an integer, and repoObject must have been set
					// by a category load; otherwise the catch at the end handles it.
					List<OpportunityTable> alloffers = repoObject.roffertable
							.getAllCatOpp(
									Integer.parseInt(SlideMenuName
											.getCategoryID()),
									Radius, ListOnGoing.Moduleid);

					// A null result leaves the tab's current adapter and rows in place.
					if (alloffers != null) {

						GPlaces.ListModelObj(alloffers);

						// A new adapter over the shared ongoing list, which ListModelObj has just
						// filled, is set on the tab's list view.
						ListOnGoing.productListAdapter = new ProductListAdapter(
								activity,
								GetAllGooglePlaces.ArrayListOngoing);
						ListOnGoing.swipelisview
								.setAdapter(ListOnGoing.productListAdapter);
						ListOnGoing.productListAdapter.notifyDataSetChanged();

					}
				} else {
					CallOpportunityList();

				}

			} else if (SwipeViewPagerAdapter.Pagename.equals("ListUpComing")) {
				// Same steps as the ongoing tab, using the upcoming tab's fields, its shared list
				// and its own adapter type.
				String s = ListUpComing.Moduleid;

				ListUpComing.CheckedAll = "";

				Status = "Slidemenulist";
				mDrawerLayout.closeDrawer(Gravity.LEFT);
				// Clear All values
				ListUpComing.categoryids = new ArrayList<String>();
				slidemenucat = new ArrayList<String>();

				CategoryListModel SlideMenuName = SlideMenuListItems.get(position);
				ListUpComing.multipleCat = SlideMenuName.getCategory();

				if (!ListUpComing.categoryids.contains(SlideMenuName
						.getCategoryID()))
					ListUpComing.categoryids
							.add(SlideMenuName.getCategoryID());

				ListUpComing.checkSelectedCat = new ArrayList<String>();
				if (!ListUpComing.checkSelectedCat.contains(SlideMenuName
						.getCategoryID()))
					ListUpComing.checkSelectedCat.add(SlideMenuName
							.getCategory());

				if (!slidemenucat.contains(SlideMenuName.getCategoryID()))
					slidemenucat.add(SlideMenuName.getCategory());

				if (isOnline) {

					List<OpportunityTable> alloffers = repoObject.roffertable
							.getAllCatOpp(
									Integer.parseInt(SlideMenuName
											.getCategoryID()),
									Radius, ListUpComing.Moduleid);

					if (alloffers != null) {

						GPlaces.ListModelObj(alloffers);

						ListUpComing.productListAdapter = new ProductListadapterUpcoming(
								activity,
								GetAllGooglePlaces.ArrayListUpcoming, "UpComing");
						ListUpComing.swipelisview
								.setAdapter(ListUpComing.productListAdapter);
						ListUpComing.productListAdapter.notifyDataSetChanged();

					}

				} else {
					CallOpportunityList();

				}

			} else if (SwipeViewPagerAdapter.Pagename.equals("ListExpired")) {
				// Same steps as the ongoing tab, using the expired tab's fields, its shared list
				// and its own adapter type.
				String s = ListExpaire.Moduleid;

				ListExpaire.CheckedAll = "";

				Status = "Slidemenulist";
				mDrawerLayout.closeDrawer(Gravity.LEFT);
				// Clear All values
				ListExpaire.categoryids = new ArrayList<String>();
				slidemenucat = new ArrayList<String>();

				CategoryListModel SlideMenuName = SlideMenuListItems.get(position);
				ListExpaire.multipleCat = SlideMenuName.getCategory();

				if (!ListExpaire.categoryids.contains(SlideMenuName
						.getCategoryID()))
					ListExpaire.categoryids.add(SlideMenuName.getCategoryID());

				ListExpaire.checkSelectedCat = new ArrayList<String>();
				if (!ListExpaire.checkSelectedCat.contains(SlideMenuName
						.getCategoryID()))
					ListExpaire.checkSelectedCat.add(SlideMenuName
							.getCategory());

				if (!slidemenucat.contains(SlideMenuName.getCategoryID()))
					slidemenucat.add(SlideMenuName.getCategory());

				if (isOnline) {

					List<OpportunityTable> alloffers = repoObject.roffertable
							.getAllCatOpp(
									Integer.parseInt(SlideMenuName
											.getCategoryID()),
									Radius, ListExpaire.Moduleid);

					if (alloffers != null) {

						GPlaces.ListModelObj(alloffers);

						ListExpaire.productListAdapter = new ProductListadapterExpired(
								activity,
								GetAllGooglePlaces.ArrayListExpired, "Expired");
						ListExpaire.swipelisview
								.setAdapter(ListExpaire.productListAdapter);
						ListExpaire.productListAdapter.notifyDataSetChanged();

					}

				} else {
					CallOpportunityList();

				}

			}

		} catch (Exception e) {
			// Any failure while filtering is logged and posted; the drawer may already be closed
			// and the filter partly reset.
			e.printStackTrace();
			/* Save Exception with Post Method */
			PostLogcatErrors ple = new PostLogcatErrors();
			ple.PostLogcatErorrs(e);
		}

	}

	/**
	 * Starts GetOpportunityList with an empty first argument, the session radius and the shared
	 * activity, then puts a new main list in the frame as onCreate does. When the activity was
	 * opened for a chat, the chat is shown again from the stored extras instead.
	 */
	private void CallOpportunityList() {
		try {

			GetAllGooglePlaces GPlaces = new GetAllGooglePlaces();
			GPlaces.GetOpportunityList("", Radius, activity);

			MainActivity mUser_Places_ListView = new MainActivity();
			FragmentManager mfragmentmag = getSupportFragmentManager();
			/*
			 * Default Fragment Filling UI Intially , first time first intent to
			 * call main activity tab fragment
			 */

			if (PageName.equals("SplashScreen")) {
				/* check for status of fragment is it created or not first */
				if (!mUser_Places_ListView.isAdded()) {
					// Set the View into Container
					mfragmentmag
							.beginTransaction()
							.replace(R.id.frame_container,
									mUser_Places_ListView).commit();
					// Unlike the first show in onCreate, CURRENTFRAGMENT is set to the main list
					// here before the menu is rebuilt.
					CURRENTFRAGMENT = ModulesTagsClass.EnumModuleTags.User_Places_ListView;
					// Runs the replace at once, so the fragment is in place before the history is
					// reset to it.
					mfragmentmag.executePendingTransactions();
					if (ModuleFragmentBackStackingClass.backstacktagArraylist
							.size() > 0
							&& ModuleFragmentBackStackingClass.backstackArraylist
							.size() > 0) {
						// Clearing the Previous Data with Same Fragment
						ModuleFragmentBackStackingClass.backstacktagArraylist
								.clear();
						ModuleFragmentBackStackingClass.backstackArraylist
								.clear();
						ModuleFragmentBackStackingClass.backstacktitleArraylist
								.clear();

					}

					/*
					 * Adding The Maintab fragment to stack and also update the
					 * ArrayList of stack
					 */
					ModuleFragmentBackStackingClass
							.AddtoStack(
									mUser_Places_ListView,
									BackStackingManager.ModulesTagsClass.EnumModuleTags.User_Places_ListView,
									getString(R.string.mainfrgment_rprt));
					updateActionbarMenu();
				}
			} else {
				// Rebuilds the chat from the stored extras; the "message" extra may already have
				// been removed by openMessaging.
				Messaging mMessaging = new Messaging();
				Bundle MBundel = new Bundle();

				MBundel.putString("FromDeviceId",
						extras.getString("FromDeviceId"));
				MBundel.putString("ToDeviceId", extras.getString("ToDeviceId"));
				MBundel.putString("GCM_Regid", extras.getString("GCM_Regid"));
				MBundel.putString("message", extras.getString("message"));
				mMessaging.setArguments(MBundel);
				FragmentManager fragmentManager = getSupportFragmentManager();
				fragmentManager.beginTransaction()
						.replace(R.id.frame_container, mMessaging).commit();
				CURRENTFRAGMENT = ModulesTagsClass.EnumModuleTags.Messaging;
				ModuleFragmentBackStackingClass
						.AddtoStack(
								mMessaging,
								BackStackingManager.ModulesTagsClass.EnumModuleTags.Messaging,
								"RPRT");

			}

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		try {
			// BackStack pops the recorded history into the frame; false means nothing is left to
			// go back to.
			boolean returnVal = ModuleFragmentBackStackingClass.BackStack(
					Main_FRAME_CONTAINER_id, getSupportFragmentManager());
			// With nothing to go back to, an exit confirmation is shown; "no" keeps the activity
			// open.
			if (!returnVal) {

				new AlertDialog.Builder(this)
						.setTitle(R.string.real_exit)
						.setMessage(R.string.areyou_exit)
						.setNegativeButton(android.R.string.no, null)
						.setPositiveButton(android.R.string.yes,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
														int arg1) {

										// On yes, the first recorded fragment is removed before
										// the default back handling runs.
										getSupportFragmentManager()
												.beginTransaction()
												.remove(ModuleFragmentBackStackingClass.backstackArraylist
														.get(0)).commit();
										LoadActivity.super.onBackPressed();
									}
								}).create().show();

			}

			/* getting the Title of the before fragment action bar */
			String Previousactionbaratitle = ModuleFragmentBackStackingClass.backstacktitleArraylist
					.get(0);
			/*
			 * After this , main fragment becomes current fragmentIM Assigning
			 * here main fragment to enum current fragment
			 */
			if (ModuleFragmentBackStackingClass.backstacktagArraylist.size() > 1) {
				// With more than one entry left, the first entry's tag becomes the current page;
				// otherwise the main page. The menu is rebuilt only once onCreateOptionsMenu has
				// run.
				if (mainActivityMenu != null) {
					CURRENTFRAGMENT = ModuleFragmentBackStackingClass.backstacktagArraylist
							.get(0);
					IsAFragmentActive = false;
					// invalidateOptionsMenu asks for onCreateOptionsMenu again, and
					// updateActionbarMenu rebuilds the stored menu right away.
					invalidateOptionsMenu();
					updateActionbarMenu();
				}
			} else {

				if (mainActivityMenu != null) {
					CURRENTFRAGMENT = BackStackingManager.ModulesTagsClass.EnumModuleTags.MainFragment;
					IsAFragmentActive = false;
					invalidateOptionsMenu();
					updateActionbarMenu();
				}

			}
			Status = "";
			// The title comes from the first history entry; an empty title list makes that read
			// throw, and the catch toasts and posts the error.
			setTitle(Previousactionbaratitle);
		} catch (Exception e) {
			Toast.makeText(LoadActivity.this, e.getMessage(), Toast.LENGTH_LONG)
					.show();
			e.printStackTrace();

			/* Save Exception with Post Method */
			PostLogcatErrors ple = new PostLogcatErrors();
			ple.PostLogcatErorrs(e);
		}
	}

	private void turnGPSOff() {
		Intent intent = new Intent("android.location.GPS_ENABLED_CHANGE");
		intent.putExtra("enabled", false);
		sendBroadcast(intent);

	}

	/**
	 * Static so other classes can refresh the menu; it does nothing until onCreateOptionsMenu has
	 * stored menu and inflater, and always returns false.
	 */
	public static boolean updateActionbarMenu() {

		if (mainActivityMenuInflator != null && mainActivityMenu != null)
			LoadActionBarMenu();

		return false;
	}

	private boolean LogoutApp() {

		// True only means the confirmation was shown, not that the user logged out.
		boolean setBool = false;
		try {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					LoadActivity.this);

			// Setting Dialog Title
			alertDialog.setTitle("Logout Application?");

			// Setting Dialog Message
			alertDialog
					.setMessage("Are you sure you want to Logout from the application?");

			// Setting Icon to Dialog
			alertDialog.setIcon(R.drawable.ic_logout);

			// Setting Positive "Yes" Button
			alertDialog.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {

						@SuppressLint("InlinedApi")
						public void onClick(DialogInterface dialog, int which) {

							// The Yes handler clears VendorID in memory, hides the countdown, then
							// passes the cleared VendorID to the vendor session before showing the
							// login page.
							Retailers_Login_Page.VendorID = null;
							toolbartimeslot.setVisibility(View.GONE);

							SessionManager session = new SessionManager(LoadActivity.this);
							session.createLoginSession(getString(R.string.main_RETAILER));

							// VendorId Shared preference , to be null and then
							// logout
							SessionManager sessionVendorId = new SessionManager(
									LoadActivity.this);
							// Called after VendorID was set to null, so the session receives null
							// as the vendor.
							sessionVendorId
									.createLoginVendorSession(Retailers_Login_Page.VendorID);

							// The login page goes through the usual page-switch order, so the menu
							// is rebuilt for Retailers_Login_Page.
							Retailers_Login_Page mRetailer_login = new Retailers_Login_Page();
							FragmentManager fragmentManager = getSupportFragmentManager();
							fragmentManager
									.beginTransaction()
									.replace(R.id.frame_container,
											mRetailer_login).commit();
							CURRENTFRAGMENT = ModulesTagsClass.EnumModuleTags.Retailers_Login_Page;
							ModuleFragmentBackStackingClass
									.AddtoStack(
											mRetailer_login,
											ModulesTagsClass.EnumModuleTags.Retailers_Login_Page,
											getString(R.string.Toolbar_title));
							updateActionbarMenu();

						}
					});

			// Setting Negative "NO" Button
			alertDialog.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// No only closes the dialog; session and page stay as they were.
							dialog.cancel();
						}
					});

			// Showing Alert Message
			alertDialog.show();

			setBool = true;
		} catch (Exception e) {

			e.printStackTrace();

			/* Save Exception with Post Method */
			PostLogcatErrors ple = new PostLogcatErrors();
			ple.PostLogcatErorrs(e);
		}
		return setBool;
	}

	/**
	 * Registered for CONNECTIVITY_ACTION. Each broadcast recomputes isOnline from all networks:
	 * one in CONNECTED state sets it true, none sets it false. Broadcasts arrive on the main
	 * thread, after onCreate has assigned mContext.
	 */
	public class NetworkChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			isNetworkAvailable();
		}

		/**
		 * Check Network is Available or Not
		 */
		private boolean isNetworkAvailable() {
			boolean setBool = false;
			try {
				ConnectivityManager connectivity = (ConnectivityManager) mContext
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (connectivity != null) {
					NetworkInfo[] info = connectivity.getAllNetworkInfo();
					if (info != null) {
						for (NetworkInfo anInfo : info) {
							// The first connected network ends the scan; the others are not
							// checked.
							if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
								if (isOnline != true)
									isOnline = true;

								setBool = true;
								return setBool;
							}
						}
					}
				}
				// Reached only when no network is connected or connectivity data is missing.
				isOnline = false;
			} catch (Exception e) {
				e.printStackTrace();

				/* Save Exception with Post Method */
				PostLogcatErrors ple = new PostLogcatErrors();
				ple.PostLogcatErorrs(e);
			}
			// After an exception isOnline keeps its previous value and false is returned.
			return setBool;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reports the start to Google Analytics for the activity's lifetime tracking.
		GoogleAnalytics.getInstance(LoadActivity.this).reportActivityStart(
				LoadActivity.this);
		// On the first start onCreate has already registered the receiver, so the null check skips
		// a second registration; after onStop it registers a fresh one.
		if (receiver == null) {
			receiver = new NetworkChangeReceiver();
			registerReceiver(receiver, new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}

	@Override
	protected void onStop() {

		try {
			// Reports the stop to Google Analytics, pairing the start reported in onStart.
			GoogleAnalytics.getInstance(LoadActivity.this).reportActivityStop(
					LoadActivity.this);
			// Unregisters and clears the receiver; isOnline then keeps its last value until
			// onStart registers again.
			if (receiver != null) {
				unregisterReceiver(receiver);
				receiver = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			/* Save Exception with Post Method */
			PostLogcatErrors ple = new PostLogcatErrors();
			ple.PostLogcatErorrs(e);
		}

		// Runs even when the steps above threw, since their exceptions are caught and posted.
		super.onStop();
	}

}
