/*
 * Exercises the exam answering screen with a two-question paper that setUp stores in shared
 * preferences before each test. The first question is single-choice with one audio file; the
 * second has a single option. Each test sets the remaining time through usedtime and opens the
 * screen through its router path, as callers do. It then taps options, the answer sheet, playback
 * or hand-in, idling the main looper after each tap so posted work runs. It checks the views, the
 * stored result list, and the backend's record for candidate u-1.
 */
package com.branoto.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbezo.utils.SharedPrefUtil;
import com.branoto.main.BackendRule;
import com.branoto.main.R;
import com.branoto.main.activity.downloadbean.ChoiceTestTimeBean;
import com.branoto.main.bean.InputAlreadyDown;
import com.branoto.main.bean.LoginBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AnswerActivityTest {
    /**
     * The first question's audio has both a remote Path and a localPath; the first test gives each
     * a different duration, so the shown total reveals which one was played.
     */
    public static final String TOPICS = "[{\"Title\":\"第一题\",\"Resource\":{\"ImgList\":[],\"RadioList\":[{\"Path\":\"http://127.0.0.1:9/q1.mp3\",\"localPath\":\"/sdcard/q1.mp3\"}]},"
            + "\"Option\":[{\"Ident\":\"A\",\"Content\":\"甲\",\"Resource\":{\"ImgList\":[]}},{\"Ident\":\"B\",\"Content\":\"乙\",\"Resource\":{\"ImgList\":[]}}]},"
            + "{\"Title\":\"第二题\",\"Resource\":{\"ImgList\":[]},\"Option\":[{\"Ident\":\"A\",\"Content\":\"丙\",\"Resource\":{\"ImgList\":[]}}]}]";
    @Rule
    public BackendRule backend = new BackendRule();
    private Application app;

    @Before
    public void setUp() {
        // These keys are what the screen reads on start: the paper, an empty answer list, page
        // index 0, and a user whose UID u-1 ties its requests to the backend record checked later.
        app = RuntimeEnvironment.getApplication();
        ArrayList<ChoiceTestTimeBean> topics = new Gson().fromJson(TOPICS, new TypeToken<ArrayList<ChoiceTestTimeBean>>() {
        }.getType());
        SharedPrefUtil.putObject("testtopic", topics);
        SharedPrefUtil.putObject("result", new ArrayList<InputAlreadyDown>());
        SharedPrefUtil.putParam("tabnumber", 0);
        SharedPrefUtil.putObject("userinfo", new Gson().fromJson("{\"Info\":{\"UID\":\"u-1\"}}", LoginBean.class));
        // the waiting room has started the exam (StartAnswer)
        backend.server.candidate("u-1").startedAt = System.currentTimeMillis();
    }

    /** Opens a page the way its callers do: through its route. */
    public static <T extends Activity> T open(Postcard route, Class<T> page) {
        // Under Robolectric, navigation only records the start intent; it is read back here and
        // used to build the page with the route's extras.
        route.navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        T activity = Robolectric.buildActivity(page, intent).setup().get();
        // Idling lets work posted during setup finish before the caller inspects the page.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static View page(AnswerActivity activity, int index) {
        // The fragment manager's order is taken as page order, so index 0 is the first question's
        // page.
        return activity.getSupportFragmentManager().getFragments().get(index).getView();
    }

    @Test
    public void examAnswersJumpsPlaysAndHandsIn() {
        // 600000 ms is ten minutes left; after two seconds of looper time the clock reads 09:58,
        // which is why the check below only requires it to start with 09:5.
        SharedPrefUtil.putParam("usedtime", 600000L);
        // The registered durations differ, 65000 ms local and 5000 ms remote; the later 01:05
        // reading shows that the local file was the one played.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("/sdcard/q1.mp3")), new ShadowMediaPlayer.MediaInfo(65000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("http://127.0.0.1:9/q1.mp3")), new ShadowMediaPlayer.MediaInfo(5000, 0));
        AnswerActivity activity = open(ARouter.getInstance().build("/main/answer_page").withString("from", "splash"), AnswerActivity.class);
        View page = page(activity, 0);
        // The header joins the position 1 of 2, the question type and the title text.
        assertEquals("1/2单选题 第一题", ((TextView) page.findViewById(R.id.tv_spanble)).getText().toString());
        AdapterView<?> options = page.findViewById(R.id.lv_answer_choice);
        // Tapping the second option marks its state view selected and stores B as the first
        // question's answer in the result list.
        options.getChildAt(1).findViewById(R.id.ll_all_text_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(options.getChildAt(1).findViewById(R.id.tv_choice_state_list).isSelected());
        assertEquals("B", ((ArrayList<InputAlreadyDown>) SharedPrefUtil.getObject("result")).get(0).getStudentResalut());

        // On the answer sheet, entry 0 shows selected because question 1 now has an answer.
        // Tapping entry 1 moves the pager to page 1 and stores 1 as tabnumber.
        activity.findViewById(R.id.tv_answer_sheet).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AdapterView<?> sheet = activity.findViewById(R.id.gv_answer_already_choice);
        assertTrue(sheet.getChildAt(0).findViewById(R.id.tv_already_choice_cli).isSelected());
        sheet.getChildAt(1).findViewById(R.id.tv_already_choice_cli).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp_answer)).getCurrentItem());
        assertEquals(1, SharedPrefUtil.getInt("tabnumber"));

        // Play is tapped on page 0's view even though the pager now shows page 1. After two
        // seconds the duration label shows 65000 ms as 01:05.
        page.findViewById(R.id.ll_answer_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("01:05", ((TextView) page.findViewById(R.id.tv_answer_total_time)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_answer_time)).getText().toString().startsWith("09:5"));

        // Handing in finishes the screen; by then the backend has marked u-1 examed, and the first
        // submitted answer's JSON carries studentResalut B.
        activity.findViewById(R.id.tv_answer_hand_in).performClick();
        BackendRule.idleUntil(activity::isFinishing);
        assertTrue(backend.server.candidate("u-1").examed);
        assertTrue(backend.server.candidate("u-1").answers.get(0).get("answer").contains("\"studentResalut\":\"B\""));
    }

    @Test
    public void examHandsInByItselfAtZeroTime() {
        // With one second left, two seconds of looper time run the clock past zero, and the screen
        // submits with no tap.
        SharedPrefUtil.putParam("usedtime", 1000L);
        AnswerActivity activity = open(ARouter.getInstance().build("/main/answer_page").withString("from", "splash"), AnswerActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        BackendRule.idleUntil(activity::isFinishing);
        assertTrue(backend.server.candidate("u-1").examed);
    }

    @Test
    public void pageComesBackAfterRecreationAndEndsItsSpeech() {
        SharedPrefUtil.putParam("usedtime", 600000L);
        ARouter.getInstance().build("/main/answer_page").withString("from", "splash").navigation();
        // recreate tears the activity down and builds it again from saved state; the first page
        // must show its title again and still accept an answer.
        ActivityController<AnswerActivity> controller = Robolectric.buildActivity(AnswerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        View page = page(controller.get(), 0);
        assertEquals("1/2单选题 第一题", ((TextView) page.findViewById(R.id.tv_spanble)).getText().toString());
        ((AdapterView<?>) page.findViewById(R.id.lv_answer_choice)).getChildAt(1).findViewById(R.id.ll_all_text_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("B", ((ArrayList<InputAlreadyDown>) SharedPrefUtil.getObject("result")).get(0).getStudentResalut());
        // Destroying the rebuilt screen must shut down the last TextToSpeech instance that was
        // created.
        controller.destroy();
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
    }
}
