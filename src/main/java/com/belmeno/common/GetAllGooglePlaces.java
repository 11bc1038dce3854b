/*
 * Runs an offer search against the server, stores the returned rows in the local repository and
 * shows them in three swipe tabs sorted into ongoing, upcoming and expired; it can also download a
 * route and draw it on a map. GetOpportunityList builds the request from the device location and
 * the current tab's categories and module, and posts it on a worker thread. That thread saves each
 * returned object through the four Save methods, then on the UI thread reads the matching offers
 * back from the repository and hands them to getalloffersbyfiltering. From there
 * FillArrayListOffline calls ListModelObj, which joins each offer with its vendor, address,
 * category and photo rows, sorts it into the static tab lists and dismisses the shared progress
 * dialog; new adapters are then set on all three tabs. State is shared through static fields here
 * and in the tab, splash and load classes, so the radius and module fields must be set by
 * GetOpportunityList before the Save and list methods run.
 */
package com.belmeno.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.Html;
import android.util.Log;

import com.RP.database.Repo;
import com.CALROMEX.database.model.OpportunityPhotos;
import com.CALROMEX.database.model.OpportunityTable;
import com.CALROMEX.database.model.VendorAddressTable;
import com.CALROMEX.database.model.VendorTable;
import com.CALROMEX.database.model.offer_category_type;
import com.belmeno.PlacesandMaps.GMapV2Direction;
import com.belmeno.adapter.ProductListAdapter;
import com.belmeno.adapter.ProductListadapterExpired;
import com.belmeno.adapter.ProductListadapterUpcoming;
import com.belmeno.model.ListDetails;
import com.belmeno.rprtgnet.LoadActivity;
import com.belmeno.rprtgnet.R;
import com.belmeno.rprtgnet.SplashScreen;
import com.belmeno.tabsswipe.ListExpaire;
import com.belmeno.tabsswipe.ListOnGoing;
import com.belmeno.tabsswipe.ListUpComing;
import com.belmeno.tabsswipe.SwipeViewPagerAdapter;
import com.belmeno.user.PostLogcatErrors;
import com.belmeno.user.RestClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;

public class GetAllGooglePlaces {
	/**
	 * Holds the array parsed from the most recent search response; each search replaces it.
	 */
	public static JSONArray jsonarray;
	/**
	 * Offers that have started and not yet ended; ListModelObj replaces this list and the two
	 * below with new instances on every run, so adapters built earlier keep the old lists.
	 */
	public static CopyOnWriteArrayList<ListDetails> ArrayListOngoing = new CopyOnWriteArrayList<ListDetails>();
	public static CopyOnWriteArrayList<ListDetails> ArrayListExpired = new CopyOnWriteArrayList<ListDetails>();
	public static CopyOnWriteArrayList<ListDetails> ArrayListUpcoming = new CopyOnWriteArrayList<ListDetails>();
	/**
	 * Repository taken from SplashScreen.getRepo, fetched again by the worker thread and by
	 * ListModelObj before use.
	 */
	private Repo repoObject;
	/**
	 * Reset to a new empty list on each filtering pass; nothing in this class adds to it.
	 */
	public static CopyOnWriteArrayList<ListDetails> ListItemsData;
	public static CopyOnWriteArrayList<ListDetails> RelatedListItemsData;
	/**
	 * Search radius as the caller's string; SaveOpportunities parses it as an int into every saved
	 * offer, so a non-numeric value makes each save fail into the error post.
	 */
	private String Radios;
	protected Document doc;
	/**
	 * Shared dialog shown by GetOpportunityList and dismissed either by ListModelObj after its
	 * loop or by the worker thread's catch.
	 */
	public static ProgressDialog progresdialog;
	/**
	 * Module id of the tab that was showing when the search began; the UI-thread query uses it to
	 * restrict the offers read back.
	 */
	private String ModuleId="";
	

