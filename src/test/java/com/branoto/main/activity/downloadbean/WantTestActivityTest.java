/*
 * Robolectric tests of the real-exam booking page, run against the fake backend held by
 * BackendRule. Each test signs a candidate in, drives the page through confirm, then reads toasts,
 * the server's candidate record and stored preferences. confirm builds the page with an optional
 * change extra, picks a session from the dialog list and taps confirm. Booking and changing are
 * asynchronous, so the tests wait with idleUntil until the page finishes before they assert on
 * server or stored state.
 */
package com.branoto.main.activity.downloadbean;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.branoto.main.BackendRule;
import com.branoto.main.R;
import com.branoto.main.bean.LoginBean;
import com.telbezo.utils.SharedPrefUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.branoto.main.Screens.tap;
import static com.branoto.main.activity.WaitingRoomsTest.bookReal;
import static com.branoto.main.activity.WaitingRoomsTest.signIn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WantTestActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** Opens the booking page, picks the session at position (none when negative) and confirms. */
    private Activity confirm(String change, int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WantTestActivity.class).putExtra("change", change);
        // setup() runs create, start and resume, so the views exist before they are tapped.
        Activity a = Robolectric.buildActivity(WantTestActivity.class, intent).setup().get();
        // A negative position skips the session dialog, so confirm is tapped with no session
        // chosen.
        if (position >= 0) {
            tap(a.findViewById(R.id.tv_choice_test_when));
            ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_answer_already_choice)).performItemClick(null, position, position);
        }
        tap(a.findViewById(R.id.tv_want_test_confirm));
        return a;
    }

    @Test
    public void bookingStoresTheSetAndDownloadsItsFiles() {
        signIn();
        // With no session picked, the page only shows a toast, and no server call is waited for.
        confirm(null, -1);
        assertEquals("请选择考试场次", ShadowToast.getTextOfLatestToast());

        // Position 0 picks the first session the fake server lists, so sessions().get(0) is the
        // expected booking below.
        Activity a = confirm(null, 0);
        // The page finishes itself after a successful booking, and idleUntil runs the loopers
        // until that happens.
        BackendRule.idleUntil(a::isFinishing);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // The server keeps the whole session array as the booking of the signed-in candidate u-1.
        assertArrayEquals(backend.server.sessions().get(0), backend.server.candidate("u-1").booking);
        // Element 0 of a session array is its start string, and it is copied into the stored
        // user's batch.
        assertEquals(backend.server.sessions().get(0)[0], ((LoginBean) SharedPrefUtil.getObject("userinfo")).getBatch().getStartDate());
        // The booked question set is stored under testtopic. The asserts below check one
        // downloaded, non-empty file each: a question picture, the first RadioList item of
        // question 2, and a picture of option 2 of question 3.
        List<ChoiceTestTimeBean> set = (List<ChoiceTestTimeBean>) SharedPrefUtil.getObject("testtopic");
        assertEquals(3, set.size());
        assertTrue(new File(set.get(0).getResource().getImgList().get(0).getLocalPath()).length() > 0);
        assertTrue(new File(set.get(1).getResource().getRadioList().get(0).getLocalPath()).length() > 0);
        assertTrue(new File(set.get(2).getOption().get(2).getResource().getImgList().get(0).getLocalPath()).length() > 0);

        // A second booking by the same candidate is refused, and the loop waits for that refusal
        // toast.
        confirm(null, 1);
        BackendRule.idleUntil(() -> "已预约场次".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSessionChangesOnceAndIsStored() {
        // bookReal books session 0 first, so the page runs in change mode against an existing
        // booking.
        bookReal(backend, signIn(), backend.server.sessions().get(0));
        Activity a = confirm("changetime", 1);
        BackendRule.idleUntil(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(backend.server.sessions().get(1)[0], ((LoginBean) SharedPrefUtil.getObject("userinfo")).getBatch().getStartDate());

        // A second change is refused, but the page still finishes after showing the refusal toast.
        Activity again = confirm("changetime", 2);
        BackendRule.idleUntil(again::isFinishing);
        assertEquals("已修改过场次", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedChangeShowsTheServersMessage() {
        // Session 1 is read before booking, to be passed to the failure callback below.
        String[] session = backend.server.sessions().get(1);
        bookReal(backend, signIn(), backend.server.sessions().get(0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WantTestActivity.class).putExtra("change", "changetime");
        WantTestActivity a = Robolectric.buildActivity(WantTestActivity.class, intent).setup().get();
        // Calls the failure callback directly, without the network, with a server message and a
        // code. The page shows the message exactly as given.
        a.changeTestTimeFaild(new ArrayList<>(Arrays.asList(session)), "该场次已约满", "16");
        assertEquals("该场次已约满", ShadowToast.getTextOfLatestToast());
        // Unlike the refused second change above, this failure leaves the page open.
        assertFalse(a.isFinishing());
    }
}
