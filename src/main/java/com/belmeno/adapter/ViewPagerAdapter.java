/*
 * Builds one scrolling detail page per offer in products for a ViewPager, fills it from the offer
 * and the local repository, and wires that page's actions. instantiateItem inflates the layout,
 * shows either the stored reservation key or the reserve button, and starts a countdown that stays
 * in counters until destroyItem cancels it. It also attaches listeners that post reservations,
 * reviews and deletions with Volley and then write the results to the local tables. Because
 * getItemPosition returns POSITION_NONE, notifyDataSetChanged rebuilds every live page. The static
 * view fields and the holder, itemView and product fields are overwritten by each page built, so
 * they refer to the last page instantiated.
 */
package com.belmeno.adapter;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.RP.database.Repo;
import com.CALROMEX.database.model.OpportunityFeedBack;
import com.CALROMEX.database.model.OpportunityTable;
import com.CALROMEX.database.model.ReserveTable;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belmeno.PlacesandMaps.GMapV2Direction;
import com.belmeno.PlacesandMaps.PlacesMapActivity;
import com.belmeno.common.BackStackingManager.ModuleFragmentBackStackingClass;
import com.belmeno.common.BackStackingManager.ModulesTagsClass.EnumModuleTags;
import com.belmeno.common.CirclePageIndicator;
import com.belmeno.common.GetAllGooglePlaces;
import com.belmeno.model.ListDetails;
import com.belmeno.retailer.Retailers_Login_Page;
import com.belmeno.retailer.Retailers_Posting_Details;
import com.belmeno.rprtgnet.LoadActivity;
import com.belmeno.rprtgnet.MapFragmentActivity;
import com.belmeno.rprtgnet.R;
import com.belmeno.rprtgnet.SplashScreen;
import com.belmeno.sharedpreferences.SessionManager;
import com.belmeno.tabsswipe.MainActivity;
import com.belmeno.user.DetailsViewpagerFragment;
import com.belmeno.user.PostLogcatErrors;
import com.belmeno.user.Rating_Listview;
import com.belmeno.volley.AppController;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// Pager Adapter Class for the offer details pages

@SuppressLint("ClickableViewAccessibility")
public class ViewPagerAdapter extends PagerAdapter {
	
	// Declare Variables
	Activity context = LoadActivity.activity;
	LayoutInflater inflater;
	List<ListDetails> products;
	/**
	 * Reassigned for every page built, so it describes the current page only while instantiateItem
	 * and its UI-thread action run.
	 */
	private ViewHolder holder;
	/**
	 * The page view built by the latest instantiateItem call, which is also what that call
	 * returns.
	 */
	private View itemView;
	private GMapV2Direction gmapdirection;
	private double user_latitude;
	private double user_longitude;
	/**
	 * Set to the destination of the most recently built page, not necessarily the one on screen.
	 */
	public static double to_latitude;
	public static double to_longitude;
	/**
	 * Assigned by LoadPlaceDetails from the support map fragment with id map.
	 */
	public static GoogleMap gmap;
	private FragmentManager fragmentManager;
	private Repo repoObject;
	private String Radiosname;
	/**
	 * Keyed by each page's timer TextView, so the running CountDownTimer of that view can be found
	 * and cancelled in instantiateItem or destroyItem.
	 */
	private HashMap<TextView, CountDownTimer> counters;
	private long timeBlinkInMilliseconds = 14400000; // four hours
	private long timeBlinkInMillisecondsday = 86400000; // one day
	boolean blink;
	public static ImageView delete;
	public static ImageView edit;
	/**
	 * The offer of the page being built; the image action reads this field when it runs.
	 */
	ListDetails product;
	public static TextView btn_reserve;
	public static TextView reservekey;
	/**
	 * Shared by the reserve click, which builds it, getSaveViewUserParams, which sends it, and the
	 * response handler, which replaces it with the server's KeyValue.
	 */
	String Key;
	public static ScrollView scrollview;
	GetAllGooglePlaces GPlaces;
	
	/**
	 * The list is kept by reference, so changes made to it appear after notifyDataSetChanged.
	 * Inflation and sessions use the context field taken from LoadActivity.activity.
	 */
	public ViewPagerAdapter(Context context, List<ListDetails> products, FragmentManager fragmentManager) {
		this.products = products;
		this.fragmentManager = fragmentManager;
		counters = new HashMap<TextView, CountDownTimer>();
		GPlaces = new GetAllGooglePlaces();
	}

	@Override
	public int getCount() {
		return products.size();

	}

	public ListDetails getItem(int position) {
		return this.products.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the inflated view itself as the page key, so an object matches
		// only that identical view, and null never matches.
		return (object != null && object == view);
	}
	
	@Override
	public int getItemPosition(Object object){
	    // No page keeps its place, so each notifyDataSetChanged destroys and re-instantiates all
	    // live pages; the related-offer click relies on this to refresh them.
	    return PagerAdapter.POSITION_NONE;
	}

