/*
 * Shows a retailer options screen with two image buttons. One opens the posting page for a new
 * offer, and the other opens the offer list. Each click follows the same order: it builds the
 * target fragment, replaces the content of frame_container with it, and then records it in
 * LoadActivity.CURRENTFRAGMENT and on the module back stack so back navigation can find it. The
 * navigation drawer stays locked closed while this screen is up.
 */
package com.belmeno.retailer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belmeno.common.BackStackingManager.ModuleFragmentBackStackingClass;
import com.belmeno.common.BackStackingManager.ModulesTagsClass;
import com.belmeno.rprtgnet.LoadActivity;
import com.belmeno.rprtgnet.R;
import com.belmeno.sharedpreferences.SessionManager;
import com.belmeno.user.PostLogcatErrors;

import java.util.HashMap;

public class RetailerOptionsPage extends Fragment
{View rootView;
	
	public RetailerOptionsPage ()
	{}

	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		try
		{rootView = inflater.inflate(R.layout.retailer_options, container, false);
		// The drawer is locked closed here so it cannot be swiped open from this menu.
		LoadActivity.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		ImageView postnewoffer=(ImageView)rootView.findViewById(R.id.imageNew);
		postnewoffer.setOnClickListener(new View.OnClickListener()
		{@Override
			public void onClick(View v)
			{try
			{
				// The signed-in vendor id is read from the shared-preferences session on each
				// click rather than cached, so it reflects whatever the session holds at that
				// moment.
				SessionManager session=new SessionManager(getActivity());
				HashMap<String,String> LoginVendor=session.getLoginVendor();
				HashMap<String,String> LoginVendorAddressId=session.getLoginVendorAddressId();
				String User=LoginVendor.get("LoginVendor");
				String vendorAddressId=LoginVendorAddressId.get("LoginVendorAddressId");

				// The session vendor id is copied into the login page's static VendorID, which
				// that page also writes after a successful login.
				Retailers_Login_Page.VendorID=User;
				Retailers_Posting_Details mRetailers_Posting_Details = new Retailers_Posting_Details();

		        // Open the posting page for a new offer
		        Bundle PFBundel = new Bundle();
		        PFBundel.putString(getString(R.string.Page_Name),getString(R.string.retailer_new)); 
		        PFBundel.putString(getString(R.string.Shop_ID),"0");
		        // Arguments have to be attached before the transaction below adds the fragment,
		        // because Android rejects setArguments once a fragment is added.
		        mRetailers_Posting_Details.setArguments(PFBundel);

		        // Replace fragment
		    	FragmentManager fragmentManager  =  getFragmentManager();
				fragmentManager.beginTransaction()
			    .replace(R.id.frame_container, mRetailers_Posting_Details)
			    .commit();

				// Commit only schedules the swap, so the current-fragment marker and back stack
				// entry are updated right away with the same tag the page is shown under.
				LoadActivity.CURRENTFRAGMENT=ModulesTagsClass.EnumModuleTags.Retailers_Posting_Details;
				ModuleFragmentBackStackingClass.AddtoStack(mRetailers_Posting_Details,ModulesTagsClass.EnumModuleTags.Retailers_Posting_Details,getString(R.string.Toolbar_title));
			}

			catch(Exception e)
			{e.printStackTrace();
				// Click errors are printed and also handed to PostLogcatErrors instead of reaching
				// the UI thread.
				PostLogcatErrors ple=new PostLogcatErrors();
				ple.PostLogcatErorrs(e);
			}



		}
		});
		ImageView viewoffer = (ImageView)rootView.findViewById(R.id.imageviewoffers);
		viewoffer.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) {
				try
				{/// replace by new instance fragment.
					RetailerOfferViewPage mRetailerOfferViewPage = new RetailerOfferViewPage();
	
					// Replace fragment
					FragmentManager fragmentManager  =  getFragmentManager();
					fragmentManager.beginTransaction()
					.replace(R.id.frame_container, mRetailerOfferViewPage)
					.commit();
	
					// Record the new fragment on the back stack
					LoadActivity.CURRENTFRAGMENT=ModulesTagsClass.EnumModuleTags.RetailerOfferViewPage;
					ModuleFragmentBackStackingClass.AddtoStack(mRetailerOfferViewPage,ModulesTagsClass.EnumModuleTags.RetailerOfferViewPage,getString(R.string.Toolbar_title));
					// Unlike the new-offer path, this path also refreshes the action bar menu
					// after the swap.
					LoadActivity.updateActionbarMenu();
					
				}
				catch(Exception e)
				{

				e.printStackTrace();
				PostLogcatErrors ple=new PostLogcatErrors();
				ple.PostLogcatErorrs(e);
				}

				}
			});
		}
		catch(Exception e)
		{e.printStackTrace();}
		   // If inflation threw, the outer catch only prints the trace, and rootView is returned
		   // as it stands, possibly null.
		   return rootView;  
		}
}
