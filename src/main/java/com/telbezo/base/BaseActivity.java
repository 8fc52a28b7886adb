/*
 * Abstract base activity that runs a fixed setup sequence in onCreate: initData with the launch
 * extras, then setBaseView(bindLayout()), then initView, then doBusiness. Subclasses supply those
 * hooks and receive them in that order. Each resume registers a push-dialog broadcast receiver and
 * starts screenshot listening, and each pause stops both, so these listeners are active only while
 * the activity is in the foreground. EventBus delivers BaseOutput events to intentTo, which opens
 * the login page on either of two codes. A screenshot shows a side popup offering share, feedback
 * or customer service, and the shared handler dismisses it after five seconds; onDestroy
 * unregisters EventBus and clears that handler.
 */
package com.telbezo.base;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telbezo.base.api.IBaseView;
import com.telbezo.base.api.IFakeBackPressed;
import com.telbezo.environment.BaseUrlActivity;
import com.telbezo.environment.SensorManagerHelper;
import com.telbezo.model.UserConfig;
import com.telbezo.net.base.BaseOutput;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.telbezo.third.share.ShareHelper;
import com.telbezo.third.share.bean.ShareInfoBean;
import com.telbezo.utils.LoadingDialogUtils;
import com.telbezo.utils.SharedPrefUtil;
import com.telbezo.utils.ToastUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renronix.screen_short.ScreenPicPopWindow;
import com.renronix.screen_short.ScreenShotListenManager;
import com.zs.easy.imgcompress.EasyImgCompress;
import com.zs.easy.imgcompress.listener.OnCompressSinglePicListener;
import com.zyyoona7.lib.EasyPopup;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *   1.构建项目的基类
 */
public abstract class BaseActivity extends RxAppCompatActivity implements IBaseView, LifecycleOwner, LifecycleProvider<ActivityEvent> {
    /**
     * Simple name of the concrete subclass at runtime; onCreate also checks it for "MainActivity"
     * when choosing the screen orientation.
     */
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * Root view inflated by setBaseView; it is handed to initView and used as the anchor for the
     * screenshot and share popups, so it is null until onCreate reaches setBaseView.
     */
    protected View contentView;
    /**
     * Created in onCreate only after doBusiness has run, and showLoading calls it without a null
     * check, so showLoading must not be called from initData, initView or doBusiness.
     */
    public Dialog loading;
    /**
     * Points at this instance so that anonymous listeners and lambdas can reach the activity.
     */
    protected BaseActivity mActivity;
    /**
     * Time in milliseconds of the last call to isFastClick that returned false; its starting value
     * of zero lets the first call pass.
     */
    private long lastClick = 0;
    /**
     * Replaced by a new manager on every resume in startListenForScreenShot and stopped in
     * onPause.
     */
    private ScreenShotListenManager screenShotListenManager;
    /**
     * Created once in onCreate, registered in every onResume and unregistered in every onPause.
     */
    private DialogReceiver dialogReceiver;
    /**
     * Latest screenshot popup; each new screenshot replaces it, and the handler dismisses
     * whichever instance this field holds.
     */
    private ScreenPicPopWindow screenPicPopWindow;
    /**
     * Stays null unless the saved ENV_TYPE preference equals "Test".
     */
    private SensorManagerHelper sensorManagerHelper;

    /**
     * 初始化推送消息弹窗 动态注册广播接收器
     */
    private void initDialogReceiver() {
        // The receiver is created in onCreate, which runs before the first onResume, so this
        // branch runs on each resume; on API 33 and up the not-exported flag limits delivery to
        // broadcasts from this app or the system.
        if (null != dialogReceiver) {
            IntentFilter filter = new IntentFilter("com.telbezo.push.dialog");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(dialogReceiver, filter, RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(dialogReceiver, filter);
            }
        }
    }


