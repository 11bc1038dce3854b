/*
 * Shows nearby shop offers as markers on a Google Map and lets the user reload them by category
 * from a navigation drawer. onCreate reads the start coordinates from the Intent, builds the
 * drawer from the stored categories filtered by saved flags, sets up the map, and then draws
 * whatever list getNearPlaces last stored. Picking a drawer row runs displayView, which calls
 * GetOfferShopList; that method posts a search to the server on a background thread and redraws
 * the markers on the UI thread after each parsed offer. The static nearPlaces list links all these
 * paths and the info-window adapter, which finds a marker's offer by the index stored in its
 * title.
 */
package com.belmeno.PlacesandMaps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.RP.database.Repo;
import com.CALROMEX.database.model.offer_category_type;
import com.belmeno.adapter.MapListAdapter;
import com.belmeno.adapter.NavDrawerListAdapter;
import com.belmeno.common.GetAllGooglePlaces;
import com.belmeno.common.RecyclerItemClickListener;
import com.belmeno.model.CategoryListModel;
import com.belmeno.model.ListDetails;
import com.belmeno.model.Radius_Getsetr;
import com.belmeno.rprtgnet.LoadActivity;
import com.belmeno.rprtgnet.R;
import com.belmeno.rprtgnet.SplashScreen;
import com.belmeno.sharedpreferences.SessionManager;
import com.belmeno.tabsswipe.ListExpaire;
import com.belmeno.tabsswipe.ListOnGoing;
import com.belmeno.tabsswipe.ListUpComing;
import com.belmeno.tabsswipe.SwipeViewPagerAdapter;
import com.belmeno.user.PostLogcatErrors;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlacesMapActivity extends FragmentActivity implements LocationListener {

	/**
	 * Stays null until initilizeMap gets it from the map fragment; every map call in this class
	 * goes through it.
	 */
	private GoogleMap googleMap;

	/**
	 * Shared by getNearPlaces, GetOfferShopList, DisplayMarkers and the info-window adapter.
	 * Marker titles are indexes into this list. It is a CopyOnWriteArrayList, so the UI thread can
	 * iterate it while the fetch thread appends to it.
	 */
	static CopyOnWriteArrayList<ListDetails> nearPlaces;
	/**
	 * Starts from the Intent extras, but DisplayMarkers overwrites both fields with each place's
	 * coordinates as it loops.
	 */
	double latitude = 0;
	double longitude = 0;
	private DrawerLayout mDrawerLayout;
	private RecyclerView mDrawerList;
	public Activity activity = null;
	/**
	 * Replaced with a new instance each time an info window's contents are built; DisplayMarkers
	 * hands it to the route request.
	 */
	protected static GMapV2Direction gmapdirection;
	LatLng point1;
	/**
	 * Set in onCreate from the saved radius choice; stays 0 if the saved text matches none of the
	 * known labels.
	 */
	float radius;
	/**
	 * Every category from the local database, in database order; the saved drawer flags are
	 * matched to it by position.
	 */
	private CopyOnWriteArrayList<CategoryListModel> ListItems;
	/**
	 * The rows the drawer actually shows. displayView reads it by the tapped position, so it has
	 * to stay in the same order as the adapter built from it.
	 */
	public static CopyOnWriteArrayList<CategoryListModel> SlideMenuListItems;
	protected Repo repoObject;

	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to it show up in the
	 * markers and info windows.
	 */
	public static void getNearPlaces(CopyOnWriteArrayList<ListDetails> listItemsData) {
		nearPlaces= listItemsData;
	}

	/**
	 * Runs its whole setup inside one try block. If either coordinate extra is missing,
	 * parseDouble gets null, throws, and the rest is skipped; only a toast with the exception
	 * message appears.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.placesandmaps_map_places);
		try {
			Intent IntentVal = getIntent();
			String user_latitude = IntentVal.getStringExtra("user_latitude");
			String user_longitude = IntentVal.getStringExtra("user_longitude");
			this.activity  = PlacesMapActivity.this;
			latitude = Double.parseDouble(user_latitude);
			longitude = Double.parseDouble(user_longitude);
			point1 =new LatLng(latitude,longitude);

			// Navigation Drawer
			mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
			mDrawerList = (RecyclerView) findViewById(R.id.list_slidermenu);

			LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
			mDrawerList.setLayoutManager(mLayoutManager);

			// A drawer tap closes the drawer and reloads offers for that row's category; long
			// presses are ignored.
			mDrawerList.addOnItemTouchListener(new RecyclerItemClickListener(this, mDrawerList, new RecyclerItemClickListener.OnItemClickListener() {
				@Override
				public void onItemClick(View view, int position) {
					try {
						displayView(position);

					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onItemLongClick(View view, int position) {
				}
			}));


			ListItems = new CopyOnWriteArrayList<>();
			repoObject = SplashScreen.getRepo();
			// The repository comes from the splash screen, so that screen must have created it
			// before this activity starts.
			List<offer_category_type> allcategories = repoObject.roff_cat_type.getAllcategorytype();

			SlideMenuListItems =  new CopyOnWriteArrayList<>();
			ListItems = new CopyOnWriteArrayList<>();
			if(allcategories !=null)
			{   
				int i=0;
				for( offer_category_type s : allcategories) {
					CategoryListModel ListModelObj = new CategoryListModel();
					ListModelObj.setCategoryID();
					ListModelObj.setCategoryID(String.valueOf(s.getCategoryID()));
					ListModelObj.setCategory(s.getCategory());
					ListModelObj.setCategoryImage(s.getCategoryDesc());
					ListItems.add(ListModelObj);	
					i++;
				}
			}
			// Needs ListItems filled first, because the drawer rows are picked from it by index.
			CreateSlideMenu();

			// Maps the saved radius label to meters by comparing it, case-insensitively, with the
			// string resources. For example, a label equal to R.string.radius_3km gives 3000, and
			// null gives 500.
			if(Radius_Getsetr.getRadius()==null)
				radius = 500;
			else if(Radius_Getsetr.getRadius().equalsIgnoreCase(this.getString(R.string.radius_500mts)))
				radius = 500;
			else if(Radius_Getsetr.getRadius().equalsIgnoreCase(this.getString(R.string.radius_1km)))
				radius = 1000;

			else if(Radius_Getsetr.getRadius().equalsIgnoreCase(this.getString(R.string.radius_3km)))
				radius = 3000;

			else if(Radius_Getsetr.getRadius().equalsIgnoreCase(this.getString(R.string.radius_5km)))
				radius = 5000;

			else if(Radius_Getsetr.getRadius().equalsIgnoreCase(this.getString(R.string.radius_10km)))
				radius = 10000;


			/** initilize google map*/
			initilizeMap();

			/*  Adding the custom view to an info window for showing marker information dynamically*/

			googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

				@Override
				public View getInfoWindow(Marker arg0) {
					return null;
				}

				// Because getInfoWindow returns null, the map keeps its default bubble and only
				// the inside comes from this method. It parses the marker title back into an
				// index.
				@Override
				public View getInfoContents(Marker marker) {
					gmapdirection = new GMapV2Direction();
					View v = PlacesMapActivity.this.getLayoutInflater().inflate(R.layout.placesandmaps_info_window_layout, null);
					String markerIndex = marker.getTitle();
					// An index below the list size is a shop; the one index equal to the size is
					// the current-location marker that DisplayMarkers adds last. For example, with
					// three places the titles "0" to "2" show shop details and "3" shows "Current
					// Location".
					if (Integer.parseInt(markerIndex)<nearPlaces.size()) {
						ListDetails place = nearPlaces.get(Integer.parseInt(markerIndex));

						TextView tvLat = (TextView) v.findViewById(R.id.tv_lat);
						TextView tvOffer = (TextView) v.findViewById(R.id.Offer);
						TextView tvLng = (TextView) v.findViewById(R.id.tv_lng);
						TextView tvdist = (TextView) v.findViewById(R.id.tv_dist);


						tvLat.setText("Shop:  "+place.getShopName());
						tvOffer.setText(place.getDeal());
						tvdist.setText("Distance:  "+place.getDistance()+" KM");
						tvLng.setText("Area:  "+place.getAreaName());	

					}else{

						// For the current-location marker the shop, distance and area rows are
						// hidden and only the offer line is reused as a label.
						TextView tvLat = (TextView) v.findViewById(R.id.tv_lat);
						TextView tvOffer = (TextView) v.findViewById(R.id.Offer);
						TextView tvLng = (TextView) v.findViewById(R.id.tv_lng);
						TextView tvdist = (TextView) v.findViewById(R.id.tv_dist);
						tvLat.setVisibility(View.GONE);
						tvOffer.setText("Current Location");
						tvdist.setVisibility(View.GONE);
						tvLng.setVisibility(View.GONE);

					}

					return v;
				}
			});


			/** Showing Places markers on google map*/

			DisplayMarkers(nearPlaces);

		} catch (Exception e) {
			// Any setup failure, including a missing map, ends up here and is shown to the user as
			// a toast.
			Toast.makeText(PlacesMapActivity.this , e.getMessage(), Toast.LENGTH_LONG).show();			
			e.printStackTrace();
		}
	}


	/**
	 * Fetches the first page of offers, at most 10, for the given category text and replaces
	 * nearPlaces with the results. It does nothing beyond resetting the list when
	 * LoadActivity.isOnline is false.
	 */
	private void GetOfferShopList(final String types) {

		try {
			try {
				// The reset happens before the network check, so when offline the list is empty
				// until the next DisplayMarkers call.
				nearPlaces = new CopyOnWriteArrayList<>();  

				if(LoadActivity.isOnline)
				{

					Location CurrentLocation = new Location(this.getString(R.string.point_A));
					CurrentLocation.setLatitude(latitude);
					CurrentLocation.setLongitude(longitude);
					final JSONObject child = new JSONObject();
					try {

						// The request body carries the saved place text from the splash screen,
						// the category, an empty keyword and paging values. A JSONException here
						// only prints, and the request is still sent with whatever keys were set.
						child.put("Location", SplashScreen.PlacesString);
						child.put("Categories",types);
						child.put("KeyWords", "");
						child.put("PageNo",1);
						child.put("PageSize",10);

					} catch (JSONException e) {
						e.printStackTrace();
					}

					// Network I/O runs off the UI thread; the marker drawing inside it is posted
					// back with runOnUiThread.
					Thread thread = new Thread(new Runnable(){
						@Override
						public void run() {
							try {

								String 	readJSON= "";
								HttpClient client = new DefaultHttpClient();
								HttpPost request = new HttpPost(LoadActivity.BaseUri + "SearchOpportunities");
								StringEntity s;

								// The body is sent as JSON text with a UTF-8 content type, which
								// the server endpoint SearchOpportunities under
								// LoadActivity.BaseUri receives.
								s = new StringEntity(child.toString());
								s.setContentType("application/json;charset=UTF-8");
								s.setContentEncoding(new BasicHeader("Content-Type","application/json;charset=UTF-8"));
								request.setEntity(s);


								HttpResponse resp = client.execute(request);

								StringBuilder builder= new StringBuilder();
								HttpEntity entity = resp.getEntity();
								InputStream content = entity.getContent();
								BufferedReader reader = new BufferedReader(new InputStreamReader(content));
								String line;
								while ((line = reader.readLine()) != null) {
									builder.append(line);
								}
								readJSON= builder.toString();
								// The response is read whole and must be a top-level JSON array;
								// anything else throws and is only printed.
								JSONArray jsonarray = new JSONArray(readJSON);

								// Each object must contain every key read below. Latitude,
								// Longitude and VendorId are strings that must parse as numbers. A
								// failure on one entry stops the loop, but the entries already
								// added stay in nearPlaces.
								for(int i=0;i< jsonarray.length();i++)
								{
									JSONObject obj=jsonarray.getJSONObject(i);  
									ListDetails ListModelObj = new ListDetails();
									Location RetailerLocation = new Location(PlacesMapActivity.this.getString(R.string.point_B));
									RetailerLocation.setLatitude(Double.parseDouble(obj.getString("Latitude")));
									RetailerLocation.setLongitude(Double.parseDouble(obj.getString("Longitude")));

									ListModelObj.setPosition_id(Integer.parseInt(obj.getString("VendorId")));
									ListModelObj.setShopName(obj.getString("VendorName"));
									ListModelObj.setDescription(obj.getString("OpportunityName"));
									ListModelObj.setLat(Double.parseDouble(obj.getString("Latitude")));
									ListModelObj.setLng(Double.parseDouble(obj.getString("Longitude")));
									ListModelObj.setDeal(obj.getString("OpportunityDescription"));
									ListModelObj.setPromoCode(obj.getString("PromoCode"));
									ListModelObj.setAreaName(obj.getString("AreaName"));
									ListModelObj.setPostedDate(obj.getString("StartDate"));
									ListModelObj.setOfferEndTime(obj.getString("EndDate"));
									ListModelObj.setShopID(obj.getString("VendorId"));
									ListModelObj.setCategoryName(obj.getString("Category"));
									ListModelObj.setOfferID(obj.getString("OpportunityID"));
									nearPlaces.add(ListModelObj);
									// Posted once per parsed offer, so the map is cleared and
									// redrawn with the list so far after each entry. For example,
									// 10 results trigger 10 redraws, the last one showing all 10.
									PlacesMapActivity.this.runOnUiThread(new Runnable() {
										public void run() {
											DisplayMarkers(nearPlaces);

										}
									});


								}

							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}
					});thread.start();	}
			} catch (Exception e) {
				// Reports failures while setting up the request to the server log helper; errors
				// inside the thread are only printed.
				PostLogcatErrors ple = new PostLogcatErrors();
				ple.PostLogcatErorrs(e);
			}
		} catch (Exception e) {
			PostLogcatErrors ple = new PostLogcatErrors();
			ple.PostLogcatErorrs(e);
		}
	}



	/**
	 *  Showing Places markers on google map
	 */
	protected void DisplayMarkers(CopyOnWriteArrayList<ListDetails> nearPlaces) {
		// Marker titles set here are indexes into nearPlaces, which getInfoContents relies on.
		// Null input leaves the map cleared but empty, not even with the current-location marker.
		try {

			// Clearing first removes the markers, circle and route lines from the previous draw,
			// so repeated calls during a fetch don't stack duplicates.
			googleMap.clear();
			googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			googleMap.setMyLocationEnabled(true);
			googleMap.getUiSettings().setZoomControlsEnabled(false);
			googleMap.getUiSettings().setMyLocationButtonEnabled(true);
			googleMap.getUiSettings().setCompassEnabled(true);
			googleMap.getUiSettings().setRotateGesturesEnabled(true);
			googleMap.getUiSettings().setZoomGesturesEnabled(true);
			// The route origin is the location held by SplashScreen, and the destination is taken
			// from the fields before the loop below overwrites them.
			LatLng fromPosition = new LatLng(SplashScreen.nwLocation.getLatitude(), SplashScreen.nwLocation.getLongitude());

			LatLng toPosition = new LatLng(latitude, longitude);

			if (nearPlaces!=null) {

				// Runs one pass beyond the last index; that extra pass adds the current-location
				// marker, so n places give n+1 markers.
				for (int i = 0; i < nearPlaces.size()+1; i++) {

					MarkerOptions marker=null;

					if (i==nearPlaces.size()) {
						marker= new MarkerOptions().position(new LatLng(SplashScreen.nwLocation.getLatitude(),SplashScreen.nwLocation.getLongitude())).title("Current Location").icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_CYAN));
						Marker markerin=googleMap.addMarker(marker);  
						// Replaces the "Current Location" title with the numeric index, since
						// getInfoContents parses titles as integers.
						markerin.setTitle(String.valueOf(i)); 
						markerin.showInfoWindow();

						// This pass is the last one, so its zoom-15 camera move on the user's
						// position wins over the zoom-11 moves made for each place.
						CameraPosition cameraPosition = new CameraPosition.Builder()
						.target(new LatLng(SplashScreen.nwLocation.getLatitude(), SplashScreen.nwLocation.getLongitude())).zoom(15).build(); 
						googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

						// Draws an 80 m circle with a translucent green fill (alpha 0x55) around
						// the current location.
						CircleOptions circleOptions = new CircleOptions();
						circleOptions.center(new LatLng(SplashScreen.nwLocation.getLatitude(), SplashScreen.nwLocation.getLongitude()));
						circleOptions.radius(80); // In meters
						circleOptions.strokeColor(Color.BLACK);
						circleOptions.fillColor(0x5500FF00);
						circleOptions.strokeWidth(2);
						googleMap.addCircle(circleOptions);

					}else
					{
						// Overwrites the latitude and longitude fields with this place's
						// coordinates, which the marker position below uses.
						ListDetails detail = nearPlaces.get(i);
						latitude = detail.getLat();
						longitude = detail.getLng();
						String category=detail.getCategoryName();

						// Picks the marker icon by exact, case-sensitive category name; any name
						// not listed, such as "food", gets the vehicle icon. A null category would
						// throw and end the whole draw in the catch below.
						switch (category) {
						case "mobiles":
							marker= new MarkerOptions().position(new LatLng(latitude, longitude))
							.icon(BitmapDescriptorFactory.fromBitmap(writeTextOnDrawable(R.drawable.ic_vehicle, "")));
							break;  
						case "Electronic":
							marker= new MarkerOptions().position(new LatLng(latitude, longitude))
							.icon(BitmapDescriptorFactory.fromBitmap(writeTextOnDrawable(R.drawable.ic_electronic, "")));
							break; 
						case "HomeService":
							marker= new MarkerOptions().position(new LatLng(latitude, longitude))
							.icon(BitmapDescriptorFactory.fromBitmap(writeTextOnDrawable(R.drawable.ic_home, "")));
							break;
						case "RealEstate":
							marker= new MarkerOptions().position(new LatLng(latitude, longitude))
							.icon(BitmapDescriptorFactory.fromBitmap(writeTextOnDrawable(R.drawable.ic_realestate, "")));
							break;
						case "automob":
							marker= new MarkerOptions().position(new LatLng(latitude, longitude))
							.icon(BitmapDescriptorFactory.fromBitmap(writeTextOnDrawable(R.drawable.ic_vehicle, "")));
							break;
						case "Food":
							marker= new MarkerOptions().position(new LatLng(latitude, longitude))
							.icon(BitmapDescriptorFactory.fromBitmap(writeTextOnDrawable(R.drawable.ic_food, "")));
							break;
						case "Books":
							marker= new MarkerOptions().position(new LatLng(latitude, longitude))
							.icon(BitmapDescriptorFactory.fromBitmap(writeTextOnDrawable(R.drawable.ic_book, "")));
							break;
						case "BeautyandFashion":
							marker= new MarkerOptions().position(new LatLng(latitude, longitude))
							.icon(BitmapDescriptorFactory.fromBitmap(writeTextOnDrawable(R.drawable.ic_fashion, "")));
							break;
						case "Jobs":
							marker= new MarkerOptions().position(new LatLng(latitude, longitude))
							.icon(BitmapDescriptorFactory.fromBitmap(writeTextOnDrawable(R.drawable.ic_job, "")));
							break;
						case "Vehicles":
							marker= new MarkerOptions().position(new LatLng(latitude, longitude))
							.icon(BitmapDescriptorFactory.fromBitmap(writeTextOnDrawable(R.drawable.ic_vehicle, "")));
							break;
						default:
							marker= new MarkerOptions().position(new LatLng(latitude, longitude))
							.icon(BitmapDescriptorFactory.fromBitmap(writeTextOnDrawable(R.drawable.ic_vehicle, "")));
							break;
						}


						Log.e("Random", "> "+latitude+", "+longitude);
						Marker markerin=googleMap.addMarker(marker);
						// Only one info window shows at a time on a Google Map, so each call
						// replaces the previous one and the current-location window opened last
						// stays visible.
						markerin.setTitle(String.valueOf(i));
						markerin.showInfoWindow();
						CameraPosition cameraPosition = new CameraPosition.Builder()
						.target(new LatLng(latitude, longitude)).zoom(11).build(); 
						googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));


						// Requests a driving route for every place, but origin and destination
						// stay the same each time, so n places send n requests for the same route.
						GetAllGooglePlaces gplaces= new GetAllGooglePlaces();
						gplaces.getDocument(fromPosition, toPosition, "driving", gmapdirection,googleMap,PlacesMapActivity.this);

					}
				}

				MapListAdapter customAdapter = new MapListAdapter(PlacesMapActivity.this, nearPlaces);
				customAdapter.notifyDataSetChanged();	

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/* Converting Drawable-Image to Bitmap  and write text on it.*/
	private Bitmap writeTextOnDrawable(int drawableId, String text) {
		// The decoded resource is copied as a mutable ARGB_8888 bitmap because a Canvas can only
		// draw onto a mutable bitmap.
		Bitmap bm = BitmapFactory.decodeResource(getResources(), drawableId).copy(Bitmap.Config.ARGB_8888, true);

		Typeface tf = Typeface.create("Helvetica", Typeface.BOLD);

		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		paint.setTypeface(tf); 
		paint.setTextAlign(Paint.Align.CENTER);
		// Text starts at 11 dp and drops to 7 dp when its measured width would leave less than 4
		// px of the icon's width. Every caller here passes an empty string, so only the icon
		// shows.
		paint.setTextSize(convertToPixels(getApplicationContext(), 11));

		Rect textRect = new Rect();
		paint.getTextBounds(text, 0, text.length(), textRect);

		Canvas canvas = new Canvas(bm);

		//If the text is bigger than the canvas , reduce the font size 
		if(textRect.width() >= (canvas.getWidth() - 4))     //the padding on either sides is considered as 4, so as to appropriately fit in the text
			paint.setTextSize(convertToPixels(getApplicationContext(), 7));        //Scaling needs to be used for different dpi's
		//Calculate the positions
		int xPos = (canvas.getWidth() / 2) - 2;     //-2 is for regulating the x position offset

		//"- ((paint.descent() + paint.ascent()) / 2)" is the distance from the baseline to the center.
		int yPos = (int) ((canvas.getHeight() / 2)-((paint.descent() + paint.ascent()) / 2)) ;        
		// The baseline is shifted by minus half of (descent + ascent) to center the text
		// vertically. For example, a height of 48 with ascent -10 and descent 3 gives 24 + 3.5,
		// truncated to 27.
		canvas.drawText(text, xPos, yPos, paint);
		return  bm;
	}


	/*
	 * Converts a dp value to pixels for the current screen density
	 */
	public static int convertToPixels(Context context, int nDP)
	{
		// density is the display's scale from dp to px, for example 1.0 at mdpi or 2.0 at xhdpi.
		final float conversionScale = context.getResources().getDisplayMetrics().density;

		// Adding 0.5 before the int cast rounds to the nearest pixel. For example, 11 dp at
		// density 1.5 is 16.5 + 0.5, which gives 17.
		return (int) ((nDP * conversionScale) + 0.5f) ;

	}



	/**
	 * Adds an untitled blue marker at each reported fix and centers the camera there at zoom 15.
	 * The local variables shadow the fields, so the stored coordinates stay unchanged.
	 */
	@Override
	public void onLocationChanged(Location location) 
	{
		double latitude = location.getLatitude();
		double longitude = location.getLongitude(); 
		LatLng latLng = new LatLng(latitude, longitude);

		googleMap.addMarker(new MarkerOptions().position(latLng).
				icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)));

		googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
		googleMap.animateCamera(CameraUpdateFactory.zoomTo(15)); 
	}

	@Override
	public void onProviderDisabled(String provider) 
	{

	}

	@Override
	public void onProviderEnabled(String provider) 
	{

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) 
	{

	}

	@Override
	public boolean onPrepareOptionsMenu(final Menu menu) {
		mDrawerLayout.isDrawerOpen(mDrawerList);
		return super.onPrepareOptionsMenu(menu);
	}	



	/**
	 * Loads the offers for the selected nav drawer category
	 * */
	@SuppressLint("RtlHardcoded")
	private void displayView(int position) {
		try {


			// Closes the drawer before loading, so the map is visible when the new markers arrive.
			this.mDrawerLayout.closeDrawer(Gravity.LEFT);

			// The position indexes SlideMenuListItems, the same list the drawer adapter was built
			// from, so a row maps to its category.
			CategoryListModel category = SlideMenuListItems.get(position);
			// Stores the category on the static field of whichever tab class
			// SwipeViewPagerAdapter.Pagename names, then fetches with it. For any other page name
			// nothing is loaded.
			if(SwipeViewPagerAdapter.Pagename.equals("ListOnGoing"))
			{
				ListOnGoing.multipleCat = category.getCategory();

				GetOfferShopList(ListOnGoing.multipleCat);
			}
			else if(SwipeViewPagerAdapter.Pagename.equals("ListUpComing"))
			{
				ListUpComing.multipleCat = category.getCategory();

				GetOfferShopList(ListUpComing.multipleCat);
			}
			else if(SwipeViewPagerAdapter.Pagename.equals("ListExpired"))
			{
				ListExpaire.multipleCat = category.getCategory();
				GetOfferShopList(ListExpaire.multipleCat);
			}	
		} catch (Exception e) {
			PostLogcatErrors ple = new PostLogcatErrors();
			ple.PostLogcatErorrs(e);
		}
	}




	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}



	/**
	 * function to load map. If map is not created it will create it for you
	 * */
	private void initilizeMap() {
		try {
			// Gets the map only once; later calls reuse the existing instance. getMap can return
			// null, in which case only a short toast is shown.
			if (googleMap == null) {
				googleMap = ((SupportMapFragment) getSupportFragmentManager().
						findFragmentById(R.id.mapView)).getMap();
				// check if map is created successfully or not
				if (googleMap == null) {
					Toast.makeText(this,
							"Sorry! unable to create maps", Toast.LENGTH_SHORT)
							.show();
				}
			}
		} catch (Exception e) {
			PostLogcatErrors ple = new PostLogcatErrors();
			ple.PostLogcatErorrs(e);
		}
	}



	/*
	 * Creating the SlideMeu according to the values saved in the SharedPreference
	 */
	public void CreateSlideMenu()
	{
		// Builds the drawer from ListItems filtered by the saved flags; invoke also fills the
		// static SlideMenuListItems that displayView reads.
		NavDrawerListAdapter newNavDrawerListadapter =  new NavDrawerListAdapter(getApplicationContext(),new UpdateSlideMenu().invoke(ListItems));
		mDrawerList.setAdapter(newNavDrawerListadapter);
		newNavDrawerListadapter.notifyDataSetChanged();

	}		

	/**
	 * Selects which categories appear in the drawer from the flags saved in SessionManager and
	 * stores them in PlacesMapActivity.SlideMenuListItems.
	 */
	public class UpdateSlideMenu {
		public  CopyOnWriteArrayList<CategoryListModel> invoke(CopyOnWriteArrayList<CategoryListModel> listItems) {
			SessionManager session = new SessionManager(getApplicationContext());
			// If nothing is saved, or the saved map has no "SlideMenuCheckBoxArr" entry, every
			// category is shown.
			HashMap<String, String> SlideMenuCheckBox =session.getSlideMenuCheckBox();
			if(SlideMenuCheckBox!=null)
			{
				String SlideMenuCheckBoxID =SlideMenuCheckBox.get("SlideMenuCheckBoxArr");
				if (SlideMenuCheckBoxID!=null) {
					try {
						// The saved value is a JSON array of flags matched to categories by
						// position. For example, ["true","false","true"] with three categories
						// keeps the first and the third.
						JSONArray jsonArray = new JSONArray(SlideMenuCheckBoxID);
						CategoryListModel SlidemenuName ;
						// Reset only after the parse succeeds. If the saved text is not valid
						// JSON, the list keeps what it held before, which in onCreate is the empty
						// list.
						PlacesMapActivity.SlideMenuListItems = new CopyOnWriteArrayList<>();
						// Flags past the end of listItems, saved when there were more
						// categories, name none and are skipped.
						for(int i=0;i<jsonArray.length() && i<listItems.size();i++)
						{
							// Only a flag whose text is exactly "true" includes the category; any
							// other value leaves it out.
							if (jsonArray.getString(i).equals("true")) {
								SlidemenuName = listItems.get(i);
								PlacesMapActivity.SlideMenuListItems.add(SlidemenuName);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				else
				{
					// This branch and the one below append to the existing static list instead of
					// replacing it, so they expect onCreate to have emptied it first.
					CategoryListModel SlidemenuName ;
					for(int i=0;i<listItems.size();i++)
					{

						SlidemenuName = listItems.get(i);
						PlacesMapActivity.SlideMenuListItems.add(SlidemenuName);

					}
				}
			}
			else
			{
				CategoryListModel SlidemenuName ;
				for(int i=0;i<listItems.size();i++)
				{

					SlidemenuName = listItems.get(i);
					PlacesMapActivity.SlideMenuListItems.add(SlidemenuName);

				}
			}

			// Returns the static list itself, so the drawer adapter and displayView read the same
			// object.
			return SlideMenuListItems;

		}
	}



}
