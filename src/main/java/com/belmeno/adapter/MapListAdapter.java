/*
 * List adapter over ListDetails items, one per offer. getView fills a reused or newly inflated row
 * with the deal, shop, area and distance text, and a Holder kept in the row's tag avoids repeated
 * view lookups.
 */
package com.belmeno.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belmeno.model.ListDetails;
import com.belmeno.rprtgnet.R;

import java.util.List;

/**
 * One row per offer on the places map: deal, shop, area and distance, in the map's info window
 * layout.
 */
public class MapListAdapter extends BaseAdapter {

    Context context;
    List<ListDetails> products;

    public MapListAdapter(Context context, List<ListDetails> products) {
        this.context = context;
        this.products = products;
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
        // Row ids are just positions, so they change when the list changes.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row is inflated only when there is no view to reuse; its text views are then
        // looked up once and stored in a Holder.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null root, the layout parameters of the layout's top element are dropped,
            // which the SuppressLint annotation acknowledges.
            convertView = inflater.inflate(R.layout.placesandmaps_info_window_layout, null);
            holder = new Holder();
            holder.tvOffer = (TextView) convertView.findViewById(R.id.Offer);
            // The shop name goes to the view tv_lat and the area to tv_lng.
            holder.tvShop = (TextView) convertView.findViewById(R.id.tv_lat);
            holder.tvArea = (TextView) convertView.findViewById(R.id.tv_lng);
            holder.tvdist = (TextView) convertView.findViewById(R.id.tv_dist);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ListDetails product = products.get(position);
        holder.tvOffer.setText(product.getDeal());
        holder.tvShop.setText("Shop:  " + product.getShopName());
        holder.tvArea.setText("Area:  " + product.getAreaName());
        // getDistance's value is joined into the text by string concatenation, so the units label
        // is always KM whatever that value holds.
        holder.tvdist.setText("Distance:  " + product.getDistance() + " KM");
        return convertView;
    }

    public class Holder {
        TextView tvOffer, tvShop, tvArea, tvdist;
    }
}
