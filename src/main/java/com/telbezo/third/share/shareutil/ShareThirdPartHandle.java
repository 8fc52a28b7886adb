/*
 * Builds share requests for the Tencent QQ SDK, the WeChat open SDK and the Sina Weibo SDK from a
 * ShareInfoBean. Every public method copies title, description, link and image data from the bean
 * into that SDK's message object, then hands it to the passed-in API object. Image fetching,
 * decoding and compression are done by ImgUtil. Most of that work runs on a short-lived background
 * pool, and the final send is posted back with runOnUiThread. The one piece of shared state is
 * mContext, which shareToQQ stores and copyImage2Data reads.
 */
package com.telbezo.third.share.shareutil;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.telbezo.third.share.bean.ShareInfoBean;
import com.telbezo.third.utils.ImgUtil;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ShareThirdPartHandle implements ShareThirdImpl {
    /**
     * Set only by shareToQQ. copyImage2Data dereferences it, so that method needs shareToQQ to
     * have run first on this instance.
     */
    private Activity mContext;

    /**
     * Builds a link share with a title and summary for the Tencent SDK (req_type 1) and sends it
     * straight away on the calling thread.
     */
    @Override
    public void shareToQQ(Activity context, Tencent mTencent, ShareInfoBean info, IUiListener qqShareListener) {
        this.mContext = context;
        final Bundle params = new Bundle();
        // When the bean has an icon resource id, the icon is copied to a file here, before the
        // bundle is filled.
        if (info.getImgIcon()!=0){
            copyImage2Data(info.getImgIcon());
        }
        params.putInt("req_type", 1);
        // Titles longer than 30 characters are cut to their first 29. A 35-character title is sent
        // as 29 characters, while a 30-character title is kept whole. The summary below follows
        // the same rule with 40 and 39.
        params.putString("title", info.getTitle().length()>30?info.getTitle().substring(0,29):info.getTitle());
        params.putString("summary", info.getDesc().length()>40?info.getDesc().substring(0,39):info.getDesc());
        params.putString("targetUrl", info.getUrl());

        String imgUrl = info.getImgUrl();
        // Without a remote image URL, the icon resource is copied again and its file path is used.
        // If that copy fails, the path is the empty string returned by copyImage2Data.
        if(TextUtils.isEmpty(imgUrl)){
            params.putString("imageUrl", copyImage2Data(info.getImgIcon()));
        } else {
            params.putString("imageUrl", imgUrl);
        }
        params.putString("appName",info.getAapName());
        mTencent.shareToQQ(context, params,  qqShareListener);
    }

    /**
     * Sends only an image path with req_type 5, without a title or link, unlike shareToQQ. An
     * empty image URL returns without sharing, so the listener is never called.
     */
    @Override
    public void shareImgToQQ(Activity context, Tencent mTencent, ShareInfoBean info, IUiListener qqShareListener) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 5);
        String imgUrl = info.getImgUrl();
        if (TextUtils.isEmpty(imgUrl)){
            return;
        }
        // Any string containing "http" is treated as remote and downloaded first. Anything else is
        // passed on as a local file path.
        if (imgUrl.contains("http")) {
            // A new pool is built for this single task, so the download runs off the UI thread.
            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(3, 3, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
            threadPoolExecutor.execute(() -> {
                String filePath = ImgUtil.netPicToBmpForBigImg(imgUrl);
                // The Bundle is filled on the worker thread before the UI-thread post, so the file
                // path is already set when shareToQQ reads it.
                params.putString("imageLocalUrl",filePath);
                context.runOnUiThread(() -> {
                    params.putString("appName",info.getAapName());
                    mTencent.shareToQQ(context, params, qqShareListener);
                });
            });
            // shutdown lets the already-queued task finish and then lets the pool's threads end,
            // so no pool outlives the call.
            threadPoolExecutor.shutdown();

        }else {
            params.putString("imageLocalUrl",imgUrl);
            params.putString("appName",info.getAapName());
            mTencent.shareToQQ(context, params, qqShareListener);
        }
    }
    /**
     * Copies a raw resource to a fixed file named ic_launcher.png and returns that file's absolute
     * path. Each call overwrites the same file.
     */
    public String copyImage2Data(Integer name) {
        String filename;
        // On Android 11 (API R) and later the file goes under the app-specific DCIM directory.
        // Older versions write it to the root of shared external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            filename = mContext.getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/ic_launcher.png";
        } else {
            filename = Environment.getExternalStorageDirectory().getPath() + "/ic_launcher.png";
        }


        try (InputStream mInputStream = mContext.getResources().openRawResource(name);
             FileOutputStream mFileOutputStream = new FileOutputStream(filename)) {
            byte[] buffer = new byte[8192];
            int count;
            // Copies in chunks of up to 8192 bytes until read returns -1 at end of stream.
            // Try-with-resources closes both streams even when an exception is thrown.
            while ((count = mInputStream.read(buffer)) > 0) {
                mFileOutputStream.write(buffer, 0, count);
            }
            return filename;
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
        // Reached only after an exception has been logged. Callers get an empty path instead of an
        // exception.
        return "";
    }



     /* ***************************************WX******************************************/

    @Override
    public void shareToWX(Activity context, IWXAPI mIWXAPI, ShareInfoBean info) {
        // Builds a WeChat link message. Its thumbnail is loaded in the background and the request
        // is sent on the UI thread.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = info.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = info.getTitle();
        msg.description = info.getDesc();
        String mImgUrl = info.getImgUrl();
        /*
          以下两张图片方法二选一
        */
        // 方法一 使用图片地址
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(3, 3, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        threadPoolExecutor.execute(() -> {
            // A non-empty image URL takes priority over the icon resource. If neither is set,
            // thumbData stays unset and the message is sent without a thumbnail.
            if (!TextUtils.isEmpty(mImgUrl)) {
                msg.thumbData = ImgUtil.netPicToBytesForIcon(mImgUrl);
            } else if (info.getImgIcon() != 0) {
                // 方法二 使用本地图片
                Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), info.getImgIcon());
                msg.thumbData = ImgUtil.bmpToByteArray(thumb);
            }
               context.runOnUiThread(() -> {
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The transaction id is the share URL with the current millis appended (see
                    // buildTransaction).
                    req.transaction = buildTransaction(info.getUrl());
                    req.message = msg;
                    // WXSceneSession targets a chat conversation. shareToWXCircle and
                    // shareImgToWXCircle use WXSceneTimeline for the timeline instead.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    mIWXAPI.sendReq(req);
                });

        });
        threadPoolExecutor.shutdown();

    }

    /**
     * Builds an image message for a WeChat chat, either from the bean's Bitmap or, failing that,
     * from a remote image URL.
     */
    @Override
    public void shareImgToWX(Activity context, IWXAPI mIWXAPI, ShareInfoBean info) {
        WXImageObject imageObject = new WXImageObject();
        WXMediaMessage msg = new WXMediaMessage(imageObject);
        Bitmap bitmap = info.getBitmap();
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(3, 3, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        threadPoolExecutor.execute(() -> {
            if (bitmap != null) {
                // A thumbnail supplied by the caller wins. Otherwise the bitmap is scaled to
                // 120x120 with filtering, ignoring its aspect ratio.
                if (info.getThumData() == null) {
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
                    msg.thumbData = ImgUtil.bmpToByteArray(thumbBmp);
                } else {
                    msg.thumbData = info.getThumData();
                }
                imageObject.imagePath = info.getImgUrl();
                // The full image goes through ImgUtil with a limit of 3 * 1024 = 3072. The same
                // limit is used for the remote-download branch below.
                imageObject.imageData = ImgUtil.bmpToByteArray(bitmap, 3 * 1024);// 添加图片数据
            } else {
                // 设置自定义缩略图
                String imgUrl = info.getImgUrl();
                // With neither a bitmap nor an http URL, the message is still sent with no image
                // data set.
                if (!TextUtils.isEmpty(imgUrl) && imgUrl.contains("http")) {
                    imageObject.imageData = ImgUtil.netPicToBytesForIcon(imgUrl, 3 * 1024);// 添加图片数据
                    if (bitmap == null) {
                        msg.thumbData = ImgUtil.netPicToBytesForIcon(imgUrl);
                    }
                }
            }
            context.runOnUiThread(() -> {
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The transaction id is "img" followed by the current millis.
                req.transaction = buildTransaction("img");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                mIWXAPI.sendReq(req);
            });
        });
        threadPoolExecutor.shutdown();

    }

    /**
     * Does the same as shareImgToWX, but the request targets the WeChat timeline scene instead of
     * a chat.
     */
    @Override
    public void shareImgToWXCircle(Activity context, IWXAPI mIWXAPI, ShareInfoBean info) {
        WXImageObject imageObject = new WXImageObject();
        WXMediaMessage msg = new WXMediaMessage(imageObject);
        Bitmap bitmap = info.getBitmap();
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(3, 3, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        threadPoolExecutor.execute(() -> {
            if (bitmap != null) {
                if (info.getThumData() == null) {
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
                    msg.thumbData = ImgUtil.bmpToByteArray(thumbBmp);
                } else {
                    msg.thumbData = info.getThumData();
                }
                imageObject.imageData = ImgUtil.bmpToByteArray(bitmap, 3 * 1024);// 添加图片数据
                imageObject.imagePath = info.getImgUrl();
            } else {
                // 设置自定义缩略图
                String imgUrl = info.getImgUrl();
                if (!TextUtils.isEmpty(imgUrl) && imgUrl.contains("http")) {
                    imageObject.imageData = ImgUtil.netPicToBytesForIcon(imgUrl, 3 * 1024);// 添加图片数据
                    if (bitmap == null) {
                        msg.thumbData = ImgUtil.netPicToBytesForIcon(imgUrl);
                    }
                }
            }
            context.runOnUiThread(() -> {
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("img");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                mIWXAPI.sendReq(req);
            });
        });
        threadPoolExecutor.shutdown();

    }


    /**
     * Does the same as shareToWX, with the same thumbnail rules, but posts the link to the WeChat
     * timeline.
     */
    @Override
    public void shareToWXCircle(Activity context, IWXAPI mIWXAPI, ShareInfoBean info) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = info.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = info.getTitle();
        msg.description = info.getDesc();
        String mImgUrl = info.getImgUrl();

        // ******************以下两张图片方法二选一*******************
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(3, 3, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        threadPoolExecutor.execute(() -> {
            if (!TextUtils.isEmpty(mImgUrl)) {
                // 方法一 使用图片地址
                msg.thumbData = ImgUtil.netPicToBytesForIcon(mImgUrl);
            } else if (info.getImgIcon() != 0) {
                // 方法二 使用本地图片
                Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), info.getImgIcon());
                msg.thumbData = ImgUtil.bmpToByteArray(thumb);
            }
               context.runOnUiThread(() -> {
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction(info.getUrl());
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    mIWXAPI.sendReq(req);
                });

        });
        threadPoolExecutor.shutdown();
    }

    /* ***************************************新浪微博******************************************/

    @Override///---------------------Sina分享模块-----------------------
    public void shareSingleMsgToSina(Activity context, WbShareHandler handler, ShareInfoBean info) {
        // Builds a Weibo message holding either an image object or a webpage object, depending on
        // the bean's isImg flag.
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        if (info.getIsImg()) {
            ImageObject imageObject = new ImageObject();
            Bitmap bitmap = info.getBitmap();
            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(3, 3, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
            threadPoolExecutor.execute(() -> {
                // A Bitmap in the bean takes priority over a remote URL, as in the WeChat image
                // methods.
                if (bitmap != null) {
                    imageObject.imageData = ImgUtil.bmpToByteArray(bitmap, 3 * 1024);
                } else {
                    String imgUrl = info.getImgUrl();
                    if (!TextUtils.isEmpty(imgUrl) && imgUrl.contains("http")) {
                        imageObject.imageData = ImgUtil.netPicToBytesForIcon(imgUrl, 3 * 1024);
                    }
                }
                   context.runOnUiThread(() -> {
                        // The media object is attached only on the UI thread, after the worker has
                        // filled its image data.
                        weiboMessage.mediaObject = imageObject;
                        if (handler != null) {
                            handler.shareMessage(weiboMessage, false);
                        }
                    });

            });
            threadPoolExecutor.shutdown();

        } else {
            WebpageObject obj = new WebpageObject();
            // Each webpage object gets a fresh identifier from the Weibo SDK's generateGUID. The
            // default text is a fixed string shown by the SDK.
            obj.identify = Utility.generateGUID();
            obj.title = info.getTitle();
            obj.description = info.getDesc();
            obj.actionUrl = info.getUrl();
            obj.defaultText = "Webpage 默认文案";
            // Without an image URL, nothing has to be downloaded, so the icon is decoded and the
            // message is shared synchronously on the calling thread.
            if (TextUtils.isEmpty(info.getImgUrl())) {
                // 方法二 使用本地图片
                if (info.getImgIcon() != 0) {
                    Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), info.getImgIcon());
                    obj.setThumbImage(thumb);
                }
                weiboMessage.mediaObject = obj;
                // Unlike the asynchronous branches, this call does not check handler for null.
                handler.shareMessage(weiboMessage, false);
            } else {
                // 异步加载 Icon
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(3, 3, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
                threadPoolExecutor.execute(() -> {
                    byte[] bytes = ImgUtil.netPicToBytesForIcon(info.getImgUrl());
                    Bitmap thumb;
                    // A null or zero-length download falls back to the icon resource. If there is
                    // no icon either, the thumbnail is null.
                    if (bytes != null && bytes.length != 0) {
                        thumb = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    } else {
                        if (info.getImgIcon() != 0) {
                            // 方法二 使用本地图片
                            thumb = BitmapFactory.decodeResource(context.getResources(), info.getImgIcon());
                        } else {
                            thumb = null;
                        }
                    }
                    obj.setThumbImage(thumb);
                       context.runOnUiThread(() -> {
                            weiboMessage.mediaObject = obj;
                            if (handler != null) {
                                handler.shareMessage(weiboMessage, false);
                            }
                        });
                });
                threadPoolExecutor.shutdown();

            }

        }
    }

    /**
     * Makes a transaction id by appending System.currentTimeMillis() to the given prefix. For
     * example, "img" at millis 12345 gives "img12345", and a null prefix gives just "12345". Two
     * calls in the same millisecond with the same prefix give equal ids.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
