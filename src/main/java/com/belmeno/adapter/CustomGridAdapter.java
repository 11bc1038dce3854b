/*
 * Fills a grid of related offers, one cell per ListDetails, with the deal text, an image loaded by
 * the app's ImageLoader and a rating bar. Cells are recycled through a ViewHolder stored as the
 * view's tag. add and remove both notify the grid after changing the list the superclass shares.
 * Exceptions from binding and from list changes go to PostLogcatErrors and are not thrown.
 */
package com.belmeno.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belmeno.model.ListDetails;
import com.belmeno.rprtgnet.R;
import com.belmeno.sharedpreferences.SharedPreference;
import com.belmeno.user.PostLogcatErrors;
import com.belmeno.volley.ImageLoader;

import java.util.List;

@SuppressLint({ "InflateParams", "ShowToast" })
public class CustomGridAdapter extends ArrayAdapter<ListDetails> {
	SharedPreference sharedPreference;
	private Context context;
	List<ListDetails> products;
	public ImageLoader imageLoader;
	// The holder is a field rather than a local, so it refers to whichever cell was bound last.
	ViewHolder holder;
	protected String Day = "";

	public CustomGridAdapter(Context context, List<ListDetails> products) {
		super(context, R.layout.adapter_relatedoffers_grid, products);
		this.context = context;
		this.products = products;
		sharedPreference = new SharedPreference();
		imageLoader = new ImageLoader(context);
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
		// Every item reports id 0, so ids cannot tell cells apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			holder = null;
			Day = "";

			// A new cell is inflated only when there is no recycled view. Otherwise the holder
			// tagged on the recycled view supplies the child views without another lookup.
			if (convertView == null) {
				LayoutInflater mInflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = mInflater.inflate(
						R.layout.adapter_relatedoffers_grid, null);
				holder = new ViewHolder();
				holder.productNameTxt = (TextView) convertView
						.findViewById(R.id.textView1);
				holder.listimage = (ImageView) convertView
						.findViewById(R.id.imageView1);
				holder.review = (RatingBar) convertView
						.findViewById(R.id.user_ratingbar);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ListDetails product = products.get(position);
			holder.productNameTxt.setText(product.getDeal());
			imageLoader.DisplayImage(product.getListImage(),
					holder.listimage);
			// Every cell shows the fixed value 3, not a value taken from the product.
			holder.review.setRating(3);
		} catch (Exception e) {
			PostLogcatErrors ple = new PostLogcatErrors();
			ple.PostLogcatErorrs(e);
		}
		return convertView;
	}

	@Override
	public void add(ListDetails product) {
		try {
			// The superclass holds the same list, so super.add adds the product once. Failures are
			// reported and swallowed, including UnsupportedOperationException from a fixed-size
			// list, and in that case no notify is sent.
			super.add(product);
			notifyDataSetChanged();
		} catch (Exception e) {
			PostLogcatErrors ple = new PostLogcatErrors();
			ple.PostLogcatErorrs(e);
		}
	}

	@Override
	public void remove(ListDetails product) {
		try {
			// As in add, the removal goes through the superclass over the same list. A product
			// that is not in the list leaves it unchanged, and a notify is still sent.
			super.remove(product);
			notifyDataSetChanged();
		} catch (Exception e) {
			PostLogcatErrors ple = new PostLogcatErrors();
			ple.PostLogcatErorrs(e);
		}
	}

	private class ViewHolder {
		ImageView listimage;
		TextView productNameTxt;
		RatingBar review;

	}
}
