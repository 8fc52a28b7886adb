/*
 * Process-wide singleton that shares content through two WeChat modes, Weibo and QQ. init reads
 * app keys from manifest meta-data, creates the WeChat and QQ clients only when their keys are
 * present, installs the Weibo SDK, and creates the Weibo share handler. clickToShare maps a type
 * code to a share mode and calls init when the client it needs is still null. Results come back
 * through onActivityResult, which passes the intent to the Weibo handler with sinaListener and to
 * Tencent with the latest qqListener, both built around mShareListener. release drops the
 * listeners, the handler and the singleton.
 */
package com.telbezo.third.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.telbezo.third.share.bean.ShareInfoBean;
import com.telbezo.third.share.listener.QQListener;
import com.telbezo.third.share.listener.ShareListener;
import com.telbezo.third.share.listener.SinaListener;
import com.telbezo.third.share.shareutil.ShareThirdImpl;
import com.telbezo.third.share.shareutil.ShareThirdPartHandle;
import com.telbezo.utils.MetaDataUtils;
import com.telbezo.utils.Utils;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.List;

public class ShareHelper {
    private IWXAPI mWxApi;
    private Tencent mTencent;
    private WbShareHandler shareHandler;
    private ShareThirdImpl shareThirdHandle;
    //分享结果回调的监听
    private ShareListener mShareListener;
    private SinaListener sinaListener;
    private QQListener qqListener;
    //调用的分享方式
    public int mShareType;




    /**
     * Created lazily by getInstance under the class lock, and cleared by release.
     */
    private static ShareHelper mInstance;

    public static synchronized ShareHelper getInstance() {
        if (null == mInstance) {
            mInstance = new ShareHelper();
        }
        return mInstance;
    }

    /**
     * 初始化，配置appkey
     */
    public void init(Activity activity) {
        String WX_APP_ID = MetaDataUtils.getMetaDataInApp("wechat_APP_ID");
        // An empty WeChat key skips creating the client, leaving mWxApi null; the QQ key works the
        // same way for mTencent.
        if (!TextUtils.isEmpty(WX_APP_ID)) {
            mWxApi = WXAPIFactory.createWXAPI(Utils.getApp(), WX_APP_ID, true);
            mWxApi.registerApp(WX_APP_ID);
        }
        String QQ_ID = MetaDataUtils.getMetaDataInApp("qq_id", true);
        if (!TextUtils.isEmpty(QQ_ID)) {
            Tencent.setIsPermissionGranted(true);
            mTencent = Tencent.createInstance(QQ_ID, Utils.getApp(), "");
        }
        String SINA_APP_ID = MetaDataUtils.getMetaDataInApp("weibo_APP_KEY", true);

        // The Weibo SDK is installed even when its key is empty, so shareHandler is always created
        // by init.
        WbSdk.install(Utils.getApp(), new AuthInfo(Utils.getApp(),
                SINA_APP_ID, "https://sso.app.example/index/loginCallBack",
                "email,direct_messages_read,direct_messages_write," +
                        "friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
                        "follow_app_official_microblog,invitation_write"));

        // The handler is created with the Activity passed to init and reused for later Weibo
        // shares until release.
        shareHandler = new WbShareHandler(activity);
        shareHandler.registerApp();
        shareThirdHandle = new ShareThirdPartHandle();
        // Keeps a listener set earlier, so an init reached from clickToShare does not drop it;
        // without one the callback is a no-op.
        initShareListener(mShareListener);
    }

    /**
     * 选择分享方式
     */
    public void clickToShare(Activity activity, ShareInfoBean bean, int type) {
        // Maps the type code to mShareType: 513 to 5, 514 to 4, 516 to 3 and 515 to 2.
        // getShareType returns this value, and the QQ listener is given it.
        switch (type) {
            case 513:
                mShareType = 5;
                // mShareType is updated even when bean is null and nothing is shared.
                if (bean == null) {
                    return;
                }
                // init rebuilds every client, not only the missing one. With no WeChat key, mWxApi
                // stays null, so every WeChat share runs init again.
                if(mWxApi==null){
                    init(activity);
                }
                shareToWechatFriend(activity, bean);
                break;
            case 514:
                mShareType = 4;
                if (bean == null) {
                    return;
                }
                if(mWxApi==null){
                    init(activity);
                }
                shareToWechat(activity, bean);
                break;
            case 516://微博
                mShareType = 3;
                if (bean == null) {
                    return;
                }
                if(shareHandler==null){
                    init(activity);
                }
                shareToSina(activity,bean);
                break;

            case 515://qq
                mShareType = 2;
                if (bean == null) {
                    return;
                }
                if(mTencent==null){
                    init(activity);
                }
                shareToQQ(activity,bean);
                break;
            // Any other type code leaves every field unchanged.
            default:
        }
    }

