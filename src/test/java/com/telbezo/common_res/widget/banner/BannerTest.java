/*
 * Shows the banner adapters in a real ViewPager and checks which item lands on each page position,
 * what a tap reports and how the zoom transformer scales pages. For both adapters, the expected
 * item matches the pager position modulo the list size, so large starting positions still reach a
 * valid item.
 */
package com.telbezo.common_res.widget.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telbezo.common_res.R;
import com.telbezo.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Shows the adapter at position in a pager with the zoom transformer; returns the pager. */
    private ViewPager pager(PagerAdapter adapter, int position) {
        ViewPager pager = new ViewPager(activity);
        pager.setPageTransformer(false, new ZoomPageTransformer());
        pager.setAdapter(adapter);
        pager.setCurrentItem(position);
        activity.setContentView(pager);
        // Draining the main looper lets the pager lay out and create its pages before the test
        // looks for them.
        shadowOf(Looper.getMainLooper()).idle();
        return pager;
    }

    /**
     * Finds the page whose left edge sits offset page widths from the current scroll, so 0 is the
     * shown page and 1 is the next one. Throws AssertionError when no child is at that place.
     */
    private static View page(ViewPager pager, int offset) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX() + offset * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page at " + offset);
    }

    @Test
    public void imageBannerCyclesLoadsThroughGlideAndReportsTheIndex() {
        // Utils is initialised with the application before the adapter starts loading images.
        Utils.init(activity.getApplication());
        List<Integer> taps = new ArrayList<>();
        BannerPagerAdapter adapter = new BannerPagerAdapter(Arrays.asList("http://127.0.0.1:1/a.jpg",
                "http://127.0.0.1:1/b.jpg", "http://127.0.0.1:1/c.jpg"), activity);
        adapter.setImagesListener(taps::add);
        // Starts at position 301 with three URLs. 301 mod 3 is 1 and 302 mod 3 is 2, which is why
        // taps on the shown page and the next one report 1 and then 2.
        ViewPager pager = pager(adapter, 301);
        View img = page(pager, 0).findViewById(R.id.img);
        // A Glide target tag on the image view shows that the image load was handed to Glide.
        assertNotNull(img.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
        img.performClick();
        page(pager, 1).findViewById(R.id.img).performClick();
        assertEquals(Arrays.asList(1, 2), taps);
        // The transformer leaves the centred page at full scale and draws its neighbour at 0.85.
        assertEquals(1f, page(pager, 0).getScaleX(), 0.001f);
        assertEquals(0.85f, page(pager, 1).getScaleX(), 0.001f);
    }

    @Test
    public void viewBannerCyclesOverTheGivenViews() {
        List<View> views = Arrays.asList(new TextView(activity), new TextView(activity));
        // Starts at position 5 over two views. 5 mod 2 is 1, so the shown page wraps the second
        // view, and position 6 wraps the first.
        ViewPager pager = pager(new BannerPagerForViewAdapter(views, activity), 5);
        assertSame(views.get(1), ((ViewGroup) page(pager, 0)).getChildAt(0));
        assertSame(views.get(0), ((ViewGroup) page(pager, 1)).getChildAt(0));
    }

    @Test
    public void viewBannerOfOneViewShowsItOnTheCurrentPage() {
        List<View> views = Arrays.asList(new TextView(activity));
        // With a single view, 5 mod 1 is 0, and that one view must end up inside the current page.
        ViewPager pager = pager(new BannerPagerForViewAdapter(views, activity), 5);
        assertSame(views.get(0), ((ViewGroup) page(pager, 0)).getChildAt(0));
    }
}