    /**
     * 关闭广播接收器
     */
    private void stopDialogReceiver() {
        // Paired with initDialogReceiver through onPause and onResume, so each unregister follows
        // a registration made on the matching resume.
        if (null != dialogReceiver) {
            unregisterReceiver(dialogReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both listeners are restarted on every resume because onPause stops them.
        initDialogReceiver();
        startListenForScreenShot();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopDialogReceiver();
        if (screenShotListenManager != null) {
            screenShotListenManager.stopListen();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is kept on only when the stored virtual status is exactly the string "1"; any
        // other value, including null, leaves the window flags unchanged.
        if ("1".equals(UserConfig.getVirtual_status())) {
            //保持屏幕常亮
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        //软键盘弹出时平移界面，并默认隐藏键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        //Android 8.0 上除主页外跟随下层界面方向，其余情况固定竖屏
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && !TAG.contains("MainActivity")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        //将当前activity赋给mActivity 初始化页面内容
        mActivity = this;
        // The receiver is created before any hook runs, but it receives nothing until onResume
        // registers it.
        dialogReceiver = new DialogReceiver();
        // Hook order matters: initData sees the launch extras before any layout exists (null when
        // the intent carries no extras), the layout is inflated next, initView then receives the
        // inflated root, and doBusiness runs last.
        initData(getIntent().getExtras());
        setBaseView(bindLayout());
        initView(savedInstanceState, contentView);
        doBusiness();
        // The guard avoids EventBus's exception for registering the same subscriber twice, for
        // example when a subclass has already registered itself inside a hook.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The loading dialog is only built here, not shown; showLoading and dissLoading toggle it
        // afterwards.
        loading = LoadingDialogUtils.showLoading(this);
        // Shake detection exists only in the Test environment; a shake then opens BaseUrlActivity.
        if ("Test".equals(SharedPrefUtil.getString("ENV_TYPE"))) {
            sensorManagerHelper = new SensorManagerHelper(mActivity);
            sensorManagerHelper.setOnShakeListener(onShakeListener);
        }
    }

    public void showLoading() {
        // Showing is skipped once the activity is finishing or destroyed, because its window can
        // no longer host a dialog.
        if (!isFinishing() && !isDestroyed()) {
            loading.show();
        }
    }

    public void dissLoading() {
        // Uses the same lifecycle guard as showLoading, plus null and isShowing checks, so calling
        // it twice or before showLoading does nothing.
        if (!isFinishing() && !isDestroyed()) {
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
        }
    }

    //监听摇一摇的事件
    private SensorManagerHelper.OnShakeListener onShakeListener = new SensorManagerHelper.OnShakeListener() {
        @Override
        public void onShake() {
            // Launched from whichever activity is current; this listener is only attached when
            // ENV_TYPE is "Test".
            Intent intent = new Intent(mActivity, BaseUrlActivity.class);
            mActivity.startActivity(intent);
        }
    };

    /**
     * 填充布局并设置为内容视图
     */
    protected void setBaseView(int id) {
        // Inflating with a null parent returns the layout root itself, which becomes the window
        // content and is kept for initView and for anchoring popups.
        contentView = LayoutInflater.from(this).inflate(id, null);
        setContentView(contentView);
    }

    @Override
    public void onClick(View v) {
        // A click on a view within 200 ms of that view's last accepted click is dropped before it
        // reaches onWidgetClick.
        if (isValid(v, 200)) {
            onWidgetClick(v);
        }
    }

    @Override
    public void onBackPressed() {
        // Activities that implement IFakeBackPressed open the home screen instead of finishing, so
        // they stay alive in the back stack.
        if (this instanceof IFakeBackPressed) {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
        } else {
            super.onBackPressed();
            ActivityCompat.finishAfterTransition(this);
        }
    }

    /**
     * The last accepted click time is stored on the view itself under a fixed tag key, so each
     * view is throttled separately. With a duration of 200: a click at t=1000 finds no Long tag,
     * is accepted and stores 1000. A click at 1150 gives 150, which is not over 200, so it is
     * rejected without updating the tag. A click at 1250 gives 250, so it is accepted and stores
     * 1250.
     */
    private boolean isValid(View v, long duration) {
        long current = System.currentTimeMillis();
        Object tag = v.getTag(2130706431);
        if (!(tag instanceof Long)) {
            v.setTag(2130706431, current);
            return true;
        }
        long lastTime = (long) tag;
        if (current - lastTime > duration) {
            v.setTag(2130706431, current);
            return true;
        }
        return false;
    }

    /**
     * 键盘监听
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard is hidden at most once per gesture, and the
        // event is always passed on so the tapped view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * rectangle; no focus, or focus on any other view, keeps the keyboard. Bounds are strict: an
     * EditText at (0,100) sized 300x50 keeps the keyboard for a tap at (150,120), while a tap at
     * (150,200) or exactly on an edge such as (0,120) hides it.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftInput() {
        // The keyboard is closed through the focused view's window token; a new View is used in
        // its place when nothing has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {// 获得这个窗口的view
            View view = getCurrentFocus();
            if (view == null) {
                view = new View(this);
            }
            //隐藏键盘
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void intentTo(BaseOutput baseOutput) {
        if (baseOutput != null) {
            String code = baseOutput.getCode();
            // Only these two codes redirect to the login page; any other code is ignored here.
            if (code.equals("100010138") || code.equals("301")) {
                Postcard build = ARouter.getInstance().build("/main/login_page").withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // On API 24 (N) and below, the postcard is also given FLAG_ACTIVITY_NEW_TASK
                // before navigating.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                    build.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // Navigates using this activity as the context.
                build.navigation(this);
            }
        }
    }

    /**
     * 判断是否为快速重复点击
     */
    public boolean isFastClick() {
        // Returns true when called within 200 ms of the last call that returned false. The timing
        // is shared by the whole activity, unlike isValid, which times each view. Example:
        // lastClick starts at 0, so a first call at t returns false and stores t; a call 150 ms
        // later returns true and leaves lastClick unchanged.
        long currentClick = System.currentTimeMillis();
        if (currentClick - lastClick >= 200) {
            lastClick = currentClick;
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onShakeListener = null;
        // The helper only exists in the Test environment, so shake sensing is stopped only when it
        // was created.
        if (sensorManagerHelper != null) {
            sensorManagerHelper.stop();
        }
        // Matches the guarded registration made in onCreate.
        EventBus.getDefault().unregister(this);
        // Drops any pending five-second popup dismissal, so the handler cannot act after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        // Cancels any toast still showing.
        ToastUtils.toastCancle();
    }

    /**
     * 截屏
     */
    private void startListenForScreenShot() {
        // A new manager is built on each resume; any exception during setup is swallowed, which
        // leaves screenshot detection off for that resume.
        try {
            screenShotListenManager = ScreenShotListenManager.newInstance(this);
            screenShotListenManager.setListener(new ScreenShotListenManager.OnScreenShotListener() {
                @Override
                public void onShot(final String imagePath) {
                    // Each screenshot builds a new popup for its image path and stores it in the
                    // field that the handler later dismisses.
                    screenPicPopWindow = new ScreenPicPopWindow(getBaseContext(), imagePath);
                    //初始化弹窗中所需参数
                    //弹窗未显示时才设置点击事件并显示
                    if (!screenPicPopWindow.isShowing()) {
                        screenPicPopWindow.setOnClickListener(new ScreenPicPopWindow.ClickListener() {
                            @Override
                            public void onShare() {
                                // The share payload is marked as an image and starts with the raw
                                // screenshot decoded as its bitmap; a successful compression
                                // replaces that bitmap.
                                ShareInfoBean shareInfoBean = new ShareInfoBean();
                                shareInfoBean.setIsImg(true);
                                shareInfoBean.setDesc("截图分享");
                                shareInfoBean.setTitle("截图");
                                shareInfoBean.setBitmap(BitmapFactory.decodeFile(imagePath));
                                shareInfoBean.setImgUrl(imagePath);
                                // The share sheet is full width, dims the background with black at
                                // 0.4, and takes focus so that an outside touch closes it.
                                EasyPopup mShareMorepop = new EasyPopup(mActivity).setContentView(R.layout.layout_show_dialog)
                                        .setFocusAndOutsideEnable(true)
                                        .setWidth(LinearLayout.LayoutParams.MATCH_PARENT)
                                        .setBackgroundDimEnable(true)
                                        .setDimValue(0.4f)
                                        .setDimColor(Color.BLACK)
                                        .createPopup();
                                RelativeLayout mWeixinc = (RelativeLayout) mShareMorepop.getView(R.id.mRlWeixinCircle);
                                RelativeLayout mWeiChat = (RelativeLayout) mShareMorepop.getView(R.id.mRlWechat);
                                RelativeLayout mWeibo = (RelativeLayout) mShareMorepop.getView(R.id.mRlWeibo);
                                RelativeLayout mQQ = (RelativeLayout) mShareMorepop.getView(R.id.mRlQQ);
                                Button close = (Button) mShareMorepop.getView(R.id.close_iv);
                                // Each share target passes its own fixed code to ShareHelper and
                                // then closes the sheet.
                                mWeixinc.setOnClickListener(v -> {
                                    //分享到微信朋友圈
                                    ShareHelper.getInstance().clickToShare(mActivity, shareInfoBean, 513);
                                    mShareMorepop.dismiss();
                                });
                                mWeiChat.setOnClickListener(v -> {
                                    //分享到微信好友
                                    ShareHelper.getInstance().clickToShare(mActivity, shareInfoBean, 514);
                                    mShareMorepop.dismiss();
                                });
                                mWeibo.setOnClickListener(v -> {
                                    //分享到新浪微博
                                    ShareHelper.getInstance().clickToShare(mActivity, shareInfoBean, 516);
                                    mShareMorepop.dismiss();
                                });
                                mQQ.setOnClickListener(v -> {
                                    //分享到QQ好友
                                    ShareHelper.getInstance().clickToShare(mActivity, shareInfoBean, 515);
                                    mShareMorepop.dismiss();
                                });
                                close.setOnClickListener((View v) -> {
                                    mShareMorepop.dismiss();
                                });
                                // The share sheet appears only after compression succeeds (maxPx
                                // 1500, maxSize 10 * 1024); on error nothing is shown and the
                                // tapped share does nothing visible.
                                EasyImgCompress.withSinglePic(mActivity, imagePath)
                                        .maxPx(1500)
                                        .maxSize(10 * 1024)
                                        .enableLog(true)//打印日志信息
                                        .setOnCompressSinglePicListener(new OnCompressSinglePicListener() {
                                            @Override
                                            public void onStart() {

                                            }

                                            @Override
                                            public void onSuccess(File resultFile) {
                                                try {
                                                    Bitmap bitmap = BitmapFactory.decodeFile(resultFile.getPath());
                                                    shareInfoBean.setBitmap(bitmap);
                                                    // The sheet is anchored to the bottom of
                                                    // contentView; any exception while decoding or
                                                    // showing is printed and the sheet stays hidden.
                                                    mShareMorepop.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void onError(String errorMsg) {

                                            }

                                        }).start();
                            }

                            @Override
                            public void onFeedBack() {
                                // 跳转意见反馈页
                                ARouter.getInstance().build("/mine/feed_back_page").withString("singlepic", imagePath).navigation();
                            }

                            @Override
                            public void onOpenCustomerService() {
                                // 联系客服
                                String token = TextUtils.isEmpty(SharedPrefUtil.getString("token")) ? "" : SharedPrefUtil.getString("token");
                                if (TextUtils.isEmpty(token)) {
                                    Postcard build = ARouter.getInstance().build("/main/login_page")
                                            .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                                        build.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    }
                                    build.navigation();
                                } else {
                                    //开启聊天界面
                                    SessionTypeEnum ste = SessionTypeEnum.P2P;
                                    //创建图片消息
                                    File file = new File(imagePath);
                                    // The screenshot file is sent as an image message to account
                                    // "2" in a one-to-one session, and the chat screen is then
                                    // opened for that same account.
                                    IMMessage message = MessageBuilder.createImageMessage("2", ste, file, file.getName());
                                    //发送消息
                                    NIMClient.getService(MsgService.class).sendMessage(message, false);
                                    Postcard build = ARouter.getInstance().build("/uikit/P2PMessageActivity").withString("account", "2");
                                    build.navigation();
                                }
                            }
                        });
                        //显示PopWindow
                        screenPicPopWindow.showAtLocation(contentView, Gravity.RIGHT, 10, 195);
                        // Schedules the automatic close: after 1000 * 5 = 5000 ms the handler
                        // dismisses the popup if it is still showing.
                        handler.sendEmptyMessageDelayed(0, 1000 * 5);
                    }
                }

                @Override
                public void onPermissions() {

                }
            });

            // Listening starts only after the listener is attached, so no screenshot is reported
            // before the callbacks exist.
            screenShotListenManager.startListen();
        } catch (Exception e) {
        }
    }

    /**
     * Message contents are ignored: any message dismisses the current screenshot popup if it is
     * showing and the activity is not finishing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (null != screenPicPopWindow && screenPicPopWindow.isShowing() && !isFinishing()) {
                screenPicPopWindow.dismiss();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to ShareHelper regardless of request code, so
        // subclasses that override this method should call super.
        ShareHelper.getInstance().onActivityResult(data);
    }
}
