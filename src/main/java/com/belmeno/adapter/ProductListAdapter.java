/*
 * Fills a ListView of offers, each row showing shop and area, deal, rating, distance, category,
 * module and image, plus a live countdown. getView reuses row views through ViewHolder tags and
 * keeps one CountDownTimer per timer TextView in counters, cancelling the old timer when a row is
 * rebound. When a countdown ends, the row slides and shows "Finished". A second later the offer is
 * removed from the shared list, and a fresh adapter over the same list is set on
 * ListOnGoing.swipelisview. The opportunity list is then requested again through
 * GetAllGooglePlaces for the radius saved in the session.
 */
package com.belmeno.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.belmeno.PlacesandMaps.GMapV2Direction;
import com.belmeno.common.GetAllGooglePlaces;
import com.belmeno.model.ListDetails;
import com.belmeno.rprtgnet.LoadActivity;
import com.belmeno.rprtgnet.R;
import com.belmeno.sharedpreferences.SessionManager;
import com.belmeno.sharedpreferences.SharedPreference;
import com.belmeno.tabsswipe.ListOnGoing;
import com.belmeno.user.PostLogcatErrors;
import com.belmeno.volley.AppController;
import com.google.android.gms.maps.GoogleMap;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.w3c.dom.Document;

@SuppressLint({ "InflateParams", "ShowToast" })
public class ProductListAdapter extends ArrayAdapter<ListDetails>
{
	// This list is the same object the superclass and later replacement adapters hold, so a
	// removal made through one is seen by all of them.
	CopyOnWriteArrayList<ListDetails> products = new CopyOnWriteArrayList<ListDetails>();
	SharedPreference sharedPreference;
	LayoutInflater inflater;
	private Activity context;

	protected String Day = "";
	protected Document doc;
	private static GMapV2Direction gmapdirection;
 	public static ImageLoader imageLoader;
 	public static GoogleMap gmap;
 	public static View alertLayout;

	// Used by collapse as the length of its height animation.
	final static int ANIMATION_DURATION = 200;//in ms
	// Keyed by the timer TextView rather than by position, because a recycled row reuses the same
	// view for another offer. This keeps at most one running timer per view.
	private HashMap<TextView, CountDownTimer> counters ;

	public ProductListAdapter(Context context, CopyOnWriteArrayList<ListDetails> products)
	{
		// The layout handed to the superclass is not used for rows, because getView inflates
		// offerlist_new itself.
		super(context, R.layout.adapter_offer_list_item, products);

		// The Context must be an Activity. Any other Context makes this cast throw
		// ClassCastException.
		this.context = (Activity) context;
	    this.products = products;
	    sharedPreference = new SharedPreference();
	    // imageLoader is static, so every new adapter overwrites the one shared by all instances.
	    imageLoader = AppController.getInstance().getImageLoader();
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
			Day = "";
			final ListDetails product = getItem(position);
			ViewHolder holder;

			// A null convertView means a new row. It is inflated and its views are cached in a
			// ViewHolder stored as the tag. Otherwise the cached holder is reused.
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
				holder.Modulename= (TextView)convertView.findViewById(R.id.modulename);
				holder.listimage= (ImageView)convertView.findViewById(R.id.list_image);
				convertView.setTag(holder);
			}
			else
				holder = (ViewHolder)convertView.getTag();

			final View v = convertView;

				// Shows the shop name in one colour, then the area name smaller and in another
				// colour inside parentheses. Html.fromHtml renders the markup.
				String text = "<font color=#222222>" + product.getShopName() + "</font>"+"<small>"+"<font color=#0091EA>"+" ( "+"</font>"+"</small>"+" "+"<small>"+"<font color=#0091EA>"+product.getAreaName()+"</font>"+"</small>"+"<small>"+"<font color=#0091EA>"+" ) "+"</font>"+"</small>";


				holder.productNameTxt.setText(Html.fromHtml(text));
				holder.Modulename.setText(product.getModuleId());
				holder.productPriceTxt.setText(product.getDeal()+"");
				holder.rb.setRating(Float.valueOf(product.getRatingAvg()));
				holder.distance.setText(String.valueOf(product.getDistance())+" Km");
				holder.categoryname.setText(product.getCategoryName());

				Picasso.with(context).load(product.getListImage()).into(holder.listimage);

				final TextView tv = holder.timer;

			// Cancelling first stops the timer of the offer this view showed before, which would
			// otherwise keep writing into the reused view.
			CountDownTimer cdt = counters.get(tv);
				if (cdt != null)
					cdt.cancel();

