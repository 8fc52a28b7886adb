/*
 * ViewPager whose touch paging can be switched off at runtime. After setCanScroll(false), both
 * touch hooks return false without reaching ViewPager, so swipes neither start nor continue a page
 * drag, while setting the current page from code still works.
 */
package com.telbezo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ControlScrollViewPager extends ViewPager {
    /**
     * Starts true, so the pager acts as a normal ViewPager until it is disabled.
     */
    private boolean isCanScroll = true;

    public ControlScrollViewPager(Context context) {
        super(context);
    }

    public ControlScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isCanScroll) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isCanScroll) {
            return super.onInterceptTouchEvent(event);
        } else {
            // Returning false never takes a gesture over for a drag, so touches keep going to the
            // child views.
            return false;
        }
    }
}
