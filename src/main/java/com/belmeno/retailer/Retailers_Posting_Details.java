/*
 * Builds a form for posting an offer: keywords, description, a category, a module type, a start
 * date and time, an active interval, a map location and pictures from the camera or the gallery.
 * onViewCreated wires every widget, and the pickers and spinners write shared fields (start hour
 * and minute, the interval in minutes, the end time text, the session slot) that the Post button
 * reads later. Posting goes through Volley: a typed category with no id is first created with
 * SaveCategories, and only a later tap sends SaveOpportunities with the JSON from getParams. In
 * edit mode LoadDetails fetches an existing opportunity and refills the form, and
 * ReverseGeocodingTask fills the static LocationAddress fields that are posted with the offer.
 */
package com.belmeno.retailer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import com.RP.database.Repo;
import com.CALROMEX.database.model.offer_category_type;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belmeno.PlacesandMaps.LocationAddress;
import com.belmeno.adapter.CustomScrollView;
import com.belmeno.adapter.RetailerImageAdapter;
import com.belmeno.adapter.WorkAroundMapFragment;
import com.belmeno.common.Analytics;
import com.belmeno.common.BackStackingManager;
import com.belmeno.common.CirclePageIndicator;
import com.belmeno.rprtgnet.LoadActivity;
import com.belmeno.rprtgnet.R;
import com.belmeno.rprtgnet.SplashScreen;
import com.belmeno.sharedpreferences.SessionManager;
import com.belmeno.user.PostLogcatErrors;
import com.belmeno.volley.AppController;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shown as a fragment whose layout onCreateView inflates into a container. The OnDateSetListener
 * it implements has an empty callback, because each date picker passes its own listener.
 */
