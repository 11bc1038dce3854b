/*
 * Fills a ListView of offers whose rows match the other offer adapters: shop and area, deal,
 * rating, distance, category, module, image, and the offer's end time shown as plain text in the
 * timer view. getView reuses row views through the ViewHolder tag. checkFavoriteItem compares an
 * offer with the saved favorites by offer id.
 */
package com.belmeno.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.belmeno.PlacesandMaps.GMapV2Direction;
import com.belmeno.model.ListDetails;
import com.belmeno.rprtgnet.R;
import com.belmeno.sharedpreferences.SharedPreference;
import com.belmeno.user.PostLogcatErrors;
import com.belmeno.volley.AppController;
import com.google.android.gms.maps.GoogleMap;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.w3c.dom.Document;

@SuppressLint({ "InflateParams", "ShowToast" })
public class ProductListadapterUpcoming extends ArrayAdapter<ListDetails>
{
	CopyOnWriteArrayList<ListDetails> products = new CopyOnWriteArrayList<ListDetails>();
	SharedPreference sharedPreference;
	// Reassigned on every getView call, so it only holds the row being filled at that moment.
	ViewHolder holder;
	LayoutInflater inflater;
	private Activity context;

	protected String Day = "";
	protected Document doc;
	private static GMapV2Direction gmapdirection;
 	// Static, so each construction overwrites the loader shared by all instances.
 	public static ImageLoader imageLoader;
 	public static GoogleMap gmap;
 	public static View alertLayout;
	 String Pagename;
	private HashMap<TextView, CountDownTimer> counters ;

	public ProductListadapterUpcoming(Context context, CopyOnWriteArrayList<ListDetails> products, String pageName)
	{
		super(context, R.layout.offerlist_new, products);

		// Requires an Activity. Any other Context makes this cast throw ClassCastException.
		this.context = (Activity) context;
	    this.products = products;
	    sharedPreference = new SharedPreference();
	    imageLoader = AppController.getInstance().getImageLoader();
	    this.Pagename=pageName;
		counters = new HashMap<TextView, CountDownTimer>();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount()
	{
		return products.size();
	}

	@Override
	public ListDetails getItem(int position)
	{
		return products.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		try
		{
			holder = null;
			ListDetails product = getItem(position);
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// A new row is inflated from offerlist_new with its views cached in the tag. A
			// recycled row reuses the cached holder.
			if (convertView == null)
			{
				holder = new ViewHolder();

				convertView = inflater.inflate(R.layout.offerlist_new,parent,false);
				holder.productNameTxt = (TextView)convertView.findViewById(R.id.name);
				holder.productPriceTxt= (TextView)convertView.findViewById(R.id.listview_description);
				holder.distance= (TextView)convertView.findViewById(R.id.listview_distane);
				holder.rb= (RatingBar)convertView.findViewById(R.id.ratingbar);
				holder.timer= (TextView)convertView.findViewById(R.id.time);
                holder.categoryname= (TextView)convertView.findViewById(R.id.Categoryname);
				holder.listimage= (ImageView)convertView.findViewById(R.id.list_image);
				holder.Modulename= (TextView)convertView.findViewById(R.id.modulename);
				convertView.setTag(holder);

			}
			else
				holder = (ViewHolder)convertView.getTag();

			// Combines the shop name with the area name, which appears smaller, in a second colour
			// and in parentheses, and renders it with Html.fromHtml.
			String text = "<font color=#222222>" + product.getShopName() + "</font>"+"<small>"+"<font color=#0091EA>"+" ( "+"</font>"+"</small>"+" "+"<small>"+"<font color=#0091EA>"+product.getAreaName()+"</font>"+"</small>"+"<small>"+"<font color=#0091EA>"+" ) "+"</font>"+"</small>";

			holder.productNameTxt.setText(Html.fromHtml(text));
            holder.Modulename.setText(product.getModuleId());
			holder.productPriceTxt.setText(product.getDeal()+"");
			// An exception here or below skips to the catch, leaving the rest of the row with its
			// recycled values.
			holder.rb.setRating(Float.valueOf(product.getRatingAvg()));
			holder.distance.setText(String.valueOf(product.getDistance())+" Km");
            holder.categoryname.setText(product.getCategoryName());

			Picasso.with(context).load(product.getListImage()).into(holder.listimage);
			// The end time text is shown as given, and no countdown is started for these rows.
			holder.timer.setText(product.getOfferEndTime());
		}
		catch (Exception e) 
		{
			// The error is printed and passed to PostLogcatErorrs, and convertView is still
			// returned.
			e.printStackTrace();
			PostLogcatErrors ple=new PostLogcatErrors();
			ple.PostLogcatErorrs(e);
		}
		
		return convertView;
	}

	// Scans the saved favorites for the same offer id and stops at the first match. A null
	// favorites list gives false.
	public boolean checkFavoriteItem(ListDetails checkProduct)
	{
		boolean check = false;
		List<ListDetails> favorites = sharedPreference.getFavorites(context);
		if (favorites != null) {
			for (ListDetails product : favorites) {
				if (product.getOfferID().equals(checkProduct.getOfferID())) {
					check = true;
					break;
				}
			}
		}
		return check;
	}

	private class ViewHolder
	{
		TextView productNameTxt;
		TextView productPriceTxt;
		TextView timer;
		TableLayout distancesection;
		public TextView distance;
		TextView categoryname;
        TextView Modulename;
		ImageView OfferImage;
		public ImageView indicator;
		ImageView listimage;
		TextView move;
		RatingBar rb;
	}

	static class TestViewHolder {
		public TextView tvCounter;
	}
}
