/*
 * Shows a list of reviews, one row per RatingLIstDetails, with the reviewer name, the review text,
 * the created date and a star rating parsed from the item's rating string. Each row has a show
 * icon and a hide icon that switch the review text between six lines and one line. Both listeners
 * act only on the views of their own row.
 */
package com.belmeno.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belmeno.model.RatingLIstDetails;
import com.belmeno.rprtgnet.R;

import java.util.List;

@SuppressLint("ViewHolder")
public class CustomAdapter extends ArrayAdapter<RatingLIstDetails> {
	
	Context context; 
	List<RatingLIstDetails> products;

	public CustomAdapter(Context context, List<RatingLIstDetails> products) {
		super(context, R.layout.adapter_review_textpage, products);
		this.context = context;
		this.products = products;
	}
	

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public RatingLIstDetails getItem(int position) {
		return products.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The position is used as the id, so an item's id changes when items before it are added
		// or removed.
		return position;
	}
	
	public class Holder
	{
		TextView tv,tv1,date;
		RatingBar review_bar;
		ImageView show,hide;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try { 
		// Every call inflates a new row and ignores convertView, so no view or listener state
		// carries over between positions.
		Holder holder=new Holder();
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = mInflater.inflate(R.layout.adapter_review_textpage, null);
		holder.tv=(TextView) convertView.findViewById(R.id.rev_name);
		holder.tv1=(TextView) convertView.findViewById(R.id.rev_comments);
		holder.date=(TextView) convertView.findViewById(R.id.rev_time);
		holder.show=(ImageView) convertView.findViewById(R.id.show);
		holder.hide=(ImageView) convertView.findViewById(R.id.hide);
		holder.review_bar=(RatingBar) convertView.findViewById(R.id.review_textpage);
		RatingLIstDetails product = getItem(position);
		
		String rating=product.getRating();
		 // A rating that is not a number throws here, after the row is inflated. The catch logs
		 // it, and the row comes back with no text or rating set.
		 Float f=Float.parseFloat(rating);
		
		holder.tv.setText(product.getUserName());
		holder.tv1.setText(product.getReview());
		holder.date.setText(product.getCreatedDate());
		
		holder.review_bar.setRating(f);
		
		holder.show.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				// Expanding hides the show icon and reveals the hide icon. The hide listener below
				// reverses both and cuts the text back to one line.
				holder.show.setVisibility(View.GONE);
				holder.hide.setVisibility(View.VISIBLE);
				holder.tv1.setMaxLines(6);
			}
		});
		
		holder.hide.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			holder.hide.setVisibility(View.GONE);
			holder.show.setVisibility(View.VISIBLE);
			holder.tv1.setMaxLines(1);
			}
		});
		}
		catch(NumberFormatException e)
		{
			e.printStackTrace();
		}
		return convertView;
		}
	}
