/*
 * Robolectric tests of the answering page in practice and mock-exam runs. Pages are opened through
 * ARouter with an alltitle question-set JSON and a from value, via AnswerActivityTest.open. Each
 * question is drawn by the fragment whose root view page() returns. Tests tap options and buttons,
 * then idle the main looper before they read selection state, started intents, server flags or the
 * text-to-speech shadow. The mock test stores a user and a countdown value in preferences before
 * it opens the page, because the page reads them on start.
 */
package com.branoto.main.alltesttitle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.telbezo.utils.SharedPrefUtil;
import com.branoto.main.BackendRule;
import com.branoto.main.R;
import com.branoto.main.activity.AnswerActivityTest;
import com.branoto.main.bean.ImageInfo;
import com.branoto.main.bean.LoginBean;
import com.branoto.main.view.ImagePreview2Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AllAnswerTestActivityTest {
    /**
     * One question whose title and single option each carry one picture with both a remote Path
     * and a localPath. The asserts below show that the option thumbnail uses localPath and the
     * title preview uses the remote Path.
     */
    static final String PICTURES = "[{\"Title\":\"看图\",\"Resource\":{\"ImgList\":[{\"Path\":\"http://127.0.0.1:9/q.png\",\"localPath\":\"/sdcard/q.png\"}]},"
            + "\"Option\":[{\"Ident\":\"A\",\"Resource\":{\"ImgList\":[{\"Path\":\"http://127.0.0.1:9/a.png\",\"localPath\":\"/sdcard/a.png\"}]}}]}]";

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Builds the route this page is registered under, and lets AnswerActivityTest.open turn it
     * into a started activity of the given class.
     */
    static AllAnswerTestActivity open(String alltitle, String from) {
        return AnswerActivityTest.open(ARouter.getInstance().build("/main/allanswertestpage").withString("from", from).withSerializable("alltitle", alltitle), AllAnswerTestActivity.class);
    }

    /**
     * Fragment 0 holds the question on screen, so views inside a question are looked up here
     * rather than on the activity.
     */
    static View page(AllAnswerTestActivity activity) {
        return activity.getSupportFragmentManager().getFragments().get(0).getView();
    }

    @Test
    public void practiceAnswersWithoutTimeAndEndsOnLeaving() {
        // A null from gives practice mode. The header shows position over total (1 of the 2
        // questions in TOPICS), and the hand-in button stays hidden.
        AllAnswerTestActivity activity = open(AnswerActivityTest.TOPICS, null);
        assertEquals("1/2单选题 第一题", ((TextView) page(activity).findViewById(R.id.tv_spanble)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_answer_hand_in).getVisibility());
        AdapterView<?> options = page(activity).findViewById(R.id.lv_answer_choice);
        // Clicking the text area of the first option selects it.
        options.getChildAt(0).findViewById(R.id.ll_all_text_content).performClick();
        activity.findViewById(R.id.tv_answer_sheet).performClick();
        // Idling lets the answer sheet lay out its cells before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        AdapterView<?> sheet = activity.findViewById(R.id.gv_answer_already_choice);
        // Cell 0 is marked because option A of question 1 was chosen above.
        assertTrue(sheet.getChildAt(0).findViewById(R.id.tv_already_choice_cli).isSelected());
        // In practice, back ends the page at once, with no hand-in step.
        activity.findViewById(R.id.tv_answer_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mockExamHandsInThroughHandInDemo() {
        // A stored user u-2 and a countdown value make the page run as a timed mock.
        SharedPrefUtil.putObject("userinfo", new Gson().fromJson("{\"Info\":{\"UID\":\"u-2\"}}", LoginBean.class));
        SharedPrefUtil.putParam("demedownsecond", 600000L);
        // the mock waiting room has started the mock (StartAnswerDemo)
        backend.server.candidate("u-2").demoStartedAt = System.currentTimeMillis();
        AllAnswerTestActivity activity = open(AnswerActivityTest.TOPICS, null);
        // The timer is shown in the mock, unlike in practice.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_answer_time).getVisibility());
        // Handing in calls the server and finishes the page. The server flag and the stored user's
        // isDemoed are both set afterwards.
        activity.findViewById(R.id.tv_answer_hand_in).performClick();
        BackendRule.idleUntil(activity::isFinishing);
        assertTrue(backend.server.candidate("u-2").demoed);
        assertTrue(((LoginBean) SharedPrefUtil.getObject("userinfo")).getInfo().isDemoed());
    }

    @Test
    public void tappedPictureOpensThePreview() {
        // With pictures in the option, options are laid out in the grid view gv_answer_choice
        // rather than the list.
        AllAnswerTestActivity activity = open(PICTURES, "new");
        AdapterView<?> options = page(activity).findViewById(R.id.gv_answer_choice);
        // Tapping an option's picture starts the preview with an IMAGE_INFO list whose thumbnail
        // is the local path.
        options.getChildAt(0).findViewById(R.id.iv_choice_state_grid).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePreview2Activity.class.getName(), preview.getComponent().getClassName());
        assertEquals("/sdcard/a.png", ((List<ImageInfo>) preview.getSerializableExtra("IMAGE_INFO")).get(0).getThumbnailUrl());
        // Title pictures sit in a RecyclerView, and clicking the first one opens a preview whose
        // big image is the remote Path.
        RecyclerView pictures = page(activity).findViewById(R.id.rc_answer_adp_title);
        pictures.getChildAt(0).performClick();
        preview = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://127.0.0.1:9/q.png", ((List<ImageInfo>) preview.getSerializableExtra("IMAGE_INFO")).get(0).getBigImageUrl());
        // Building the preview from the started intent checks that it accepts these extras.
        Robolectric.buildActivity(ImagePreview2Activity.class, preview).setup();
    }

    @Test
    public void encodedOptionTextShowsDecoded() {
        // The option text is swapped for its percent-encoded form. The list shows it decoded,
        // prefixed with the Ident and a dot.
        AllAnswerTestActivity activity = open(AnswerActivityTest.TOPICS.replace("\"甲\"", "\"%E7%94%B2%2B1\""), "new");
        AdapterView<?> options = page(activity).findViewById(R.id.lv_answer_choice);
        assertEquals("A.甲+1", ((TextView) options.getChildAt(0).findViewById(R.id.tv_cotent_list)).getText().toString());
    }

    @Test
    public void pageComesBackAfterRecreationAndEndsItsSpeech() {
        // Navigating through ARouter and building from the intent it started keeps the extras
        // exactly as ARouter packs them.
        ARouter.getInstance().build("/main/allanswertestpage").withString("from", "new").withSerializable("alltitle", AnswerActivityTest.TOPICS).navigation();
        ActivityController<AllAnswerTestActivity> controller = Robolectric.buildActivity(AllAnswerTestActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // After recreation the question header and its option list are rebuilt from the same
        // extras.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/2单选题 第一题", ((TextView) page(controller.get()).findViewById(R.id.tv_spanble)).getText().toString());
        AdapterView<?> options = page(controller.get()).findViewById(R.id.lv_answer_choice);
        // Clicking option 2 after recreation still updates its selected state once the looper has
        // run.
        options.getChildAt(1).findViewById(R.id.ll_all_text_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(options.getChildAt(1).findViewById(R.id.tv_choice_state_list).isSelected());
        // Destroying the page shuts down the TextToSpeech instance it created.
        controller.destroy();
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
    }
}
