/*
 * Shows each dialog fragment through the support fragment manager in a Robolectric activity, taps
 * its views and checks the text it shows and the values it reports. Every shown dialog gets the
 * same result listener, which appends each reported value to one shared list. The expected lists
 * therefore read as the sequence of taps. Showing and clicking both drain the main looper so that
 * fragment transactions and other posted work finish before the checks.
 */
package com.telbezo.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telbezo.dialog.baselib.BaseDialogFragment;
import com.telbezo.dialog.cashboxcustomdialog.CashBoxShowImageDialog;
import com.telbezo.dialog.cashboxcustomdialog.CashBoxShowMessageNoticeDialog;
import com.telbezo.dialog.cashboxcustomdialog.CashBoxShowMessageUpDownDialog;
import com.telbezo.dialog.customdialog.ConfirmDialog;
import com.telbezo.dialog.customdialog.CustomDialog;
import com.telbezo.dialog.customdialog.CustomListDialog;
import com.telbezo.dialog.customdialog.InputDialog;
import com.telbezo.dialog.customdialog.LoadingDialog;
import com.telbezo.dialog.customdialog.MessageShowDialog;
import com.telbezo.dialog.customdialog.SlideDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    /**
     * Values from the result listeners of all dialogs shown in one test, in the order they were
     * reported.
     */
    private final List<Object> results = new ArrayList<>();

    /**
     * Registers the recording listener before showing the dialog, then idles so the dialog exists.
     * Returns the dialog window's decor view for looking up child ids.
     */
    private View show(BaseDialogFragment dialog) {
        dialog.setDialogClickResultListener((value, d) -> results.add(value));
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        idle();
        return dialog.getDialog().getWindow().getDecorView();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView text(View root, int id) {
        return root.findViewById(id);
    }

    /**
     * Clicks each id in turn on the same root, then drains the main looper once so work posted by
     * the clicks runs.
     */
    private static void click(View root, int... ids) {
        for (int id : ids) {
            root.findViewById(id).performClick();
        }
        idle();
    }

    @Test
    public void confirmShowsItsTextsAndReportsEachTap() {
        ConfirmDialog dialog = ConfirmDialog.newConfirmBuilder().setTitle("标题").setMessageOne("plain")
                .setMessageOneSpanned("<font color='#FF0000'>red</font>").setMessageTwo("second")
                .setTipsTop("tip top").setTipsBottom("tip bottom").setTopBtn("确定").setBottomBtn("取消").build();
        // The spanned message replaces the plain one. The shown text is "red", and it keeps its
        // HTML styling as a Spanned.
        View root = show(dialog);
        assertEquals("标题", text(root, R.id.dialoglib_confirm_title).getText().toString());
        CharSequence one = text(root, R.id.dialoglib_confirm_closemessage1).getText();
        assertEquals("red", one.toString());
        assertTrue(one instanceof Spanned);
        assertEquals("second", text(root, R.id.dialoglib_confirm_message2).getText().toString());
        assertEquals("确定", text(root, R.id.dialoglib_confirm_btnTop).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.dialoglib_confirm_tv_tipMsgBottom).getVisibility());
        // Top, bottom, the two tips and close report 1, 2, 4, 5 and 3. Afterwards the fragment no
        // longer holds a dialog.
        click(root, R.id.dialoglib_confirm_btnTop, R.id.dialoglib_confirm_btnBottom, R.id.dialoglib_confirm_tv_tipMsgTop,
                R.id.dialoglib_confirm_tv_tipMsgBottom, R.id.dialoglib_confirm_fl_close);
        assertEquals(Arrays.<Object>asList(1, 2, 4, 5, 3), results);
        assertNull(dialog.getDialog());
    }

    @Test
    public void inputSendsTrimmedTextWithinMaxLength() {
        View root = show(InputDialog.newInputBuilder().setHint("请输入").setTextDetail("ab").setMaxInput(5).build());
        EditText et = root.findViewById(R.id.dialoglib_input_et);
        assertEquals("请输入", et.getHint().toString());
        assertEquals("ab", et.getText().toString());
        // Max input 5 cuts "ab cdef" to "ab cd". The confirm button then reports the field
        // trimmed, so " xy  " arrives as "xy".
        et.append(" cdef");
        assertEquals("ab cd", et.getText().toString());
        et.setText(" xy  ");
        click(root, R.id.dialoglib_input_confirm_btn);
        assertEquals(Arrays.<Object>asList("xy"), results);
    }

    @Test
    public void listShowsRowsAndReportsButtonAndClose() {
        View root = show(CustomListDialog.newConfirmBuilder().setDatas(new ArrayList<>(Arrays.asList("a", "b", "c")))
                .setBottomBtn("好").build());
        RecyclerView rv = root.findViewById(R.id.dialoglib_list_rv);
        assertEquals(3, rv.getAdapter().getItemCount());
        // Rows are plain TextViews placed in item order, so child 1 shows the second item.
        assertEquals("b", ((TextView) rv.getChildAt(1)).getText().toString());
        // The bottom button reports 1 and the close control reports 3.
        click(root, R.id.dialoglib_list_btnBottom, R.id.dialoglib_list_fl_close);
        assertEquals(Arrays.<Object>asList(1, 3), results);
    }

    @Test
    public void messageShowConfirmCancelAndSlidePastThreshold() {
        View root = show(MessageShowDialog.newConfirmBuilder().setTitle("t").setMessage("m").build());
        click(root, R.id.dialoglib_message_show_confirm_btn, R.id.dialoglib_message_show_cancel_btn);
        assertEquals(Arrays.<Object>asList(1, 2), results);
        results.clear();

        View slide = show(SlideDialog.newSlideBuilder().setTitle("滑动").build())
                .findViewById(R.id.dialoglib_slide_switch);
        assertTrue(slide.getWidth() > 0);
        // A release at half the switch width reports nothing, while one at 90 percent reports
        // true. The threshold therefore lies between those two points.
        release(slide, slide.getWidth() * 0.5f);
        assertTrue(results.isEmpty());
        release(slide, slide.getWidth() * 0.9f);
        assertEquals(Arrays.<Object>asList(true), results);
    }

    /**
     * Presses at x 1 and lifts at x with no move events between, which makes up one slide gesture.
     */
    private static void release(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
    }

    @Test
    public void loadingCustomAndCashBoxDialogs() {
        LoadingDialog loading = LoadingDialog.newLoadingBuilder().build();
        show(loading);
        assertTrue(loading.getDialog().isShowing());
        loading.dismiss();

        View custom = LayoutInflater.from(activity).inflate(R.layout.dialog_lib_qg_message_show, null);
        // addViewOnclick attaches a handler to a child of the supplied view. That handler adds
        // "custom" to the list directly, not through the result listener.
        CustomDialog dialog = CustomDialog.newCustomDialog().view(custom).build()
                .addViewOnclick(R.id.dialoglib_hj_showMessage_btnTop, v -> results.add("custom"));
        // The supplied view is shown as it is: inside the dialog it is still the parent of its own
        // message block.
        assertSame(custom, show(dialog).findViewById(R.id.dialoglib_hj_showMessage).getParent());
        click(custom, R.id.dialoglib_hj_showMessage_btnTop);
        dialog.dismiss();

        click(show(CashBoxShowImageDialog.newConfirmBuilder().build()), R.id.dialog_lib_hj_imageDetail);
        View notice = show(CashBoxShowMessageNoticeDialog.newConfirmBuilder().setTitle("通知").build());
        assertEquals("通知", text(notice, R.id.dialoglib_hj_MessageTitle).getText().toString());
        // No detail text was set, so the detail view is hidden. Tapping the close image then
        // detaches the dialog's window.
        assertEquals(View.GONE, notice.findViewById(R.id.dialoglib_hj_MessageDetail).getVisibility());
        click(notice, R.id.dialoglib_hj_MessageImageClose);
        assertFalse(notice.isAttachedToWindow());
        click(show(CashBoxShowMessageUpDownDialog.newConfirmBuilder().setMessage("m").setTopBtn("上").setBottomBtn("下").build()),
                R.id.dialoglib_hj_showMessage_btnTop, R.id.dialoglib_hj_showMessage_btnButtom);
        // The list holds the custom tap, followed by the 1, 1 and 2 reported by the cash-box
        // dialogs.
        assertEquals(Arrays.<Object>asList("custom", 1, 1, 2), results);
    }

    @Test
    public void eachCustomDialogShowsItsOwnView() {
        View first = LayoutInflater.from(activity).inflate(R.layout.dialog_lib_qg_message_show, null);
        View second = LayoutInflater.from(activity).inflate(R.layout.dialog_lib_qg_message_show, null);
        CustomDialog dialog = CustomDialog.newCustomDialog().view(first).build();
        // Building a second dialog from another view must not change the view the first dialog
        // shows.
        CustomDialog.newCustomDialog().view(second).build();
        assertSame(first, show(dialog).findViewById(R.id.dialoglib_hj_showMessage).getParent());
    }
}
