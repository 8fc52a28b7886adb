/*
 * Checks that the question bank page splits the bank into blocks and opens a block in practice
 * mode. The rows arrive asynchronously from the backend, so the test waits for an adapter before
 * it clicks the first row. It then inspects the intent started for AllAnswerTestActivity.
 */
package com.branoto.main.alltesttitle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.branoto.main.BackendRule;
import com.branoto.main.R;
import com.branoto.main.activity.AnswerActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WantTestNewestActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void bankListsBlocksAndOpensOneInPractice() {
        WantTestNewestActivity activity = AnswerActivityTest.open(ARouter.getInstance().build("/main/alltesttitlemine"), WantTestNewestActivity.class);
        ListView rows = activity.findViewById(R.id.lv_allbasic_title);
        // The adapter is set only after the backend answers, so reading rows earlier would find
        // none.
        BackendRule.idleUntil(() -> rows.getAdapter() != null);
        // The first row's label covers questions 1 to 4.
        assertEquals("第1到4题", rows.getAdapter().getItem(0));
        rows.performItemClick(null, 0, 0);
        Intent practice = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AllAnswerTestActivity.class.getName(), practice.getComponent().getClassName());
        // The block opens with from set to new, and its alltitle JSON holds four questions,
        // matching the row's range.
        assertEquals("new", practice.getStringExtra("from"));
        assertEquals(4, new Gson().fromJson(practice.getStringExtra("alltitle"), List.class).size());
    }
}
