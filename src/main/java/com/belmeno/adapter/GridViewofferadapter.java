/*
 * Shows a retailer's offers in a grid, one ListDetails per cell, with the deal name, a network
 * image, the total ratings and a reservation count. Cells are recycled through a ViewHolder kept
 * as the view's tag. The edit icon on each cell opens Retailers_Posting_Details for that offer. It
 * sets the vendor id from the session, replaces the fragment in frame_container and records it
 * with BackStackingManager. Errors while binding show a toast, and errors on the edit click are
 * printed and posted through PostLogcatErrors.
 */
package com.belmeno.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.belmeno.common.BackStackingManager;
import com.belmeno.model.ListDetails;
import com.belmeno.retailer.Retailers_Login_Page;
import com.belmeno.retailer.Retailers_Posting_Details;
import com.belmeno.rprtgnet.LoadActivity;
import com.belmeno.rprtgnet.R;
import com.belmeno.sharedpreferences.SessionManager;
import com.belmeno.sharedpreferences.SharedPreference;
import com.belmeno.user.PostLogcatErrors;
import com.belmeno.volley.AppController;

import java.util.HashMap;
import java.util.List;

@SuppressLint({ "InflateParams", "ShowToast" })
public class GridViewofferadapter extends ArrayAdapter<ListDetails> {
	private Context context;
	List<ListDetails> products;
	// Must be non-null before any edit click, because the edit listener uses it to replace the
	// fragment.
	public FragmentManager fragmentManager;
	ViewHolder holder;
	// Static and fetched from the AppController singleton in every constructor, so all instances
	// use the same Volley loader.
	public static ImageLoader imageLoader;
	SharedPreference sharedPreference;
	protected String Day = "";
	private HashMap<TextView, CountDownTimer> counters;

	public GridViewofferadapter(Context context, List<ListDetails> products,
			FragmentManager fragmentManager) {
		super(context, R.layout.retailer_offerview_singleitem, products);
		this.context = context;
		this.products = products;
		this.fragmentManager = fragmentManager;
		sharedPreference = new SharedPreference();
		imageLoader = AppController.getInstance().getImageLoader();
		counters = new HashMap<TextView, CountDownTimer>();
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public ListDetails getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			holder = null;
			Day = "";

			if (convertView == null) {
				LayoutInflater mInflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = mInflater.inflate(
						R.layout.retailer_offerview_singleitem, null);
				holder = new ViewHolder();
				holder.Deal = (TextView) convertView
						.findViewById(R.id.OfferName);
				holder.Offerimage = (NetworkImageView) convertView
						.findViewById(R.id.picture);
				holder.BargainUsers = (TextView) convertView
						.findViewById(R.id.Offer_BargainUsers);
				holder.offeredit = (ImageView) convertView
						.findViewById(R.id.Offer_edit);
				holder.reservations = (TextView) convertView
						.findViewById(R.id.Reservations);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Final so the edit listener keeps this bind's product. A recycled cell gets a new
			// listener, so its click opens the offer it now shows.
			final ListDetails product = getItem(position);
			holder.Deal.setText(product.getDeal());
			// NetworkImageView loads the URL through the shared Volley loader. Binding a recycled
			// cell to a new URL drops the earlier request.
			holder.Offerimage.setImageUrl(product.getListImage(), imageLoader);
			holder.BargainUsers.setText(product.getTotalRatings());

			// The count is joined as it is, so 4 shows as "4 Reserved".
			holder.reservations.setText(product.getReservations() + " Reserved");

			holder.offeredit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						SessionManager session = new SessionManager(context);
						String User = session.getLoginVendor().get(
								"LoginVendor");
						String Addressid = session.getLoginVendorAddressId()
								.get("LoginVendorAddressId");
						// Copies the logged-in vendor from the session into the static
						// Retailers_Login_Page.VendorID before the page is opened.
						Retailers_Login_Page.VendorID = User;
						Retailers_Posting_Details mCallingFragment = new Retailers_Posting_Details();
						// The new fragment gets PageName set to "Edit" and the offer id under
						// ShopID as its arguments.
						Bundle PFBundel = new Bundle();
						PFBundel.putString("PageName", "Edit");
						PFBundel.putString("ShopID", product.getOfferID());
						mCallingFragment.setArguments(PFBundel);
						// The fragment replaces the content of frame_container without being added
						// to the FragmentManager back stack. The app's own stack records it below
						// instead.
						fragmentManager.beginTransaction()
								.replace(R.id.frame_container, mCallingFragment)
								.commit();
						LoadActivity.CURRENTFRAGMENT = BackStackingManager.ModulesTagsClass.EnumModuleTags.CallingFragment;
						BackStackingManager.ModuleFragmentBackStackingClass.AddtoStack(
								mCallingFragment,
								BackStackingManager.ModulesTagsClass.EnumModuleTags.CallingFragment,
								"RightPlaceRightTime");

					} catch (Exception e) {
						e.printStackTrace();
						PostLogcatErrors ple = new PostLogcatErrors();
						ple.PostLogcatErorrs(e);
					}
				}

			});

		} catch (Exception e) {
			Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG)
					.show();
			e.printStackTrace();
		}

		return convertView;
	}

	static class TestViewHolder {
		public TextView tvCounter;
	}

	private class ViewHolder {
		TextView Deal, BargainUsers, reservations;
		TextView timer;
		NetworkImageView Offerimage;
		ImageView offeredit;
	}
}
