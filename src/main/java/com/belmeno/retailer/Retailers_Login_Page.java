/*
 * Runs the retailer sign-in screen and starts the retailer session. onCreateView logs a screen
 * view to analytics and inflates the form. onViewCreated wires field watchers, a sign-up button
 * that opens registration, and a login button. The login button validates the fields, posts the
 * credentials to the LoginVendor endpoint through the Volley queue and, on success, saves vendor
 * id and time slot to the session, shows the minutes left in the toolbar and opens the offer view.
 * Click handlers share instance state: rootView from onCreateView, and R_UserName/R_Password,
 * which getParams reads. Results also land in the static VendorID and Timeslot fields that other
 * screens read.
 */
package com.belmeno.retailer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belmeno.common.Analytics;
import com.belmeno.common.BackStackingManager.ModuleFragmentBackStackingClass;
import com.belmeno.common.BackStackingManager.ModulesTagsClass;
import com.belmeno.rprtgnet.LoadActivity;
import com.belmeno.rprtgnet.R;
import com.belmeno.sharedpreferences.SessionManager;
import com.belmeno.user.PostLogcatErrors;
import com.belmeno.volley.AppController;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Retailers_Login_Page extends Fragment  
{
	private View rootView;
	TextView retailer_forgot_password; 
	TextView retailer_new_registration; 
	Button retailer_signup_button,retailer_login_button;
	ProgressDialog progresdialog;
	String R_UserName,R_Password;
	EditText UserName,Password;
	/**
	 * These fields are static, so the values outlive this fragment. They are filled from the login
	 * response and also written elsewhere, for example by the options page before it opens the
	 * posting page.
	 */
	public static String VendorID,Timeslot;
	private FragmentActivity listener;
	/**
	 * Holds the field that failed validation last, which gets focus when the login is cancelled.
	 */
	View focusView = null;
	public Retailers_Login_Page()
	{}

	@Override
    public void onCreate(Bundle savedInstanceState) 
    {setRetainInstance(true);
    super.onCreate(savedInstanceState);
    // Hides the drawer toggle icon while this screen is active.
    LoadActivity.mDrawerToggle.setDrawerIndicatorEnabled(false);
    }

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host is kept as a FragmentActivity, and the cast throws ClassCastException if the
		// host is any other kind of activity.
		listener = (FragmentActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		// An analytics failure is not fatal: it is reported in a toast, and the layout is still
		// inflated below.
		try
{Tracker t = ((Analytics) getActivity().getApplication()).getTracker(Analytics.TrackerName.APP_TRACKER);
   
// Set screen name.
// Where path is a String representing the screen name.
t.setScreenName("Login Screen");

// Send a screen view.
t.send(new HitBuilders.AppViewBuilder().build());

		}
		catch(Exception e)
		{try
		{Toast.makeText(getActivity().getApplication(), "Error"+e.getMessage(), Toast.LENGTH_LONG).show();
		}
		catch(Exception e1)
		{e1.printStackTrace();
		// The method returns early only when the toast also fails, handing back rootView before
		// this call has inflated anything.
		return rootView;
		}}
		try
		{rootView = inflater.inflate(R.layout.login_new, container, false);	
		
return rootView;
}

	catch(Exception e)
	{
		e.printStackTrace();
	}
		return rootView;

    }

	/**
     * Called immediately after {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * has returned, but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.  The fragment's
     * view hierarchy is not however attached to its parent at this point.
     * @param view The View returned by {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     */
	
	@Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {LoadActivity.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

	// Views are looked up through rootView, which is the same view onCreateView returned and the
	// framework passes in as view.
	retailer_login_button = (Button) rootView.findViewById(R.id.retailer_login_button);
	retailer_signup_button = (Button) rootView.findViewById(R.id.retailersignup_button);
	retailer_forgot_password = (TextView) rootView.findViewById(R.id.retailer_forgot_password);
	retailer_new_registration = (TextView) rootView.findViewById(R.id.retailer_new_registration);
	UserName=(EditText)rootView.findViewById(R.id.retailer_emailaddress);
	Password=(EditText)rootView.findViewById(R.id.retailer_password);
	// Typing in either field clears the error that login validation put on it.
	UserName.addTextChangedListener(new TextWatcher() 
	{@Override
		 public void onTextChanged(CharSequence s, int start, int before, int count) 
	{ UserName.setError(null);
				  
			}
		
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
		public void afterTextChanged(Editable s) {}

			  });	  
	
	Password.addTextChangedListener(new TextWatcher() 
	{
		 @Override
		 public void onTextChanged(CharSequence s, int start, int before, int count) 
{ Password.setError(null);
			  
		}
		
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
		public void afterTextChanged(Editable s) {}

			  });
			  			


	retailer_signup_button.setOnClickListener(new View.OnClickListener() {
	  
	  @Override
	  public void onClick(View v)
	  {try
	  {InputMethodManager	imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
		if (getActivity().getCurrentFocus() != null)
		imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
		  Retailers_Registration_Page mRetailers_Registration_Page=new Retailers_Registration_Page();
		  FragmentManager mfragmentmag=getFragmentManager();
		  mfragmentmag.beginTransaction().replace(R.id.frame_container, mRetailers_Registration_Page).commit();
		  LoadActivity.CURRENTFRAGMENT=ModulesTagsClass.EnumModuleTags.Retailers_Registration_Page;
		  ModuleFragmentBackStackingClass.AddtoStack(mRetailers_Registration_Page,ModulesTagsClass.EnumModuleTags.Retailers_Registration_Page,getString(R.string.mainfrgment_rprt));


	  }

	  catch(Exception e)
		{e.printStackTrace();
			PostLogcatErrors ple=new PostLogcatErrors();
		    ple.PostLogcatErorrs(e);
	}
	  }
	});
	retailer_login_button.setOnClickListener(new View.OnClickListener() {

		  
		  @Override
		  public void onClick(View v)
		  {
			try
			{progresdialog=new ProgressDialog(getActivity());   // Initializing Progress Dialog
	   
		  	progresdialog.setMessage(Html.fromHtml("<b>Logging In</b>"+"<br/>"+"Please Wait..."));  // Displaying Progress Dialog
		  	progresdialog.setIndeterminate(false);
		  	progresdialog.setCancelable(false);
				
			progresdialog.show();

		// The fields are looked up again at click time and return the same views wired in
		// onViewCreated.
		UserName=(EditText)rootView.findViewById(R.id.retailer_emailaddress);
        Password=(EditText)rootView.findViewById(R.id.retailer_password);
   	  	// These copies are what getParams sends, so they must be captured before the request is
   	  	// built below.
   	  	R_UserName=UserName.getText().toString();
     	R_Password=Password.getText().toString();
      
      	
     	boolean cancel = false;
      	
      	if(R_UserName.equals(""))
     	{UserName.setError("Enter UserName");
      	focusView=UserName;
      	cancel=true;
      	progresdialog.dismiss();
      	}
    	
        // Both checks always run, so when both fail focusView ends up as Password, which is
        // assigned last. The else-if sends the request only when the password is valid and the
        // username check did not cancel.
        if(!isValidPassword(R_Password))
      	{Password.setError(getString(R.string.Invalid_Password));
    	focusView=Password;
    	cancel=true;
    	progresdialog.dismiss();
        }

      	else if(!cancel)
  	{
  	// Posts the credentials JSON to LoadActivity.BaseUri plus LoginVendor, and Volley delivers the
  	// callbacks later on the main thread.
  	String url=LoadActivity.BaseUri+"LoginVendor";
  	JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url,getParams(), new Response.Listener<JSONObject>() 
	
	{
	@Override
      public void onResponse(JSONObject response)

      {progresdialog.dismiss();   // For dismissing the progress bar
      
      try {
          // The response must carry VendorId and Time. If one is missing, the JSON error is
          // reported and any field not yet read keeps its earlier value.
          VendorID=response.getString("VendorId");
          Timeslot=response.getString("Time");
      } catch (JSONException e) {
		e.printStackTrace();
	     PostLogcatErrors ple=new PostLogcatErrors();
		 ple.PostLogcatErorrs(e);
			}
      Toast.makeText(getActivity(),"Successfully Logged In", Toast.LENGTH_LONG).show();
      SessionManager session=new SessionManager(getActivity());
      // Stores the role, vendor id and time slot in the session, and the lines below read those
      // same values back.
      session.createLoginSession(getString(R.string.main_RETAILER));
      session.createLoginVendorSession(VendorID);
      session.createTimeslot(Timeslot);
    	  
      
    	  HashMap<String,String> Time_slot1=session.gettimeSlot();
    	  String str_slot=Time_slot1.get("timeslot");
         
          String outputval="";
    	  // The minutes left are 60 minus the stored slot, so a Time of 15 shows 45 mins left.
    	  // Integer.parseInt throws on a non-numeric slot.
    	  outputval=String.valueOf(60-Integer.parseInt(str_slot));
    	  
    	
    	  HashMap<String,String> vendor=session.getLoginVendor();
    	  // VendorID is reloaded from the session so the static field matches what was saved.
    	  VendorID=vendor.get("LoginVendor");
         LoadActivity.toolbartimeslot.setVisibility(View.VISIBLE);
         LoadActivity.toolbartimeslot.setText(outputval+" mins left");

     // On success the offer view replaces the login form, is marked as the current module
     // fragment, is pushed on the back stack, and then the action bar menu is refreshed.
     RetailerOfferViewPage mRetailerOfferViewPage = new RetailerOfferViewPage();
     

     FragmentManager fragmentManager  =  getFragmentManager();
	  fragmentManager.beginTransaction()
	    .replace(R.id.frame_container, mRetailerOfferViewPage)
	    .commit();
	  
	 
	  LoadActivity.CURRENTFRAGMENT=ModulesTagsClass.EnumModuleTags.RetailerOfferViewPage;
     ModuleFragmentBackStackingClass.AddtoStack(mRetailerOfferViewPage,ModulesTagsClass.EnumModuleTags.RetailerOfferViewPage,getString(R.string.Toolbar_title));
	 LoadActivity.updateActionbarMenu();
  
  }
		  }, new Response.ErrorListener() {
		      @Override
		      public void onErrorResponse(VolleyError error) {
		    	  // Any Volley failure, including a network error, shows the same
		    	  // invalid-credentials toast.
		    	  progresdialog.dismiss();
		    	  Toast.makeText(getActivity(), "Enter valid Username/Password",Toast.LENGTH_LONG).show();
		      }
		  });
		  
		  /* Access the RequestQueue through your singleton class.*/
		     AppController.getInstance().addToRequestQueue(jsObjRequest);
		  
		  }

      	// focusView is non-null whenever cancel is true, because each branch that sets cancel also
      	// sets focusView.
      	if (cancel) 
      	{// There was an error; don't attempt login and focus the first
      		// form field with an error.
      		focusView.requestFocus();
     
      	}
		  }
			catch(Exception e)
			{e.printStackTrace();
				PostLogcatErrors ple=new PostLogcatErrors();
			     ple.PostLogcatErorrs(e);
		}
		

      	}
	});

    }
             
	@Override
     public void onActivityCreated(Bundle savedInstance)
     {
         super.onActivityCreated(savedInstance);
       
     }
	
     
	
/**
 * Builds the request body with Email and Password from the values captured by the last login
 * click, and it is called while the request is being constructed.
 */
protected JSONObject getParams(){
		
		JSONObject child = new JSONObject(); // here is the JSON which you want to pass to your server with your login credentials

		try {
			child.put("Email",R_UserName);
			child.put("Password", R_Password);
				
		} catch (JSONException e) {
			e.printStackTrace();
			PostLogcatErrors ple=new PostLogcatErrors();
		     ple.PostLogcatErorrs(e);
				}
		
		
		return child;
	}

		static boolean isValidPassword(String pass) 
		{
		// Accepts any non-null password of five or more characters, so abcd fails and abcde
		// passes, with no rule on its content.
		if (pass != null && pass.length() >= 5 ) 
		{return true;} 
		return false;
		}
		
		 static boolean isValidEmail(String email) 
		 {
		        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

		        	Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		        Matcher matcher = pattern.matcher(email);
		        return matcher.matches();
		    }
		 
		 @Override
		   public void onResume()
		   {Log.e("DEBUG", "onResume of LoginPage");
		   super.onResume();
		   }
		@Override
		public void onPause()
		{Log.e("DEBUG", "OnPause of LoginPage");
		super.onPause();
		}
		 
}
