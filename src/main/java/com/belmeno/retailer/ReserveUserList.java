/*
 * Shows the reservations of one opportunity in a list. setOpportunityId must be called before the
 * view is created. onCreateView inflates the layout into rootView and sends an analytics screen
 * hit. onViewCreated then finds the ListView, attaches an empty-state text and starts the fetch.
 * When the app is online, the fetch queues a Volley JsonArrayRequest keyed by OppId. The response
 * is filtered to rows whose EndDate is still ahead and split into five index-aligned lists, which
 * become arrays for ReservationAdapter.
 */
package com.belmeno.retailer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.belmeno.adapter.ReservationAdapter;
import com.belmeno.common.Analytics;
import com.belmeno.rprtgnet.LoadActivity;
import com.belmeno.rprtgnet.R;
import com.belmeno.user.PostLogcatErrors;
import com.belmeno.volley.AppController;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReserveUserList extends Fragment {
	/**
	 * Set through setOpportunityId and read when the request URL is built in onViewCreated; it
	 * stays 0 if never set.
	 */
	int OppId;
	ListView listView;
	/**
	 * Five parallel lists in which index i of each describes the same reservation; each response
	 * replaces all of them.
	 */
	ArrayList<String> Reservedkeylist,Date,Username,Deviceid,Imagename;
	private FragmentActivity listener;
	/**
	 * Inflated in onCreateView and read again in onViewCreated to find the ListView.
	 */
	View rootView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// A retained instance survives configuration changes, so OppId keeps its value.
		setRetainInstance(true);
		// After super, the host is cast to AppCompatActivity to show its action bar; a host of any
		// other type throws ClassCastException.
		super.onCreate(savedInstanceState);
		((AppCompatActivity) getActivity()).getSupportActionBar().show();	
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the attaching activity is not a FragmentActivity.
		listener = (FragmentActivity) activity; // hold the reference to the
												// instantiating activity
	}
	
	
	@SuppressLint("ResourceAsColor")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		// The lookup goes through rootView, which is the same view onCreateView returned.
		listView=(ListView) rootView.findViewById(R.id.list);
		
		TextView emptyView = new TextView(getActivity());
		emptyView.setLayoutParams(new ViewGroup.LayoutParams(
				 ViewGroup.LayoutParams.MATCH_PARENT,
	                ViewGroup.LayoutParams.MATCH_PARENT));
		emptyView.setTextColor(getResources().getColor(R.color.green));
		emptyView.setText("No Reservations Found");
		emptyView.setTextSize(20);
		// The empty text starts hidden; the ListView switches its visibility depending on whether
		// the adapter has rows.
		emptyView.setVisibility(View.GONE);
		emptyView.setGravity(Gravity.CENTER);
		listView.setEmptyView(emptyView);
		
		
		
		
		// A fresh request is sent each time the view is created, so returning to this screen
		// reloads the list.
		GetReservedoffersList();
	}
        

	
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	

	/**
	 * Must be called before the fragment's view is created, because the request reads OppId there.
	 */
	public void setOpportunityId(int id) {
		this.OppId=id;
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        
		setRetainInstance(true);
				
		//Google Analytics
		try {
		  // The application must be the Analytics subclass; if the cast or send fails, the message
		  // is shown as a toast and the view is still inflated.
		  Tracker t = ((Analytics) getActivity().getApplication()).getTracker(Analytics.TrackerName.APP_TRACKER);
          t.setScreenName("Reserved Users");
          t.send(new HitBuilders.AppViewBuilder().build());
		} catch (Exception e) {
			
				 Toast.makeText(getActivity().getApplication(), "Error"+e.getMessage(), Toast.LENGTH_LONG).show();
				
		}
		// attachToRoot is false, so the container only supplies layout parameters and the fragment
		// manager adds the view itself.
		rootView = inflater.inflate(R.layout.retailer_fragment_reservedusers, container,false);
		return rootView;
	}
	
	
	//Method to get Reserved offer Listview
	private void GetReservedoffersList() {
        try {
            // When offline, nothing is requested and the list gets no adapter. Otherwise the URL
            // is BaseUri plus "GetReservedOpportunitiesBYID/" plus OppId, so OppId 12 ends in
            // GetReservedOpportunitiesBYID/12.
            if(LoadActivity.isOnline)
            {
                /**
                 * Creating a JsonArrayRequest to GetReservedOpportunitiesBYID passing the integer value of OpportunityId
                 */

                JsonArrayRequest reservedReq = new JsonArrayRequest(LoadActivity.BaseUri + "GetReservedOpportunitiesBYID/"
                        + OppId,

                    new Response.Listener<JSONArray>() {

                        /**
                         * OnResponse method for getting ResponseArray for the related OpportunityId
                         */
                        @Override
                        public void onResponse(JSONArray response) {
                            // Parsing the JSON Response here
                            Reservedkeylist =new ArrayList<String>();
                            // All five lists are recreated per response, so a repeated request
                            // does not append to earlier rows.
                            Date=new ArrayList<String>();	
                            Username= new ArrayList<String>();
                            Deviceid=new ArrayList<String>();
                            Imagename=new ArrayList<String>();
                            									

                            // The current time is built as text and parsed back, the same way
                            // ListDetails.setCurrentDate does it, including the literal 0 placed
                            // before the month.
                            Calendar c = Calendar.getInstance();
                            int mYear = c.get(Calendar.YEAR);
                            int mMonth = c.get(Calendar.MONTH) + 1;
                            int mDay = c.get(Calendar.DAY_OF_MONTH);
                            int hours = c.get(Calendar.HOUR_OF_DAY);
                            int min = c.get(Calendar.MINUTE);
                            int sec = c.get(Calendar.SECOND);
                            String getCurrentDate = mYear + "-" + 0 + "" + mMonth
                                    + "-" + mDay + " " + hours + ":" + min + ":"
                                    + sec;

                            DateFormat formatter1;

                            // Stays null only if the parse below fails.
                            Date CurrentDate = null;
                            formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try {
                                CurrentDate = formatter1.parse(getCurrentDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            /**
                             * for data fetch from JsonArrayRequest get response.length&get response.object of that length*
                             */
                            for (int i = 0; i < response.length(); i++) {
                                try {

                                    JSONObject obj = response.getJSONObject(i);
                                    String dateanotherformat = obj.getString("DateViewed");

                                    // Both DateViewed and EndDate are expected as date T time. A
                                    // value with no T makes index 1 throw
                                    // ArrayIndexOutOfBoundsException, which the catch below logs
                                    // before the row is skipped.
                                    String[] dateRegistered = dateanotherformat.split("T");
                                    String[] Enddate = obj.getString("EndDate").split("T");

                                    DateFormat formatter;
                                    Date enddateval = null;
                                    formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                                    // The two halves are joined with a space to fit the pattern,
                                    // so "dT t" style text becomes "d t".
                                    String enddate = Enddate[0] + " " + Enddate[1];
                                    String reservedstring = dateRegistered[0] + " "
                                            + dateRegistered[1];

                                    try {
                                        enddateval = formatter.parse(enddate);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    // Rows whose EndDate is now or already past, or does not
                                    // parse, are left out of the list.
                                    if (enddateval != null && enddateval.compareTo(CurrentDate) > 0) {
                                        // Only the time part of DateViewed is shown in the list.
                                        String reserved = dateRegistered[1];
                                        Reservedkeylist.add(obj.getString("KeyValue"));
                                        Username.add(obj.getString("UserName"));
                                        Deviceid.add(obj.getString("DeviceId"));
                                        // PhotoName may hold several comma-separated names and
                                        // only the first is kept, so "a.jpg,b.jpg" gives "a.jpg";
                                        // an empty PhotoName gives "".
                                        String []PhotoNameArr=obj.getString("PhotoName").split(",");
                                        Imagename.add(PhotoNameArr[0]);						
                                        Date.add(reserved);

                                    }

                                } catch (JSONException | ArrayIndexOutOfBoundsException e) {

                                    // Posting Logcat Error
                                    PostLogcatErrors ple = new PostLogcatErrors();
                                    // The bad row is reported and left out, and the loop goes on
                                    // with the next row.
                                    ple.PostLogcatErorrs(e);
                                }
                            }

                            // Each list becomes an array in the same order, keeping the adapter's
                            // arrays index-aligned.
                            String[] mreservedkeyArray = new String[Reservedkeylist.size()];
                            mreservedkeyArray = Reservedkeylist.toArray(mreservedkeyArray);

                            String[] mdateArray = new String[Date.size()];
                            mdateArray = Date.toArray(mdateArray);

                            String[] musernameArray = new String[Username.size()];
                            musernameArray = Username.toArray(musernameArray);

                            String[] mdeviceIdArray = new String[Deviceid.size()];
                            mdeviceIdArray = Deviceid.toArray(mdeviceIdArray);
                            
                            String[] mimageArray = new String[Imagename.size()];
                            mimageArray = Imagename.toArray(mimageArray);
                          
                            // A new adapter replaces any earlier one, so the list shows only this
                            // response's rows.
                            listView.setAdapter(new ReservationAdapter(getActivity(),mreservedkeyArray,mdateArray,musernameArray,mdeviceIdArray,mimageArray));

                        }
                    }, new Response.ErrorListener() {

                    // A failed request shows a message; the list keeps whatever it showed before.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getActivity(), "Failed", Toast.LENGTH_LONG).show();

                    }
                });
                // The request goes on the app-wide queue, and Volley delivers both callbacks on
                // the main thread, where touching the ListView is allowed.
                AppController.getInstance().addToRequestQueue(
                        reservedReq);
            }
            }
            catch(Exception e){
            // Any exception raised while building or queueing the request is printed and sent
            // through PostLogcatErrors instead of crashing the fragment.
            e.printStackTrace();
            //Calling  PostLogcatErrors class for sending error details
            PostLogcatErrors ple=new PostLogcatErrors();
            //Calling PostLogcatErors method in class to send error details
            ple.PostLogcatErorrs(e);

            }

	}
	
	/**
	 * Logging DEBUG messages for OnResume and OnPause
	 */
	
	@Override
	public void onResume() {
	  // An exception from super.onResume is caught and dropped, so it never reaches the caller.
	  try {
		Log.e("DEBUG", "OnResume of ReserveUserList");
        super.onResume();
        
	  }catch(Exception e) {
          
     }
	}
	@Override
	public void onPause() {
		// The pause is written to the log at error level under the DEBUG tag before the superclass
		// runs.
		Log.e("DEBUG", "OnPause of ReserveUserList");
		super.onPause();
	}
	
}
