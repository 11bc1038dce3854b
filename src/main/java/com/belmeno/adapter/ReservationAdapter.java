/*
 * Lists reservations as rows built from five parallel arrays indexed by list position. The
 * reserved-key array sets the row count, and each row shows the key, a "Reserved on" date, a user
 * name and a network image. The constructor stores the arrays and fetches the inflater and image
 * loader that getView later uses.
 */
package com.belmeno.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.belmeno.rprtgnet.LoadActivity;
import com.belmeno.rprtgnet.R;
import com.belmeno.volley.AppController;

public class ReservationAdapter extends BaseAdapter {

    Context context;
    String[] result;
    String datelist[], userlist[], devicelist[], imagelist[];
    private static LayoutInflater inflater = null;
    /**
     * Static, so each new adapter's constructor replaces it and all instances share it.
     */
    public static ImageLoader imageLoader;


    public ReservationAdapter(Context appcontext, String[] ReservedkeyList, String[] DateList, String[] musernameArray, String[] mdeviceIdArray, String[] mimageArray) {

        result = ReservedkeyList;
        context = appcontext;
        datelist = DateList;
        userlist = musernameArray;
        devicelist = mdeviceIdArray;
        imagelist = mimageArray;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        imageLoader = AppController.getInstance().getImageLoader();
    }

    @Override
    public int getCount() {

        // getView reads the other arrays at the same index, so each must be at least this long or
        // binding a row throws.
        return result.length;
    }

    @Override
    public Object getItem(int position) {

        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @SuppressLint("ViewHolder")
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder = new Holder();
        View rowView;
        // A new row is inflated on every call and convertView is ignored, which is why the
        // ViewHolder lint warning is suppressed.
        rowView = inflater.inflate(R.layout.adapter_reserveditemlayout, null);
        holder.tvreserved = (TextView) rowView.findViewById(R.id.reservedtv);
        holder.tvdate = (TextView) rowView.findViewById(R.id.datetv);
        holder.tvusername = (TextView) rowView.findViewById(R.id.Usernametv);
        holder.listimage = (NetworkImageView) rowView.findViewById(R.id.list_image);


        holder.tvreserved.setText(result[position]);
        holder.tvdate.setText("Reserved on " + datelist[position]);
        holder.tvusername.setText(userlist[position]);
        // The URL is a plain concatenation with no separator added, so a base ending in "/img/"
        // and an entry "p1.png" give ".../img/p1.png".
        holder.listimage.setImageUrl(LoadActivity.BaseUriImg + imagelist[position], imageLoader);

        return rowView;
    }

    public class Holder {
        TextView tvreserved, tvdate, tvusername;
        NetworkImageView listimage;
    }
}
