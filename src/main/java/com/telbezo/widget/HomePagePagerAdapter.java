/*
 * Feeds a list of fragments to a ViewPager through FragmentPagerAdapter, one page per list entry
 * in list order. The list is kept by reference, not copied, so the count and the items follow any
 * changes the caller makes to it.
 */
package com.telbezo.widget;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class HomePagePagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;

    public HomePagePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Marks the fragment visible every time its page is instantiated, before
        // FragmentPagerAdapter attaches or reuses it.
        mFragments.get(position).setUserVisibleHint(true);
        return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        if (mFragments != null) {
            return mFragments.size();
        } else {
            return 0;
        }
    }
}
