/*
 * Runs a permission request flow for one feature type on a FragmentActivity and reports the
 * outcome through OnGetPermissionListener. getPermission stores a new PermissionsChecker in a
 * shared field and hands off to the method for that type. Each method picks its permission set by
 * SDK level and reports success at once if nothing is lacking. Otherwise it shows a
 * PermissionTipDialog, asks the system through RxPermissions, and dismisses the tip when the
 * answer arrives. On denial it reports reject and opens a CommonDialog whose OK button calls
 * SystemSettingUtil.intent2SystemSetting. The per-type methods read the shared checker, so
 * getPermission must run first.
 */
package com.telbezo.permission;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.telbezo.utils.DisplayUtils;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionsUtil {
    /**
     * Created lazily by getInstance and reused after that.
     */
    private static PermissionsUtil instance;

    private
    PermissionsUtil() {
    }

    public static PermissionsUtil getInstance() {
        if (instance == null) {
            instance = new PermissionsUtil();
        }
        return instance;
    }

    /**
     * Replaced on every getPermission call. The public per-type methods read it, so calling one of
     * them before any getPermission call finds it null.
     */
    PermissionsChecker mPermissionsChecker;
    @SuppressLint("CheckResult")
    public void getPermission(FragmentActivity houseonlineActivity, String type, OnGetPermissionListener listener) {
        mPermissionsChecker = new PermissionsChecker(houseonlineActivity);
        // Types not listed here match no case, including phone and device, which
        // showPermissionDialog does handle. For those, nothing is requested and the listener is
        // never called.
        switch (type) {
            case "camera":
                camera(houseonlineActivity, type, listener);
                break;
            case "qrCode":
                qrCode(houseonlineActivity, type, listener);
                break;
            case "location":
                location(houseonlineActivity, type, listener);
                break;
            case "store":
                store(houseonlineActivity, type, listener);
                break;
            case "write":
                write(houseonlineActivity, type, listener);
                break;
            case "notification":
                notification(houseonlineActivity, type, listener);
                break;
            case "voice":
                voice(houseonlineActivity, type, listener);
                break;
            case "readImage":
                readImage(houseonlineActivity, type, listener);
                break;

        }
    }

    //权限弹窗
    private void showPermissionDialog(FragmentActivity context, String type) {
        // Stays empty for a type not listed below, which leaves the dialog body blank. Each text
        // tells the user why the feature needs the permission and that it can be managed in system
        // settings.
        String tip = "";
        switch (type) {
            case "camera":
                tip = "为了正常使用拍摄照片、图片裁剪等功能，请允许青音赛使用相机和存储权限。您可以通过系统设置来进行权限的管理。";
                break;
            case "qrCode":
                tip = "为了正常使用拍摄照片、拍摄视频、扫描二维码等功能，请允许青音赛使用相机权限。您可以通过系统设置来进行权限的管理。";
                break;
            case "location":
                tip = "为了正常使用位置选择等功能，请允许青音赛使用设备定位权限。您可以通过系统设置来进行权限的管理。";
                break;
            case "store":
                tip = "为了正常使用上传头像、保存图片、文件下载、版本更新等功能，请允许青音赛使用读写手机存储权限。您可以通过系统设置来进行权限的管理。";
                break;
            case "write":
                tip = "为了正常使用下载等功能，请允许青音赛使用写入文件等权限。您可以通过系统设置来进行权限的管理。";
                break;
            case "notification":
                tip = "为了正常使用通知功能，请允许青音赛使用通知权限。您可以通过系统设置来进行权限的管理。";
                break;
            case "voice":
                tip = "为了正常使用语言聊天等功能，请允许青音赛使用音频录制权限。您可以通过系统设置来进行权限的管理。";
                break;
            case "readImage":
                tip = "为了正常使用上传图片等功能，请允许青音赛使用读写手机图片等权限。您可以通过系统设置来进行权限的管理。";
                break;
            case "phone":
                tip = "为了正常使用给联系人拨打电话、联系客服等功能，请允许青音赛使用拨打电话权限。您可以通过系统设置来进行权限的管理。";
                break;
            case "device":
                tip = "为了正常使用一键登录、快捷登录、绑定社交账号等功能，请允许青音赛使用设备信息。您可以通过系统设置来进行权限的管理。";
                break;
        }

        // Cancel just closes the dialog. OK hands the activity and its package name to
        // SystemSettingUtil.intent2SystemSetting and then closes.
        CommonDialog dialog = new CommonDialog(context);
        dialog.setTitle(View.VISIBLE, "权限获取说明");
        dialog.setTitleContent(View.VISIBLE, tip);
        dialog.setOnClickListener(new CommonDialog.OnClickListener() {
            @Override
            public void onSureClick() {
                SystemSettingUtil.intent2SystemSetting(context, context.getApplication().getPackageName());
            }
        });
        dialog.show();
    }

    //存储
    @SuppressLint("CheckResult")
    public void store(FragmentActivity houseonlineActivity, String type, OnGetPermissionListener listener) {
        // Starting from an empty array, this yields the three READ_MEDIA permissions on SDK 33 and
        // up, and READ_EXTERNAL_STORAGE plus WRITE_EXTERNAL_STORAGE below it.
        String[] strings = getAndroid33ReadPermission(new String[0]);
        if (mPermissionsChecker.lacksPermissions(strings)) {
            // The tip is shown before the request and stays up while the system prompt is
            // answered. Both result branches dismiss it.
            PermissionTipDialog dialog = new PermissionTipDialog(houseonlineActivity);
            dialog.setTipInfo("存储权限", "使用下载图片、保存活动海报等功能。");
            dialog.show();
            RxPermissions rxPermissions = new RxPermissions(houseonlineActivity);
            // RxPermissions emits a single value for the whole array. It is true only when every
            // permission in the array was granted, so one refusal takes the reject branch.
            rxPermissions.request(strings).subscribe(granted -> {
                if (granted) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.OnGetPermissionSuccess();
                    }
                } else {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.OnGetPermissionReject();
                    }
                    // Reject is reported before the settings dialog opens, so the caller learns of
                    // the denial whether or not the user goes on to settings.
                    showPermissionDialog(houseonlineActivity, type);
                }
            });
        } else {
            // The listener must be non-null here, because this path calls it without a check.
            listener.OnGetPermissionSuccess();
        }

    }

    /**
     * 写入
     *
     * @param houseonlineActivity
     * @param listener
     */
    @SuppressLint("CheckResult")
    public void write(FragmentActivity houseonlineActivity, String type, OnGetPermissionListener listener) {
        // From 33 WRITE_EXTERNAL_STORAGE is never granted and writing needs no permission, so the
        // set is empty there and success is reported at once.
        String[] strings = Build.VERSION.SDK_INT >= 33 ? new String[]{} : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Below SDK 33 this asks for WRITE_EXTERNAL_STORAGE alone. Both result branches and the
        // granted path call the listener without a null check, so it must be non-null.
        if (mPermissionsChecker.lacksPermissions(strings)) {
            PermissionTipDialog dialog = new PermissionTipDialog(houseonlineActivity);
            dialog.setTipInfo("存储权限", "使用下载图片、保存活动海报等功能。");
            dialog.show();
            RxPermissions rxPermissions = new RxPermissions(houseonlineActivity);
            rxPermissions.request(strings).subscribe(granted -> {
                dialog.dismiss();
                if (granted) {
                    listener.OnGetPermissionSuccess();
                } else {
                    listener.OnGetPermissionReject();
                    showPermissionDialog(houseonlineActivity, type);
                }
            });
        } else {
            listener.OnGetPermissionSuccess();
        }
    }

    //定位
    public void location(FragmentActivity houseonlineActivity, String type, OnGetPermissionListener listener) {
        // All three location permissions count. If any one is denied, the whole set is requested,
        // and the result is true only when all three are granted.
        String[] strings = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS};
        if (mPermissionsChecker.lacksPermissions(strings)) {
            PermissionTipDialog dialog = new PermissionTipDialog(houseonlineActivity);
            dialog.setTipInfo("定位权限", "使用发布动态显示实时位置、会议活动定位等功能。");
            dialog.show();
            RxPermissions rxPermissions = new RxPermissions(houseonlineActivity);
            rxPermissions.request(strings).subscribe(granted -> {
                if (granted) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.OnGetPermissionSuccess();
                    }
                } else {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.OnGetPermissionReject();
                    }
                    showPermissionDialog(houseonlineActivity, type);
                }
            });
        } else {
            listener.OnGetPermissionSuccess();
        }
    }

    //qr
    @SuppressLint("CheckResult")
    public void qrCode(FragmentActivity houseonlineActivity, String type, OnGetPermissionListener listener) {
        // Asks for CAMERA alone; the camera method asks for the same permission and adds write
        // storage below SDK 33.
        String[] strings = new String[]{Manifest.permission.CAMERA};
        if (mPermissionsChecker.lacksPermissions(strings)) {
            PermissionTipDialog dialog = new PermissionTipDialog(houseonlineActivity);
            dialog.setTipInfo("相机权限", "使用更换头像、发布动态、扫一扫等功能。");
            dialog.show();
            RxPermissions rxPermissions = new RxPermissions(houseonlineActivity);
            rxPermissions.request(strings).subscribe(granted -> {
                dialog.dismiss();
                if (granted) {
                    if (listener != null) {
                        listener.OnGetPermissionSuccess();
                    }
                } else {
                    if (listener != null) {
                        listener.OnGetPermissionReject();
                    }
                    showPermissionDialog(houseonlineActivity, type);
                }
            });
        } else {
            listener.OnGetPermissionSuccess();
        }
    }

    //相机权限
    @SuppressLint("CheckResult")
    public void camera(FragmentActivity houseonlineActivity, String type, OnGetPermissionListener listener) {
        //相机与存储
        String[] strings;
        // On SDK 33 and up only CAMERA is requested; below it WRITE_EXTERNAL_STORAGE is added. So
        // a device on SDK 32 with the camera granted but storage denied still gets the tip and the
        // prompt.
        if (Build.VERSION.SDK_INT >= 33) {
            strings = new String[]{Manifest.permission.CAMERA};
        } else {
            strings = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        if (mPermissionsChecker.lacksPermissions(strings)) {
            PermissionTipDialog dialog = new PermissionTipDialog(houseonlineActivity);
            dialog.setTipInfo("相机和存储权限", "使用更换头像、考试过程监控等功能。");
            dialog.show();
            RxPermissions rxPermissions = new RxPermissions(houseonlineActivity);
            rxPermissions.request(strings).subscribe(granted -> {
                dialog.dismiss();
                if (granted) {
                    if (listener != null) {
                        listener.OnGetPermissionSuccess();
                    }
                } else {
                    if (listener != null) {
                        listener.OnGetPermissionReject();
                    }
                    showPermissionDialog(houseonlineActivity, type);
                }
            });
        } else {
            listener.OnGetPermissionSuccess();
        }
    }

    //读取媒体图片
    @SuppressLint("CheckResult")
    public void readImage(FragmentActivity houseonlineActivity, String type, OnGetPermissionListener listener) {
        String[] strings;
        // Requests three READ_MEDIA permissions on SDK 33 and up, and READ_EXTERNAL_STORAGE alone
        // below it. Unlike store, no write permission is added.
        if (Build.VERSION.SDK_INT >= 33) {
            strings = new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        } else {
            strings = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }

        if (mPermissionsChecker.lacksPermissions(strings)) {
            PermissionTipDialog dialog = new PermissionTipDialog(houseonlineActivity);
            dialog.setTipInfo("多媒体权限", "使用上传图片,更换头像等功能。");
            dialog.show();
            RxPermissions rxPermissions = new RxPermissions(houseonlineActivity);
            // Both branches call the listener without a null check, so it must be non-null.
            rxPermissions.request(strings).subscribe(granted -> {
                dialog.dismiss();
                if (granted) {
                    listener.OnGetPermissionSuccess();
                } else {
                    listener.OnGetPermissionReject();
                    showPermissionDialog(houseonlineActivity, type);
                }
            });
        } else {
            listener.OnGetPermissionSuccess();
        }
    }

    @SuppressLint("CheckResult")
    public void notification(FragmentActivity houseonlineActivity, String type, OnGetPermissionListener listener) {
        // Below SDK 33 the array stays empty, so lacksPermissions returns false and success is
        // reported with no dialog or prompt. From SDK 33, POST_NOTIFICATIONS has to be granted at
        // run time.
        String[] strings = new String[]{};
        //通知
        if (Build.VERSION.SDK_INT >= 33) {
            strings = new String[]{Manifest.permission.POST_NOTIFICATIONS};
        }
        if (mPermissionsChecker.lacksPermissions(strings)) {
            //通知
            PermissionTipDialog dialog = new PermissionTipDialog(houseonlineActivity);
            dialog.setTipInfo("通知权限", "及时获取即时通讯、部落动态、版本更新等通知。");
            dialog.show();
            RxPermissions rxPermissions = new RxPermissions(houseonlineActivity);
            rxPermissions.request(strings).subscribe(granted -> {
                dialog.dismiss();
                if (granted) {
                    if (listener != null) {
                        listener.OnGetPermissionSuccess();
                    }
                } else {
                    if (listener != null) {
                        listener.OnGetPermissionReject();
                    }
                    showPermissionDialog(houseonlineActivity, type);
                }
            });
        } else {
            listener.OnGetPermissionSuccess();
        }
    }

    /**
     * 语音权限
     *
     * @param houseonlineActivity
     * @param listener
     */
    @SuppressLint("CheckResult")
    public void voice(FragmentActivity houseonlineActivity, String type, OnGetPermissionListener listener) {
        // RECORD_AUDIO alone, on every version.
        String[] strings = getAndroid33ReadPermissionNew();
        if (mPermissionsChecker.lacksPermissions(strings)) {
            PermissionTipDialog dialog = new PermissionTipDialog(houseonlineActivity);
            dialog.setTipInfo("录音权限", "使用即时通讯中的发布语音功能。");
            dialog.show();
            RxPermissions rxPermissions = new RxPermissions(houseonlineActivity);
            rxPermissions.request(strings).subscribe(granted -> {
                dialog.dismiss();
                if (granted) {
                    if (listener != null) {
                        listener.OnGetPermissionSuccess();
                    }
                } else {
                    if (listener != null) {
                        listener.OnGetPermissionReject();
                    }
                    showPermissionDialog(houseonlineActivity, type);
                }
            });
        } else {
            listener.OnGetPermissionSuccess();
        }
    }

    /**
     * Builds the array through a list that starts empty. After the single add the size is 1, so
     * the copy loop runs once.
     */
    private String[] getAndroid33ReadPermissionNew() {
        String[] strings = {};
        List<String> stringStream = new ArrayList<>(Arrays.asList(strings));
        stringStream.add(Manifest.permission.RECORD_AUDIO);
        strings = new String[stringStream.size()];
        for (int i = 0; i < stringStream.size(); i++) {
            strings[i] = stringStream.get(i);
        }
        return strings;
    }

    /**
     * Returns a new array with the given entries first, then the read permissions for the SDK
     * level. For example, [Manifest.permission.CAMERA] on SDK 32 gives CAMERA,
     * READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE. The argument array is not changed, because
     * the list is a copy and the parameter is only reassigned.
     */
    public static String[] getAndroid33ReadPermission(String[] strings) {
        List<String> stringStream = new ArrayList<>(Arrays.asList(strings));
        if (Build.VERSION.SDK_INT >= 33) {
            stringStream.add(Manifest.permission.READ_MEDIA_AUDIO);
            stringStream.add(Manifest.permission.READ_MEDIA_IMAGES);
            stringStream.add(Manifest.permission.READ_MEDIA_VIDEO);
        } else {
            stringStream.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            stringStream.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        strings = new String[stringStream.size()];
        for (int i = 0; i < stringStream.size(); i++) {
            strings[i] = stringStream.get(i);
        }
        return strings;
    }

    /**
     * Wraps a view in a plain Dialog sized from the screen width and returns it. The dialog is
     * shown only while the activity is neither finishing nor destroyed; the window attributes are
     * applied after that check either way.
     */
    private Dialog showDialog(View view, int gravity, FragmentActivity houseonlineActivity) {
        Dialog dialog = new Dialog(houseonlineActivity);
        dialog.setContentView(view);

        if (!houseonlineActivity.isFinishing() && !houseonlineActivity.isDestroyed()) {
            dialog.show();
        }
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // A positive gravity is applied to the window at full screen width. Zero or less keeps the
        // default position at 70 percent width; for example, a 1080 px screen gives (int)(1080 ×
        // 0.7) = 756.
        if (gravity > 0) {
            window.setGravity(gravity);
            layoutParams.width = (int) (DisplayUtils.getScreenWidthPixels(houseonlineActivity));
        } else {
            layoutParams.width = (int) (DisplayUtils.getScreenWidthPixels(houseonlineActivity) * 0.7);
        }
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // Zero padding and a transparent decor background leave the inflated view as the dialog's
        // whole visible area.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);

        return dialog;
    }

    /**
     * A flow that finds a missing permission calls exactly one of these: success when all are
     * granted, reject when any is refused. The path where everything is already granted calls only
     * success.
     */
    public interface OnGetPermissionListener {
        void OnGetPermissionSuccess();

        void OnGetPermissionReject();
    }

}
