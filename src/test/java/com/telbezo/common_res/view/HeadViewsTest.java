/*
 * Builds the two header views from attribute sets inside a Robolectric activity and checks which
 * parts each attribute shows, hides or fills. The page_name attribute picks one header block and
 * hides the others. The show_* flags and text attributes then set visibility and text inside the
 * common block. The search header is checked for its hint, right-side text and icons.
 */
package com.telbezo.common_res.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbezo.common_res.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeadViewsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Reads the text of the view with that id under root. The cast throws ClassCastException if
     * the view is not a TextView, and getText throws NullPointerException if no view has that id.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void headViewShowsTheChosenHeader() {
        // With page_name set to common_head, show_back false hides the back arrow. show_title,
        // show_right_text and show_right_img fill and show the title, the right text and the right
        // image.
        CommonHeadView head = new CommonHeadView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.page_name, "common_head").addAttribute(R.attr.show_title, "true")
                .addAttribute(R.attr.title_text, "我的").addAttribute(R.attr.show_back, "false")
                .addAttribute(R.attr.show_right_text, "true").addAttribute(R.attr.tv_right_text, "保存")
                .addAttribute(R.attr.show_right_img, "true").build());
        assertEquals(View.VISIBLE, head.findViewById(R.id.common_head).getVisibility());
        assertEquals(View.GONE, head.findViewById(R.id.home_page_head).getVisibility());
        assertEquals("我的", text(head, R.id.tv_common_title));
        assertEquals(View.VISIBLE, head.findViewById(R.id.tv_common_title).getVisibility());
        assertEquals("保存", text(head, R.id.tv_common_right));
        assertEquals(View.GONE, head.findViewById(R.id.iv_common_back).getVisibility());
        assertNotNull(((ImageView) head.findViewById(R.id.iv_common_right)).getDrawable());

        // Only page_name is given here, so the mine block is expected to show and the common block
        // to be hidden, with every other attribute left at its default.
        CommonHeadView mine = new CommonHeadView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.page_name, "mine_page").build());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.mine_page_head).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.common_head).getVisibility());
    }

    @Test
    public void searchViewShowsHintIconsAndRightText() {
        CommonHeadSearchView search = new CommonHeadSearchView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.edit_hint, "搜索").addAttribute(R.attr.right_text_context, "取消")
                .addAttribute(R.attr.search_icon_src, "@mipmap/topic_more")
                .addAttribute(R.attr.delete_icon_src, "@mipmap/icon_title_back").build());
        EditText et = search.findViewById(R.id.et_com_search);
        assertEquals("搜索", et.getHint().toString());
        assertEquals("取消", text(search, R.id.tv_com_cancel));
        // No back attribute is set, so the back icon is expected to be hidden. The delete icon
        // shows with the drawable named in delete_icon_src.
        assertEquals(View.GONE, search.findViewById(R.id.iv_com_search_back).getVisibility());
        ImageView delete = search.findViewById(R.id.iv_com_delete_icon);
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertNotNull(delete.getDrawable());
    }
}
