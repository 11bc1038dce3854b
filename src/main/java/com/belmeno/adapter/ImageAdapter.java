/*
 * Pager adapter over a list of image names: the page count is the list size, and instantiateItem
 * builds each page on demand as an ImageView, which destroyItem removes again.
 */
package com.belmeno.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belmeno.rprtgnet.LoadActivity;
import com.belmeno.rprtgnet.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Each page is an ImageView showing the offer's photo of that name, loaded from BaseUriImg.
 */
public class ImageAdapter extends PagerAdapter {
    Context context;
    private ArrayList<String> StringArrayList;

    public ImageAdapter(Context context, ArrayList<String> Listarray) {
        this.context = context;
        this.StringArrayList = Listarray;
    }

    @Override
    public int getCount() {
        return StringArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its ImageView itself.
        return (view == object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        ImageView imgDisplay = null;

        try {
            imgDisplay = new ImageView(context);

            int padding = context.getResources().getDimensionPixelSize(
                    R.dimen.padding_medium);
            imgDisplay.setPadding(padding, padding, padding, padding);
            imgDisplay.setScaleType(ImageView.ScaleType.FIT_XY);

            // The address is BaseUriImg with the name appended as is; Picasso loads it in the
            // background into the view.
            Picasso.with(context).load(LoadActivity.BaseUriImg + StringArrayList.get(position)).into(imgDisplay);
            container.addView(imgDisplay, 0);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            imgDisplay = null;
        }
        return imgDisplay;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same ImageView that instantiateItem returned as the page key.
        container.removeView((ImageView) object);
    }
}
