/*
 * Declares the contract for a page indicator bound to a ViewPager: it receives page-change
 * callbacks and exposes binding, refresh, selection and listener methods.
 */
package com.belmeno.common;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

    public void setViewPager(ViewPager view);

    public void setViewPager(ViewPager view, int initialPosition);

    public void notifyDataSetChanged();

    public void setCurrentItem(int item);

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