    /**
     *  设置分享的回调
     */
    public void initShareListener(ShareListener listener) {
        // Either path rebuilds sinaListener around the new callback, as setShareListener does.
        if (listener != null) {
            mShareListener = listener;
        } else {
            mShareListener = new ShareListener() {
                @Override
                public void onResult(int type) {
                }

                @Override
                public void onError(int type) {
                }

                @Override
                public void onCancel(int type) {
                }
            };
        }
        // sinaListener is rebuilt around the chosen callback; qqListener is instead built anew for
        // each QQ share.
        sinaListener = new SinaListener(mShareListener);
    }

    private void shareToWechat(Activity context,ShareInfoBean bean){
        // getIsImg chooses an image share over a link share.
        if(bean.getIsImg()){
            shareThirdHandle.shareImgToWX(context, mWxApi,bean);
        }else {
            shareThirdHandle.shareToWX(context, mWxApi,bean);
        }
    }

    private void shareToWechatFriend(Activity context,ShareInfoBean bean) {
        if(bean.getIsImg()){
            shareThirdHandle.shareImgToWXCircle(context, mWxApi,bean);
        }else {
            shareThirdHandle.shareToWXCircle(context, mWxApi,bean);
        }
    }

    //打开微信
    public void openWechat(Context context) {
        mWxApi.openWXApp();
    }

    /**
     * 分享给QQ好友
     */
    private void shareToQQ(Activity activity,ShareInfoBean bean) {
        // A link share needs description, URL and title all non-empty; otherwise a centered toast
        // is shown and nothing is sent. Image shares skip this check.
        if (!bean.getIsImg()&&((TextUtils.isEmpty(bean.getDesc()) || TextUtils.isEmpty(bean.getUrl()) || TextUtils.isEmpty(bean.getTitle())))) {
            Toast toast = Toast.makeText(activity.getApplicationContext(), "出错了，请稍后再试！", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        // A new QQListener captures the current callback and share type, and is kept so
        // onActivityResult can route QQ's result to it.
        qqListener=new QQListener(mShareListener,mShareType);
        if(bean.getIsImg()){
            shareThirdHandle.shareImgToQQ(activity, mTencent,bean,qqListener);
        }else {
            shareThirdHandle.shareToQQ(activity, mTencent,bean,qqListener);
        }
    }

    /**
     * 分享给微博
     */
    private void shareToSina(Activity context,ShareInfoBean bean) {
        if (!bean.getIsImg()&&(TextUtils.isEmpty(bean.getDesc()) || TextUtils.isEmpty(bean.getUrl()) || TextUtils.isEmpty(bean.getTitle()))) {
            Toast toast = Toast.makeText(context.getApplicationContext(), "出错了，请稍后再试！", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        shareThirdHandle.shareSingleMsgToSina(context,shareHandler,bean);
    }

    /**
     * 回调的处理的hander
     */
    public void onActivityResult(Intent intent) {
        // Both handlers receive every result intent; each is skipped only while it has not been
        // created.
        if(shareHandler!=null) {
            shareHandler.doResultIntent(intent, sinaListener);
        }
        if(qqListener!=null) {
            Tencent.handleResultData(intent, qqListener);
        }
    }

    // 检查 app 是否安装
    public static boolean isAppAvailable(Context context, String app_package) {
        PackageManager manager = context.getPackageManager();
        // Flag 0 asks for no extra package detail; names are compared exactly, and a null list
        // gives false.
        List<PackageInfo> infos = manager.getInstalledPackages(0);
        if (infos != null) {
            for (int i = 0; i < infos.size(); i++) {
                if (infos.get(i).packageName.equals(app_package)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     *  设置分享的回调
     */
    public void setShareListener(ShareListener mListener) {
        this.mShareListener = mListener;
        // sinaListener is rebuilt so Weibo results reach the new callback.
        sinaListener = new SinaListener(mShareListener);
    }

    public ShareListener getShareListener() {
        return mShareListener;
    }

    public int getShareType() {
        return mShareType;
    }

    //减少内存占用,释放资源
    public void release() {
        // Clearing mInstance makes the next getInstance return a new helper, whose clients are
        // then created by init from clickToShare.
        if (mShareListener != null) {
            mShareListener = null;
        }
        if (shareHandler != null) {
            shareHandler = null;
        }
        if (qqListener != null) {
            qqListener = null;
        }
        if (sinaListener != null) {
            // sinaListener gets its own release call before the reference is dropped.
            sinaListener.release();
            sinaListener = null;
        }
        if (mInstance != null) {
            mInstance = null;
        }
    }
}
