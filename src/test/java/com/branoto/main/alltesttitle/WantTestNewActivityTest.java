/*
 * Tests the booking page variant where a day is picked first and the session dialog lists only
 * that day's sessions. pickDay opens the day picker, sets it from the date part of a session's
 * start string and confirms. It then idles so the page can reload its sessions before the session
 * dialog is opened.
 */
package com.branoto.main.alltesttitle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.branoto.main.BackendRule;
import com.branoto.main.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.branoto.main.Screens.tap;
import static com.branoto.main.activity.WaitingRoomsTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WantTestNewActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** Picks the day of a "yyyy-MM-dd ..." date in the day picker and confirms it. */
    private static void pickDay(Activity a, String date) {
        tap(a.findViewById(R.id.tv_toast_time));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Keeps the part before the first space and splits it on '-'. For a date part Y-M-D the
        // picker gets Y, M-1 and D, because DatePicker months count from 0.
        String[] day = date.split(" ")[0].split("-");
        ((DatePicker) shadowOf(picker).getView()).updateDate(Integer.parseInt(day[0]), Integer.parseInt(day[1]) - 1, Integer.parseInt(day[2]));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the page handle the chosen day and load that day's sessions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePickedDayListsItsSessionsAndAnotherDayDropsTheChosenOne() {
        signIn();
        Activity a = Robolectric.buildActivity(WantTestNewActivity.class).setup().get();
        pickDay(a, backend.server.sessions().get(0)[0]);
        tap(a.findViewById(R.id.tv_choice_test_when));
        ListView sessions = ShadowDialog.getLatestDialog().findViewById(R.id.gv_answer_already_choice);
        // The day of session 0 has four sessions in the dialog.
        assertEquals(4, sessions.getAdapter().getCount());
        // Position 1 picks the second row, and the field then shows its time range and its number.
        sessions.performItemClick(null, 1, 1);
        assertEquals("09:30:00-10:00:00  第2场", ((TextView) a.findViewById(R.id.tv_choice_test_when)).getText().toString());

        // Session 4 lies on another day. Picking that day drops the chosen session, so confirm
        // gets the same refusal as when nothing was chosen.
        pickDay(a, backend.server.sessions().get(4)[0]);
        tap(a.findViewById(R.id.tv_want_test_confirm));
        assertEquals("请选择考试场次", ShadowToast.getTextOfLatestToast());
    }
}
