/*
 * Tests the behaviour BaseActivity gives every screen, through Screen, a minimal subclass that
 * counts widget clicks. The cases cover click debouncing and the loading dialog, the login
 * redirect for an event with code 301, and the push dialog raised by a broadcast. They also cover
 * the shake that opens BaseUrlActivity to switch environment, that a destroyed screen leaves no
 * sensor listener, and that the switch prompt can be cancelled. BackendRule points ARouter and
 * base_url at the test backend, and shared preferences carry the environment and token from screen
 * to screen.
 */
package com.telbezo.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.branoto.main.BackendRule;
import com.google.gson.Gson;
import com.telbezo.environment.BaseUrlActivity;
import com.telbezo.environment.Constants;
import com.telbezo.environment.EnvironmentType;
import com.telbezo.model.PushModel;
import com.telbezo.model.UmengPushModel;
import com.telbezo.net.base.BaseOutput;
import com.telbezo.utils.SharedPrefUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A screen of the app: the smallest BaseActivity. */
    public static class Screen extends BaseActivity {
        /**
         * Counts only the clicks that get past the debounce and reach onWidgetClick.
         */
        int clicks;

        @Override
        public int bindLayout() {
            // A stock single-TextView layout keeps inflation trivial.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initView(Bundle savedInstanceState, View view) {
        }

        @Override
        public void initData(Bundle savedInstanceState) {
        }

        @Override
        public void doBusiness() {
        }

        @Override
        public void onWidgetClick(View view) {
            clicks++;
        }
    }

    /** Points ARouter at this test's Application and base_url at the stand-in backend. */
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void secondTapWithin200msIsDroppedAndLoadingShowsAndHides() throws InterruptedException {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.onClick(screen.contentView);
        // A second tap right after the first is dropped, so the count stays at 1.
        screen.onClick(screen.contentView);
        assertEquals(1, screen.clicks);
        // A real sleep just past the 200 ms window lets the third tap through.
        Thread.sleep(210);
        screen.onClick(screen.contentView);
        assertEquals(2, screen.clicks);

        screen.showLoading();
        assertTrue(screen.loading.isShowing());
        screen.dissLoading();
        assertFalse(screen.loading.isShowing());
    }

    @Test
    public void expiredSessionOpensLogin() {
        // The screen must be set up first, so there is an open screen to receive the event and
        // start the login page.
        Robolectric.buildActivity(Screen.class).setup();
        BaseOutput<Object> output = new BaseOutput<>();
        output.setCode("301");
        EventBus.getDefault().post(output);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals("com.branoto.main.activity.LoginActivity", login.getComponent().getClassName());
    }

    private void push(Screen screen, String json) {
        // The JSON is parsed into UmengPushModel by Gson, then wrapped in the PushModel the
        // broadcast carries.
        PushModel model = new PushModel(new Gson().fromJson(json, UmengPushModel.class));
        Intent intent = new Intent("com.telbezo.push.dialog").putExtra("pushModel", model);
        // Android hands a receiver registered by an activity that activity as its context;
        // Robolectric hands it its ContextImpl, so the registered receiver is called as Android does.
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(intent)) {
            receiver.onReceive(screen, intent);
        }
    }

    @Test
    public void pushDialogShowsItsTextAndSureSendsTheRoute() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // Content "crowd" shows the title and text and hides the no-content notice; neglect closes
        // the dialog.
        push(screen, "{extra:{content:'crowd'},body:{title:'Notice',text:'Exam at nine'}}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Notice", text(dialog.getWindow().getDecorView(), R.id.dialog_title));
        assertEquals("Exam at nine", text(dialog.getWindow().getDecorView(), R.id.dialog_content));
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_dialog_no_content).getVisibility());
        dialog.findViewById(R.id.dialog_neglect).performClick();
        assertFalse(dialog.isShowing());

        // Content "url" hides the content block and shows the no-content notice instead; sure
        // closes the dialog and opens MH5Activity with the pushed URL.
        push(screen, "{extra:{content:'url'},body:{title:'Guide',url:'http://127.0.0.1/guide'}}");
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_dialog_no_content).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_content).getVisibility());
        dialog.findViewById(R.id.dialog_sure).performClick();
        assertFalse(dialog.isShowing());
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals("com.branoto.main.activity.MH5Activity", page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/guide", page.getStringExtra("url"));
    }

    @Test
    public void shakeOpensEnvironmentScreenWhichSwitchesAfterConfirmation() throws InterruptedException {
        // The environment starts as Test, and a token is stored to show when the switch clears it.
        SharedPrefUtil.putParam("ENV_TYPE", "Test");
        SharedPrefUtil.putParam("token", "t-1");
        SensorManager sensors = app.getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer must exist before the screen is set up so the screen can register for
        // it.
        shadowOf(sensors).addSensor(accelerometer);
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // Two readings 60 ms apart, the second a jump of 2000 on the x axis, count as a shake.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 0}).build());
        Thread.sleep(60);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{2000, 0, 0}).build());
        // The environment screen is started from the shaken screen itself.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(BaseUrlActivity.class.getName(), intent.getComponent().getClassName());

        BaseUrlActivity env = Robolectric.buildActivity(BaseUrlActivity.class, intent).setup().get();
        assertEquals("当前环境为: 测试环境", text(env.getWindow().getDecorView(), R.id.tv_current));
        // Tapping release only raises the confirmation; the token is untouched until it is
        // confirmed.
        env.findViewById(R.id.btn_rel).performClick();
        assertEquals("t-1", SharedPrefUtil.getString("token"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the confirmation posts before the results are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming stores the release status and both release URLs, clears the token and
        // finishes the environment screen.
        assertEquals(EnvironmentType.Release, SharedPrefUtil.getInt(Constants.PRF_ENV_STATUS));
        assertEquals(Constants.release, SharedPrefUtil.getString("base_url"));
        assertEquals(Constants.release_socket, SharedPrefUtil.getString("base_socket_url"));
        assertEquals("", SharedPrefUtil.getString("token"));
        assertTrue(env.isFinishing());
    }

    @Test
    public void closedScreenStopsListeningAndEnvironmentPromptCanBeCancelled() {
        SharedPrefUtil.putParam("ENV_TYPE", "Test");
        SharedPrefUtil.putParam("token", "t-1");
        SensorManager sensors = app.getSystemService(SensorManager.class);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Robolectric.buildActivity(Screen.class).setup().destroy();
        // Destroying the screen leaves no listener on the sensor manager.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());

        BaseUrlActivity env = Robolectric.buildActivity(BaseUrlActivity.class).setup().get();
        env.findViewById(R.id.btn_rel).performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The prompt offers a negative button, and pressing it closes the prompt without
        // switching.
        assertEquals(View.VISIBLE, prompt.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());
        // Cancelling keeps the token and leaves the environment screen open.
        assertEquals("t-1", SharedPrefUtil.getString("token"));
        assertFalse(env.isFinishing());
    }
}
