/*
 * Signs up a retailer shop. A tap on the register button checks the email and password with the
 * login page's own rules, then posts the four fields as one JSON body through the app's Volley
 * queue. A success answer swaps this form for the login page and adds that page to the module back
 * stack. The values read on a click are kept in fields, so getParams can build the request body
 * from them.
 */
package com.belmeno.retailer;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.belmeno.user.PostLogcatErrors;
import com.belmeno.volley.AppController;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;


import org.json.JSONException;
import org.json.JSONObject;

/**
 * Retailer sign-up form. It checks the input as the login page does, posts the new shop to
 * RegisterVendor, then opens the login page so the shop can log in.
 */
public class Retailers_Registration_Page extends Fragment
{
	/**
	 * The inflated form, searched by onViewCreated for its widgets.
	 */
	private View rootView;
	Button retailer_register_button;
	ProgressDialog progresdialog;
	String R_ShopName,R_EmailID,R_MobileNo,R_Password;
	EditText ShopName,EmailID,MobileNo,Password;
	/**
	 * The last field that failed a check; it gets the focus when the form is refused.
	 */
	View focusView = null;
	public Retailers_Registration_Page()
	{}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{setRetainInstance(true);
	super.onCreate(savedInstanceState);
	LoadActivity.mDrawerToggle.setDrawerIndicatorEnabled(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		// Analytics errors are only printed, so they never stop the form from showing.
		try
		{Tracker t = ((Analytics) getActivity().getApplication()).getTracker(Analytics.TrackerName.APP_TRACKER);
		t.setScreenName("Registration Screen");
		t.send(new HitBuilders.AppViewBuilder().build());
		}
		catch(Exception e)
		{e.printStackTrace();
		}
		try
		{rootView = inflater.inflate(R.layout.retailer_registration, container, false);
		}
		catch(Exception e)
		{e.printStackTrace();
		}
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
	ShopName=(EditText)rootView.findViewById(R.id.retailer_shopname);
	EmailID=(EditText)rootView.findViewById(R.id.retailer_reg_emailaddress);
	MobileNo=(EditText)rootView.findViewById(R.id.retailer_mobileno);
	Password=(EditText)rootView.findViewById(R.id.retailer_reg_password);
	retailer_register_button = (Button) rootView.findViewById(R.id.retailer_register_button);

	retailer_register_button.setOnClickListener(new View.OnClickListener() {

		  @Override
		  public void onClick(View v)
		  {
			try
			{R_ShopName=ShopName.getText().toString();
			R_EmailID=EmailID.getText().toString();
			R_MobileNo=MobileNo.getText().toString();
			R_Password=Password.getText().toString();

			boolean cancel = false;
			// Only email and password are checked. With both wrong, both fields show an error and
			// focusView ends on Password, as its check runs last.
			if(!Retailers_Login_Page.isValidEmail(R_EmailID))
			{EmailID.setError("Enter valid EmailID");
			focusView=EmailID;
			cancel=true;
			}
			if(!Retailers_Login_Page.isValidPassword(R_Password))
			{Password.setError(getString(R.string.Invalid_Password));
			focusView=Password;
			cancel=true;
			}

			if (cancel)
			{focusView.requestFocus();
			return;
			}

			// Not cancelable: it stays up, blocking the form, until one of the two Volley
			// listeners below dismisses it.
			progresdialog=new ProgressDialog(getActivity());
			progresdialog.setMessage(Html.fromHtml("<b>Registering</b>"+"<br/>"+"Please Wait..."));
			progresdialog.setIndeterminate(false);
			progresdialog.setCancelable(false);
			progresdialog.show();

			String url=LoadActivity.BaseUri+"RegisterVendor";
			// getParams runs here, after the fields are read above, so the body holds this click's
			// values.
			JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url,getParams(), new Response.Listener<JSONObject>()
			{
			@Override
			public void onResponse(JSONObject response)
			{progresdialog.dismiss();
			Toast.makeText(getActivity(),"Successfully Registered", Toast.LENGTH_LONG).show();

			Retailers_Login_Page mRetailer_login = new Retailers_Login_Page();
			FragmentManager fragmentManager = getFragmentManager();
			fragmentManager.beginTransaction()
			.replace(R.id.frame_container, mRetailer_login)
			.commit();
			// The login page is recorded as current and put on the module back stack, as other
			// screens are opened, before the action bar is refreshed.
			LoadActivity.CURRENTFRAGMENT=ModulesTagsClass.EnumModuleTags.Retailers_Login_Page;
			ModuleFragmentBackStackingClass.AddtoStack(mRetailer_login,ModulesTagsClass.EnumModuleTags.Retailers_Login_Page,getString(R.string.Toolbar_title));
			LoadActivity.updateActionbarMenu();
			}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// On a network or server error the form stays with its input, so the user can
					// send it again.
					progresdialog.dismiss();
					Toast.makeText(getActivity(), "Registration failed",Toast.LENGTH_LONG).show();
				}
			});

			AppController.getInstance().addToRequestQueue(jsObjRequest);
			}
			catch(Exception e)
			{e.printStackTrace();
				// Any exception thrown while building or queuing the request is printed and also
				// posted through PostLogcatErrors.
				PostLogcatErrors ple=new PostLogcatErrors();
				ple.PostLogcatErorrs(e);
			}
		  }
	});
	}

	/**
	 * Builds the request body {"ShopName", "EmailID", "MobileNo", "Password"} from the values
	 * read on the last register click.
	 */
	protected JSONObject getParams(){

		JSONObject child = new JSONObject();
		// A JSONException leaves the object with only the keys put before it.
		try {
			child.put("ShopName",R_ShopName);
			child.put("EmailID",R_EmailID);
			child.put("MobileNo",R_MobileNo);
			child.put("Password",R_Password);
		} catch (JSONException e) {
			e.printStackTrace();
			PostLogcatErrors ple=new PostLogcatErrors();
			ple.PostLogcatErorrs(e);
		}
		return child;
	}
}
