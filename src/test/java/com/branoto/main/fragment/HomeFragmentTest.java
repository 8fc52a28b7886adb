/*
 * Robolectric tests of the home tab of the signed-in main page, run against the fake backend.
 * signIn() rebuilds the main page and keeps tab 0's view in home, so a test that changes server
 * state calls it again to see that state. agreePledge and agreeNotice walk the two consent pages,
 * whose order depends on which home entry was tapped. Either way the second page sends the
 * agreement and finishes, after which the server marks the candidate claused. Step icons are
 * checked through the resource each background drawable was created from.
 */
package com.branoto.main.fragment;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.branoto.main.BackendRule;
import com.branoto.main.R;
import com.branoto.main.Screens;
import com.branoto.main.activity.AgreementContentActivity;
import com.branoto.main.activity.NoticeEventActivity;
import com.branoto.main.activity.ReservationActivity;
import com.branoto.main.activity.ReservationWaitActivity;
import com.branoto.main.activity.downloadbean.WantTestActivity;
import com.branoto.main.bean.LoginBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.telbezo.utils.SharedPrefUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import static com.branoto.main.Screens.assertOpened;
import static com.branoto.main.Screens.awaitStarted;
import static com.branoto.main.Screens.nextStarted;
import static com.branoto.main.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * The view of tab 0, replaced on every signIn call.
     */
    private View home;

    private void signIn() {
        home = Screens.tab(Screens.signedInMainPage(), 0);
    }

    private static void assertBackground(int resId, View view) {
        // Compares the resource id the background drawable was created from, taken from its
        // shadow.
        assertEquals(resId, shadowOf(view.getBackground()).getCreatedFromResId());
    }

    private static void touch(View view, int action, float y) {
        // Every event uses x=100, so only y sets the pull distance. Down time and meta state are
        // 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 100, y, 0));
    }

    @Test
    public void showsDoneStepsAndPullRefreshEnds() {
        // With the candidate already claused on the server, the booking and notice step icons show
        // the images asserted below.
        backend.server.candidate("u-1").claused = true;
        signIn();
        assertBackground(R.mipmap.choice_page_none_done, home.findViewById(R.id.iv_test_appion_newst));
        assertBackground(R.mipmap.notice_all_page_none_done, home.findViewById(R.id.iv_test_notice_newst));

        ViewGroup refresh = home.findViewById(R.id.smart_replace);
        View header = refresh.getChildAt(0);
        // A down at y=100 followed by moves to 300 and 400 pulls 300 px and shows the refresh
        // header. Lifting at 400 ends the refresh and hides it.
        touch(refresh, MotionEvent.ACTION_DOWN, 100);
        touch(refresh, MotionEvent.ACTION_MOVE, 300);
        touch(refresh, MotionEvent.ACTION_MOVE, 400);
        assertEquals(View.VISIBLE, header.getVisibility());
        touch(refresh, MotionEvent.ACTION_UP, 400);
        assertEquals(View.GONE, header.getVisibility());
    }

    /** On the pledge page: agreeing is possible after 15 s; gives the page after the tap. */
    private static AgreementContentActivity agreePledge(Intent intent) {
        assertOpened(AgreementContentActivity.class, intent);
        AgreementContentActivity pledge = Robolectric.buildActivity(AgreementContentActivity.class, intent).setup().get();
        View agree = pledge.findViewById(R.id.ll_agree_now);
        // At 14 s the agree button is still disabled, and 2 s later (16 s in total) it is enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertFalse(agree.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(agree.isEnabled());
        tap(agree);
        return pledge;
    }

    /** On the notice page: the button works only with all ten boxes ticked; gives the page after the tap. */
    private static NoticeEventActivity agreeNotice(Intent intent) {
        assertOpened(NoticeEventActivity.class, intent);
        NoticeEventActivity notice = Robolectric.buildActivity(NoticeEventActivity.class, intent).setup().get();
        View go = notice.findViewById(R.id.agree_go);
        int[] boxes = {R.id.ckb_agreement, R.id.ckb_agreement1, R.id.ckb_agreement2, R.id.ckb_agreement3, R.id.ckb_agreement4,
                R.id.ckb_agreement5, R.id.ckb_agreement6, R.id.ckb_agreement7, R.id.ckb_agreement8, R.id.ckb_agreement9};
        // The button is checked before each tick, so it stays disabled with up to nine boxes
        // ticked and is enabled only after the tenth.
        for (int box : boxes) {
            assertFalse(go.isEnabled());
            ((CheckBox) notice.findViewById(box)).setChecked(true);
        }
        assertTrue(go.isEnabled());
        tap(go);
        return notice;
    }

    @Test
    public void shownBeforeItsViewKeepsTheStoredUser() {
        LoginBean user = new LoginBean();
        user.setInfo(new LoginBean.InfoBean());
        SharedPrefUtil.putObject("userinfo", user);
        SharedPrefUtil.putParam("islogin", true);
        SharedPrefUtil.putParam("noticeallfirst", true);
        // Calling setUserVisibleHint on a fragment with no view must not throw or clear the stored
        // user or login flag.
        new HomeFragment().setUserVisibleHint(true);
        assertNotNull(SharedPrefUtil.getObject("userinfo"));
        assertTrue(SharedPrefUtil.getBoolean("islogin"));
    }

    @Test
    public void emptyQuestionListOpensNothing() {
        // An empty question list given to choiceTestTime starts no activity.
        new HomeFragment().choiceTestTime(new ArrayList<>());
        assertNull(nextStarted());
    }

    @Test
    public void mockEntryGoesThroughPledgeAndNoticeOnce() {
        signIn();
        // Before the mock is taken, the booking step icon shows the placeholder image.
        assertBackground(R.mipmap.photo_zhanwei_photo, home.findViewById(R.id.iv_test_appion_newst));
        tap(home.findViewById(R.id.iv_imitate_newst));
        // The mock entry goes pledge first, then notice, and the notice page sends the agreement
        // and finishes.
        agreePledge(nextStarted());
        NoticeEventActivity notice = agreeNotice(nextStarted());
        BackendRule.idleUntil(notice::isFinishing);
        assertTrue(backend.server.candidate("u-1").claused);

        // Once the candidate is claused, the same entry skips both consent pages and opens the
        // mock waiting room.
        tap(home.findViewById(R.id.iv_imitate_newst));
        assertOpened(ReservationWaitActivity.class, nextStarted());
    }

    @Test
    public void noticeFirstThenThePledgeConfirms() {
        signIn();
        // The notice entry reverses the order, so here the pledge page is the one that finishes
        // after the agreement is sent.
        tap(home.findViewById(R.id.iv_test_notice_newst));
        agreeNotice(nextStarted());
        AgreementContentActivity pledge = agreePledge(nextStarted());
        BackendRule.idleUntil(pledge::isFinishing);
        assertTrue(backend.server.candidate("u-1").claused);
    }

    @Test
    public void bookingAndRealContestChecks() {
        signIn();
        // With no booking and no mock: the booking entry opens the booking page, and the
        // waiting-room and contest entries are refused with toasts.
        tap(home.findViewById(R.id.ll_goto_appion));
        assertOpened(WantTestActivity.class, nextStarted());
        tap(home.findViewById(R.id.ll_goto_waittest));
        assertEquals("请先预约考试时间，场次！", ShadowToast.getTextOfLatestToast());
        tap(home.findViewById(R.id.iv_test_go_newst));
        assertEquals("请先进行模拟答题！", ShadowToast.getTextOfLatestToast());

        // Booked and mock done on the server: entering the contest asks for the booking (getbatch),
        // keeps it and opens the real waiting room; booking again is refused.
        backend.server.candidate("u-1").demoed = true;
        // The booking is set on the server only, so signIn is called again to rebuild the home tab
        // from server state.
        backend.server.candidate("u-1").booking = backend.server.sessions().get(0);
        signIn();
        tap(home.findViewById(R.id.iv_test_go_newst));
        // awaitStarted is used because the waiting room opens only after the getbatch reply
        // arrives.
        Intent room = awaitStarted();
        assertOpened(ReservationActivity.class, room);
        // The booked session travels to the waiting room under batchNow.
        assertTrue(room.hasExtra("batchNow"));
        // With a booking present, booking again is refused, and the waiting-room entry opens the
        // real room.
        tap(home.findViewById(R.id.ll_goto_appion));
        assertEquals("您已预约过考试场次！", ShadowToast.getTextOfLatestToast());
        tap(home.findViewById(R.id.ll_goto_waittest));
        assertOpened(ReservationActivity.class, nextStarted());
    }

    @Test
    public void selfTestOpensPracticeWithTheMockSet() {
        signIn();
        // Self test opens practice with the mock set of three questions.
        tap(home.findViewById(R.id.ll_goto_testself));
        JsonArray questions = JsonParser.parseString((String) awaitStarted().getSerializableExtra("alltitle")).getAsJsonArray();
        assertEquals(3, questions.size());
        // The third question carries number 4 rather than its position 3, so numbers come from the
        // set itself.
        assertEquals("4", questions.get(2).getAsJsonObject().get("number").getAsString());
    }
}