				// Counts down from getOfferDifferenceTime milliseconds, ticking every 1000 ms. A
				// value of zero or less makes start call onFinish at once.
				CountDownTimer cdt1 = new CountDownTimer(product.getOfferDifferenceTime(), 1000)
				{

					@Override
					public void onTick(long millisUntilFinished)
					{
						int minute = 0;
						int second = 0;

						String sDate = "";
						// Example: 125,500 ms gives minute 2, leaving 5,500 ms, so second 5 and
						// the text "00:02:05". Whole hours are taken off first, so 90 minutes left
						// shows as 01:30:00.
						int hour = (int) (millisUntilFinished / (1000*60*60));
						millisUntilFinished = millisUntilFinished - (hour * 3600000L);
						// Minutes are taken only when more than 60,000 ms remain, and seconds only
						// when more than 1,000 ms remain. A remainder of exactly 1,000 ms
						// therefore shows 00:00:00.
						if(millisUntilFinished > 60000)
							minute = (int) (millisUntilFinished / (1000*60));

						long less = millisUntilFinished - (minute * 60000L);

						if (less > 1000)
							second = (int) (less / (1000));

						sDate += " "+String.format("%02d", hour)+":"+String.format("%02d", minute) + ":" + String.format("%02d", second);

						tv.setText(sDate.trim());
					}

					@Override
					public void onFinish()
					{
					    tv.setText("Finished");

						// The row slides in before it is removed, and the one-second delay below
						// lets the animation play first.
						Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
						v.startAnimation(animation);

						Handler handle = new Handler();
						handle.postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								((Activity) v.getContext()).runOnUiThread(new Runnable()
								{
									@Override
									public void run()
									{
										// Removing by object rather than by position still finds
										// the offer if earlier rows were removed during the
										// countdown.
										products.remove(product);

										// The new adapter wraps the same list, so the removal
										// carries over; the replaced adapter's timers stop with it.
										if (ListOnGoing.productListAdapter != null)
											ListOnGoing.productListAdapter.cancelAllTimers();
										ListOnGoing.productListAdapter = new ProductListAdapter(LoadActivity.activity, products);
										ListOnGoing.swipelisview.setAdapter(ListOnGoing.productListAdapter);
										ListOnGoing.productListAdapter.notifyDataSetChanged();

										SessionManager session = new SessionManager(context.getApplicationContext());
										// The radius name is read from the session map under
										// "RadiousName" and passed to GetOpportunityList together
										// with LoadActivity.activity.
										String Radiosname = session.getRadiousName().get("RadiousName");

										GetAllGooglePlaces GPlaces= new GetAllGooglePlaces();
										GPlaces.GetOpportunityList("", Radiosname, LoadActivity.activity);

									}

								});
							}
						}, 1000);
					}
				};
				counters.put(tv, cdt1);
				cdt1.start();



			}
			catch (Exception e)
			{
				// The error is printed and handed to PostLogcatErorrs. The row is still returned,
				// possibly only partly filled, and views not yet set keep their recycled content.
				e.printStackTrace();
				PostLogcatErrors ple=new PostLogcatErrors();
				ple.PostLogcatErorrs(e);
			}

		return convertView;
	}

	// Returns true only if the saved favorites hold an item with the same offer id. It is a linear
	// scan that stops at the first match, and a null favorites list gives false.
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

	// Each timer is cancelled in its own try, so a failure on one entry does not stop the rest.
	// The map is then cleared, so later rebinds start with no old timers.
	public void cancelAllTimers()
	{
		Set<Map.Entry<TextView,CountDownTimer>> s=counters.entrySet();
		Iterator<Map.Entry<TextView,CountDownTimer>> it = s.iterator();
		while ( it.hasNext() )
		{
			try{
			Map.Entry< TextView,CountDownTimer> pairs = it.next();
			CountDownTimer cdt = pairs.getValue();
			cdt.cancel();
			}catch(Exception e ){}
		}
		counters.clear();
	}

	static class TestViewHolder {
		public TextView tvCounter;
	}

	// Slides the row, then after one second removes the item at the position captured when this
	// was called. Afterwards it notifies ListOnGoing.productListAdapter, which may be a different
	// instance than this one.
	protected void removeListItem(View rowView, final int position)
	{
		Animation animation = AnimationUtils.loadAnimation(context,
				android.R.anim.slide_in_left);
		rowView.startAnimation(animation);

		Handler handle = new Handler();
		handle.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				products.remove(position);

				ListOnGoing.productListAdapter
				.notifyDataSetChanged();

			}
		}, 1000);

	}

	// Shrinks the view's height linearly from its measured height over ANIMATION_DURATION. For
	// example, 300 px at interpolatedTime 0.5 gives 150 px.
	private void collapse(final View v, Animation.AnimationListener al)
	{

		final int initialHeight = v.getMeasuredHeight();

		Animation anim = new Animation()
		{
			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {
				// At the final frame the view is hidden with GONE rather than left at height 0.
				if (interpolatedTime == 1) {
					v.setVisibility(View.GONE);
				} else {
					v.getLayoutParams().height = initialHeight
							- (int) (initialHeight * interpolatedTime);
					v.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds()
			{
				// Returning true tells the animation framework that the view's bounds change, so
				// layout is redone during the animation.
				return true;
			}
		};

		// The listener is optional, and a null listener is simply not set.
		if (al != null) {
			anim.setAnimationListener(al);
		}
		anim.setDuration(ANIMATION_DURATION);
		v.startAnimation(anim);

	}

}
