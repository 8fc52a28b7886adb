package com.telbezo.widget;

import androidx.viewpager.widget.ViewPager;

/**
 * Empty defaults, so subclasses only have to write onPageSelected, which stays abstract.
 */
public abstract class ViewPagerChangeAdapter implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