	// Load Details Place
	@SuppressLint("InflateParams")
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		// An InflateException is printed and posted through PostLogcatErrors, and the method
		// carries on with the lookups below.
		try {

			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			itemView = inflater.inflate(R.layout.user_single_placedetails, container,
					false);

		} catch (InflateException exception) {
			exception.printStackTrace();
			PostLogcatErrors ple = new PostLogcatErrors();
			ple.PostLogcatErorrs(exception);
		}

		// initiallize the objects
		try {
			// The lookups expect the ids of user_single_placedetails. Any exception from here on
			// is logged by the outer catch, and itemView is returned without being added to the
			// container.
			holder = new ViewHolder();

			holder.txt_offer = (TextView) itemView
					.findViewById(R.id.Offer_edittext);
			holder.txt_distance = (TextView) itemView
					.findViewById(R.id.distance_edittext);
			holder.txt_shop = (TextView) itemView.findViewById(R.id.Shop_edittext);
			holder.tbldetails = (TableLayout) itemView.findViewById(R.id.tablevielw);
			holder.rat_user = (RatingBar) itemView
					.findViewById(R.id.user_ratingbar);
			holder.txt_posteddate = (TextView) itemView
					.findViewById(R.id.offerPosted_edittext);
			holder.txt_category = (TextView) itemView
					.findViewById(R.id.category_edittext);
			holder.txt_couponcode = (TextView) itemView
					.findViewById(R.id.Coupon_edittext);
			holder.btnrating = (TextView) itemView.findViewById(R.id.btn_rating);
			holder.swipelisview = (HorizontalListView) itemView
					.findViewById(R.id.gridview);
			holder.map = (ImageView) itemView.findViewById(R.id.img_map);
			holder.mapsample = (TextView) itemView.findViewById(R.id.mapsample);
		
			holder.mIndicator = (CirclePageIndicator) itemView
					.findViewById(R.id.indicator);
			holder.viewPager  = (ViewPager) itemView
					.findViewById(R.id.view_pager);
			scrollview = (ScrollView) itemView
					.findViewById(R.id.scrollviewid);
			edit = (ImageView) itemView.findViewById(R.id.img_edit);
			delete = (ImageView) itemView.findViewById(R.id.img_delete);

			holder.rating = (ImageView) itemView.findViewById(R.id.img_rating);
			holder.timer = (TextView) itemView.findViewById(R.id.Offer_timer);
			btn_reserve = (TextView) itemView
					.findViewById(R.id.Reservethisforme);
			reservekey = (TextView) itemView
					.findViewById(R.id.ReserveKeyTv);
			
			// Each page shows the reservation of its own offer.
			String PageIDVal = products.get(position).getOfferID();
			repoObject = SplashScreen.getRepo();
			// Integer.parseInt needs a numeric offer ID; anything else throws
			// NumberFormatException to the outer catch. A stored row with a null key and no row at
			// all both show the reserve button.
			ReserveTable Reserved = repoObject.rReserveoffer.getByOpportunityId(Integer.parseInt(PageIDVal));
					if(Reserved !=null){
						String Key = Reserved.getKeyValue();
						if(Key !=null){
							btn_reserve.setVisibility(TextView.GONE);
							reservekey.setVisibility(TextView.VISIBLE);
							reservekey.setText(Key);
						}else{
							btn_reserve.setVisibility(TextView.VISIBLE);
							reservekey.setVisibility(TextView.GONE);
						}
					}else{
						btn_reserve.setVisibility(TextView.VISIBLE);
						reservekey.setVisibility(TextView.GONE);
					}
			product = products.get(position);
			SessionManager sessionvendor = new SessionManager(context);
			// get user data from session
			String VendorIDVal = sessionvendor.getVendorId().get("Vendorid");
			SessionManager sessionRadious = new SessionManager(context);
			HashMap<String, String> RadiosName = sessionRadious
					.getRadiousName();
			// A null VendorID compares as "", without writing the shared field that Add reads.
			String LoginVendorID = Retailers_Login_Page.VendorID;
			if(LoginVendorID == null)
			{
				LoginVendorID = "";
			}

			Radiosname = RadiosName.get("RadiousName");

			// Edit and delete visibility is set only when online and only on the page the user
			// opened (ClickListID); other pages keep the visibility from the layout. Both icons
			// show only when the logged-in vendor ID equals the vendor ID stored in the session.
			if (LoadActivity.isOnline) {
				if (position == DetailsViewpagerFragment.ClickListID) {
					if (LoginVendorID
							.equals(VendorIDVal)) {
						edit.setVisibility(RelativeLayout.VISIBLE);
						delete.setVisibility(RelativeLayout.VISIBLE);
					} else {
						edit.setVisibility(RelativeLayout.GONE);
						delete.setVisibility(RelativeLayout.GONE);
					}
				}

			}

			final ArrayList<String> ImageArrayList = new ArrayList<String>();

			// SplashScreen.nwLocation must already hold a location, or this throws and the outer
			// catch logs it.
			user_latitude = SplashScreen.nwLocation.getLatitude();
			user_longitude = SplashScreen.nwLocation.getLongitude();
			to_latitude = product.getLat();
			to_longitude = product.getLng();



			holder.txt_offer.setText(product.getDeal());
			holder.txt_distance.setText(product.getDistance() + " KM Away");
			holder.txt_shop.setText(product.getShopName() + " , "
					+ product.getAreaName());
			holder.txt_category.setText(product.getCategoryName());

			holder.txt_posteddate.setText(product.getPostedDate());

			// A missing or empty average gives zero stars; a non-numeric value throws
			// NumberFormatException to the outer catch.
			if (product.getRatingAvg() != null  && !product.getRatingAvg().equals("")) {
				holder.rat_user
						.setRating(Float.parseFloat(product.getRatingAvg()));
			} else {
				holder.rat_user.setRating(0);
			}
			holder.txt_couponcode.setText(product.getPromoCode());

			final TextView tv = holder.timer;
			// A timer already registered for this TextView is cancelled first, so one view never
			// has two timers writing to it.
			CountDownTimer cdt = counters.get(tv);
			if (cdt != null) {
				cdt.cancel();
			}

			Date startDate = product.getOfferStartDate();
			Date currentDate = product.getCurrentDate();

			// When the offer has not started yet, the timer view shows the posted date, no
			// countdown runs and nothing is put in counters.
			if (startDate.after(currentDate)) {

				tv.setText(product.getPostedDate());
			} else {

				// Runs for getOfferDifferenceTime milliseconds and ticks every 500 ms, so the
				// seconds field changes at least once per displayed second.
				cdt = new CountDownTimer(product.getOfferDifferenceTime(), 500) {
					@Override
					public void onTick(long millisUntilFinished) {

						int hours = 0;
						int minutes = 0;
						int seconds = 0;
						int days = 0;

						String sDate = "";

						// The day prefix appears only when more than 86,400,000 ms remain, because
						// the second clause requires it. For example, 90,000,000 ms gives days = 1
						// and the prefix "1days".
						if ((millisUntilFinished < timeBlinkInMilliseconds || millisUntilFinished > timeBlinkInMillisecondsday)
								&& millisUntilFinished > 86400000) {
							days = (int) (millisUntilFinished / (1000 * 60 * 60 * 24));
							sDate = sDate + "" + days + "days";

						}

						// Days shown are taken off, then whole hours, so minutes count the rest.
						millisUntilFinished = millisUntilFinished - (days * (1000L * 60 * 60 * 24));
						// Worked example: 5,430,500 ms gives 0 days and hours = 1; the rest is
						// 1,830,500, so minutes = 30; the rest is 30,500, so seconds = 30.
						hours = (int) (millisUntilFinished / (1000 * 60 * 60));
						millisUntilFinished = millisUntilFinished - (hours * (1000L * 60 * 60));

						// The remainder must be strictly above 60,000 ms to count as minutes, and
						// strictly above 1,000 ms to count as seconds.
						if (millisUntilFinished > 60000) {
							minutes = (int) (millisUntilFinished / (1000 * 60));
						}

						millisUntilFinished = millisUntilFinished - (minutes * (1000L * 60));

						if (millisUntilFinished >1000) {
							seconds = (int) (millisUntilFinished / 1000);
						}

						// With no days, sDate starts with a space that trim removes, so 5,430,500
						// ms shows "01:30:30"; with days it reads like "1days 00:10:00".
						sDate = sDate + " " + String.format("%02d", hours) + ":"
								+ String.format("%02d", minutes) + ":"
								+ String.format("%02d", seconds);

						tv.setText(sDate.trim());

					}

					@Override
					public void onFinish() {
						tv.setText("Offer Expired !!");
						tv.setVisibility(View.VISIBLE);
					}
				}.start();

				counters.put(tv, cdt);
			}

			// The statics are reassigned by the next page built, so the answer updates this page's views.
			final TextView pageReserve = btn_reserve, pageKey = reservekey;
			// Builds a provisional key from the "RPRT" prefix, the session's page ID and the user
			// ID, stores it in the session and in Key, and then posts it through
			// getSaveViewUserParams. The offer ID comes from the session's PageID value, not from
			// this page's position.
			btn_reserve.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					SessionManager session = new SessionManager(context);
					HashMap<String, String> UserId = session.getUserID();
					String UserIdVal = UserId.get ("UserID");
					String PageIDVal = session.getPageChangID().get ("PageID");
					Key = ("RPRT" + PageIDVal + UserIdVal);
					session.createKeyID(Key);
					
					 String url = LoadActivity.BaseUri + "UpdateUserViewedOpportunities";
		
					 JsonObjectRequest jsObjRequest = new JsonObjectRequest(Method.POST,url,
				    		 getSaveViewUserParams(),
				    		    new Response.Listener<JSONObject>() {
				    		        @Override
				    		        public void onResponse(JSONObject response) {
				    		             try {
				    		            	// The server's KeyValue replaces Key. It is saved as
				    		            	// an active row for the session's page ID and then
				    		            	// read back, so the page shows what the repository
				    		            	// holds. A response without KeyValue throws
				    		            	// JSONException, which is printed, and nothing is
				    		            	// saved.
				    		            	Key = (response.getString("KeyValue"));
				    		            	repoObject = SplashScreen.getRepo();
				    						ReserveTable Rt = new ReserveTable();
				    						Rt.setOpportunityID(Integer.parseInt(PageIDVal));
				    						Rt.setKeyValue(Key);
				    						Rt.setRowStatus("A");
											
				    						repoObject.rReserveoffer.save(Rt);
				    						repoObject = SplashScreen.getRepo();
				    						ReserveTable Reserved = repoObject.rReserveoffer.getByOpportunityId(Integer.parseInt(PageIDVal));
				    						if(Reserved !=null){
				    							String Keyval = Reserved.getKeyValue();
				    							if(Keyval !=null){
				    								pageReserve.setVisibility(TextView.GONE);
				    								pageKey.setVisibility(TextView.VISIBLE);
				    								pageKey.setText(Keyval);
			    								}else{
			    									pageReserve.setVisibility(TextView.VISIBLE);
				    								pageKey.setVisibility(TextView.GONE);
			    								}
			    							}
				    						Toast.makeText(context, "Reserved Successfully", Toast.LENGTH_LONG).show();
				    					        } catch (JSONException e) {
				    					          e.printStackTrace();
				    					        }
				    		            	
				    		        }
				    		    }, new Response.ErrorListener() {
				    		        @Override
				    		        public void onErrorResponse(VolleyError error) {
				    		        	// A failed request only shows a toast; nothing is stored
				    		        	// and the reserve button stays visible.
				    		        	Toast.makeText(context, "False", Toast.LENGTH_LONG).show();
				    		        }
				    		    });
		
				    		AppController.getInstance().addToRequestQueue(jsObjRequest);                  
				}
			});

			holder.rating.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Opens a review dialog whose submit button posts the title, comment and star
					// rating, then keeps the review locally once the server returns its
					// FeedbackId.
					final Dialog dialog = new Dialog(context);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

					dialog.setContentView(R.layout.adapter_reviewalertdialog);
					final EditText revtitle = (EditText) dialog
							.findViewById(R.id.review_title);
					EditText review_name = (EditText) dialog
							.findViewById(R.id.review_name);
					// The loop leaves the name of the last Google account found. With no such
					// account the value stays null, and the name field shows empty text.
					Account device[] = AccountManager
							.get(context)
							.getAccountsByType("com.google");
					String DeviceGmailId = null;
					for (Account account : device)
						DeviceGmailId = account.name;

					review_name.setText(DeviceGmailId);
					final EditText reviewcomm = (EditText) dialog
							.findViewById(R.id.reviewcomment);

					final RatingBar rat_review = (RatingBar) dialog
							.findViewById(R.id.review_ratingbar);

					ImageView sub = (ImageView) dialog.findViewById(R.id.right);

					ImageView Cancelbtn = (ImageView) dialog
							.findViewById(R.id.cancel);

					// Clearing these window flags lets the dialog take focus and bring up the soft
					// keyboard for its text fields.
					dialog.getWindow().clearFlags(
							android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
									| android.view.WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

					Cancelbtn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {

							dialog.cancel();
						}
					});

					sub.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// The dialog is dismissed before the fields are read; its views still
							// hold their text afterwards.
							dialog.cancel();

							String title = revtitle.getText().toString();
							String comment = reviewcomm.getText().toString();
							float ratingbarvalue = rat_review.getRating();

							JSONObject child = new JSONObject();

							try {
								SessionManager session = new SessionManager(context);
								HashMap<String, String> UserId = session.getUserID();
								String UserIdVal = UserId.get ("UserID");
								// A user who is not in the session is sent as UserId "0".
								String UserIdVal1 = "0";
								if(UserIdVal!=null){
									UserIdVal1 = UserId.get ("UserID");
								}
								else{
									UserIdVal1 = "0";
								}
								
								String PageIDVal = session.getPageChangID().get ("PageID");
								
								child.put("UserId", UserIdVal1);
								child.put("OpportunityID",PageIDVal);
								child.put("Rating", ratingbarvalue);
								child.put("Comments",comment);
								child.put("FeedbackTitle",title);

							} catch (JSONException e) {
								// A failure while filling the body is shown as a toast, but the
								// request is still sent with whatever child already holds.
								Toast.makeText(context,e.getMessage(), Toast.LENGTH_LONG).show();
								e.printStackTrace();
							}
							
							 String url = LoadActivity.BaseUri + "SaveOpportunityFeedback";
							
							 JsonObjectRequest jsObjRequest = new JsonObjectRequest(Method.POST,url,
									 			child,
								    		    new Response.Listener<JSONObject>() {
								    		        @Override
								    		        public void onResponse(JSONObject response) {
								    		             try {
								    		           // The review is kept in the local feedback table, which the reviews list reads.
								    		           OpportunityFeedBack feedback = new OpportunityFeedBack();
								    		           feedback.setFeedbackId(response.getInt("FeedbackId"));
								    		           // getInt parses the page ID string stored in child;
								    		           // a non-numeric ID throws JSONException, which is
								    		           // printed, and the review is not saved.
								    		           feedback.setOpportunityID(child.getInt("OpportunityID"));
								    		           feedback.setRating(String.valueOf(ratingbarvalue));
								    		           feedback.setComments(comment);
								    		           feedback.setFeedBackTitle(title);
								    		           // Records the local device time to the minute.
								    		           feedback.setFeedbackDate(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
								    		           feedback.setRowStatus("A");
								    		           SplashScreen.getRepo().rOpportunityfeedback.save(feedback);
								    		        }
								    		              catch (JSONException e) {
								    		              e.printStackTrace();
													}
								    		        }
								    		    }, new Response.ErrorListener() {
								    		        @Override
								    		        public void onErrorResponse(VolleyError error) {
								    		        	// On failure the dialog is cancelled again, which
								    		        	// has no further effect once it is closed, and a
								    		        	// toast is shown; nothing is stored locally.
								    		        	dialog.cancel();
								    		        	Toast.makeText(context, "False", Toast.LENGTH_LONG).show();
								    		        }
								    		    });
		
								    		AppController.getInstance().addToRequestQueue(jsObjRequest);                  
						}
					});
					dialog.show();
				}
			});

			// position is captured as final, so the listener passes its own page's offer, not the
			// last page built, to MapFragmentActivity's static setters before the activity starts.
			// Any exception is printed.
			holder.map.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try
					{
						Intent i = new Intent(context,	MapFragmentActivity.class);
						// setting values
						MapFragmentActivity.setLat(products.get(position).getLat());
						MapFragmentActivity.setLng(products.get(position).getLng());
						MapFragmentActivity.setArea(products.get(position).getAreaName());
						MapFragmentActivity.setcategory(products.get(position).getCategoryName());
	
						PlacesMapActivity.getNearPlaces(GetAllGooglePlaces.ListItemsData);
						context.startActivity(i);
					}
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				}
			});

			// Same action as the map image, so both views open the same map screen for this page's
			// offer.
			holder.mapsample.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try
					{
						Intent i = new Intent(context,	MapFragmentActivity.class);
						// setting values
						MapFragmentActivity.setLat(products.get(position).getLat());
						MapFragmentActivity.setLng(products.get(position).getLng());
						MapFragmentActivity.setArea(products.get(position).getAreaName());
						MapFragmentActivity.setcategory(products.get(position).getCategoryName());
	
						PlacesMapActivity.getNearPlaces(GetAllGooglePlaces.ListItemsData);
						context.startActivity(i);
					}
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				}
			});
			
			// Lists the related offers returned by GetJSONData for this product in a horizontal
			// list.
			holder.swipelisview.setAdapter(new CustomGridAdapter(context, product.GetJSONData()));
			holder.swipelisview
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent,
								View view, int ClickPo, long id) {
							try {
								// Takes the clicked related item, scans products for an entry with
								// the same offer ID and moves the outer pager to that entry's
								// getViewPage_id. If several entries match, the last one wins;
								// with no match the pager stays where it is.
								ListDetails mDetails1 = products
										.get(position);
								ListDetails mDetails = mDetails1
										.GetJSONData().get(ClickPo);
								for (int i = 0; i < products
										.size(); i++) {
									ListDetails mDetailsList = products
											.get(i);
									if (mDetailsList.getOfferID().equals(
											mDetails.getOfferID())) {
										DetailsViewpagerFragment.viewPager
												.setCurrentItem(mDetailsList
														.getViewPage_id());
									}
								}

								// Keeps three pages on each side alive, then notifyDataSetChanged
								// rebuilds them all through POSITION_NONE.
								DetailsViewpagerFragment.viewPager
										.setOffscreenPageLimit(3);
								DetailsViewpagerFragment.adapter
										.notifyDataSetChanged();
							}

							catch (Exception e) {
								e.printStackTrace();
								PostLogcatErrors ple = new PostLogcatErrors();
								ple.PostLogcatErorrs(e);
							}
						}
					});

			holder.btnrating.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					try {
						// Opens the review list for this page's offer, passing the deal text and
						// offer ID as arguments, in place of the current content.
						Rating_Listview mRating_Listview = new Rating_Listview();
						Bundle PFBundel = new Bundle();
						ListDetails mDetails1 = products
								.get(position);
						PFBundel.putString("Offer", mDetails1.getDeal());
						PFBundel.putString("OfferID", mDetails1.getOfferID());

						mRating_Listview.setArguments(PFBundel);
						fragmentManager
								.beginTransaction()
								.replace(R.id.frame_container,
										mRating_Listview).commit();

						// Records the current fragment and pushes it onto the module back stack so
						// back navigation can return to it.
						LoadActivity.CURRENTFRAGMENT = EnumModuleTags.Rating_Listview;
						ModuleFragmentBackStackingClass.AddtoStack(
								mRating_Listview,
								EnumModuleTags.Rating_Listview,
								"RightPlaceRightTime");

					} catch (Exception e) {
						Toast.makeText(context, e.getMessage(),
								Toast.LENGTH_LONG).show();
						e.printStackTrace();
						PostLogcatErrors ple = new PostLogcatErrors();
						ple.PostLogcatErorrs(e);
					}
				}
			});

			delete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// The offer ID comes from the session's PageID value when the click
						// happens, not from this page's position.
						SessionManager session = new SessionManager(context);
						final String PageIDVal = session.getPageChangID()
								.get("PageID");
						// set alert for confirmation
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								context);
						// The dialog is not cancelable, so only Yes or No can close it.
						alertDialogBuilder.setTitle("Delete Offer ?");
						// set dialog message
						alertDialogBuilder
								.setMessage(
										"Are You Sure you Want to Delete this Offer?")
								.setCancelable(false)
								.setPositiveButton("Yes",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {    
											
												// With a null body this Volley request is sent as
												// GET; the local offer row is deleted and the list
												// shown only after the server answers, and a failure
												// is shown as a toast.
												String url1 = LoadActivity.BaseUri + "DeleteOpportunities/" + PageIDVal;

												// Creating volley request obj
												JsonObjectRequest deleteReq = new JsonObjectRequest(
														url1, null,
														new Response.Listener<JSONObject>() {
															@Override
															public void onResponse(
																	JSONObject response) {
																
																
																// Runs only after the server confirms: the local row
																// is loaded by the page ID, deleted, and the content
																// frame is replaced by the MainActivity fragment.
																repoObject = SplashScreen.getRepo();
																OpportunityTable offers = repoObject.roffertable
																		.getByOfferID(Integer
																				.parseInt(PageIDVal));
																repoObject.roffertable
																		.deletebyOpportunityId(offers);
																MainActivity muserlistFragment = new MainActivity();
																fragmentManager
																		.beginTransaction()
																		.replace(
																				R.id.frame_container,
																				muserlistFragment)
																		.commit();
																LoadActivity.CURRENTFRAGMENT = EnumModuleTags.User_Places_ListView;
																ModuleFragmentBackStackingClass
																		.AddtoStack(
																				muserlistFragment,
																				EnumModuleTags.User_Places_ListView,
																				"RightPlaceRightTime");
															}
														},
														new Response.ErrorListener() {
															@Override
															public void onErrorResponse(
																	VolleyError error) {
																Toast.makeText(context, "False", Toast.LENGTH_LONG).show();
															}
														});

												AppController
														.getInstance()
														.addToRequestQueue(
																deleteReq);
		
											}
										})
								.setNegativeButton("No",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();
											}
										});
		
							// create alert dialog
							AlertDialog alertDialog = alertDialogBuilder
									.create();
		
							alertDialog.show();
						} catch (Exception e) {
							e.printStackTrace();
							PostLogcatErrors ple = new PostLogcatErrors();
							ple.PostLogcatErorrs(e);
						}
					}
				});

				edit.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							SessionManager session = new SessionManager(context);
							// Opens the posting editor in "Edit" mode for the session's page ID,
							// passed as ShopID.
							String PageIDVal = session.getPageChangID().get("PageID");
							
							String User = session.getLoginVendor().get("LoginVendor");
							String s = session.getLoginVendorAddressId().get("LoginVendorAddressId");
				
							// Writes the session's LoginVendor into Retailers_Login_Page.VendorID
							// before the editor opens; later pages compare this same value when
							// deciding whether to show edit and delete.
							Retailers_Login_Page.VendorID = User;
							
							Retailers_Posting_Details mCallingFragment = new Retailers_Posting_Details();

							Bundle PFBundel = new Bundle();
							PFBundel.putString("PageName", "Edit");
							PFBundel.putString("ShopID",PageIDVal);
							mCallingFragment.setArguments(PFBundel);

							fragmentManager.beginTransaction()
									.replace(R.id.frame_container, mCallingFragment).commit();
							LoadActivity.CURRENTFRAGMENT = EnumModuleTags.CallingFragment;
							ModuleFragmentBackStackingClass
							.AddtoStack(mCallingFragment,EnumModuleTags.CallingFragment,"RightPlaceRightTime");
							
						} catch (Exception e) {
							Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
							e.printStackTrace();
							PostLogcatErrors ple = new PostLogcatErrors();
							ple.PostLogcatErorrs(e);
						}
					}
				});
				

				((Activity)itemView.getContext()).runOnUiThread(new Runnable() {
	                @Override
	                public void run() {    
							
							// Splits the comma-separated image names into pages of the inner image
							// pager; for example "a.jpg,b.jpg" becomes two pages. runOnUiThread
							// runs this at once when it is called on the UI thread.
							String[] ImageNameArr = product
									.getImageName1().split(",");

							Collections.addAll(ImageArrayList, ImageNameArr);

							final ImageAdapter adapter = new ImageAdapter(
									context, ImageArrayList);
							
							
							holder.viewPager.setAdapter(adapter);
							// The indicator is bound after the adapter is set, so it draws one dot
							// of radius 8 for each image.
							holder.mIndicator.setViewPager (holder.viewPager);
							holder.mIndicator.setRadius (8.0f);
							adapter.notifyDataSetChanged();
							
							try {
								LoadActivity.isOnline.booleanValue();
							} catch (Exception e) {
								e.printStackTrace();
								PostLogcatErrors ple = new PostLogcatErrors();
								ple.PostLogcatErorrs(e);
							}
	
	                }
	            });

			// Index 0 inserts the page as the first child of the container.
			container.addView(itemView, 0);
			
		} catch (Exception e) {
			e.printStackTrace();
			PostLogcatErrors ple = new PostLogcatErrors();
			ple.PostLogcatErorrs(e);
		}
		return itemView;
	}
	
	/**
	 * Builds the reservation body from the session's user and page IDs. UserId falls back to "0",
	 * UserViewedID is always 0 and Shortlisted is always true. KeyValue is read from Key, so the
	 * caller must set Key first. A JSON failure is logged, and the params filled so far are
	 * returned.
	 */
	protected JSONObject getSaveViewUserParams() {
		JSONObject params = new JSONObject();
		SessionManager session = new SessionManager(context);
		HashMap<String, String> UserId = session.getUserID();
		String UserIdVal = UserId.get ("UserID");
		String PageIDVal = session.getPageChangID().get ("PageID");
		String UserIdVal1 = "0";
		if(UserIdVal!=null){
			UserIdVal1 = UserId.get ("UserID");
		}
		else{
			UserIdVal1 = "0";
		}
		try {
			
			params.put("UserId", UserIdVal1);
			params.put("OpportunityID",PageIDVal);
			params.put("UserViewedID",0);
			params.put("Shortlisted",true);
			params.put("KeyValue",Key);

		} catch (JSONException e) {
			e.printStackTrace();
			PostLogcatErrors ple = new PostLogcatErrors();
			ple.PostLogcatErorrs (e);
		}

		return params;
	}

	// holder
	private class ViewHolder {

		/**
		 * Holds one page's view references, filled once in instantiateItem. Listeners bind to the
		 * views that were current when they were attached.
		 */
		TextView timer;
		TextView btnrating;
		TextView txt_offer;
		TextView txt_distance;
		TextView txt_shop;
		RatingBar rat_user;
		HorizontalListView swipelisview;
		TableLayout tbldetails;
		TextView txt_posteddate;
		TextView txt_category;
		TextView txt_couponcode;
		ImageView rating;
		ImageView map;
		TextView mapsample;
		ViewPager viewPager;
		CirclePageIndicator mIndicator;

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		try {
			// The page's countdown goes with it; a rebuilt page starts its own.
			CountDownTimer cdt = counters.remove(((View) object).findViewById(R.id.Offer_timer));
			if (cdt != null)
				cdt.cancel();
			// The cast assumes the root of user_single_placedetails is a RelativeLayout.
			container.removeView((RelativeLayout) object);
			MapFragment f = (MapFragment) context.getFragmentManager()
					.findFragmentById(R.id.map);
			if (f != null)
				context.getFragmentManager().beginTransaction().remove(f)
						.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the user's position and the offer's destination on the support map with a category
	 * icon, then asks GetAllGooglePlaces for a driving route between them. Only
	 * NumberFormatException is caught here.
	 */
	private void LoadPlaceDetails() {
		try {
			LatLng fromPosition = new LatLng(user_latitude, user_longitude);
			// A zero latitude or longitude counts as not set; the first entry of ListItemsData is
			// then used as the destination, so that list needs at least one entry.
			if (DetailsViewpagerFragment.to_lat == 0
					|| DetailsViewpagerFragment.to_lng == 0) {
				ListDetails product = GetAllGooglePlaces.ListItemsData.get(0);

				DetailsViewpagerFragment.to_lat = product
						.getLat();
				DetailsViewpagerFragment.to_lng = product
						.getLng();
				DetailsViewpagerFragment.areaname = product.getAreaName();

			}
			LatLng toPosition = new LatLng(DetailsViewpagerFragment.to_lat,
					DetailsViewpagerFragment.to_lng);
			gmapdirection = new GMapV2Direction();
			gmap = ((SupportMapFragment) ((FragmentActivity) context)
					.getSupportFragmentManager().findFragmentById(R.id.map))
					.getMap();
			// Removes earlier markers and routes before drawing, so repeated calls don't stack
			// them.
			gmap.clear();


			// Zoom level 13 is centred on the user, not on the destination.
			gmap.animateCamera(CameraUpdateFactory.newLatLngZoom(fromPosition,
					13));

			gmap.addMarker(new MarkerOptions()
					.position(fromPosition)
					.title("Current Location")
					.icon(BitmapDescriptorFactory
							.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE)));

			// The category selects the destination icon; a category that matches no case adds no
			// destination marker, while the user marker and the route are still drawn.
			switch (DetailsViewpagerFragment.catname) {
			case "restaurant":

				gmap.addMarker(new MarkerOptions()
						.position(toPosition)
						.title(DetailsViewpagerFragment.areaname)
						.icon(BitmapDescriptorFactory.fromBitmap(writeTextOnDrawable(
								R.drawable.ic_job, ""))));
				break;

			case "real_estate_agency":
				gmap.addMarker(new MarkerOptions()
						.position(toPosition)
						.title(DetailsViewpagerFragment.areaname)
						.icon(BitmapDescriptorFactory.fromBitmap(writeTextOnDrawable(
								R.drawable.ic_realestate, ""))));
				break;

			case "book_store":
				gmap.addMarker(new MarkerOptions()
						.position(toPosition)
						.title(DetailsViewpagerFragment.areaname)
						.icon(BitmapDescriptorFactory.fromBitmap(writeTextOnDrawable(
								R.drawable.ic_book, ""))));
				break;

			case "beauty_salon":
				gmap.addMarker(new MarkerOptions()
						.position(toPosition)
						.title(DetailsViewpagerFragment.areaname)
						.icon(BitmapDescriptorFactory.fromBitmap(writeTextOnDrawable(
								R.drawable.ic_fashion, ""))));
				break;

			case "home_goods_store":
				gmap.addMarker(new MarkerOptions()
						.position(toPosition)
						.title(DetailsViewpagerFragment.areaname)
						.icon(BitmapDescriptorFactory.fromBitmap(writeTextOnDrawable(
								R.drawable.ic_home, ""))));
				break;

			case "food":
				gmap.addMarker(new MarkerOptions()
						.position(toPosition)
						.title(DetailsViewpagerFragment.areaname)
						.icon(BitmapDescriptorFactory.fromBitmap(writeTextOnDrawable(
								R.drawable.ic_food, ""))));
				break;

			case "travel_agency":
				gmap.addMarker(new MarkerOptions()
						.position(toPosition)
						.title(DetailsViewpagerFragment.areaname)
						.icon(BitmapDescriptorFactory.fromBitmap(writeTextOnDrawable(
								R.drawable.ic_vehicle, ""))));
				break;

			case "electronics_store":
				gmap.addMarker(new MarkerOptions()
						.position(toPosition)
						.title(DetailsViewpagerFragment.areaname)
						.icon(BitmapDescriptorFactory.fromBitmap(writeTextOnDrawable(
								R.drawable.ic_electronic, ""))));
				break;

			}

			// getDocument receives both points, the "driving" mode, the direction helper and the
			// map to draw on.
			GetAllGooglePlaces gplaces = new GetAllGooglePlaces();
			gplaces.getDocument(fromPosition, toPosition,
					"driving", gmapdirection, gmap, context);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			PostLogcatErrors ple = new PostLogcatErrors();
			ple.PostLogcatErorrs(e);
		}

	}

	/**
	 * Draws centred white bold text over a drawable resource and returns the resulting bitmap for
	 * use as a map marker icon.
	 */
	private Bitmap writeTextOnDrawable(int drawableId, String text) {

		// decodeResource may give an immutable bitmap, and a Canvas can only draw on a mutable
		// one, so it is copied as a mutable ARGB_8888 bitmap.
		Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
				drawableId).copy(Bitmap.Config.ARGB_8888, true);

		Typeface tf = Typeface.create("Helvetica", Typeface.BOLD);

		Paint paint = new Paint();
		paint.setStyle(Style.FILL);

		paint.setColor(Color.WHITE);

		paint.setTypeface(tf);
		paint.setTextAlign(Align.CENTER);
		paint.setTextSize(convertToPixels(context, 11));

		Rect textRect = new Rect();
		paint.getTextBounds(text, 0, text.length(), textRect);

		Canvas canvas = new Canvas(bm);
		// Text nearly as wide as the icon (within 4 px) is redrawn smaller, at 7 dp instead of 11
		// dp.
		if (textRect.width() >= (canvas.getWidth() - 4))
			paint.setTextSize(convertToPixels(context, 7));

		int xPos = (canvas.getWidth() / 2) - 2;

		// Centres the text vertically around the baseline: for height 48, ascent -10 and descent
		// 3, yPos = 24 - (-7 / 2) = 27.5, truncated to 27.
		int yPos = (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint
				.ascent()) / 2));

		canvas.drawText(text, xPos, yPos, paint);

		return bm;

	}

	/**
	 * Converts dp to pixels and rounds to the nearest pixel by adding 0.5 before truncating: 11 dp
	 * at density 1.5 is 16.5 + 0.5 = 17 px, and at density 2.0 it is 22.5, which truncates to 22
	 * px.
	 */
	public static int convertToPixels(Context context, int nDP) {

		final float conversionScale = context.getResources()
				.getDisplayMetrics().density;

		return (int) ((nDP * conversionScale) + 0.5f);

	}

}
