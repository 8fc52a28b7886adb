/*
 * Checks that HomePagePagerAdapter serves a list of fragments to ControlScrollViewPager, and that
 * the pager's setCanScroll switch decides whether a touch swipe changes pages. swipeLeft fakes a
 * finger drag across the view. A page listener records every selection, so the test can tell that
 * only the allowed swipe moved the pager.
 */
package com.telbezo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PagersTest {

    /**
     * Drags at y = 50 from 90% to 10% of the width in eight 10 ms steps, then runs the main looper
     * so the settle scroll and page callbacks finish; for a view 1000 px wide, x goes 900, 800 and
     * so on down to 100.
     */
    private static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        int w = view.getWidth();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, 50, 0));
        for (int i = 1; i <= 8; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (0.9f - i * 0.1f), 50, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, w * 0.1f, 50, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pagerServesFragmentsAndSwipesOnlyWhenAllowed() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Fragment> fragments = Arrays.asList(new Fragment(), new Fragment(), new Fragment());
        ControlScrollViewPager pager = new ControlScrollViewPager(activity);
        // A ViewPager of fragments needs an id, because the fragment manager attaches each page to
        // its container by that id.
        pager.setId(View.generateViewId());
        List<Integer> selected = new ArrayList<>();
        pager.addOnPageChangeListener(new ViewPagerChangeAdapter() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        pager.setAdapter(new HomePagePagerAdapter(activity.getSupportFragmentManager(), fragments));
        activity.setContentView(pager);
        shadowOf(Looper.getMainLooper()).idle();
        // ViewPager keeps one page on each side by default, so page 1 is already added while page
        // 0 is the one shown.
        assertTrue(fragments.get(1).isAdded() && fragments.get(0).getUserVisibleHint());

        pager.setCanScroll(false);
        swipeLeft(pager);
        // With scrolling off, the same swipe must leave page 0 current.
        assertEquals(0, pager.getCurrentItem());
        pager.setCanScroll(true);
        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
        // Only the allowed swipe is reported; the first page shown produced no selection.
        assertEquals(Arrays.asList(1), selected);
    }
}