public class Retailers_Posting_Details extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    /**
     * Not the value tested in onActivityResult, which compares result codes with
     * Activity.RESULT_OK.
     */
    private static final int RESULT_OK = 100;
    EditText retailer_description_edittext;
    EditText retailer_time_edittext;
    String retailer_shop_type = "test";
    String[] retailer_type;
    EditText Keywords;
    Button Post_deal;
    String time;
    String description;
    ArrayAdapter<String> adapter;
    AutoCompleteTextView spinner_retailer_type;
    Calendar mcurrentTime;
    Calendar mcurrentTimeend;
    /**
     * Labels for the interval spinner. The number before the first space is parsed as minutes, so
     * "15 min" gives 15 and "1 hour" gives 1, which the listener turns into 60.
     */
    String[] timeinterval = {"Active for", "15 min", "30 min", "45 min", "1 hour"};
    /**
     * The selected row index is sent as ModuleId, so "Service" goes out as "2" and the prompt row
     * as "0".
     */
    String[] module = {"Select Type", "Buy Or Sell", "Service", "Man Power"};
    ArrayAdapter<String> Timeintervaladapter;
    ArrayAdapter<String> Moduleadapter;
    Spinner spinner_timeinterval;
    Spinner spinner_module;
    /**
     * Declaring the user Session
     **/
    SessionManager session;
    String promo;
    protected String StartTimeStr;
    protected String EndTime;
    String deal;
    /**
     * Minutes already used from the stored slot plus the chosen interval, as text. It is set only
     * when a row other than the prompt is picked, and it is saved to the session once a post is
     * sent.
     */
    String SessionTimeslot;
    /**
     * Slot budget in minutes, used to work out the remaining minutes in onViewCreated.
     */
    String Timeslot = "60";
    /**
     * Minutes already used, read from the session each time. A missing entry counts as "0".
     */
    String str_slot;
    /**
     * Selected row of the interval spinner. It is sent as TimeInterval, and LoadDetails restores
     * it from that key.
     */
    int position;
    /**
     * Declaring Alert Box To Show User
     **/
    ProgressDialog progresdialog;
    /**
     * Target file of the current camera capture. It is saved in onSaveInstanceState so
     * onActivityResult can still decode the file after the fragment is recreated.
     */
    private Uri fileUri;
    private View rootView;
    private int ModuleId;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final int CAMERA_CAPTURE_VIDEO_REQUEST_CODE = 200;
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    private static final int SELECT_PICTURE = 1;
    /**
     * Location posted with the offer. It is written from the map's start position, by
     * ReverseGeocodingTask after a tap, and by LoadDetails in edit mode.
     */
    private double latitude;
    private double longitude;
    protected LatLng latLng;
    private GoogleMap glmap;
    protected Marker marker;
    private String imageNames;
    protected String Keyword;
    /**
     * Zero means the typed category has no id yet. Picking a suggestion, a SaveCategories response
     * or LoadDetails sets it.
     */
    protected int CategoryId = 0;
    /**
     * Length of the chosen interval in minutes. While it is zero, the Post button refuses to post.
     */
    int min = 0;
    /**
     * Creating View For Setting Focus Action
     **/
    View focusView = null;
    /**
     * Declaring Parameters For Date&Time
     **/
    protected Date startdatetime;
    protected Date enddatetime;
    private FragmentActivity listener;
    private int startY, endY;
    private int startM, endM;
    private int startD, endD;
    CirclePageIndicator mIndicator;
    private static final int PICK_IMAGE_REQUEST = 100;
    private ViewPager viewPager;
    /**
     * Paths of camera captures only, in the order they were taken.
     */
    private ArrayList<String> imagePathList;
    private ArrayList<Bitmap> imageBitmapList;
    /**
     * Base64 PNG text of each picture, in the order added. getParams joins the entries into
     * PhotoName.
     */
    private ArrayList<String> Imagesencodedlist;
    private String encodedImage;
    /**
     * Used with PNG, a lossless format for which Bitmap.compress ignores the quality value.
     */
    private static final int COMPRESSION_QUALITY = 0;
    /**
     * File names of camera captures only. Gallery picks add nothing to this list.
     */
    private ArrayList<String> imageNameList;
    /**
     * End of the offer as hour and minute. The hour is not wrapped, so it can reach 24 when an
     * interval crosses midnight.
     */
    private int endtimeH, endtimeM;
    /**
     * End time as HH:mm:ss text, built from the start time plus min. It stays null until an
     * interval is chosen or a time is picked.
     */
    String endtime;
    EditText starttime;
    private int starttimeM, starttimeH;
    EditText startDate;
    static final int TIME_DIALOG_ID = 1111;
    static final int TIME_DIALOG_ID1 = 1112;
    static final int DATE_DIALOG_ID = 0;
    static final int DATE_DIALOG_ID1 = 1;
    /**
     * Id of the opportunity being edited, taken from the arguments. getParams parses it and sends
     * it as OpportunityID, so it must hold a number.
     */
    private String ShopID = "0";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Retaining the instance keeps this fragment object, and with it the form fields, across
        // configuration changes.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        // Restores the camera target, so a capture result that arrives after the activity was
        // recreated can still find its file.
        if (savedInstanceState != null)
            fileUri = savedInstanceState.getParcelable(getString(R.string.fileuri));
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        // Turns off the drawer toggle's indicator while this page is shown.
        LoadActivity.mDrawerToggle.setDrawerIndicatorEnabled(false);
    }

    public Retailers_Posting_Details() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (FragmentActivity) activity;
    }

    @SuppressLint("CutPasteId")
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Reports a screen view to analytics. If that fails, a toast shows the error. If the toast
        // also fails, the method returns the current rootView, which is null on first creation, so
        // the layout is not inflated.
        try {
            Tracker t = ((Analytics) getActivity().getApplication()).getTracker(
                    Analytics.TrackerName.APP_TRACKER);
            t.setScreenName("Retailer Posting");
            t.send(new HitBuilders.AppViewBuilder().build());
        } catch (Exception e1) {
            try {
                Toast.makeText(getActivity().getApplication(),
                        "Error" + e1.getMessage(), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
                PostLogcatErrors ple = new PostLogcatErrors();
                ple.PostLogcatErorrs(e);
                return rootView;
            }
        }
        try {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.retailer_itemposting, container,
                    false);
        } catch (Exception e) {
            e.printStackTrace();
            PostLogcatErrors ple = new PostLogcatErrors();
            ple.PostLogcatErorrs(e);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Reads every widget through rootView, so it relies on onCreateView having inflated the
        // layout. The picture lists are created fresh here, so a new view starts without pictures.
        mIndicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);
        imagePathList = new ArrayList<String>();
        imageBitmapList = new ArrayList<Bitmap>();
        imageNameList = new ArrayList<String>();
        Imagesencodedlist = new ArrayList<String>();
        session = new SessionManager(getActivity());
        HashMap<String, String> timeSlot = session.gettimeSlot();
        str_slot = timeSlot.get("timeslot");
        if (str_slot == null) {
            str_slot = "0";
        }
        // Remaining minutes of the slot. With 15 already used, 60 minus 15 gives "45". A stored
        // value that is not a number throws NumberFormatException here.
        String finaltimeSlot = String.valueOf(Integer.parseInt(Timeslot)
                - Integer.parseInt(str_slot));
        // Arguments are required: a null bundle, or a missing page name, throws before the form is
        // wired.
        Bundle args = getArguments();
        String pageName = args.getString(getString(R.string.Page_Name));
        ShopID = args.getString(getString(R.string.Shop_ID));
        // Only the edit page loads an existing opportunity. The request is asynchronous, so its
        // response later overwrites values this method sets, such as the default start time and
        // the map position.
        if (pageName.equals(getString(R.string.sing_Edit))) {
            LoadDetails();
        }
        FragmentManager fm = null;

        try {
            // The map is a nested fragment, so it is found through the child fragment manager. A
            // failure here is only printed.
            fm = getChildFragmentManager();
            glmap = ((WorkAroundMapFragment) fm.findFragmentById(R.id.postmap))
                    .getMap();
            glmap.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The camera starts at the location stored by SplashScreen, at zoom level 11.
        LatLng fromPosition = new LatLng(
                SplashScreen.nwLocation.getLatitude(),
                SplashScreen.nwLocation.getLongitude());
        glmap.animateCamera(CameraUpdateFactory.newLatLngZoom(fromPosition,
                11.0F));
        // Until a tap on the map picks a place, the offer stands where the map shows.
        latitude = fromPosition.latitude;
        longitude = fromPosition.longitude;
        final CustomScrollView mainScrollView = (CustomScrollView) rootView
                .findViewById(R.id.scrollview);
        ((WorkAroundMapFragment) fm.findFragmentById(R.id.postmap))
                .setListener(new WorkAroundMapFragment.OnTouchListener() {
                    @Override
                    public void onTouch() {
                        mainScrollView.requestDisallowInterceptTouchEvent(true);
                    }
                });
        // A tap replaces any marker with a new one at the tapped point and starts reverse
        // geocoding. That task stores the point as the posted latitude and longitude and then sets
        // the marker's title.
        glmap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                latLng = point;
                glmap.clear();
                glmap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                marker = glmap.addMarker(new MarkerOptions()
                        .position(latLng).title(""));
                marker.showInfoWindow();
                new ReverseGeocodingTask(getActivity())
                        .execute(new LatLng[]{latLng});
            }
        });
        Keywords = (EditText) rootView
                .findViewById(R.id.retailer_keywords_edittext);
        retailer_description_edittext = (EditText) rootView
                .findViewById(R.id.retailer_description_edittext);
        // Typing clears the length error that the Post button sets on this field.
        Keywords.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Keywords.setError(null);
            }
        });
        retailer_description_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                retailer_description_edittext.setError(null);
            }
        });
        startDate = (EditText) rootView
                .findViewById(R.id.retailer_offerstart_edittext);
        // Same view id as retailer_time_edittext, so the text set by the time picker is also what
        // the Post button reads.
        starttime = (EditText) rootView
                .findViewById(R.id.retailer_time_edittext);
        // Defaults the start to the current time, zero-padded, with seconds fixed at 00. For 9:05
        // the field shows 09:05:00.
        mcurrentTime = Calendar.getInstance();
        starttimeH = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        starttimeM = mcurrentTime.get(Calendar.MINUTE);
        starttime.setText((starttimeH < 10 ? "0" + starttimeH : starttimeH) + ":"
                + (starttimeM < 10 ? "0" + starttimeM : starttimeM) + ":"
                + ("00"));
        Calendar todaystart = Calendar.getInstance();
        startY = todaystart.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based. startmonth adds one for the text, while startM keeps the
        // zero-based value that DatePickerDialog expects.
        int startmonth = todaystart.get(Calendar.MONTH) + 1;
        startM = todaystart.get(Calendar.MONTH);
        startD = todaystart.get(Calendar.DAY_OF_MONTH);
        startDate.setText(startY + "-"
                + (startmonth < 10 ? "0" + startmonth : startmonth) + "-"
                + (startD < 10 ? "0" + startD : startD));
        // Initial end date for showDatePickerDialog1: today, with a zero-based month.
        Calendar todayend = Calendar.getInstance();
        endY = todayend.get(Calendar.YEAR);
        endM = todayend.get(Calendar.MONTH);
        endD = todayend.get(Calendar.DAY_OF_MONTH);
        startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides the keyboard before the dialog opens. getCurrentFocus is null when no view
                // has focus, so the check avoids a null token.
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getActivity().getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                        .getWindowToken(), 0);
                showDatePickerDialog();
            }
        });
        starttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getActivity().getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                        .getWindowToken(), 0);
                showTimePickerDialog();
            }
        });
        spinner_timeinterval = (Spinner) rootView
                .findViewById(R.id.spinner_timeinterval);
        Timeintervaladapter = new ArrayAdapter<>(getActivity(),
                R.layout.user_places_dropdown_listitem, timeinterval);
        spinner_timeinterval.setAdapter(Timeintervaladapter);
        // Runs on every selection, including one made by setSelection in LoadDetails. It rebuilds
        // SessionTimeslot, min and endtime from the current start time.
        spinner_timeinterval
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int pos, long id) {
                        position = spinner_timeinterval.getSelectedItemPosition();
                        // The used minutes are read from the session again, so a post sent earlier
                        // in this session is counted.
                        HashMap<String, String> timeSlot = session.gettimeSlot();
                        str_slot = timeSlot.get("timeslot");
                        if (str_slot == null) {
                            str_slot = "0";
                        }
                        // Adds the interval to the minutes already used. With 30 used, choosing
                        // "45 min" gives SessionTimeslot "75". The prompt row leaves the previous
                        // value in place.
                        if (position == 1) {
                            SessionTimeslot = (String.valueOf(Integer.parseInt(str_slot)
                                    + 15));
                        } else if (position == 2) {
                            SessionTimeslot = (String.valueOf(Integer.parseInt(str_slot)
                                    + 30));
                        } else if (position == 3) {
                            SessionTimeslot = (String.valueOf(Integer.parseInt(str_slot)
                                    + 45));
                        } else if (position == 4) {
                            SessionTimeslot = (String.valueOf(Integer.parseInt(str_slot)
                                    + 60));
                        }
                        // The prompt row only resets min. The old endtime text stays, but posting
                        // is refused while min is zero.
                        if (position == 0) {
                            min = 0;
                        }
                        // End minute is start minute plus min, with a carry into the hour. From
                        // 10:50 with 15 min, 65 is over 60, so the end is 11:05. From 10:45,
                        // exactly 60 gives 11:00. From 10:20, 35 gives 10:35.
                        if (position >= 1) {
                            String[] Minutes = timeinterval[position].split(" ");
                            min = Integer.parseInt(Minutes[0]);
                            if (min == 1) {
                                min = 60;
                            }
                            endtimeH = starttimeH;
                            endtimeM = starttimeM + min;
                            if (endtimeM > 60) {
                                endtimeH = starttimeH + 1;
                                endtimeM = endtimeM - 60;
                            } else if (endtimeM < 60) {
                                endtimeH = starttimeH;
                                endtimeM = starttimeM + min;
                            } else if (endtimeM == 60) {
                                endtimeH = starttimeH + 1;
                                endtimeM = 0;
                            }
                            // Formats the end as HH:mm:ss. The hour is not wrapped, so 23:50 plus
                            // 15 minutes gives "24:05:00", which the Post button rolls into the
                            // next day.
                            endtime = (endtimeH < 10 ? "0" + endtimeH : endtimeH)
                                    + ":"
                                    + (endtimeM < 10 ? "0" + endtimeM : endtimeM)
                                    + ":" + ("00");
                        }
                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
        /**
         * Spinner Module For Selecting Type
         **/
        spinner_module = (Spinner) rootView.findViewById(R.id.spinner_module);
        Moduleadapter = new ArrayAdapter<>(getActivity(),
                R.layout.user_places_dropdown_listitem, module);
        spinner_module.setAdapter(Moduleadapter);
        spinner_module.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                // The row index becomes ModuleId. The prompt row gives 0, which is sent as it is.
                ModuleId = spinner_module.getSelectedItemPosition();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner_retailer_type = (AutoCompleteTextView) rootView
                .findViewById(R.id.retailer_type_spinner);
        // Fetches category names in the background. The suggestions shown come from
        // LoadActivity.adapterId, which is set on the next line.
        ExMdOnLineGetCategories();
        spinner_retailer_type.setAdapter(LoadActivity.adapterId);
        // Suggestions appear after one typed character. A click shows the full list without any
        // typing.
        spinner_retailer_type.setThreshold(1);
        spinner_retailer_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spinner_retailer_type.showDropDown();
            }
        });
        viewPager = (ViewPager) rootView.findViewById(R.id.retailer_view_pager);
        spinner_retailer_type
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int pos, long id) {
                        try {
                            // Items of the shared adapter are maps with the keys "Category" and
                            // "CategoryID". A pick sets both the text and the id, so the Post
                            // button does not create the category again. A failed cast or parse is
                            // only logged.
                            HashMap<String, String> hm = (HashMap<String, String>) parent
                                    .getAdapter().getItem(pos);
                            spinner_retailer_type.setText(hm.get("Category"));
                            CategoryId = Integer.parseInt(hm.get("CategoryID"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            PostLogcatErrors ple = new PostLogcatErrors();
                            ple.PostLogcatErorrs(e);
                        }
                    }
                });
        /**
         * Calling Buttons to performing Click Action
         **/
        ImageView btnCapturePicture = (ImageView) rootView
                .findViewById(R.id.btnCapturePicture);
        ImageView btnuploadPicture = (ImageView) rootView
                .findViewById(R.id.btnuploadPicture);
        Post_deal = (Button) rootView.findViewById(R.id.button_post);
        btnCapturePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getActivity().getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                        .getWindowToken(), 0);
                captureImage();
            }
        });

        btnuploadPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getActivity().getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                        .getWindowToken(), 0);
                Uploadpicture();
            }
        });
        /**
         * Checking Whether Device Is Support Camera Or Not
         **/
        if (!isDeviceSupportCamera()) {
            Toast.makeText(getActivity(),
                    "Sorry! Your device doesn't support camera", Toast.LENGTH_LONG)
                    .show();
            getActivity().finish();
        }
        /**
         * These Are EditBoxs Used By Post A Offer Information
         **/
        retailer_description_edittext = (EditText) rootView
                .findViewById(R.id.retailer_description_edittext);
        retailer_time_edittext = (EditText) rootView
                .findViewById(R.id.retailer_time_edittext);
        Post_deal.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getActivity().getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                        .getWindowToken(), 0);
                // Reads every field at tap time. The date and start-time texts are joined as
                // "yyyy-MM-dd HH:mm:ss", and the end uses the same date followed by endtime.
                description = retailer_description_edittext.getText()
                        .toString();
                time = retailer_time_edittext.getText().toString();
                Keyword = Keywords.getText().toString();
                StartTimeStr = startDate.getText().toString() + " "
                        + starttime.getText().toString();
                EndTime = startDate.getText().toString() + " " + endtime;
                // An end hour of 24 or more (an interval past midnight) is carried into the next day.
                SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date end = full.parse(EndTime, new ParsePosition(0));
                if (end != null)
                    EndTime = full.format(end);
                boolean cancel = false;
                // Parses with a date-only pattern. DateFormat.parse(String) reads from the start
                // and may ignore trailing text, so both values hold midnight of the chosen date.
                // An unparseable date is only logged.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    startdatetime = format.parse(StartTimeStr);
                    enddatetime = format.parse(EndTime);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                    PostLogcatErrors ple = new PostLogcatErrors();
                    ple.PostLogcatErorrs(e1);
                }
                // Checks run in order and stop at the first failure: interval, category text,
                // category without an id, keywords, description, and then the slot budget.
                if (min == 0) {
                    Toast.makeText(getActivity(), "Please Select Time Interval",
                            Toast.LENGTH_LONG).show();
                } else if (spinner_retailer_type.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Enter Category",
                            Toast.LENGTH_LONG).show();
                } else if (CategoryId == 0
                        && !spinner_retailer_type.getText().toString()
                        .equals("")) {
                    String url = LoadActivity.BaseUri + "SaveCategories";
                    JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                            Request.Method.POST, url, getCategoryParams(),
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        CategoryId = Integer.parseInt(response
                                                .getString("CategoryID"));
                                        // Saves the category in the local repository with the id
                                        // returned by the server, so lookups by id, such as the
                                        // one in LoadDetails, can find it.
                                        Repo repoObject = SplashScreen.getRepo();
                                        offer_category_type catobj = new offer_category_type();
                                        catobj.setCategory(spinner_retailer_type
                                                .getText().toString());
                                        catobj.setCategoryDesc(spinner_retailer_type
                                                .getText().toString()
                                                + "desc");
                                        catobj.setCategoryID(CategoryId);
                                        catobj.setCategoryImage(null);
                                        catobj.setRowStatus("A");
                                        catobj.setCreatedBy(Integer
                                                .parseInt(Retailers_Login_Page.VendorID));
                                        catobj.setParentCategory(22);
                                        repoObject.roff_cat_type.save(catobj);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A failed category request only shows a toast, and CategoryId stays
                            // 0, so the next tap tries to create the category again.
                            Toast.makeText(getActivity(), "False",
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                    AppController.getInstance().addToRequestQueue(jsObjRequest);

                } else if (!isValid(Keyword)) {
                    Keywords.setError("Enter Minimum 6 Characters");
                    focusView = Keywords;
                    cancel = true;
                } else if (!isValid(description)) {
                    retailer_description_edittext
                            .setError("Enter Minimum 6 Characters");
                    focusView = retailer_description_edittext;
                    cancel = true;
                } else {
                    // Budget of 60 minutes. With 30 used, a 30 min interval gives 60 and passes,
                    // while a 45 min interval gives 75 and is refused. SessionTimeslot is always
                    // set here, because min can only be non-zero after the interval listener has
                    // also set it.
                    if (Integer.parseInt(SessionTimeslot) <= 60) {
                        // Camera file names are prepended, so the list [a, b] becomes "b,a," with
                        // a trailing comma.
                        imageNames = "";
                        for (int i = 0; i < imageNameList.size(); i++) {
                            imageNames = imageNameList.get(i) + "," + imageNames;
                        }
                        // The used minutes are stored as soon as the request is built, before any
                        // response arrives.
                        session.createTimeslot(SessionTimeslot);
                        // The dialog cannot be cancelled, and both request listeners dismiss it.
                        progresdialog = new ProgressDialog(getActivity());
                        progresdialog.setMessage(Html
                                .fromHtml("<b>Posting Deal</b><br/>Please Wait..."));
                        progresdialog.setIndeterminate(false);
                        progresdialog.setCancelable(false);
                        progresdialog.show();
                        String url = LoadActivity.BaseUri + "SaveOpportunities";
                        JsonObjectRequest jsObjRequest = null;
                        try {
                            jsObjRequest = new JsonObjectRequest(
                                    Request.Method.POST, url, getParams(),
                                    new Response.Listener<JSONObject>() {
                                        @Override
                                        public void onResponse(JSONObject response) {
                                            // On success the form is replaced by
                                            // RetailerOfferViewPage. That page is also recorded as
                                            // the current fragment and pushed onto the app's own
                                            // back stack, and the action bar menu is refreshed.
                                            progresdialog.dismiss();
                                            RetailerOfferViewPage mRetailerOfferViewPage = new RetailerOfferViewPage();
                                            FragmentManager mfragmentmag = getFragmentManager();
                                            mfragmentmag.beginTransaction()
                                                    .replace(
                                                            R.id.frame_container,
                                                            mRetailerOfferViewPage)
                                                    .commit();
                                            LoadActivity.CURRENTFRAGMENT = BackStackingManager.ModulesTagsClass.EnumModuleTags.RetailerOfferViewPage;
                                            BackStackingManager.ModuleFragmentBackStackingClass.AddtoStack(
                                                    mRetailerOfferViewPage,
                                                    BackStackingManager.ModulesTagsClass.EnumModuleTags.RetailerOfferViewPage,
                                                    getString(R.string.mainfrgment_rprt));
                                            Toast.makeText(getActivity(),
                                                    "Success", Toast.LENGTH_LONG)
                                                    .show();
                                            LoadActivity.updateActionbarMenu();
                                        }
                                    }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    progresdialog.dismiss();
                                    Toast.makeText(getActivity(), "Failed",
                                            Toast.LENGTH_LONG).show();
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                            PostLogcatErrors ple = new PostLogcatErrors();
                            ple.PostLogcatErorrs(e);
                        }
                        // Each attempt starts with a 10,000 ms timeout, using Volley's default
                        // retry count and backoff multiplier.
                        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        AppController.getInstance().addToRequestQueue(jsObjRequest);
                    } else {
                        Toast.makeText(getActivity(), "Exceeding your Time slot",
                                Toast.LENGTH_LONG).show();
                    }
                }
                // Every branch that sets cancel also sets focusView.
                if (cancel) {
                    focusView.requestFocus();
                }
            }
        });
    }

    /**
     * Opens a chooser for any image content. The result comes back to onActivityResult with the
     * SELECT_PICTURE code.
     */
    protected void Uploadpicture() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(
                Intent.createChooser(intent, "Select Picture"),
                SELECT_PICTURE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Collects the offer from fields read at tap time and fields set by the other handlers. ShopID
     * must parse as an int, or a NumberFormatException leaves this method.
     */
    private JSONObject getParams() throws JSONException {
        JSONObject child = new JSONObject();
        SessionManager session = new SessionManager(getActivity());
        HashMap<String, String> user = session.getDeviceId();
        String DeviceIdVal = user.get("DeviceId");
        // Base64 text contains no commas, so PhotoName can be split on them. Two pictures give
        // "A,B," with a trailing comma.
        StringBuilder strBuilder = new StringBuilder();
        for (String s : Imagesencodedlist) {
            strBuilder.append(s);
            strBuilder.append(",");
        }
        child.put("OpportunityID", Integer.parseInt(ShopID));
        // The description is sent both as the name and as the description of the opportunity.
        child.put("OpportunityName", description);
        child.put("OpportunityDescription", description);
        child.put("OpportunityKeywords", Keyword);
        child.put("CategoryID", CategoryId);
        child.put("ModuleId", String.valueOf(ModuleId));
        child.put("VendorId", Retailers_Login_Page.VendorID);
        // JSONObject.put with a null value removes the key, so VendorAddressId is left out of the
        // request.
        child.put("VendorAddressId", null);
        child.put("StartDate", StartTimeStr);
        child.put("EndDate", EndTime);
        child.put("PromoCode", "Promo");
        child.put("OpportunityType", 2);
        child.put("DeviceId", DeviceIdVal);
        child.put("PhotoName", strBuilder.toString());
        child.put("TimeInterval", String.valueOf(position));
        child.put("GcmId", SplashScreen.regId);
        // The address fields come from the static LocationAddress values last written, for example
        // by ReverseGeocodingTask after a map tap. Without a tap they keep whatever they held
        // before.
        child.put("AddressName", LocationAddress.address);
        child.put("IsPrimary", true);
        child.put("Address1", LocationAddress.address1);
        child.put("Address2", LocationAddress.AreaName);
        child.put("Address3", LocationAddress.Address3);
        child.put("AreaName", LocationAddress.AreaName);
        child.put("City", LocationAddress.city1);
        child.put("State", LocationAddress.state);
        child.put("Country", LocationAddress.country1);
        child.put("Latitude", String.valueOf(latitude));
        child.put("Longitude", String.valueOf(longitude));
        // Minutes used including this post, the same value stored in the session.
        child.put("Time", SessionTimeslot);
        return child;
    }

    /**
     * Parameters For Create Category Service
     **/
    private JSONObject getCategoryParams() {
        // Name, description, parent and status match the local record saved after the response.
        // CreatedBy needs a numeric VendorID, because a NumberFormatException is not caught here
        // and leaves the method.
        JSONObject params = new JSONObject();
        try {
            params.put("Category", spinner_retailer_type.getText().toString());
            params.put("CategoryDesc", spinner_retailer_type.getText()
                    .toString() + "Desc");
            params.put("ParentCategory",
                    22);
            params.put("CreatedBy", (Integer.parseInt(Retailers_Login_Page.VendorID)));
            params.put("RowStatus", "A");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return params;
    }

    /**
     * Requests the opportunity by ShopID and refills the form from the response. A missing key
     * stops the refill at that point, and the error is only logged.
     */
    private void LoadDetails() {
        try {
            JsonObjectRequest offerReq = new JsonObjectRequest(LoadActivity.BaseUri
                    + "GetOpportunitiesBYID/" + ShopID, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                String OfferName = response
                                        .getString("OpportunityName");
                                String PromoCode = response
                                        .getString("PromoCode");
                                String StartDateTime = response
                                        .getString("StartDate");
                                // Dates arrive as a date, a "T", then a time. A time part such as
                                // 10:30:00 yields hour 10 and minute 30 from fixed positions, so
                                // the time must be zero-padded.
                                String[] startdatearray = StartDateTime
                                        .split("T");
                                String StartDate = startdatearray[0];
                                String StartTime = startdatearray[1];
                                String CategoryIdval = response
                                        .getString("CategoryID");
                                String timeinterval = response
                                        .getString("TimeInterval");
                                String EndDateTime = response.getString("EndDate");
                                String[] enddatearray = EndDateTime.split("T");
                                String endDate = enddatearray[0];
                                String endTime = enddatearray[1];
                                CategoryId = Integer.parseInt(CategoryIdval);
                                Repo repoObject = SplashScreen.getRepo();
                                // The category name comes from the local repository by id, not
                                // from the response.
                                offer_category_type allCategories = repoObject.roff_cat_type
                                        .getByCategoryID(CategoryId);
                                String CategoryName = allCategories.getCategory();
                                position = Integer.parseInt(timeinterval);
                                // The interval spinner computes the end time from the offer's start.
                                starttimeH = Integer.parseInt(StartTime.substring(0, 2));
                                starttimeM = Integer.parseInt(StartTime.substring(3, 5));
                                String description = response
                                        .getString("OpportunityDescription");
                                String Keywordopp = response
                                        .getString("OpportunityKeywords");
                                // Detaching the adapter while setting the text keeps
                                // AutoCompleteTextView from filtering and opening its suggestion
                                // list for the loaded name.
                                SimpleAdapter categoryAdapter = (SimpleAdapter) spinner_retailer_type
                                        .getAdapter();
                                spinner_retailer_type.setAdapter(null);
                                spinner_retailer_type.setText(CategoryName);
                                spinner_retailer_type
                                        .setAdapter(categoryAdapter);
                                if (adapter != null) {
                                    spinner_retailer_type
                                            .setSelection(CategoryId);
                                }
                                // Selecting the loaded interval runs the spinner listener, which
                                // rebuilds min, SessionTimeslot and endtime from the loaded start
                                // time.
                                if (Timeintervaladapter != null) {
                                    spinner_timeinterval.setSelection(position);
                                }
                                retailer_description_edittext = (EditText) rootView
                                        .findViewById(R.id.retailer_description_edittext);
                                retailer_time_edittext = (EditText) rootView
                                        .findViewById(R.id.retailer_time_edittext);
                                startDate = (EditText) rootView
                                        .findViewById(R.id.retailer_offerstart_edittext);
                                Keywords = (EditText) rootView
                                        .findViewById(R.id.retailer_keywords_edittext);
                                startDate.setText(StartDate);
                                // retailer_time_edittext is the start-time view, so it shows the
                                // loaded start time.
                                retailer_time_edittext.setText(StartTime);
                                retailer_description_edittext.setText(description);

                                Keywords.setText(Keywordopp);
                                // Posted unchanged unless a tap on the map picks another place.
                                latitude = response.getDouble("Latitude");
                                longitude = response.getDouble("Longitude");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                PostLogcatErrors ple = new PostLogcatErrors();
                                ple.PostLogcatErorrs(e);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(getActivity(), "Failed", Toast.LENGTH_LONG).show();
                }
            });
            AppController.getInstance().addToRequestQueue(offerReq);
        } catch (Exception e) {
            e.printStackTrace();
            PostLogcatErrors ple = new PostLogcatErrors();
            ple.PostLogcatErorrs(e);
        }
    }

    private boolean isDeviceSupportCamera() {
        // Asks the package manager for the camera feature; the result decides whether
        // onViewCreated finishes the activity.
        return getActivity().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA);
    }

    /**
     * Because EXTRA_OUTPUT is set, the camera app writes the full image to fileUri. The field
     * keeps that URI for onActivityResult. If no file can be created, Uri.fromFile receives null,
     * and the resulting exception is only logged.
     */
    private void captureImage() {
        try {
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            PostLogcatErrors ple = new PostLogcatErrors();
            ple.PostLogcatErorrs(e);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists the pending capture target so onCreate can restore it.
        outState.putParcelable(getString(R.string.fileuri), fileUri);
    }

    /**
     * Resolves a content URI to a file path through the media DATA column. Any failure, such as a
     * null cursor or a missing column, yields null.
     */
    public String getPath(Uri uri) {
        String path = null;
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            @SuppressWarnings("deprecation")
            Cursor cursor = getActivity().managedQuery(uri, projection, null,
                    null, null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Both branches decode a reduced bitmap, store it as Base64 PNG text and show every picture in
     * the pager. A request code that matches neither branch is ignored, and decoding errors are
     * only logged.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (resultCode == Activity.RESULT_OK) {
                Bitmap bitmap;
                if (requestCode == SELECT_PICTURE) {
                    Uri selectedImageUri = data.getData();
                    String selectedImagePath = getPath(selectedImageUri);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The decoder rounds inSampleSize down to a power of two, so 5 acts as 4. A
                    // 4000x3000 picture decodes at 1000x750.
                    options.inSampleSize = 5;
                    // A picker's content may have no file path; it is then read from its stream.
                    bitmap = selectedImagePath != null ? BitmapFactory.decodeFile(selectedImagePath, options)
                            : BitmapFactory.decodeStream(getActivity().getContentResolver()
                            .openInputStream(selectedImageUri), null, options);
                    ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, COMPRESSION_QUALITY,
                            byteArrayBitmapStream);
                    byte[] b = byteArrayBitmapStream.toByteArray();
                    encodedImage = Base64.encodeToString(b, Base64.NO_WRAP);
                    Imagesencodedlist.add(encodedImage);
                    imageBitmapList.add(bitmap);

                    // A new adapter is built over the whole bitmap list each time, so the pager
                    // shows every picture added so far.
                    RetailerImageAdapter adapter = new RetailerImageAdapter(
                            getActivity(), imageBitmapList);
                    viewPager.setVisibility(View.VISIBLE);
                    viewPager.setPageMargin(15);
                    viewPager.setAdapter(adapter);
                    mIndicator.setViewPager(viewPager);
                    mIndicator.setRadius(8.0F);
                }
                if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
                    if (resultCode == Activity.RESULT_OK) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 5;
                        bitmap = BitmapFactory.decodeFile(
                                fileUri.getPath(), options);
                        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG,
                                COMPRESSION_QUALITY, byteArrayBitmapStream);
                        byte[] b = byteArrayBitmapStream.toByteArray();
                        encodedImage = Base64.encodeToString(b, Base64.NO_WRAP);
                        Imagesencodedlist.add(encodedImage);
                        imageBitmapList.add(bitmap);
                        // Only camera captures record a path and a file name. Gallery picks add
                        // nothing to these lists.
                        imagePathList.add(fileUri.getPath());
                        String CaptureImagepath = fileUri.toString();
                        // The name is the text after the last slash, so a URI ending in
                        // /IMG_stamp.png gives IMG_stamp.png.
                        int pos = CaptureImagepath.lastIndexOf("/");
                        imageNameList.add(CaptureImagepath.substring(
                                pos + 1, CaptureImagepath.length()));
                        RetailerImageAdapter adapter = new RetailerImageAdapter(
                                getActivity(), imageBitmapList);
                        viewPager.setVisibility(View.VISIBLE);
                        viewPager.setPageMargin(15);
                        viewPager.setAdapter(adapter);
                        mIndicator.setViewPager(viewPager);
                        mIndicator.setRadius(8.0F);
                    } else if (resultCode == Activity.RESULT_CANCELED) {
                        Toast.makeText(getActivity(), "Cancelcamera",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "Failcamera",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            PostLogcatErrors ple = new PostLogcatErrors();
            ple.PostLogcatErorrs(e);
        }
    }

    /**
     * Fills retailer_type with each item's "Category". An item that fails to parse leaves a null
     * entry, and the loop continues.
     */
    private void ExMdOnLineGetCategories() {
        try {
            JsonArrayRequest categoriesReq = new JsonArrayRequest(LoadActivity.BaseUri
                    + "GetCategories",
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            retailer_type = new String[response.length()];
                            for (int i = 0; i < response.length(); i++) {
                                try {
                                    JSONObject obj = response.getJSONObject(i);
                                    retailer_type[i] = obj.getString("Category");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(getActivity(), "Sorry! Your device doesn't support camera", Toast.LENGTH_LONG).show();
                }
            });
            AppController.getInstance().addToRequestQueue(categoriesReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Creates the folder "Android File Upload" under the public Pictures directory when needed. It
     * returns null when the folder cannot be made or the type is neither image nor video. Names
     * carry a timestamp with one-second resolution, so two captures in the same second get the
     * same name.
     */
    private static File getOutputMediaFile(int type) {
        File mediaFile = null;
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Android File Upload");
        if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                    Locale.getDefault()).format(new Date());
            if (type == MEDIA_TYPE_IMAGE) {
                mediaFile = new File(mediaStorageDir.getPath() + File.separator
                        + "IMG_" + timeStamp + ".png");
            } else if (type == MEDIA_TYPE_VIDEO) {
                mediaFile = new File(mediaStorageDir.getPath() + File.separator
                        + "VID_" + timeStamp + ".mp4");
            }
        }
        return mediaFile;
    }

    /**
     * Method Validate Description Entering Length
     **/
    private boolean isValid(String name) {
        // Null or fewer than six characters fails. "abcdef" passes, and spaces count toward the
        // length.
        if (name != null && name.length() >= 6) {
            return true;
        }
        return false;
    }

    /**
     * Picks the end date into retailer_endoffer_edittext, opening on the current end fields.
     */
    public void showDatePickerDialog1() {
        try {
            DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            endY = year;
                            endM = monthOfYear + 1;
                            endD = dayOfMonth;
                            EditText it = (EditText) rootView
                                    .findViewById(R.id.retailer_endoffer_edittext);
                            it.setText(new StringBuilder().append(endY)
                                    .append("-")
                                    .append(endM < 10 ? "0" + endM : endM)
                                    .append("-")
                                    .append(endD < 10 ? "0" + endD : endD));
                            // monthOfYear is zero-based. Picking March arrives as 2, is shown as
                            // "03", and 2 is kept so the next dialog reopens on the same month.
                            endM = monthOfYear;
                        }
                    }, endY, endM, endD);
            dpd.show();
        } catch (Exception e) {
            PostLogcatErrors ple = new PostLogcatErrors();
            ple.PostLogcatErorrs(e);
            e.printStackTrace();
        }
    }

    /**
     * Picks the start date into retailer_offerstart_edittext, the text the Post button joins with
     * the start time.
     */
    public void showDatePickerDialog() {
        try {
            DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            startY = year;
                            startM = monthOfYear + 1;
                            startD = dayOfMonth;
                            EditText it = (EditText) rootView
                                    .findViewById(R.id.retailer_offerstart_edittext);
                            it.setText(new StringBuilder().append(startY)
                                    .append("-")
                                    .append(startM < 10 ? "0" + startM : startM)
                                    .append("-")
                                    .append(startD < 10 ? "0" + startD : startD));
                            // Restores the zero-based month after formatting. Picking March shows
                            // "03" but keeps 2 for the next dialog.
                            startM = monthOfYear;
                        }
                    }, startY, startM, startD);
            dpd.show();
        } catch (Exception e) {
            PostLogcatErrors ple = new PostLogcatErrors();
            ple.PostLogcatErorrs(e);
            e.printStackTrace();
        }
    }

    /**
     * A 24-hour picker that opens on the current start. It sets the start fields and text, then
     * recomputes endtime from min with the same carry as the interval spinner. With no interval
     * chosen, min is 0 and the end equals the start.
     */
    public void showTimePickerDialog() {
        @SuppressWarnings("deprecation")
        TimePickerDialog mTimePicker = new TimePickerDialog(getActivity(),
                new TimePickerDialog.OnTimeSetListener() {
                    private String aTime;

                    @Override
                    public void onTimeSet(TimePicker timePicker,
                                          int selectedHour, int selectedMinute) {
                        String LocalH, LocalM;
                        if (selectedMinute < 10) {
                            LocalM = "0" + selectedMinute;
                            starttimeM = selectedMinute + 0;
                        } else {
                            LocalM = String.valueOf(selectedMinute);
                            starttimeM = selectedMinute;
                        }
                        if (selectedHour < 10) {
                            LocalH = "0" + selectedHour;
                            starttimeH = selectedHour + 0;
                        } else {
                            LocalH = String.valueOf(selectedHour);
                            starttimeH = selectedHour;
                        }
                        aTime = new StringBuilder().append(LocalH).append(':')
                                .append(LocalM).append(':').append("00")
                                .toString();
                        starttime.setText(aTime);
                        if (min == 1) {
                            min = 60;
                        }
                        endtimeH = starttimeH;
                        // From 10:50 with min 15, 65 becomes 11:05. From 10:45, exactly 60 becomes
                        // 11:00.
                        endtimeM = starttimeM + min;
                        if (endtimeM > 60) {
                            endtimeH = starttimeH + 1;
                            endtimeM = endtimeM - 60;
                        } else if (endtimeM < 60) {
                            endtimeH = starttimeH;
                            endtimeM = starttimeM + min;
                        } else if (endtimeM == 60) {
                            endtimeH = starttimeH + 1;
                            endtimeM = 0;
                        }
                        endtime = (endtimeH < 10 ? "0" + endtimeH : endtimeH) + ":"
                                + (endtimeM < 10 ? "0" + endtimeM : endtimeM) + ":" + ("00");
                    }
                }, starttimeH, starttimeM, true);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }

    /**
     * Sets the end time directly from the picker. The computed end is replaced until the interval
     * or the start time changes again.
     */
    public void showTimePickerDialog1() {
        @SuppressWarnings("deprecation")
        TimePickerDialog mTimePicker = new TimePickerDialog(getActivity(),
                new TimePickerDialog.OnTimeSetListener() {
                    private String aTime;

                    @Override
                    public void onTimeSet(TimePicker timePicker,
                                          int selectedHour, int selectedMinute) {
                        String LocalH, LocalM;
                        if (selectedMinute < 10) {
                            LocalM = "0" + selectedMinute;
                            endtimeM = selectedMinute + 0;
                        } else {
                            LocalM = String.valueOf(selectedMinute);
                            endtimeM = selectedMinute;
                        }
                        if (selectedHour < 10) {
                            LocalH = "0" + selectedHour;
                            endtimeH = selectedHour + 0;
                        } else {
                            LocalH = String.valueOf(selectedHour);
                            endtimeH = selectedHour;
                        }
                        aTime = new StringBuilder().append(LocalH).append(':')
                                .append(LocalM).append(':').append("00")
                                .toString();
                        endtime = aTime;
                    }
                }, endtimeH, endtimeM, true);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }

    /**
     * Unused by the pickers above, which each pass their own listener.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
    }

    /**
     * Looks up one address for a tapped point off the main thread. It spreads the address lines
     * into the static LocationAddress fields that getParams sends, and returns the combined text
     * for the marker title.
     */
    private class ReverseGeocodingTask extends AsyncTask<LatLng, Void, String> {
        Context mContext;

        public ReverseGeocodingTask(Context context) {
            super();
            mContext = context;
        }

        @Override
        protected String doInBackground(LatLng... params) {
            Geocoder geocoder = new Geocoder(mContext);
            // The point is stored before the lookup, so the posted coordinates follow the tap even
            // when geocoding fails.
            latitude = params[0].latitude;
            longitude = params[0].longitude;
            try {
                // getFromLocation throws IOException when the network or the service is
                // unavailable. That case is logged, and the previous country text is returned.
                List<Address> addresses = geocoder.getFromLocation(latitude,
                        longitude, 1);
                if (addresses != null && addresses.size() > 0) {
                    LocationAddress.address = addresses.get(0);
                    if (LocationAddress.address.getAddressLine(4) == null
                            && LocationAddress.address.getAddressLine(3) == null) {
                        LocationAddress.address1 = addresses.get(0).getAddressLine(
                                0);
                        LocationAddress.AreaName = addresses.get(0).getAddressLine(
                                0);
                        LocationAddress.Address3 = LocationAddress.address
                                .getAddressLine(0);
                        LocationAddress.country = LocationAddress.address
                                .getAddressLine(0) + " , "
                                + LocationAddress.address.getAddressLine(1)
                                + " , "
                                + LocationAddress.address.getAddressLine(2)
                                + " , "
                                + LocationAddress.address.getAddressLine(3)
                                + " , "
                                + LocationAddress.address.getAddressLine(4);
                        LocationAddress.city1 = addresses.get(0).getLocality();
                        LocationAddress.state = addresses.get(0)
                                .getAdminArea();
                        LocationAddress.country1 = addresses
                                .get(0)
                                .getCountryName();
                    } else {
                        if (LocationAddress.address.getAddressLine(4) == null) {
                            LocationAddress.address1 = addresses.get(0)
                                    .getAddressLine(0);
                            LocationAddress.AreaName = addresses.get(0)
                                    .getAddressLine(1);
                            LocationAddress.Address3 = LocationAddress.address
                                    .getAddressLine(1);
                            LocationAddress.country = LocationAddress.address
                                    .getAddressLine(0)
                                    + " , "
                                    + LocationAddress.address
                                    .getAddressLine(1)
                                    + " , "
                                    + LocationAddress.address
                                    .getAddressLine(2)
                                    + " , "
                                    + LocationAddress.address
                                    .getAddressLine(3)
                                    + " , "
                                    + LocationAddress.address
                                    .getAddressLine(4);
                            LocationAddress.city1 = addresses.get(0)
                                    .getLocality();
                            LocationAddress.state = addresses.get(0)
                                    .getAdminArea();
                            LocationAddress.country1 = addresses
                                    .get(0)
                                    .getCountryName();
                        } else {
                            LocationAddress.address1 = addresses.get(0)
                                    .getAddressLine(0);
                            LocationAddress.AreaName = addresses.get(0)
                                    .getAddressLine(1);
                            LocationAddress.Address3 = LocationAddress.address
                                    .getAddressLine(2);
                            LocationAddress.country = LocationAddress.address
                                    .getAddressLine(0)
                                    + " , "
                                    + LocationAddress.address
                                    .getAddressLine(1)
                                    + " , "
                                    + LocationAddress.address
                                    .getAddressLine(2)
                                    + " , "
                                    + LocationAddress.address
                                    .getAddressLine(3)
                                    + " , "
                                    + LocationAddress.address
                                    .getAddressLine(4);
                            LocationAddress.city1 = addresses.get(0)
                                    .getLocality();
                            LocationAddress.state = addresses.get(0)
                                    .getAdminArea();
                            LocationAddress.country1 = addresses
                                    .get(0)
                                    .getCountryName();
                        }
                    }
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < LocationAddress.address
                            .getMaxAddressLineIndex(); i++) {
                        sb.append(LocationAddress.address.getAddressLine(i))
                                .append("\n");
                    }
                    sb.append(LocationAddress.address.getLocality()).append("\n");
                    sb.append(LocationAddress.address.getPostalCode()).append("\n");
                    sb.append(LocationAddress.address.getCountryName());
                }
            } catch (IOException e) {
                e.printStackTrace();
                PostLogcatErrors ple = new PostLogcatErrors();
                ple.PostLogcatErorrs(e);
            }
            // Returns LocationAddress.country, which keeps its previous value when no address is
            // found.
            return LocationAddress.country;
        }

        @Override
        protected void onPostExecute(String addressText) {
            // Runs on the main thread. marker is a field, so if the user taps again before this
            // finishes, the newer marker receives this title.
            marker.setTitle(addressText);
            marker.showInfoWindow();
        }
    }

    @Override
    public void onResume() {
        Log.e("DEBUG", "onResume of PostingPage");
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.e("DEBUG", "OnPause of PostingPage");
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Removes the nested map fragment when a map was obtained, so a new view can add it again.
        // An IllegalStateException, such as one from committing after state was saved, is logged.
        super.onDestroyView();
        try {
            super.onDestroyView();
            FragmentManager fm = getChildFragmentManager();
            if (glmap != null) {
                fm.beginTransaction()
                        .remove(fm.findFragmentById(R.id.postmap))
                        .commit();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            PostLogcatErrors ple = new PostLogcatErrors();
            ple.PostLogcatErorrs(e);
        }
    }
}
