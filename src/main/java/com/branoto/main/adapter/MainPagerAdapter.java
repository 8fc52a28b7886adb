/*
 * Supplies a ViewPager2 with two pages, creating a new fragment whenever the adapter asks for one.
 */
package com.branoto.main.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.branoto.main.fragment.HomeFragment;
import com.branoto.main.fragment.MineFragment;

/**
 * The main page's two tabs: 首页 and 我的.
 */
public class MainPagerAdapter extends FragmentStateAdapter {

    public MainPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Any position other than 0 gives MineFragment, so this works only while getItemCount
        // stays 2.
        return position == 0 ? new HomeFragment() : new MineFragment();
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
