/*
 * Shows a retailer's own offers in a grid, filled either from the server or from the local
 * database depending on LoadActivity.isOnline. The first load comes from GetOpportunityList at the
 * end of onViewCreated. The search button reloads the grid with matching offers: a background
 * thread posts the search online, or the repository is queried offline. Every path turns rows into
 * ListDetails objects and hands the list to a new GridViewofferadapter. Tapping a cell opens
 * ReserveUserList for that offer's OpportunityID and records it in BackStackingManager.
 */
package com.belmeno.retailer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.RP.database.Repo;
import com.CALROMEX.database.model.OpportunityPhotos;
import com.CALROMEX.database.model.OpportunityTable;
import com.CALROMEX.database.model.VendorAddressTable;
import com.CALROMEX.database.model.VendorTable;
import com.CALROMEX.database.model.offer_category_type;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.belmeno.adapter.GridViewofferadapter;
import com.belmeno.common.Analytics;
import com.belmeno.common.BackStackingManager;
import com.belmeno.common.GetAllGooglePlaces;
import com.belmeno.model.ListDetails;
import com.belmeno.rprtgnet.LoadActivity;
import com.belmeno.rprtgnet.R;
import com.belmeno.rprtgnet.SplashScreen;
import com.belmeno.sharedpreferences.SessionManager;
import com.belmeno.user.PostLogcatErrors;
import com.belmeno.volley.AppController;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RetailerOfferViewPage extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * Built in onViewCreated and read once there for the stored time slot.
	 */
	private SessionManager session;
	private FragmentActivity listener;
	/**
	 * Search box, read each time the search button is pressed; an empty box means all of the
	 * vendor's offers in offline mode.
	 */
	private EditText searchedit;
	/**
	 * Overwritten for every parsed server row, so after a load it holds the OpportunityID of the
	 * last row read.
	 */
	protected String OfferId;
	/**
	 * Local database handle, fetched from SplashScreen only on the offline paths.
	 */
	protected Repo repoObject;
	/**
	 * Replaced with a new list at the start of each load or search, so items never carry over
	 * between loads.
	 */
	private CopyOnWriteArrayList<ListDetails> ListItemsData;
	/**
	 * The offers grid; both the search results and the initial load set a new adapter on it.
	 */
	GridView Viewoffergrid;
	GetAllGooglePlaces GPlaces;
	View rootView;
	/**
	 * Session length in minutes; the stored slot is subtracted from it to show the time left.
	 */
	String Timeslot= "60";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Retaining the instance keeps these fields across configuration changes instead of
		// recreating the fragment.
		this.setRetainInstance(true);
		super.onCreate(savedInstanceState);
		/**
		 * Enabling Home button
		 * */
		((AppCompatActivity) getActivity()).getSupportActionBar().show();
		// Turns off the drawer icon while this page is shown; LoadActivity.mDrawerToggle must
		// already exist.
		LoadActivity.mDrawerToggle.setDrawerIndicatorEnabled(false);

	}

	@Override
	public void onAttach(Activity a) {
		super.onAttach(a);
		// The cast requires the host to be a FragmentActivity, or attaching throws
		// ClassCastException.
		listener = (FragmentActivity) a;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.setRetainInstance(true);
		/**             
		 * GA
		 */ 
		try { 
			Tracker t = ((Analytics) this.getActivity().getApplication())
					.getTracker(Analytics.TrackerName.APP_TRACKER);
			t.setScreenName("Retailer Offers");
			t.send(new HitBuilders.AppViewBuilder().build());
		} catch (Exception e) {
			Toast.makeText(getActivity().getApplication(),"Error" + e.getMessage(),
							Toast.LENGTH_LONG).show();
		}
		
		// Inflated without attaching; the fragment manager adds rootView to the container.
		rootView = inflater.inflate(R.layout.retailer_offer_viewpage,
				container, false);

		return rootView;
	}

	@SuppressLint("ResourceAsColor")
	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

		// Views are found through rootView, the view that onCreateView returned.
		Button searchbtn=(Button)rootView.findViewById(R.id.searchbtn);
		searchedit=(EditText)rootView.findViewById(R.id.searchbox);
		TextView timeleft=(TextView) rootView.findViewById(R.id.timeleft);
		
		// Session Manager
		session = new SessionManager(getActivity());
		HashMap<String, String> user = session.gettimeSlot();
		String str_slot = user.get("timeslot");
		// Minutes left are 60 minus the stored slot, for example a stored "15" gives "45". The
		// stored value must be an integer string, or parseInt throws.
		String outputval=String.valueOf(Integer.parseInt(Timeslot)-Integer.parseInt(str_slot));
		timeleft.setText("Time Left : "+outputval+" mins");
		// Mirrors the same count in the shared toolbar text owned by LoadActivity.
		LoadActivity.toolbartimeslot.setText(String.valueOf(outputval)+" mins left");
		
		searchbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Online searches go to the server; otherwise the same filtering runs against the
				// local repository.
				if(LoadActivity.isOnline){
					// The field points at the new list at once; the grid changes only when the
					// posted adapter arrives.
					ListItemsData=new CopyOnWriteArrayList<ListDetails>();
					// This search's own list: a slower earlier search adds nothing to it.
					final CopyOnWriteArrayList<ListDetails> found=ListItemsData;
					String searchParam =searchedit.getText().toString();
					
					// Post parmaeter
					final JSONObject child = new JSONObject();
					try {
						// VendorId comes from the static field that the login page sets, so
						// searches are limited to the logged-in retailer.
						child.put("VendorId", Retailers_Login_Page.VendorID);
						child.put("Searchparam", searchParam);
					
			         } catch (JSONException e1) {e1.printStackTrace();}
					
					// The request runs on its own thread because Android forbids blocking network
					// calls on the UI thread.
					final Thread t = new Thread(new Runnable() {
						public void run() {
							try {
								HttpClient client = new DefaultHttpClient();
								// POSTs the JSON body to the search endpoint under
								// LoadActivity.BaseUri.
								HttpPost request = new HttpPost(LoadActivity.BaseUri+"GetOpportunitiesbysearch");
								
							// The body is the VendorId and Searchparam object, sent as UTF-8 JSON.
							StringEntity s = new StringEntity(child.toString(), "UTF-8");
							s.setContentType("application/json;charset=UTF-8");
							s.setContentEncoding(new BasicHeader ("Content-Type", "application/json;charset=UTF-8"));
							request.setEntity(s);

						// Blocks this worker thread until the server answers.
						HttpResponse resp = client.execute(request);
						
						
						StringBuilder builder = new StringBuilder();
						InputStream content  = resp.getEntity().getContent();
						BufferedReader reader = new BufferedReader(new InputStreamReader(content));

						String line;
						// readLine drops the line breaks, so the lines are joined directly; JSON
						// does not rely on newlines between tokens.
						while((line = reader.readLine()) != null) {
						    builder.append(line);
						}

						String readJSON = builder.toString();
						
						
						// The reply must be a top-level JSON array. Anything else throws, the
						// catch below only prints the trace, and the grid keeps its old adapter.
						final JSONArray jsonarray = new JSONArray(readJSON);
						// A missing key or a non-numeric id in any row throws out of the whole
						// loop, so one bad row cancels the entire search result.
						for(int i=0 ; i<jsonarray.length() ; i++){
							final JSONObject obj = jsonarray.getJSONObject(i);
							
							final ListDetails ListModelObj=new ListDetails();
							
							// VendorId arrives as a string and is parsed to an int for the
							// position id; it is also kept as the string shop id below.
							ListModelObj.setPosition_id(Integer.parseInt(obj.getString("VendorId")));     //id
							ListModelObj.setShopName(obj.getString("VendorName"));        //shopname
							ListModelObj.setDescription(obj.getString("OpportunityName"));   //Description
							ListModelObj.setLat(Double.parseDouble(obj.getString("Latitude")));  //lat
							ListModelObj.setLng(Double.parseDouble(obj.getString("Longitude"))); //long
							ListModelObj.setDeal(obj.getString("OpportunityDescription"));        //deal or offer
							ListModelObj.setPromoCode(obj.getString("PromoCode")); //offer code
							ListModelObj.setAreaName(obj.getString("AreaName")); //area name
							ListModelObj.setPostedDate(obj.getString("StartDate")); //offer posted date
							ListModelObj.setOfferEndTime(obj.getString("EndDate")); // offer end time
							// The difference time is given the raw EndDate string, the same value
							// as the end time.
							ListModelObj.setOfferDifferenceTime(obj.getString("EndDate")); //offer difference time  // here offer end date is passed
							ListModelObj.setShopID(obj.getString("VendorId")); //shopid , reatiler name used for displaying marker
							ListModelObj.setCategoryName(obj.getString("Category")); //category name
							ListModelObj.setTotalRatings(obj.getString("TotalRatings")); //total Ratings
							ListModelObj.setRatingAvg(obj.getString("RatingValue")); // Rating Value
							
							// Only the last row's id survives in the field; each item keeps its
							// own copy in setOfferID.
							OfferId=obj.getString("OpportunityID");  
							ListModelObj.setOfferID(obj.getString("OpportunityID"));
							ListModelObj.setImageName1(obj.getString("PhotoName")) ;//imagename  
							ListModelObj.setReservations(obj.getString("Reservations")) ;
							
							String PhotoNames=obj.getString("PhotoName");
							// PhotoName is a comma-separated list, and only the first name becomes
							// the list image. For example, "a.jpg,b.jpg" gives BaseUriImg +
							// "a.jpg". An empty name still yields one element, so PhotoNameArr[0] exists.
							String[] PhotoNameArr = PhotoNames.split(",");
							
							ListModelObj.setListImage(LoadActivity.BaseUriImg+PhotoNameArr[0]);
							
                                       			
							  // Items go into this search's own list, not the field, which a later
							  // search may already have replaced.
							  found.add(ListModelObj);
							  
 
    					}
							  // Add the data to adapter
	                               
						     Viewoffergrid=(GridView)rootView.findViewById(R.id.offersgridview);
						     
	                         // The adapter is built off the UI thread but only attached inside the
	                         // posted runnable.
	                         final GridViewofferadapter customAdapter = new GridViewofferadapter (getActivity(),found,getFragmentManager());
	                         
	                         // Views may only be touched on the UI thread
	                         Viewoffergrid.post(new Runnable() {
	                        	 public void run() {
	                        		 Viewoffergrid.setAdapter(customAdapter);
	                        		 customAdapter.notifyDataSetChanged();
	                        	 }
	                         });
	                         
						     
								
							} catch (final Exception e) {
								e.printStackTrace();}} });
					t.start();
				}
				else
				{
					
					
					ListItemsData=new CopyOnWriteArrayList<ListDetails>();
					// Offline search reads the local database that SplashScreen holds.
					repoObject = SplashScreen.getRepo();
					
		    		String searchparam =searchedit.getText().toString();
					
					List<OpportunityTable> alloffers;
					// An empty box lists all of the vendor's offers; any other text goes through
					// the repository's search-by-vendor query.
					if(searchparam.equals(""))
					{
						alloffers=repoObject.roffertable.getAlloffersByVendorID(Retailers_Login_Page.VendorID);			
					}
					else
					{
						alloffers=repoObject.roffertable.getAlloffersBySearchandVendorID(Retailers_Login_Page.VendorID, searchparam);
					}
					
					
                	  // A null result leaves the grid as it was, because no adapter is set.
                	  if(alloffers!=null){
          			    for (final OpportunityTable s : alloffers) {
          			    	final ListDetails ListModelObj = new ListDetails();
                            // Time and distance are only filled on the offline paths; the server
                            // rows never set them.
                            ListModelObj.setTime(s.getTime());
                            ListModelObj.setDistance(s.getDistance());
                            ListModelObj.setPosition_id(s.getVendorId());
          			   	    
          			   	    	int VendorId=s.getVendorId();
           				    	
								int VendorAddressId=s.getVendorAddressId();
								
								int CategoryId=s.getCategoryID();
								
								
                              	// Each offer row is joined by id with its vendor, address and
                              	// category rows. A missing row gives a null that fails at the
                              	// getters below, and the click handler does not catch it.
                              	VendorTable allVendors = repoObject.rVendor.getByVendorID(VendorId);
                              	
                              	VendorAddressTable allVendorAddresses = repoObject.rVendorAddress.getByVendorAddressId(VendorAddressId);
                              	
                              	offer_category_type allCategories = repoObject.roff_cat_type.getByCategoryID(CategoryId);
          			   	    
                              	String VendorName= allVendors.getName();
 							    
          						String Lat=allVendorAddresses.getLatitude();
 							
								String Long=allVendorAddresses.getLongitude();
								
								String AreaName=allVendorAddresses.getAreaName();
								
								String CategoryName=allCategories.getCategory();
								
								
                                ListModelObj.setShopName(VendorName);        //shopname
								ListModelObj.setDescription(s.getOpportunityDescription());   //Description
							    // Coordinates are stored as strings locally and must parse as
							    // doubles, or NumberFormatException ends the search.
							    ListModelObj.setLat(Double.parseDouble(Lat));  //lat
								ListModelObj.setLng(Double.parseDouble(Long)); //long
								ListModelObj.setDeal(s.getOpportunityDescription());        //deal or offer
								ListModelObj.setPromoCode(s.getPromoCode()); //offer code
								ListModelObj.setAreaName(AreaName); //area name
								ListModelObj.setPostedDate(s.getStartDate()); //offer posted date
								// Offline rows set the end date through setOfferEndDate and carry
								// no ratings or reservations, unlike server rows.
								ListModelObj.setOfferEndDate(s.getEndDate());
								ListModelObj.setShopID(String.valueOf(s.getVendorId())); //shopid , reatiler name used for displaying marker
								ListModelObj.setCategoryName(CategoryName); //category name
								
								ListModelObj.setOfferID(String.valueOf(s.getOpportunityID()));
								
								int OpportunityId=s.getOpportunityID();
        				    	
        				    	// The photo row for the offer supplies the image names; as online,
        				    	// only the first comma-separated name builds the list image URL.
        				    	OpportunityPhotos allPhotos = repoObject.rOpportunityPhotos.getByOppID(OpportunityId);
                      		
                      		
            					ListModelObj.setImageName1(allPhotos.getPhotoName()) ;//imagename  

            					
            					String PhotoNames=allPhotos.getPhotoName();
            					String[] PhotoNameArr = PhotoNames.split(",");
            					
            					ListModelObj.setListImage(LoadActivity.BaseUriImg+PhotoNameArr[0]);
            					
								
								ListModelObj.setImageName1(allPhotos.getPhotoName());
								
								ListItemsData.add(ListModelObj);
          			    	}
                       	  
 						     // Add the data to adapter
                           GridViewofferadapter customAdapter = new GridViewofferadapter (getActivity(),ListItemsData,getFragmentManager());
                           
                           Viewoffergrid.setAdapter(customAdapter);	                         	      
  		                  customAdapter.notifyDataSetChanged();
                          
          			   	
                	  }
				 }


			}
		});
		
		
		
		  Viewoffergrid = (GridView) rootView.findViewById(R.id.offersgridview);
		  // Single choice mode lets the grid mark one tapped cell at a time.
		  Viewoffergrid.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
		  Viewoffergrid.setOnItemClickListener(this);
		  
		  // Tapping opens the reservation list for the offer under the finger.
		  Viewoffergrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View v, int position,
						long id) {

					
						// The position indexes the grid's current adapter, the list shown, not
						// ListItemsData, which a search replaces before its results arrive.
						ListDetails product = (ListDetails) arg0.getItemAtPosition(position);
						// The offer id is stored as a string on the item and must parse as an int.
						int oppId = Integer.parseInt(product.getOfferID());
						ReserveUserList mReserveUserList = new ReserveUserList();
						 mReserveUserList.setOpportunityId(oppId);
						/**
						 * Save in back stack
						 */
						FragmentManager fragment = getFragmentManager(); 
						
						// The reservation list replaces this page in frame_container without the
						// fragment back stack; back navigation is tracked through
						// BackStackingManager.
						fragment.beginTransaction()
								.replace(R.id.frame_container,
										mReserveUserList).commit();
						// Records the current module tag in LoadActivity, then pushes the new
						// fragment onto the custom stack under that tag.
						LoadActivity.CURRENTFRAGMENT=BackStackingManager.ModulesTagsClass.EnumModuleTags.mReserveUserList;
						BackStackingManager.ModuleFragmentBackStackingClass.AddtoStack(mReserveUserList,BackStackingManager.ModulesTagsClass.EnumModuleTags.mReserveUserList, "mReserveUserList");
						// Refreshes the action bar menu to match the fragment that is now current.
						LoadActivity.updateActionbarMenu();
						
					
				}
			});
		  
			
		   // The grid is loaded once each time the view is created, before any search.
		   GetOpportunityList();
		   

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Fills the grid with all of the vendor's offers: online through a Volley GET, offline from
	 * the repository with the same joins as the offline search. The outer catch logs setup or
	 * offline failures and reports them through PostLogcatErrors.
	 */
	private void GetOpportunityList()
	{
		try{

			if(LoadActivity.isOnline){
	    // Cleared before the request is queued; the response listener adds to whatever list the
	    // field holds when it runs.
	    ListItemsData=new CopyOnWriteArrayList<ListDetails>();
	    
		  // VendorID is added as a path segment, so this GET returns the vendor's offers without a
		  // search term.
		  JsonArrayRequest offersReq = new JsonArrayRequest(LoadActivity.BaseUri+"GetOpportunitiesbyVendorId/"+Retailers_Login_Page.VendorID,
                  new Response.Listener<JSONArray>() {
                      @Override
                      public void onResponse(JSONArray response) {
                              	
                     
                          // Unlike the search thread, each row has its own try, so a bad row is
                          // skipped and the rest still load.
                          for (int  i= 0; i < response.length(); i++) {
                              try {

                                  JSONObject obj = response.getJSONObject(i);

								  ListDetails ListModelObj = new ListDetails();

								  ListModelObj.setPosition_id(Integer.parseInt(obj.getString("VendorId")));     //id
								  ListModelObj.setShopName(obj.getString("VendorName"));        //shopname
								
								  ListModelObj.setDescription(obj.getString("OpportunityName"));   //Description
								  ListModelObj.setDeal(obj.getString("OpportunityDescription"));        //deal or offer
								  ListModelObj.setPromoCode(obj.getString("PromoCode")); //offer code
								  ListModelObj.setAreaName(obj.getString("AreaName")); //area name
								  ListModelObj.setPostedDate(obj.getString("StartDate")); //offer posted date
								  // As in the search path, the difference time receives the
								  // EndDate string, and so does the end time.
								  ListModelObj.setOfferDifferenceTime(obj.getString("EndDate")); //offer difference time  // here offer end date is passed
								  ListModelObj.setOfferEndTime(obj.getString("EndDate")); // offer end time
								  ListModelObj.setShopID(obj.getString("VendorId")); //shopid , reatiler name used for displaying marker
								  ListModelObj.setCategoryName(obj.getString("Category")); //category name
								  ListModelObj.setTotalRatings(obj.getString("TotalRatings")); //total Ratings
								  ListModelObj.setRatingAvg(obj.getString("RatingValue")); // Rating Value
								
								  OfferId=obj.getString("OpportunityID");  
								  ListModelObj.setOfferID(obj.getString("OpportunityID"));
								  ListModelObj.setImageName1(obj.getString("PhotoName")) ;//imagename  
								  ListModelObj.setReservations(obj.getString("Reservations")) ;
								
								  String PhotoNames=obj.getString("PhotoName");
								  String[] PhotoNameArr = PhotoNames.split(",");
								
								  // The first of the comma-separated photo names, appended to
								  // BaseUriImg, becomes the grid image.
								  ListModelObj.setListImage(LoadActivity.BaseUriImg+PhotoNameArr[0]);
                                  
								  ListItemsData.add(ListModelObj);

                              }catch (JSONException e) {e.printStackTrace();
							// The failed row's exception is logged and passed to PostLogcatErrors
							// before the loop moves on.
							PostLogcatErrors ple = new PostLogcatErrors();
							ple.PostLogcatErorrs(e);}
                  
                          }
                          
	                         // Volley delivers responses on the main thread, so the adapter is set
	                         // directly. An empty array still sets an empty adapter.
	                         GridViewofferadapter customAdapter = new GridViewofferadapter (getActivity(),ListItemsData,getFragmentManager());
	                         
	                         Viewoffergrid.setAdapter(customAdapter);	                         	      
		                     customAdapter.notifyDataSetChanged();
                          
                          
                      }
                  }, new Response.ErrorListener() {
                      @Override
                      public void onErrorResponse(VolleyError error) {
                          // On failure only a toast appears, and the grid keeps whatever adapter
                          // it had.
                          Toast.makeText(getActivity(), "Failed", Toast.LENGTH_LONG).show();}
                  });
		  // The request runs on the app-wide Volley queue that AppController holds.
		  AppController.getInstance().addToRequestQueue(offersReq);
		
			}
			
		
		else
		{
					
					
					ListItemsData=new CopyOnWriteArrayList<ListDetails>();
					repoObject = SplashScreen.getRepo();
					
					List<OpportunityTable> alloffers;
					
						// The same query the offline search uses for an empty box.
						alloffers=repoObject.roffertable.getAlloffersByVendorID(Retailers_Login_Page.VendorID);			
					
					
                	  // A null list leaves the grid without an adapter on first load.
                	  if(alloffers!=null){
          			    for (final OpportunityTable s : alloffers) {
          			    	final ListDetails ListModelObj = new ListDetails();
                            ListModelObj.setTime(s.getTime());
                            ListModelObj.setDistance(s.getDistance());
                            ListModelObj.setPosition_id(s.getVendorId());
          			   	    
          			   	    	int VendorId=s.getVendorId();
           				    	
								int VendorAddressId=s.getVendorAddressId();
								
								int CategoryId=s.getCategoryID();
								
								
                              	// A missing vendor, address, category or photo row makes a getter
                              	// below throw; the outer catch logs it, and the whole list stays
                              	// unshown.
                              	VendorTable allVendors = repoObject.rVendor.getByVendorID(VendorId);
                              	
                              	VendorAddressTable allVendorAddresses = repoObject.rVendorAddress.getByVendorAddressId(VendorAddressId);
                              	
                              	offer_category_type allCategories = repoObject.roff_cat_type.getByCategoryID(CategoryId);
          			   	    
                              	String VendorName= allVendors.getName();
 							    
          						String Lat=allVendorAddresses.getLatitude();
 							
								String Long=allVendorAddresses.getLongitude();
								
								String AreaName=allVendorAddresses.getAreaName();
								
								String CategoryName=allCategories.getCategory();
								
								
                                ListModelObj.setShopName(VendorName);        //shopname
								ListModelObj.setDescription(s.getOpportunityDescription());   //Description
							    ListModelObj.setLat(Double.parseDouble(Lat));  //lat
								ListModelObj.setLng(Double.parseDouble(Long)); //long
								ListModelObj.setDeal(s.getOpportunityDescription());        //deal or offer
								ListModelObj.setPromoCode(s.getPromoCode()); //offer code
								ListModelObj.setAreaName(AreaName); //area name
								ListModelObj.setPostedDate(s.getStartDate()); //offer posted date
								ListModelObj.setOfferEndDate(s.getEndDate());
								ListModelObj.setShopID(String.valueOf(s.getVendorId())); //shopid , reatiler name used for displaying marker
								ListModelObj.setCategoryName(CategoryName); //category name
								
								ListModelObj.setOfferID(String.valueOf(s.getOpportunityID()));
								
								int OpportunityId=s.getOpportunityID();
        				    	
        				    	OpportunityPhotos allPhotos = repoObject.rOpportunityPhotos.getByOppID(OpportunityId);
                      		
                      		
            					ListModelObj.setImageName1(allPhotos.getPhotoName()) ;//imagename  

            					
            					String PhotoNames=allPhotos.getPhotoName();
            					String[] PhotoNameArr = PhotoNames.split(",");
            					
            					ListModelObj.setListImage(LoadActivity.BaseUriImg+PhotoNameArr[0]);
            					
								
								ListModelObj.setImageName1(allPhotos.getPhotoName());
								
								ListItemsData.add(ListModelObj);
          			    	}
                       	  
 						     // Add the data to adapter
                           GridViewofferadapter customAdapter = new GridViewofferadapter (getActivity(),ListItemsData,getFragmentManager());
                           
                           // Called from onViewCreated on the UI thread, so the adapter is
                           // attached directly.
                           Viewoffergrid.setAdapter(customAdapter);	                         	      
  		                  customAdapter.notifyDataSetChanged();
                          
          			   	
                	  }
				 }
		}catch (Exception e) 
		{
			e.printStackTrace();
			PostLogcatErrors ple = new PostLogcatErrors();
			ple.PostLogcatErorrs(e);
			}
		
	
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes the grid's current adapter, so the item is the one on screen.
		ListDetails product = (ListDetails) parent.getItemAtPosition(position);
		int oppId = Integer.parseInt(product.getOfferID());
		ReserveUserList mReserveUserList = new ReserveUserList();
		 mReserveUserList.setOpportunityId(oppId);
		/**
		 * Save in back stack
		 */
		FragmentManager fragment = getFragmentManager(); 
		
		fragment.beginTransaction()
				.replace(R.id.frame_container,
						mReserveUserList).commit();
		LoadActivity.CURRENTFRAGMENT=BackStackingManager.ModulesTagsClass.EnumModuleTags.mReserveUserList;
		BackStackingManager.ModuleFragmentBackStackingClass.AddtoStack(mReserveUserList,BackStackingManager.ModulesTagsClass.EnumModuleTags.mReserveUserList, "mReserveUserList");
	}

	
	@Override
	public void onResume() {
		// Logs the resume and passes to the base class; an exception from the base call is caught
		// and ignored.
		try {
			Log.e("DEBUG", "OnResume of RetailerOfferViewPage");
			super.onResume();
		} catch (Exception ex) {
		}
	}

	@Override
	public void onPause() {
		// Logs the pause before passing to the base class.
		Log.e("DEBUG", "OnPause of RetailerOfferViewPage");
		super.onPause();
	}

	
}