	/**
	 * Starts the search and returns at once; the work continues on a worker thread and then on the
	 * activity's UI thread. radiosname must parse as an int, since the read-back query calls
	 * Integer.parseInt on it.
	 */
	public void GetOpportunityList(final String searchtext,
			 String radiosname, final Activity activity) {
		try {
			// Not cancelable, so the user waits until the list is built or the request fails.
			progresdialog = new ProgressDialog(activity);
			progresdialog.setMessage(Html
					.fromHtml("<b>Search</b><br/>Loading Details..."));
			progresdialog.setIndeterminate(false);
			progresdialog.setCancelable(false);
			progresdialog.show();
			Radios = radiosname;
			final JSONObject child = new JSONObject();
			try {
				// Location is sent as latitude and longitude joined by a comma, taken from the
				// splash screen's last fix.
				child.put("Location", (SplashScreen.nwLocation.getLatitude())
						+ "," + (SplashScreen.nwLocation.getLongitude()));
				// Categories, types and module come from whichever tab is showing; if Pagename
				// matches none of the three, those keys are left out and ModuleId keeps its
				// previous value.
				if(SwipeViewPagerAdapter.Pagename.equals("ListOnGoing")) {
					child.put("Categories", ListOnGoing.multipleCat);
					child.put("types", ListOnGoing.multipleCat);
					child.put("ModuleId", ListOnGoing.Moduleid);
					ModuleId=ListOnGoing.Moduleid;
				}else if(SwipeViewPagerAdapter.Pagename.equals("ListUpComing")){
					child.put("Categories", ListUpComing.multipleCat);
					child.put("types", ListUpComing.multipleCat);
					child.put("ModuleId", ListUpComing.Moduleid);
					ModuleId=ListUpComing.Moduleid;
				}else if(SwipeViewPagerAdapter.Pagename.equals("ListExpired")){
					child.put("Categories", ListExpaire.multipleCat);
					child.put("types", ListExpaire.multipleCat);
					child.put("ModuleId", ListExpaire.Moduleid);
					ModuleId=ListExpaire.Moduleid;
				}
				child.put("KeyWords", searchtext);
				// Only the first page of ten results is requested.
				child.put("PageNo", 1);
				child.put("PageSize", 10);
				child.put("radius", radiosname);
				child.put("LocationFlag", SplashScreen.LocationFlag);
			} catch (JSONException e) {
				e.printStackTrace();
				PostLogcatErrors ple=new PostLogcatErrors();
				ple.PostLogcatErorrs(e);
			}
			// Network work runs off the UI thread; the UI is touched only through runOnUiThread
			// below.
			Thread thread = new Thread(new Runnable() {
				public void run() {
					try {

						HttpClient client = new DefaultHttpClient();
						HttpPost request = new HttpPost(
								LoadActivity.BaseUri + "SearchOpportunitiesGoogle");

						StringEntity entity = new StringEntity(
								child.toString());
						entity.setContentType("application/json;charset=UTF-8");
						entity.setContentEncoding(new BasicHeader(
								"Content-Type",
								"application/json;charset=UTF-8"));
						request.setEntity(entity);
						HttpResponse resp = client
								.execute(request);
						StringBuilder builder = new StringBuilder();

						HttpEntity entity1 = resp.getEntity();
						InputStream content = entity1.getContent();

						BufferedReader r = new BufferedReader(
								new InputStreamReader(content));
						String line;
						while ((line = r.readLine()) != null) {
							builder.append(line);
						}
						r.close();
						// Each search uses its own client, shut down once the body is read.
						client.getConnectionManager().shutdown();

						String readJSON = builder.toString();
						// The body must be a JSON array; an object or plain error text throws and
						// lands in the catch below, which dismisses the dialog.
						jsonarray = new JSONArray(readJSON);

						repoObject = SplashScreen.getRepo();
						JSONObject e = null;
						// Each object carries offer, vendor, address and photo fields together, so
						// it is written to four tables. SaveOpportunities may block this thread
						// while it fetches a route distance, so the saves are done before the
						// read-back. A missing photo key throws JSONException out of
						// SaveOpportunityPhotos, which ends this loop and skips the remaining
						// objects.
						for (int i = 0; i < jsonarray.length(); i++) {
							e = jsonarray.getJSONObject(i);
							SaveOpportunities(e, repoObject);
							SaveVendorTable(e, repoObject);
							SaveVendorAddressTable(e, repoObject);
							SaveOpportunityPhotos(e, repoObject);
						}
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								try {
									List<OpportunityTable> alloffers;
									// An empty search text reads all offers in range for the
									// module; otherwise the repository query also filters on the
									// text.
									if (searchtext.equals("")) {
									 alloffers = repoObject.roffertable
												.getAlloffers(
														Integer.parseInt(radiosname),ModuleId);
									} else {
									 alloffers = repoObject.roffertable
												.getAlloffersBysearchtext(
														Integer.parseInt(radiosname),
														searchtext,ModuleId);
									}
									
									getalloffersbyfiltering(alloffers);
								} catch (Exception e) {
									
									e.printStackTrace();
									PostLogcatErrors ple=new PostLogcatErrors();
									ple.PostLogcatErorrs(e);
								}

							}
						});

					} catch (Exception e) {
						// Dismissed here because ListModelObj, which normally closes the dialog,
						// will not run after this failure.
						progresdialog.dismiss();
						PostLogcatErrors ple=new PostLogcatErrors();
						ple.PostLogcatErorrs(e);
					}
				}

			});
			thread.start();

		} catch (Exception e) {
			PostLogcatErrors ple=new PostLogcatErrors();
			ple.PostLogcatErorrs(e);

		}
	}

	/**
	 * Stores one photo row per result object; PhotoName may hold several comma-separated names, of
	 * which ListModelObj shows the first. A number that fails to parse is reported and the row
	 * skipped, but a missing key throws JSONException to the caller.
	 */
	public void SaveOpportunityPhotos(JSONObject e, Repo repoObject2) throws JSONException {
		try{
		OpportunityPhotos opportunity_photos = new OpportunityPhotos();
		opportunity_photos.setPhotoID(Integer.parseInt(e.getString("PhotoID")));
		opportunity_photos.setOpportunityID(Integer.parseInt(e.getString("OpportunityID")));
		opportunity_photos.setPhotoName(e.getString("PhotoName"));
		// The photo date is the device time at save, not a value from the server.
		opportunity_photos.setPhotoDate(new Date().toString());
		opportunity_photos.setRowStatus("A");
		repoObject2.rOpportunityPhotos.save(opportunity_photos);
		}catch(NumberFormatException e2){
			PostLogcatErrors ple=new PostLogcatErrors();
			ple.PostLogcatErorrs(e2);
			
			}
		
	}

	/**
	 * Runs on the UI thread after the read-back. Fresh static lists are created before filling,
	 * and a null offer list builds nothing.
	 */
	public void getalloffersbyfiltering(List<OpportunityTable> alloffers) {
		try {
			

			ListItemsData = new CopyOnWriteArrayList<ListDetails>();
			ArrayListOngoing = new CopyOnWriteArrayList<ListDetails>();
			ArrayListExpired = new CopyOnWriteArrayList<ListDetails>();
			ArrayListUpcoming = new CopyOnWriteArrayList<ListDetails>();
			

			
			
					// The tab name picks the category label passed on; if Pagename matches no tab,
					// nothing is built.
					if (alloffers != null) {
						if(SwipeViewPagerAdapter.Pagename.equals("ListOnGoing"))	 							
							FillArrayListOffline(alloffers,"OnGoing");
						else if(SwipeViewPagerAdapter.Pagename.equals("ListUpComing"))	 
							FillArrayListOffline(alloffers,"UpComing");							
						else if(SwipeViewPagerAdapter.Pagename.equals("ListExpired"))
						    FillArrayListOffline(alloffers,"Expired");							
					
					}

		} catch (Exception ex) {

			ex.printStackTrace();			
		}
	}

	/**
	 * Sorts the offers into the three static lists and gives every tab a new adapter on those
	 * lists, so all tabs show the same search at once.
	 */
	public void FillArrayListOffline(List<OpportunityTable> alloffers,
			String category) {
		try {
			// Must come first: it creates and fills the lists the adapters below are built on.
			ListModelObj(alloffers);		

			// All three tabs are refreshed regardless of the requested one; the replaced
			// Current adapter's countdowns stop with it.
			if (ListOnGoing.productListAdapter != null)
				ListOnGoing.productListAdapter.cancelAllTimers();
			// Built with LoadActivity.activity rather than a passed activity, so that static
			// reference must already be set.
			ListOnGoing.productListAdapter = new ProductListAdapter(
					LoadActivity.activity, ArrayListOngoing);
			ListOnGoing.swipelisview.setAdapter(ListOnGoing.productListAdapter);
			ListOnGoing.productListAdapter.notifyDataSetChanged();
				// The expired and upcoming adapters also receive a fixed label string.
				ListExpaire.productListAdapter = new ProductListadapterExpired(
						LoadActivity.activity,ArrayListExpired,"Expired");
				ListExpaire.swipelisview.setAdapter(ListExpaire.productListAdapter);
				ListExpaire.productListAdapter.notifyDataSetChanged();
				ListUpComing.productListAdapter = new ProductListadapterUpcoming(
						LoadActivity.activity, ArrayListUpcoming,"UpComing");
				ListUpComing.swipelisview.setAdapter(ListUpComing.productListAdapter);
				ListUpComing.productListAdapter.notifyDataSetChanged();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Returns the list for the tab named in Pagename, or null if it matches none; the three static
	 * lists are filled as a side effect. Each offer needs matching vendor, address, category and
	 * photo rows in the repository, since their values are read without null checks.
	 */
	public CopyOnWriteArrayList<ListDetails> ListModelObj(
			List<OpportunityTable> alloffers) {
		try {
			
			
			ArrayListOngoing = new CopyOnWriteArrayList<ListDetails>();
			ArrayListExpired = new CopyOnWriteArrayList<ListDetails>();
			ArrayListUpcoming = new CopyOnWriteArrayList<ListDetails>();
			repoObject = SplashScreen.getRepo();
			
			// Position in alloffers, stored as each item's view page id; it counts every offer,
			// whichever list the offer lands in.
			int j = 0;
		for (OpportunityTable s : alloffers) {

			
				ListDetails ListModelObj = new ListDetails();
				ListModelObj.setTime(s.getTime());
				
					ListModelObj.setDistance(s.getDistance());
					ListModelObj.setPosition_id(s.getVendorId());
					int VendorId = s.getVendorId();
					int VendorAddressId = s.getVendorAddressId();
					int categoryId = s.getCategoryID();
					VendorTable allVendors = repoObject.rVendor
							.getByVendorID(VendorId);
					VendorAddressTable allVendorAddresses = repoObject.rVendorAddress
							.getByVendorAddressId(VendorAddressId);
					offer_category_type allCategories = repoObject.roff_cat_type
							.getByCategoryID(categoryId);
					String VendorName = allVendors.getName();
					String Lat = allVendorAddresses.getLatitude();
					String Long = allVendorAddresses.getLongitude();
					String AreaName = allVendorAddresses.getAreaName();
					String CategoryName = allCategories.getCategory();
					ListModelObj.setShopName(VendorName);
					ListModelObj.setDescription(s.getOpportunityDescription());
					// Latitude and longitude are stored as text and must parse as doubles; a bad
					// value throws NumberFormatException, caught at the end, which ends the loop.
					ListModelObj.setLat(Double.parseDouble(Lat));
					ListModelObj.setLng(Double.parseDouble(Long));
					ListModelObj.setDeal(s.getOpportunityDescription());
					ListModelObj.setPromoCode(s.getPromoCode());
					ListModelObj.setAreaName(AreaName);
					// Module ids 1, 2 and 3 map to display labels; any other id leaves the label
					// unset.
					if(s.getModuleId().equals("1"))
					ListModelObj.setModuleId("Buy or Sell");
					else if(s.getModuleId().equals("2"))
						ListModelObj.setModuleId("Service");
					else if(s.getModuleId().equals("3"))
						ListModelObj.setModuleId("Man Power");
					ListModelObj.setPostedDate(s.getStartDate());
					ListModelObj.setOfferEndTime(s.getEndDate());
					ListModelObj.setPostedDate(s.getStartDate());
					SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					// Dates arrive as date and time joined by a T; joining the two halves with a
					// space fits the pattern above, and a value without a T throws on datearr1[1].
					String[] datearr1 = s.getStartDate().split(
							"T");
					String date = datearr1[0] + " " + datearr1[1];
					Date startdate = null;
					try {
						// On a parse failure startdate stays null, and cal2.setTime below then
						// throws.
						startdate = formatter1.parse(date);
					} catch (ParseException e1) {
						e1.printStackTrace();
					}
					ListModelObj.setOfferStartDate(date);
					ListModelObj.setCurrentDate();			
					ListModelObj.setOfferDifferenceTime(s.getEndDate());
					ListModelObj.setCurrentDate();	
					ListModelObj.setShopID(String.valueOf(s.getVendorId()));
					ListModelObj.setCategoryName(CategoryName);
					ListModelObj.setOfferID(String.valueOf(s.getOpportunityID()));
					ListModelObj.setViewPage_id(j);
					ListModelObj.setRatingAvg(s.getRatingAvg());
					ListModelObj.setTotalRatings(s.getTotalRatings());	
					
					int OpportunityId = s.getOpportunityID();
					
					OpportunityPhotos allPhotos = repoObject.rOpportunityPhotos
							.getByOppID(OpportunityId);
					ListModelObj.setImageName1(allPhotos.getPhotoName());
					String PhotoNames = allPhotos.getPhotoName();
					// Only the first comma-separated name becomes the list image, prefixed with
					// the image base URL; a name without a comma is used whole.
					String PhotoNameArr[] = PhotoNames.split(",");				
					
					ListModelObj.setListImage(LoadActivity.BaseUriImg+PhotoNameArr[0]);				
					ListModelObj.setImageName1(allPhotos.getPhotoName());
					String[] datearr = s.getEndDate().split(
							"T");
					
					String date1 = datearr[0] + " " + datearr[1];
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					try {
						   boolean sameDay;
						Calendar cal1 = Calendar.getInstance();
						Calendar cal2 = Calendar.getInstance();
						cal1.setTime(ListModelObj.getCurrentDate());
						cal2.setTime(startdate);
						// Same day means equal year and day of year in the default time zone.
						sameDay = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
					                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
						
						Date enddate = formatter.parse(date1);
						// Sort the offer into expired, upcoming or ongoing
						if(ListModelObj.getCurrentDate().compareTo(enddate)>0)
						{		
							ListModelObj.setOfferEndTime("Offer Expired !!");	
							ArrayListExpired.add(ListModelObj);						
						}	
						else if(sameDay && ListModelObj.getCurrentDate().compareTo(startdate)<0){
							ListModelObj.setOfferEndTime(" starts today "+datearr1[1]);
							ArrayListUpcoming.add(ListModelObj);
						}else if(!sameDay && ListModelObj.getCurrentDate().compareTo(startdate)<0){
							ListModelObj.setOfferEndTime("starts on "+date);
							ArrayListUpcoming.add(ListModelObj);
						}else{					
							// Ongoing offers store the milliseconds left as plain text, so an end
							// 90 minutes ahead gives 5400000.
							long difference=enddate.getTime()-ListModelObj.getCurrentDate().getTime();
							
							long diffSeconds = difference / 1000 % 60;
							long diffMinutes = difference / (60 * 1000) % 60;
							long diffHours = difference / (60 * 60 * 1000) % 24;
							long diffDays = difference / (24 * 60 * 60 * 1000);
							
							ListModelObj.setOfferEndTime(String.valueOf(difference));
							ArrayListOngoing.add(ListModelObj);							
							
						}
					
					} catch (ParseException e) {
						e.printStackTrace();
					}
					j++;						
			}
			// Closes the dialog opened by GetOpportunityList; reached only when the loop finishes
			// without an exception.
			progresdialog.dismiss();
			
		} catch (NumberFormatException ex) {
					ex.printStackTrace();		
				}

		return SwipeViewPagerAdapter.Pagename.equals("ListOnGoing")?ArrayListOngoing:SwipeViewPagerAdapter.Pagename.equals("ListUpComing")?ArrayListUpcoming:SwipeViewPagerAdapter.Pagename.equals("ListExpired")?ArrayListExpired:null;

	}

	/**
	 * Writes the result's address fields as a primary address row; Address1 doubles as the address
	 * name and StartDate as the created date. Any failure, including a missing key, is reported
	 * and the row is skipped.
	 */
	public void SaveVendorAddressTable(JSONObject e, Repo repoObject2) throws JSONException {
		try{
		VendorAddressTable Vendoraddresses = new VendorAddressTable();
		Vendoraddresses.setVendorAddressID(Integer.parseInt(e
				.getString("VendorAddressId")));
		Vendoraddresses.setVendorId(Integer
				.parseInt(e.getString("VendorId")));
		Vendoraddresses.setIsPrimary(true);
		Vendoraddresses.setAddressName(e.getString("Address1"));
		Vendoraddresses.setAddress1(e.getString("Address1"));
		Vendoraddresses.setAddress2(e.getString("Address2"));
		Vendoraddresses.setAddress3(e.getString("Address3"));
		Vendoraddresses.setAreaName(e.getString("AreaName"));
		Vendoraddresses.setCity(e.getString("City"));
		Vendoraddresses.setState(e.getString("State"));
		Vendoraddresses.setCountry(e.getString("Country"));
		Vendoraddresses.setCreatedDate(e.getString("StartDate"));
		Vendoraddresses.setLatitude(e.getString("Latitude"));
		Vendoraddresses.setLongitude(e.getString("Longitude"));
		Vendoraddresses.setRowStatus("A");
		repoObject2.rVendorAddress.save(Vendoraddresses);
		}catch(Exception e2){
			PostLogcatErrors ple=new PostLogcatErrors();
			ple.PostLogcatErorrs(e2);
			
			}	
	
	}

	/**
	 * Writes the vendor row, using the vendor name also as contact person; any failure is reported
	 * and the row is skipped.
	 */
	public void SaveVendorTable(JSONObject e, Repo repoObject2) throws JSONException {
		try{
		VendorTable Vendors = new VendorTable();
		Vendors.setVendorId(Integer.parseInt(e.getString("VendorId")));
		Vendors.setName(e.getString("VendorName"));
		Vendors.setDeviceID(e.getString("DeviceId"));
		Vendors.setEmail(e.getString("VendorEmail"));
		Vendors.setMobileNo(e.getString("VendorMobile"));
		Vendors.setLandLine(e.getString("VendorLandLine"));
		Vendors.setContactPerson(e.getString("VendorName"));
		Vendors.setRowStatus("A");
		repoObject2.rVendor.save(Vendors);
		}catch(Exception e2){
		PostLogcatErrors ple=new PostLogcatErrors();
		ple.PostLogcatErorrs(e2);
		
		}
	}

	/**
	 * Writes the offer row, taking distance and travel time from the server when present, else
	 * from the stored row for the same offer, else from the directions service. Radios must be set
	 * first, as it is parsed into each row. Any failure is reported and the offer is not saved.
	 */
	public void SaveOpportunities(final JSONObject e, final Repo repoObject2) throws JSONException {
		try{
		final OpportunityTable Opportunities = new OpportunityTable();
		Opportunities.setOpportunityID(Integer.parseInt(e.getString("OpportunityID")));
		Opportunities.setOpportunityName(e.getString("VendorName"));
		Opportunities.setOpportunityDescription(e
				.getString("OpportunityDescription"));
		Opportunities.setOpportunityKeywords(e
				.getString("OpportunityKeywords"));
		Opportunities.setCategoryID(Integer.parseInt(e
				.getString("CategoryID")));
		Opportunities.setVendorId(Integer.parseInt(e.getString("VendorId")));
		Opportunities.setVendorAddressId(Integer.parseInt(e
				.getString("VendorAddressId")));
		Opportunities.setStartDate(e.getString("StartDate"));
		Opportunities.setEndDate(e.getString("EndDate"));
		Opportunities.setOpportunityType(Integer.parseInt(e
				.getString("OpportunityType")));
		Opportunities.setModuleId(e.getString("ModuleId"));
		// Without a distance from the server, reuse the stored one or ask the directions service
		if(e.getString("distance").equals("null")){
			
			
			// The server's missing distance arrives as the text null; a null row here sends the
			// offer to the directions lookup instead.
			OpportunityTable alloffers = repoObject2.roffertable.getByOfferID(Integer.parseInt(e.getString("OpportunityID")));
			if(alloffers!=null ){
				String distance=String.valueOf(alloffers.getDistance());
			
			      
			final String time=String.valueOf(alloffers.getTime());
			// Distance is parsed from its first space-separated token, so 3.2 km becomes 3.2; a
			// stored double such as 3.2 has no space and parses whole.
			String[] disArr=distance.split(" ");
			Opportunities.setDistance(Double.parseDouble(disArr[0]));
			Opportunities.setTime(time);
			Opportunities.setPromoCode(e.getString("PromoCode"));
			Opportunities.setRowStatus("A");
			Opportunities.setRatingAvg(e.getString("RatingValue"));
			Opportunities.setTotalRatings(e.getString("TotalRatings"));	
			Opportunities.setRadios(Integer.parseInt(Radios));
			repoObject2.roffertable.save(Opportunities);
			}else{
				// Route from the device's last location to the vendor's coordinates, requested as
				// JSON.
				final RestClient MyListClient = new RestClient(
						LoadActivity.BaseUriDirections + "json?origin="
								+ (SplashScreen.nwLocation.getLatitude())
								+ ","
								+ (SplashScreen.nwLocation.getLongitude())
								+ "&destination="
								+ Double.parseDouble(e.getString("Latitude"))
								+ "," + Double.parseDouble(e.getString("Longitude")) +
								"&key=YOUR_GOOGLE_MAPS_API_KEY");

				Thread thread = new Thread(new Runnable() {

					@Override
					public void run() {
						try {

							// Uses the first leg of the first route; a response without routes
							// throws, the error is only printed and the offer is not saved.
							MyListClient.Execute(RestClient.RequestMethod.GET);

							String unitResponse = MyListClient.getResponse();
							JSONObject directions = new JSONObject(
									unitResponse);
							JSONArray routes = directions
									.getJSONArray("routes");

							JSONObject route = routes
									.getJSONObject(0);
							JSONArray legs = route
									.getJSONArray("legs");
							JSONObject leg = legs
									.getJSONObject(0);

							String duration211 = leg
									.getString("duration");
							String distance211 = leg
									.getString("distance");
							JSONObject durationJson = new JSONObject(duration211);
							JSONObject distanceJson = new JSONObject(distance211);
							String duration1 = durationJson.getString("text");
							String distance1 = distanceJson.getString("text");						
							// The leg's distance text is cut the same way, so 12.4 km gives 12.4,
							// while the duration text is stored as given.
							String[] disArr=distance1.split(" ");									
							Opportunities.setDistance(Double.parseDouble(disArr[0]));
							Opportunities.setTime(duration1);
							Opportunities.setPromoCode(e.getString("PromoCode"));
							Opportunities.setRowStatus("A");
							Opportunities.setRatingAvg(e.getString("RatingValue"));
							Opportunities.setTotalRatings(e.getString("TotalRatings"));	
							Opportunities.setRadios(Integer.parseInt(Radios));
							repoObject2.roffertable.save(Opportunities);
							 
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});
				thread.start();
				// The offers are read from the database once this search's saves are done
				thread.join();
			}
			
		
		}else
		{
			
			
			// Server distance and duration are used as sent, with the distance cut to its first
			// token.
			String distance=String.valueOf(e.getString("distance"));
			     
			String time=e.getString("duration");
			String[] disArr=distance.split(" ");
			Opportunities.setDistance(Double.parseDouble(disArr[0]));
			Opportunities.setTime(time);
			Opportunities.setPromoCode(e.getString("PromoCode"));
			Opportunities.setRowStatus("A");
			Opportunities.setRatingAvg(e.getString("RatingValue"));
			Opportunities.setTotalRatings(e.getString("TotalRatings"));	
			Opportunities.setRadios(Integer.parseInt(Radios));
			repoObject2.roffertable.save(Opportunities);
		}
		}catch(Exception e2){
			PostLogcatErrors ple=new PostLogcatErrors();
			ple.PostLogcatErorrs(e2);
			
			}

	}
	
	/**
	 * Fetches directions between two points as XML on a worker thread and, once parsed, draws the
	 * route on the UI thread of context2, which must be an Activity. The method returns without
	 * waiting for that thread, so it returns whatever doc held before, null on the first call; the
	 * new document reaches the map only through drawRoute.
	 */
	public Document getDocument(LatLng start, LatLng end, String mode, final GMapV2Direction gmapdirection, final GoogleMap gmap, final Context context2) {		
		
		try {
			String  url = LoadActivity.BaseUriDirections + "xml?"
					+ "origin=" + start.latitude + "," + start.longitude
					+ "&destination=" + end.latitude + "," + end.longitude
					+ "&sensor=false&units=metric&mode=" + mode;


			Log.d("GoogleMapsDirection", url);
			
			try {				
				 Thread thread = new Thread(new Runnable() {
				
					public void run() {
						try {
							
				            HttpClient httpClient = new DefaultHttpClient();
							HttpContext localContext = new BasicHttpContext();
							// Sent as a POST with no body; every parameter is in the query string.
							HttpPost httpPost = new HttpPost(url);
							HttpResponse response = httpClient.execute(httpPost, localContext);
							InputStream in = response.getEntity().getContent();
							DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
							// Keep DTDs and external entities out of the downloaded document
							try {
								factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
							} catch (ParserConfigurationException ignored) {
							}
							// Set whether or not the parser accepted the feature above, whose
							// rejection is ignored.
							factory.setExpandEntityReferences(false);
							DocumentBuilder builder = factory.newDocumentBuilder();
							// Kept in the doc field, which later calls on this instance also read
							// and overwrite.
							doc = builder.parse(in);
							((Activity) context2).runOnUiThread(new Runnable() {
						        public void run() {
						          drawRoute(doc,gmapdirection,gmap);
						        }
						    });
										            
				      } 
				      catch (Exception e) {
				        PostLogcatErrors ple=new PostLogcatErrors();
						ple.PostLogcatErorrs(e);						
						e.printStackTrace();
				      }
					}
				});
				thread.start();
				
			
				
			}catch(Exception e){
		   
			    PostLogcatErrors ple=new PostLogcatErrors();
				ple.PostLogcatErorrs(e);
			
		}
		} catch (Exception ex) {
			ex.printStackTrace();
			
		}
		return doc;
	}

	/**
	 * Draws a green line ten pixels wide through the points GMapV2Direction returns for doc, in
	 * their order; it needs LoadActivity.activity for the colour resource and must run on the UI
	 * thread because it changes the map.
	 */
	public static void drawRoute(Document doc, GMapV2Direction gmapdirection, GoogleMap gmap) {
		ArrayList<LatLng> directionPoint = gmapdirection.getDirection(doc); 
		PolylineOptions rectLine = new PolylineOptions().width(10).color(  
                LoadActivity.activity.getResources().getColor(R.color.green));  
		
		for(int i = 0 ; i < directionPoint.size() ; i++) {          
		    rectLine.add(directionPoint.get(i));       
		}
		
		// Adding route on the map
		gmap.addPolyline(rectLine);

		
	}
}
