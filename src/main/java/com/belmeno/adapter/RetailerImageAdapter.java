/*
 * Supplies a ViewPager with one padded ImageView per bitmap in the given list, with each bitmap
 * stretched to fill its view. The view that instantiateItem builds is itself the page key, so
 * isViewFromObject compares by identity and destroyItem removes that same view from the container.
 */
package com.belmeno.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belmeno.rprtgnet.R;

import java.util.ArrayList;

public class RetailerImageAdapter extends PagerAdapter {
    Context context;
    /**
     * Only the reference is kept, so the list's size at the time getCount is called sets the page
     * count.
     */
    private ArrayList<Bitmap> BitmapArrayList;

    public RetailerImageAdapter(Context context, ArrayList<Bitmap> Listarray) {
        this.context = context;
        this.BitmapArrayList = Listarray;
    }

    @Override
    public int getCount() {
        return BitmapArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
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


            imgDisplay.setImageBitmap(BitmapArrayList.get(position));
            // PagerAdapter needs the page added to the container before it is returned as the key.
            container.addView(imgDisplay, 0);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            // If the padding dimension is missing, null is returned and nothing has been added to
            // the container.
            imgDisplay = null;
        }
        return imgDisplay;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView) object);
    }
}
