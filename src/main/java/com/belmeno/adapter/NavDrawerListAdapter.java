/*
 * Supplies the navigation drawer's RecyclerView with one row per category in the list given to the
 * constructor. onCreateViewHolder inflates a row, and ContactViewHolder keeps its icon and title
 * views. onBindViewHolder then fills those views for a position, passing the icon to the adapter's
 * ImageLoader as LoadActivity.BaseUriImg joined to the category's image path.
 */
package com.belmeno.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmeno.model.CategoryListModel;
import com.belmeno.rprtgnet.LoadActivity;
import com.belmeno.rprtgnet.R;
import com.belmeno.volley.ImageLoader;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * This Class shows the category items of the navigation drawer.
 */
public class NavDrawerListAdapter extends RecyclerView.Adapter<NavDrawerListAdapter.ContactViewHolder> 
{
	public ImageLoader imageLoader; 
	private CopyOnWriteArrayList<CategoryListModel> navDrawerItems;
	
	public NavDrawerListAdapter(Context context, CopyOnWriteArrayList<CategoryListModel> listItems)
	{
		// The caller's list is kept by reference, so getItemCount and binding read whatever it
		// holds at the time.
		this.navDrawerItems = listItems;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public long getItemId(int position) 
	{
		// An item's id is its position, so it changes when items before it are removed.
		return position;
	}
	@Override
	public int getItemCount() 
	{
		return navDrawerItems.size();
	}
	@Override
	public void onBindViewHolder(ContactViewHolder contactViewHolder, int position) 
	{
		// Any exception while binding is only printed, and the recycled row keeps the icon and
		// title it showed before.
		try 
		{
				imageLoader.DisplayImage(LoadActivity.BaseUriImg + navDrawerItems.get(position).getCategoryImage(), contactViewHolder.imgIcon);
				contactViewHolder.txtTitle.setText(navDrawerItems.get(position).getCategory());
		}	
		catch (Exception e) 
		{
			e.printStackTrace ();
		}
	}
	
	@Override
	public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) 
	{
		// attachToRoot is false because the RecyclerView adds the row itself. The parent is passed
		// so the row's layout params are resolved against it.
		View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.adapter_navigationdrawer_item_new, viewGroup, false);
 
        return new ContactViewHolder(itemView);
	}
	
	public  static class ContactViewHolder extends RecyclerView.ViewHolder
	{
		protected  ImageView imgIcon;
		protected  TextView txtTitle;
		
        public  ContactViewHolder(View v) 
        {
            super(v);
            imgIcon = (ImageView)v.findViewById(R.id.iconlegend);
            txtTitle = (TextView)v.findViewById(R.id.title);
        }
    }

}
