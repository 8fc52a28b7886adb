/*
 * Tests the two waiting rooms and the mock-exam booking page. ReservationWaitActivity offers
 * booking, counts down to a mock session and starts the mock exam inside its window.
 * ReservationActivity does the same for the real booking and opens AnswerActivity. The helpers
 * sign in through the API, write a booking into both the backend's candidate record and the stored
 * user, and build time windows relative to now. This lets each test choose whether a session lies
 * ahead, is open, or has started.
 */
package com.branoto.main.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branoto.main.BackendRule;
import com.branoto.main.R;
import com.branoto.main.api.LoginApi;
import com.branoto.main.bean.GetAllTestDemoBean;
import com.branoto.main.bean.LoginBean;
import com.branoto.main.bean.MainPageBean;
import com.branoto.server.StandInServer;
import com.google.gson.Gson;
import com.telbezo.net.base.Api;
import com.telbezo.utils.SharedPrefUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import static com.branoto.main.Screens.ID_NUMBER;
import static com.branoto.main.Screens.NAME;
import static com.branoto.main.Screens.nextStarted;
import static com.branoto.main.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WaitingRoomsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** Signs the candidate in and stores what LoginActivity stores (index, then login); grants camera and storage. */
    public static LoginBean signIn() {
        // The index call supplies the activity ID that login takes as aid; the same map is then
        // extended for the login call.
        TreeMap<String, String> map = new TreeMap<>();
        MainPageBean page = Api.getApi(LoginApi.class).getMainInfo(map).blockingFirst().getData();
        map.put("aid", page.getActivity().getID());
        map.put("name", NAME);
        map.put("phone", ID_NUMBER);
        LoginBean user = Api.getApi(LoginApi.class).login(map).blockingFirst().getData();
        SharedPrefUtil.putObject("activitytestinfo", page);
        SharedPrefUtil.putParam("userrealname", NAME);
        SharedPrefUtil.putParam("useridcard", ID_NUMBER);
        SharedPrefUtil.putObject("userinfo", user);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        return user;
    }

    /** {start, end} as "yyyy-MM-dd HH:mm:ss", in minutes from now. */
    public static String[] window(int fromMinutes, int toMinutes) {
        // For window(-1, 29) the start is one minute ago and the end 29 minutes ahead, so the
        // session is already open. Minutes are widened to long before multiplying.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        return new String[]{f.format(new Date(now + fromMinutes * 60000L)), f.format(new Date(now + toMinutes * 60000L))};
    }

    /** The real booking on the server and in the stored user, as getbatch leaves it. */
    public static void bookReal(BackendRule backend, LoginBean user, String[] session) {
        // Sets the server's record and the stored user's batch dates together, so both hold the
        // same session.
        backend.server.candidate("u-1").booking = session;
        user.getBatch().setStartDate(session[0]);
        user.getBatch().setEndDate(session[1]);
        SharedPrefUtil.putObject("userinfo", user);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void mockWaitingRoomReservesStartsAndChanges() {
        StandInServer.Candidate me = backend.server.candidate("u-1");
        bookReal(backend, signIn(), backend.server.sessions().get(0));
        // Session 0 is booked for real. Once loaded, the room shows tv_wait_start_test, and
        // tapping it opens the booking page with three sessions passed as JSON in timeDemo.
        ActivityController<ReservationWaitActivity> room = Robolectric.buildActivity(ReservationWaitActivity.class).setup();
        Activity a = room.get();
        BackendRule.idleUntil(() -> a.findViewById(R.id.tv_wait_start_test).getVisibility() == View.VISIBLE);
        tap(a.findViewById(R.id.tv_wait_start_test));
        Intent booking = nextStarted();
        assertEquals(WantTestDemoActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals(3, new Gson().fromJson(booking.getStringExtra("timeDemo"), GetAllTestDemoBean.ListDateBean[].class).length);

        // A mock booking 10 to 40 minutes ahead. After pause and resume the room shows the mock
        // countdown and keeps start disabled, and changing the time opens booking with change set
        // to changetime.
        me.demoBooking = window(10, 40);
        room.pause().resume();
        BackendRule.idleUntil(() -> text(a, R.id.tv_begin_when).startsWith("距模拟答题开始:"));
        assertFalse(a.findViewById(R.id.tv_wait_start_test_new).isEnabled());
        tap(a.findViewById(R.id.tv_wait_test_change_time));
        assertEquals("changetime", nextStarted().getStringExtra("change"));

        // A mock window that opened a minute ago enables start in a fresh room. Starting records
        // demoStartedAt on the server, finishes the room and passes the questions in alltitle.
        me.demoBooking = window(-1, 29);
        Activity b = Robolectric.buildActivity(ReservationWaitActivity.class).setup().get();
        BackendRule.idleUntil(() -> b.findViewById(R.id.tv_wait_start_test_new).isEnabled());
        tap(b.findViewById(R.id.tv_wait_start_test_new));
        BackendRule.idleUntil(b::isFinishing);
        assertTrue(me.demoStartedAt > 0);
        assertTrue(nextStarted().getStringExtra("alltitle").contains("中国的首都是？"));
    }

    @Test
    public void mockBookingRefusesAStartedSessionAndBooksAnother() {
        signIn();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("uid", "u-1");
        List<GetAllTestDemoBean.ListDateBean> sessions = Api.getApi(LoginApi.class).getTestDemo(map).blockingFirst().getData().getListDate();
        // A session that began five minutes ago is put first, giving four entries. Picking it
        // toasts that booking time has passed and keeps the dialog open. Picking entry 1 closes
        // the dialog and shows that session's date part.
        GetAllTestDemoBean.ListDateBean started = new GetAllTestDemoBean.ListDateBean();
        String[] past = window(-5, 25);
        started.setSDate(past[0]);
        started.setEDate(past[1]);
        sessions.add(0, started);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WantTestDemoActivity.class)
                .putExtra("timeDemo", new Gson().toJson(sessions));
        Activity a = Robolectric.buildActivity(WantTestDemoActivity.class, intent).setup().get();

        tap(a.findViewById(R.id.tv_choice_test_when));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.gv_answer_already_choice);
        assertEquals(4, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals("该场次已过预约时间，请选择其他场次。", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        list.performItemClick(null, 1, 1);
        assertFalse(dialog.isShowing());
        assertEquals(sessions.get(1).getSDate().split(" ")[0], text(a, R.id.tv_toast_time));

        tap(a.findViewById(R.id.tv_want_test_confirm));
        // Each poll also advances looper time by 500 ms, so delayed posts can run between checks.
        BackendRule.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return a.isFinishing();
        });
        assertEquals(sessions.get(1).getSDate(), backend.server.candidate("u-1").demoBooking[0]);
    }

    @Test
    public void mockWaitingRoomTakesAReplyWithoutSessionsThenFetchesAgain() {
        signIn();
        ActivityController<ReservationWaitActivity> room = Robolectric.buildActivity(ReservationWaitActivity.class).setup();
        ReservationWaitActivity a = room.get();
        BackendRule.idleUntil(() -> a.findViewById(R.id.tv_wait_start_test).getVisibility() == View.VISIBLE);
        String[] open = window(-1, 29);
        // The reply given to the room has start and end dates but no session list. Its open window
        // enables start, and after pause and resume the room fetches again and shows the booking
        // button.
        a.getChoiceTestDemoSuccess(new Gson().fromJson("{\"StartDate\":\"" + open[0] + "\",\"EndDate\":\"" + open[1] + "\"}", GetAllTestDemoBean.class));
        assertTrue(a.findViewById(R.id.tv_wait_start_test_new).isEnabled());
        room.pause().resume();
        BackendRule.idleUntil(() -> a.findViewById(R.id.tv_wait_start_test).getVisibility() == View.VISIBLE);
    }

    @Test
    public void realWaitingRoomCountsDownThenStartsInsideTheWindow() {
        LoginBean user = signIn();
        bookReal(backend, user, backend.server.sessions().get(0));
        // Session 0 lies ahead, so the room shows the name, the start's date part and the exam
        // countdown, with start disabled.
        Activity a = Robolectric.buildActivity(ReservationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NAME, text(a, R.id.tv_reser_name));
        assertEquals(backend.server.sessions().get(0)[0].split(" ")[0], text(a, R.id.tv_convwe_date));
        assertTrue(text(a, R.id.tv_begin_when).startsWith("距考试开始:"));
        assertFalse(a.findViewById(R.id.tv_wait_start_test_new).isEnabled());

        // The window runs from one minute ago to 20 minutes ahead, so start is enabled right after
        // setup. Starting stores the paper and a remaining time between 18 and 20 minutes before
        // opening AnswerActivity.
        String[] now = window(-1, 20);
        bookReal(backend, user, now);
        Activity b = Robolectric.buildActivity(ReservationActivity.class).setup().get();
        assertTrue(b.findViewById(R.id.tv_wait_start_test_new).isEnabled());
        tap(b.findViewById(R.id.tv_wait_start_test_new));
        BackendRule.idleUntil(b::isFinishing);
        assertTrue(backend.server.candidate("u-1").startedAt > 0);
        assertNotNull(SharedPrefUtil.getObject("testtopic"));
        long left = SharedPrefUtil.getLong("usedtime");
        assertTrue(left > 18 * 60000L && left <= 20 * 60000L);
        assertEquals(AnswerActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Only the server record goes back to session 0, while the stored user keeps the open
        // window. Tapping start then ends in the server's not-in-session toast.
        backend.server.candidate("u-1").booking = backend.server.sessions().get(0);
        Activity c = Robolectric.buildActivity(ReservationActivity.class).setup().get();
        tap(c.findViewById(R.id.tv_wait_start_test_new));
        BackendRule.idleUntil(() -> "不在比赛时间段".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void realWaitingRoomCountdownStopsWhenTheRoomCloses() {
        bookReal(backend, signIn(), window(30, 50));
        ActivityController<ReservationActivity> room = Robolectric.buildActivity(ReservationActivity.class).setup();
        TextView left = room.get().findViewById(R.id.tv_begin_when);
        // Full teardown right after setup: three more seconds of looper time must leave the
        // countdown text as it was.
        room.pause().resume().pause().stop().destroy();
        String shown = left.getText().toString();
        assertTrue(shown.startsWith("距考试开始:"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, left.getText().toString());
    }
}
