/*
 * Drives a share from the dialog to the platform SDKs. showSharePopu builds a ShareDialog whose
 * entry taps call setData. setData fills a ShareInfoBean, fetches any network image on a
 * background thread, then calls ShareHelper.clickToShare on the UI thread and dismisses the
 * dialog. The dialog and shareHelper fields are shared between these steps. onActivityResult does
 * nothing until setData or openShareWechatFriend has set shareHelper.
 */
package com.telbezo.third.share.shareutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.telbezo.third.share.ShareHelper;
import com.telbezo.third.share.bean.ShareInfoBean;
import com.telbezo.third.share.dialog.DialogViewClickListener;
import com.telbezo.third.share.dialog.ShareDialog;
import com.telbezo.third.utils.ImgUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DisplayUtil {
    /**
     * Replaced by each call to showSharePopu or getDialog(Activity); setData dismisses whichever
     * dialog is stored when the share is handed off.
     */
    public ShareDialog dialog;
    ShareHelper shareHelper;

    public void showSharePopu(Activity activity, String title, String url, String desc, String imgUrl, int imgIcon, boolean isImg) {
        dialog = new ShareDialog(activity);
        dialog.setOnDialogViewClickListener(new DialogViewClickListener() {
            @Override
            public void onClick(int shareType) {
                setData(activity, url, desc, imgUrl, title, imgIcon, shareType, isImg);
            }
        });
        // The dialog is built and stored even for a finishing or destroyed activity, but it is
        // shown only for a live one, since showing a dialog on a dead activity's window fails.
        if(activity.isFinishing()||activity.isDestroyed()){
            return;
        }else {
            dialog.show();
        }
    }
    public ShareDialog getDialog(Activity activity) {
        dialog = new ShareDialog(activity);
        return dialog;
    }
    public void setData(Activity activity, String url, String desc, String imgUrl, String title, int imgIcon, int type, boolean isImg) {
        // ShareHelper is fetched and initialised with this activity on every share, before the
        // bean is filled.
        shareHelper = ShareHelper.getInstance();
        shareHelper.init(activity);
        ShareInfoBean bean = new ShareInfoBean();
        bean.setIsImg(isImg);
        // Null when the package label cannot be resolved, because getAppName logs the failure and
        // returns null.
        bean.setAapName(getAppName(activity));
        bean.setImgIcon(imgIcon);
        bean.setTitle(title);
        if (isImg) {
            // An image share from an address starting with http downloads both the full image and
            // the thumbnail bytes off the main thread.
            if (imgUrl.startsWith("http")) {
                // A fresh pool serves each share; with one task and a queue of three the abort
                // policy is never reached, and shutdown right after execute still lets the task
                // finish before the threads end.
                ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 5, 3L, TimeUnit.SECONDS,
                        new LinkedBlockingDeque<Runnable>(3),
                        Executors.defaultThreadFactory(),
                        new ThreadPoolExecutor.AbortPolicy());
                Runnable runnable = () -> {
                    if (!TextUtils.isEmpty(imgUrl)) {
                        bean.setImgUrl(ImgUtil.netPicToBmpForImg(imgUrl));
                        bean.setThumData(ImgUtil.netPicToBytesForIcon(imgUrl));
                    } else {
                        bean.setImgUrl(null);
                        bean.setThumData(null);
                    }
                    // The share call and the dismissal are posted back to the UI thread, where
                    // dialog operations belong.
                    activity.runOnUiThread(() -> {
                        shareHelper.clickToShare(activity, bean, type);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    });
                };
                executor.execute(runnable);
                executor.shutdown();
            } else {
                // Any other image reference is passed through unchanged and shared synchronously
                // on the calling thread.
                bean.setImgUrl(imgUrl);
                shareHelper.clickToShare(activity, bean, type);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

        } else {
            bean.setUrl(url);
            bean.setDesc(desc);
            // 微信好友(514)与朋友圈(513)使用缩略图字节数据
            if (type == 513 || type == 514) {
                ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 5, 3L, TimeUnit.SECONDS,
                        new LinkedBlockingDeque<Runnable>(3),
                        Executors.defaultThreadFactory(),
                        new ThreadPoolExecutor.AbortPolicy());
                Runnable runnable = () -> {
                    if (!TextUtils.isEmpty(imgUrl)) {
                        bean.setThumData(ImgUtil.netPicToBytesForIcon(imgUrl));
                    } else {
                        bean.setThumData(null);
                    }
                    activity.runOnUiThread(() -> {
                        shareHelper.clickToShare(activity, bean, type);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    });
                };
                executor.execute(runnable);
                executor.shutdown();

            } else {
                ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 5, 3L, TimeUnit.SECONDS,
                        new LinkedBlockingDeque<Runnable>(3),
                        Executors.defaultThreadFactory(),
                        new ThreadPoolExecutor.AbortPolicy());
                // Other link shares, such as code 515 from the QQ entry, download the full image
                // instead of thumbnail bytes.
                Runnable runnable = () -> {
                    if (!TextUtils.isEmpty(imgUrl)) {
                        bean.setImgUrl(ImgUtil.netPicToBmpForImg(imgUrl));
                    } else {
                        bean.setImgUrl(null);
                    }
                    activity.runOnUiThread(() -> {
                        shareHelper.clickToShare(activity, bean, type);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    });
                };
                executor.execute(runnable);
                executor.shutdown();
            }
        }

    }
    public void openShareWechatFriend(Activity activity){
        shareHelper = ShareHelper.getInstance();
        shareHelper.init(activity);
        shareHelper.openWechat(activity);
    }
    private String getAppName(Context context) {
        try {
            // Resolves the application label resource from the package info; any failure is logged
            // and null is returned.
            int labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
        return null;
    }
    public ShareDialog getDialog() {
        return dialog;
    }
    public void onActivityResult(Intent data) {
        // Forwards only after a share or openShareWechatFriend has created shareHelper; calls that
        // come earlier are dropped.
        if (shareHelper == null) return;
        shareHelper.onActivityResult(data);
    }
}
