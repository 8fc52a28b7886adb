/*
 * Exercises the small custom widgets one at a time inside a Robolectric activity. They are the
 * expandable text layout, the recycler that shares vertical drags with its parent, the
 * length-limiting text watcher, the rounded image view, the web view and the pressed-state
 * selector helper. Each test builds the widget directly and drives it with text, clicks, touch
 * events or layout calls. It then reads back the visible result.
 */
package com.telbezo.common_res.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbezo.common_res.R;
import com.telbezo.common_res.view.FourRoundImageView;
import com.telbezo.utils.SelectorUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void expandLayoutHighlightsMarkedWordsAndToggles() {
        ExpandLayout layout = new ExpandLayout(activity);
        // The <#@> markers are dropped from the shown text, and the colour span covers what lay
        // between them. The remaining text has four characters, and the highlight runs from index
        // 1 up to 3.
        layout.setText(0, "短<#@>关键<#@>文", null);
        TextView content = layout.findViewById(R.id.etv_content);
        TextView tip = layout.findViewById(R.id.tv_tip);
        Spanned text = (Spanned) content.getText();
        assertEquals("短关键文", text.toString());
        ForegroundColorSpan span = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(1, text.getSpanStart(span));
        assertEquals(3, text.getSpanEnd(span));
        assertEquals(0xFFDC167C, span.getForegroundColor());
        // One short line fits inside the collapsed limit, so the expand tip stays hidden.
        assertEquals(View.GONE, tip.getVisibility());

        // Seven lines exceed the collapsed limit of five, so the tip appears. Each tap toggles the
        // content between 100 and 5 max lines and swaps the tip label.
        layout.setText(0, "1\n2\n3\n4\n5\n6\n7", null);
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.performClick();
        assertEquals("收起", tip.getText().toString());
        assertEquals(100, content.getMaxLines());
        tip.performClick();
        assertEquals("全文", tip.getText().toString());
        assertEquals(5, content.getMaxLines());
    }

    @Test
    public void expandLayoutTellsItsListenerAndStartsCollapsedOnNewText() {
        ExpandLayout layout = new ExpandLayout(activity);
        List<String> changes = new ArrayList<>();
        // The listener runs once for the single tap. Setting new text afterwards returns the
        // layout to its collapsed label and five-line limit, even though it had been expanded.
        layout.setText(0, "1\n2\n3\n4\n5\n6\n7", () -> changes.add("changed"));
        TextView content = layout.findViewById(R.id.etv_content);
        TextView tip = layout.findViewById(R.id.tv_tip);
        tip.performClick();
        assertEquals(1, changes.size());
        layout.setText(0, "a\nb\nc\nd\ne\nf\ng", null);
        assertEquals("全文", tip.getText().toString());
        assertEquals(5, content.getMaxLines());
    }

    @Test
    public void recyclerHandsTheGestureToItsParentOnlyAtItsEnd() {
        List<Boolean> disallow = new ArrayList<>();
        // Records every disallow-intercept request the list sends to its parent, in order, so the
        // test can see when the list claims or releases the gesture.
        FrameLayout parent = new FrameLayout(activity) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean d) {
                disallow.add(d);
            }
        };
        CustomRecyclerView list = new CustomRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Fifty rows of 100 px each give the list content to scroll past.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int type) {
                TextView row = new TextView(activity);
                row.setHeight(100);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 50;
            }
        });
        parent.addView(list);
        activity.setContentView(parent);
        // Runs the pending layout pass so the list has a size and rows before any touch arrives.
        shadowOf(Looper.getMainLooper()).idle();
        // The first gesture drags downward from y 200 to y 400 while the list still sits at its
        // top.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 400, 0));
        int upGesture = disallow.size();
        list.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_DOWN, 50, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_MOVE, 50, 200, 0));
        // The first record claims the gesture. The next hands it back because the list cannot
        // scroll further that way. The second record of the upward drag claims it again.
        assertEquals(true, disallow.get(0));
        assertEquals(false, disallow.get(1));
        assertEquals(true, disallow.get(upGesture + 1));
    }

    @Test
    public void smallWidgetsDoTheirJobs() {
        EditText et = new EditText(activity);
        TextView left = new TextView(activity);
        // The watcher caps the field at 5 characters and writes the count left into the second
        // view. "abc" leaves 2, and "abcdefg" is cut to "abcde", which leaves 0.
        et.addTextChangedListener(new MaxLengthWatcher(5, et, left));
        et.setText("abc");
        assertEquals("2", left.getText().toString());
        et.setText("abcdefg");
        assertEquals("abcde", et.getText().toString());
        assertEquals("0", left.getText().toString());

        List<Path> clips = new ArrayList<>();
        // Records clipPath calls instead of clipping, so the test can see whether the view rounded
        // its corners on this draw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)) {
            @Override
            public boolean clipPath(Path path) {
                clips.add(path);
                return true;
            }
        };
        FourRoundImageView round = new FourRoundImageView(activity);
        round.setImageDrawable(new ColorDrawable(Color.RED));
        // At 10 by 10 the view is expected to draw without clipping, and at 40 by 40 it is
        // expected to clip exactly once.
        round.layout(0, 0, 10, 10);
        round.draw(canvas);
        assertTrue(clips.isEmpty());
        round.layout(0, 0, 40, 40);
        round.draw(canvas);
        assertEquals(1, clips.size());

        LollipopFixedWebView web = new LollipopFixedWebView(activity);
        web.loadUrl("file:///android_asset/page.html");
        assertEquals("file:///android_asset/page.html", shadowOf(web).getLastLoadedUrl());

        ImageView image = new ImageView(activity);
        // The first colour is the normal background and the second the pressed one, as the two
        // checks on getCurrent show.
        SelectorUtil.addSelectorFromDrawable(activity, android.R.color.white, android.R.color.black, image);
        image.setPressed(true);
        assertEquals(Color.BLACK, ((ColorDrawable) image.getBackground().getCurrent()).getColor());
        image.setPressed(false);
        assertEquals(Color.WHITE, ((ColorDrawable) image.getBackground().getCurrent()).getColor());
    }
}
