/*
 * Settings screen fragment that lets the user pick a search radius on a five-step seek bar and
 * choose categories in two drop-down lists, one for push notifications and one for the slide menu.
 * onViewCreated sets the bar from the radius saved in SessionManager, then initialize rebuilds the
 * category names and the per-category selection lists from the session and passes the chosen names
 * to the active list page. The save button posts the device serial and the slide-menu choice to
 * the server, and only when the server accepts it is the new radius stored, a place search started
 * and LoadActivity restarted. Selection state lives in public static fields, so it outlives this
 * fragment and other classes can see it.
 */
package com.belmeno.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belmeno.adapter.DropDownListAdapter;
import com.belmeno.adapter.DropDownSlideMenuListAdapter;
import com.belmeno.model.CategoryListModel;
import com.belmeno.model.Radius_Getsetr;
import com.belmeno.rprtgnet.LoadActivity;
import com.belmeno.rprtgnet.R;
import com.belmeno.seekbar.ComboSeekBar;
import com.belmeno.sharedpreferences.SessionManager;
import com.belmeno.tabsswipe.ListExpaire;
import com.belmeno.tabsswipe.ListOnGoing;
import com.belmeno.tabsswipe.ListUpComing;
import com.belmeno.tabsswipe.SwipeViewPagerAdapter;
import com.belmeno.user.PostLogcatErrors;
import com.belmeno.volley.AppController;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class App_Setting extends Fragment {

    /**
     * Inflated layout; onViewCreated, initialize and initiatePopUp all look views up through this
     * field rather than through the view argument.
     */
    private View rootview;
    private Uri DroidPath;
    /**
     * Radius chosen on the seek bar, in metres as text, e.g. "3000"; it starts as the saved value
     * and is what a successful save writes to the session and hands to the place search.
     */
    String Radius;
    String duration;
    private PopupWindow popupwidow;
    public Activity activity = null;
    private SessionManager session;
    /**
     * Category names in LoadActivity.ListItems order; index i here lines up with index i of both
     * selection lists below.
     */
    public static ArrayList<String> catgoryitems ;
    /**
     * Push-notification choice per category as "true"/"false" strings, filled by initialize from
     * the session.
     */
    public static ArrayList<String> checkSelectedVal = new ArrayList<String>();
    /**
     * Slide-menu choice per category in the same form; getParams turns its "true" entries into the
     * category ids sent on save.
     */
    public static ArrayList<String> checkSlideMenuSelectedVal = new ArrayList<String>();
    /**
     * Names of the ticked categories from the saved array that initialize read last.
     */
    public static ArrayList<String> checkSelectedCat = new ArrayList<String>();
    private FragmentActivity listener;

    /**
     * Counts of ticked slide-menu and push categories taken from the session, with the category
     * count used when nothing is saved.
     */
    public static Integer selectedSlideCount;
    public static Integer selectedPushCount;
    private static final String[] fonts = { "Select Font", "DroidSerif Regular", "Roboto Regular",
            "Roboto Italic", "Oskietien Sans", "Babel Sans", "RobotoSlab thin", "RobotoSlab Light",
            "Cairotical Free", "Cairotical Light", "Adolphus Serif", "Antique book", "Demo",
            "Furgatorio", "Lovinn", "Stormlinie", "Opensans" ,"Opensansreg"};
    public static String FontName = "OpenSans-Regular.ttf";
    private static final String[] paths = {"Select Theme", "Green", "Orange", "White" };

    public static Typeface custom_font;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // A retained instance is not rebuilt on a configuration change, so fields such as Radius
        // keep their values across a rotation.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        LoadActivity.mDrawerToggle.setDrawerIndicatorEnabled(false);//Hides the navigation drawer indicator on the toggle button
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The cast requires the host to be a FragmentActivity; any other host throws
        // ClassCastException here.
        listener = (FragmentActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        try {
            // The application object must be the Analytics class, or the cast fails and the catch
            // below runs.
            Analytics application = (Analytics) getActivity().getApplication();
            Tracker mTracker = application.getTracker(Analytics.TrackerName.APP_TRACKER);
            mTracker.setScreenName("App Settings");
            mTracker.send(new HitBuilders.AppViewBuilder().build());
        }
        catch (Exception ex){
            // A failure is shown as a toast; if even the toast fails, the method returns before
            // inflating, so rootview keeps whatever it held.
            try{
                Toast.makeText(getActivity().getApplication() , "Error" + ex.getMessage() , Toast.LENGTH_LONG).show();
            }
            catch (Exception e){
                e.printStackTrace();
                return rootview;
            }
        }

        try
        {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself; an inflate failure is only printed and rootview is returned as it
            // stands.
            rootview = inflater.inflate(R.layout.common_fragment_app_settings, container, false);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return rootview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        session = new SessionManager(getActivity());
        activity = getActivity();

        final ComboSeekBar mSeekBar = (ComboSeekBar)rootview.findViewById(R.id.comboseekbar);
        // Five labels give five evenly spaced stops, so the saved radius maps to progress 0, 25,
        // 50, 75 or 100.
        List<String> seekBarStep = Arrays.asList("500 m","1 Km", "3 Km", "5 Km", "10 Km");
        mSeekBar.setAdapter(seekBarStep);

        String Radiosname = session.getRadiousName().get("RadiousName");
        Radius = Radiosname;

        // A saved value matching none of these cases leaves the bar at its starting position.
        switch (Radiosname)
        {
            case "500" :
            {
                mSeekBar.setProgress(0);
                break;
            }
            case "1000" :
            {
                mSeekBar.setProgress(25);
                break;
            }
            case "3000" :
            {
                mSeekBar.setProgress(50);
                break;
            }
            case "5000" :
            {
                mSeekBar.setProgress(75);
                break;
            }
            case "10000" :
            {
                mSeekBar.setProgress(100);
                break;
            }
        }

        mSeekBar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position follows the step order above, and the value is kept in metres as a
                // string: step 2 ("3 Km") gives "3000". A save without touching the bar keeps the
                // saved radius.
                switch (position)
                {
                    case 0 :
                    {
                        Radius = "500";
                        break;
                    }
                    case 1 :
                    {
                        Radius = "1000";
                        break;
                    }
                    case 2 :
                    {
                        Radius = "3000";
                        break;
                    }
                    case 3 :
                    {
                        Radius = "5000";
                        break;
                    }
                    case 4 :
                    {
                        Radius = "10000";
                        break;
                    }
                }
            }
        });

        // Fills catgoryitems and checkSlideMenuSelectedVal, which getParams reads when the save
        // button is pressed.
        initialize();

        Button savebutton = (Button) rootview.findViewById(R.id.save_button);

        Switch mySwitch = (Switch) rootview.findViewById(R.id.mySwitch);
        // The switch starts on each time the view is built.
        mySwitch.setChecked(true);

        mySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

        mySwitch.isChecked();

        savebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{

                    // Posts to the UpdateUsers endpoint with the JSON body from getParams; the
                    // reply body itself is not read.
                    String url = LoadActivity.BaseUri + "UpdateUsers";

                    JsonObjectRequest jsObjRequest = null;
                    try {
                        jsObjRequest = new JsonObjectRequest(Request.Method.POST, url,
                                getParams(), new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                // Only after the server accepts the update is the radius written
                                // to the session and to Radius_Getsetr, so a failed request leaves
                                // the saved radius as it was.
                                session.createRadiousName(Radius);
                                Radius_Getsetr.setRadius(Radius);
                                LoadActivity.updateActionbarMenu();
                                session.getDeviceId();

                                final ProgressDialog progresdialog = new ProgressDialog(
                                        getActivity());
                                progresdialog.setMessage(Html
                                        .fromHtml("<b>Search</b><br/>Loading Details..."));
                                progresdialog.setIndeterminate(false);
                                progresdialog.setCancelable(false);

                                GetAllGooglePlaces GPlaces;
                                GPlaces = new GetAllGooglePlaces();
                                // Starts a place search with an empty first argument and the new
                                // radius, using the activity captured in onViewCreated.
                                GPlaces.GetOpportunityList("", Radius, activity);

                                int SPLASH_TIME_OUT = 10;
                                // After 10 ms LoadActivity is started again on its splash page and
                                // this activity is finished; the place list view is then set as
                                // the current fragment tag.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Intent i = new Intent(getActivity(), LoadActivity.class);
                                            i.putExtra("PageName", "SplashScreen");
                                            startActivity(i);
                                            getActivity().finish();

                                            LoadActivity.CURRENTFRAGMENT = BackStackingManager.ModulesTagsClass.EnumModuleTags.User_Places_ListView;
                                            LoadActivity.updateActionbarMenu();
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                            PostLogcatErrors ple = new PostLogcatErrors();
                                            ple.PostLogcatErorrs(ex);
                                            Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_LONG).show();
                                            ex.printStackTrace();
                                        }
                                    }
                                }, SPLASH_TIME_OUT);
                            }
                        }, new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {

                                // A network or server error only shows a toast, and nothing is
                                // saved.
                                Toast.makeText(getActivity(), "False", Toast.LENGTH_LONG).show();

                            }
                        });
                    }
                    catch (JSONException e){
                        e.printStackTrace();
                        PostLogcatErrors ple = new PostLogcatErrors();
                        ple.PostLogcatErorrs(e);
                    }

                    // The request runs on the app-wide Volley queue, which delivers both callbacks
                    // on the main thread.
                    AppController.getInstance().addToRequestQueue(jsObjRequest);
                }
                catch (Exception ex){
                    Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_LONG).show();
                    ex.printStackTrace();
                    PostLogcatErrors ple = new PostLogcatErrors();
                    ple.PostLogcatErorrs(ex);
                }

            }
        });
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Builds the save body: DeviceId is Build.SERIAL and UserSelectedCat lists the 1-based
     * positions of the ticked slide-menu categories. Each hit goes in front, so the list runs
     * highest first with a trailing comma: ["true","false","true"] gives "1," and then "3,1,".
     * With no ticks the value is an empty string.
     */
    private JSONObject getParams() throws JSONException {

        String UserSelectedCatVal = "";

        for(int i = 0 ; i < checkSlideMenuSelectedVal.size(); i++){

            if(checkSlideMenuSelectedVal.get(i).equals("true")){
                UserSelectedCatVal = (i + 1) + "," + UserSelectedCatVal ;
            }
        }

        JSONObject params = new JSONObject();
        params.put("DeviceId", Build.SERIAL);
        params.put("UserSelectedCat", UserSelectedCatVal);

        return params;
    }

    /**
     * Rebuilds catgoryitems and both selection lists from the session, sets the two drop-down
     * labels and wires the drop-down rows. Any exception ends the rest of the setup and is shown
     * as a toast and posted through PostLogcatErrors, so a failure early on leaves the rows
     * without click listeners.
     */
    private void initialize() {
        try{

            catgoryitems = new ArrayList<String>();

            // The order of LoadActivity.ListItems fixes the index used by both selection lists and
            // by getParams.
            for (CategoryListModel CategoryListName : LoadActivity.ListItems){
                catgoryitems.add(CategoryListName.getCategory());
            }

            session = new SessionManager(getActivity());

            HashMap<String, Integer> SES_selectedCount = session.getSlideMenuSelectedCount();

            if (SES_selectedCount != null) {

                selectedSlideCount = SES_selectedCount.get("SlideMenuSelectedCountId");

                // A count of 0 with no saved boxes counts as "all categories" and is replaced by the
                // list size; saved boxes all unticked keep it. The push count below follows the same rule.
                if (selectedSlideCount == 0 && session.getSlideMenuCheckBox().get("SlideMenuCheckBoxArr") == null) {
                    selectedSlideCount = LoadActivity.ListItems.size();
                }
            } else {
                selectedSlideCount = LoadActivity.ListItems.size();
            }

            HashMap<String, Integer> SelectedPushCount = session.getPushMenuSelectedCount();

            if (SelectedPushCount != null) {

                selectedPushCount = SelectedPushCount.get("PushMenuSelectedCountId");

                if (selectedPushCount == 0 && session.getCheckBox().get("CheckBoxArr") == null) {
                    selectedPushCount = LoadActivity.ListItems.size();
                }
            } else {
                selectedPushCount = LoadActivity.ListItems.size();
            }

            HashMap<String, String> CheckBox = session.getCheckBox();

            if (CheckBox != null) {

                String CheckBoxID = CheckBox.get("CheckBoxArr");

                // A new list on each call, so a repeated call never appends to old entries.
                checkSelectedVal = new ArrayList<String>();

                if (CheckBoxID != null) {

                    for (int i = 0; i < catgoryitems.size(); i++) {
                        checkSelectedVal.add("false");
                    }

                    try {
                        JSONArray jsonArray = new JSONArray(CheckBoxID);
                        // A saved array replaces the padded list, as below, and names only its
                        // own choice.
                        checkSelectedVal = new ArrayList<String>();
                        checkSelectedCat = new ArrayList<String>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            checkSelectedVal.add(jsonArray.getString(i));

                            if (jsonArray.getString(i).equals("true")) {

                                // The saved array must be no longer than catgoryitems; a longer
                                // one throws IndexOutOfBoundsException, which the JSONException
                                // handler does not catch, so the outer handler ends initialize at
                                // this point.
                                checkSelectedCat.add(catgoryitems.get(i));
                            }
                        }


                        // Joins the names with a trailing comma, e.g. "Food,Travel,".
                        StringBuilder builder = new StringBuilder();
                        for (String detail : checkSelectedCat) {
                            builder.append(detail).append(",");
                        }

                        // Only the list page named by SwipeViewPagerAdapter.Pagename gets the
                        // names; any other page name leaves all three untouched.
                        if (SwipeViewPagerAdapter.Pagename.equals("ListOnGoing"))
                        {
                            ListOnGoing.multipleCat = builder.toString();
                        }
                        else if (SwipeViewPagerAdapter.Pagename.equals("ListUpComing"))
                        {
                            ListUpComing.multipleCat = builder.toString();
                        }
                        else if (SwipeViewPagerAdapter.Pagename.equals("ListExpired"))
                        {
                            ListExpaire.multipleCat = builder.toString();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                        PostLogcatErrors ple = new PostLogcatErrors();
                        ple.PostLogcatErorrs(e);
                    }

                } else {
                    // With no saved push array, no category is ticked for push.
                    for (int i = 0; i < catgoryitems.size(); i++) {
                        checkSelectedVal.add("false");
                    }
                }
            } else {
                for (int i = 0; i < catgoryitems.size(); i++) {
                    checkSelectedVal.add("false");
                }
            }

            // Built fresh before reading, as checkSelectedVal is.
            checkSlideMenuSelectedVal = new ArrayList<String>();
            HashMap<String, String> SlideMenuCheckBox = session.getSlideMenuCheckBox();

            if (SlideMenuCheckBox != null) {

                String SlideMenuCheckBoxID = SlideMenuCheckBox.get("SlideMenuCheckBoxArr");

                if (SlideMenuCheckBoxID != null) {
                    for (int i = 0; i < catgoryitems.size(); i++) {
                        checkSlideMenuSelectedVal.add("false");
                    }
                    try {
                        JSONArray jsonArray = new JSONArray(SlideMenuCheckBoxID);
                        checkSlideMenuSelectedVal = new ArrayList<String>();
                        // checkSelectedCat is rebuilt from the slide-menu array and the same
                        // multipleCat is written again, so when both arrays are saved the list
                        // page keeps the slide-menu choice.
                        checkSelectedCat = new ArrayList<String>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            checkSlideMenuSelectedVal.add(jsonArray.getString(i));

                            if (jsonArray.getString(i).equals("true")) {

                                checkSelectedCat.add(catgoryitems.get(i));
                            }
                        }

                        StringBuilder builder = new StringBuilder();
                        for (String detail : checkSelectedCat) {
                            builder.append(detail).append(",");
                        }

                        if (SwipeViewPagerAdapter.Pagename.equals("ListOnGoing"))
                        {
                            ListOnGoing.multipleCat = builder.toString();
                        }
                        else if (SwipeViewPagerAdapter.Pagename.equals("ListUpComing"))
                        {
                            ListUpComing.multipleCat = builder.toString();
                        }
                        else if (SwipeViewPagerAdapter.Pagename.equals("ListExpired"))
                        {
                            ListExpaire.multipleCat = builder.toString();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();

                        PostLogcatErrors ple = new PostLogcatErrors();
                        ple.PostLogcatErorrs(e);
                    }
                } else {
                    // Unlike push, a missing slide-menu array ticks every category, so with three
                    // categories getParams would send "3,2,1,".
                    for (int i = 0; i < catgoryitems.size(); i++) {

                        checkSlideMenuSelectedVal.add("true");
                    }

                }
            } else {
                for (int i = 0; i < catgoryitems.size(); i++) {

                    checkSlideMenuSelectedVal.add("true");
                }
            }


            TextView SelectBox = (TextView)rootview.findViewById(R.id.SelectBox);
            final TextView TxtSlideMenuID = (TextView)rootview.findViewById(R.id.TxtSlideMenuID);

            HashMap<String, String> DropDown = session.getDropDown();

            // Shows the saved push label, or the default select text when nothing is saved.
            if (DropDown != null) {
                SelectBox.setText(DropDown.get("DropDown"));
            } else {
                SelectBox.setText(R.string.select_string);
            }

            HashMap<String, String> SlideMenuDropDown = session.getSlideMenuDropDown();

            if (SlideMenuDropDown != null) {
                TxtSlideMenuID.setText(SlideMenuDropDown.get("SlideMenuDropDown"));
            } else {
                TxtSlideMenuID.setText(R.string.select_string);
            }

            session.getPushMenuDropDown();

            // A final copy, so the anonymous listener below can capture it.
            final TextView mTextView = SelectBox;
            RelativeLayout layout1 = (RelativeLayout) rootview.findViewById(R.id.relativeLayout1);
            // Both drop-downs open on the same category list; the mode string decides which
            // adapter initiatePopUp uses.
            layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    initiatePopUp(catgoryitems,mTextView, "PushNotifyList");
                }
            });

            RelativeLayout LoutSlideMenuID = (RelativeLayout) rootview.findViewById(R.id.LoutSlideMenuID);

            Button BtnSlideMenuID = (Button) rootview.findViewById(R.id.BtnSlideMenuID);
            LoutSlideMenuID.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    initiatePopUp(catgoryitems,TxtSlideMenuID, "SlideMenu");
                }
            });

            // The slide-menu row and its button open the same popup.
            BtnSlideMenuID.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    initiatePopUp(catgoryitems,TxtSlideMenuID, "SlideMenu");
                }
            });
        }
        catch (Exception ex){
            Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_LONG).show();
            ex.printStackTrace();

            PostLogcatErrors ple = new PostLogcatErrors();
            ple.PostLogcatErorrs(ex);
        }
    }

    // *********************************PopUp Screen
    // fro DropDown**************//
    private void initiatePopUp(ArrayList<String> items, TextView DropDownTextView, String SlideMenu) {

       // Shows the category list in a popup below the push-notification row, relativeLayout1,
       // whichever drop-down opened it. The mode string picks the adapter: "PushNotifyList" gets a
       // DropDownListAdapter and "SlideMenu" a DropDownSlideMenuListAdapter, and any other value
       // leaves the list without an adapter. Each adapter is given the text view of the row that
       // opened the popup.
       try {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.common_pop_up_window,
                    (ViewGroup) rootview.findViewById(R.id.PopUpView));
            RelativeLayout layout1 = (RelativeLayout) rootview.findViewById(R.id.relativeLayout1);

            // Focusable, so the list takes touches and the back key closes it; the background
            // drawable is set because PopupWindow needs one for outside touches and back to
            // dismiss it on older platform versions.
            popupwidow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupwidow.setBackgroundDrawable(new BitmapDrawable());
            popupwidow.setTouchable(true);
            popupwidow.setOutsideTouchable(true);
            popupwidow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            // dismiss the popup window on a touch outside of it
            popupwidow.setTouchInterceptor(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popupwidow.dismiss();

                        // Returning true consumes the outside touch, so it does not reach the
                        // views beneath.
                        return true;
                    }
                    return false;
                }
            });

            popupwidow.setContentView(layout);
            popupwidow.showAsDropDown(layout1);
            ListView list = (ListView) layout.findViewById(R.id.dropDownList);

            // fill the data to the list items
            if (SlideMenu.equals("PushNotifyList")) {
                DropDownListAdapter adapterPushMenu = new DropDownListAdapter(
                        getActivity(), items, DropDownTextView);
                list.setAdapter(adapterPushMenu);
            } else if (SlideMenu.equals("SlideMenu")) {
                DropDownSlideMenuListAdapter adapterSlideMenu = new DropDownSlideMenuListAdapter(
                        getActivity(), items, DropDownTextView);
                list.setAdapter(adapterSlideMenu);
            }

        } catch (Exception ex) {
            Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_LONG).show();
            ex.printStackTrace();

            PostLogcatErrors ple = new PostLogcatErrors();
            ple.PostLogcatErorrs(ex);
        }
    }


    @Override
    public void onResume() {
        try {
            Log.e("DEBUG", "OnPause of AppSettings");
            super.onResume();
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        Log.e("DEBUG", "OnPause of AppSettings");
        super.onPause();
    }


}
