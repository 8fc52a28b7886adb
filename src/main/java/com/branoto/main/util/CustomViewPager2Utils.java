package com.branoto.main.util;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.lang.reflect.Field;

/**
 * ViewPager2 helpers.
 */
public final class CustomViewPager2Utils {

    private CustomViewPager2Utils() {
    }

    /**
     * Makes the pager less eager to swipe: its inner RecyclerView needs a four times longer drag
     * before it starts to move.
     */
    public static void changeViewPager(ViewPager2 viewPager) {
        try {
            Field recyclerViewField = ViewPager2.class.getDeclaredField("mRecyclerView");
            recyclerViewField.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) recyclerViewField.get(viewPager);
            Field touchSlopField = RecyclerView.class.getDeclaredField("mTouchSlop");
            touchSlopField.setAccessible(true);
            touchSlopField.setInt(recyclerView, touchSlopField.getInt(recyclerView) * 4);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
