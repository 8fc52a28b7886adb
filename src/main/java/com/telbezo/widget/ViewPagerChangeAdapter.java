/*
 * Gives empty bodies for two of the page change callbacks and leaves onPageSelected for subclasses
 * to implement.
 */
package com.telbezo.widget;

import androidx.viewpager.widget.ViewPager;

public abstract class ViewPagerChangeAdapter implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
