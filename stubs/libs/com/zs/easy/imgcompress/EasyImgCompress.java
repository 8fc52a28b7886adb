// Stand-in for com.zs.easy.imgcompress.EasyImgCompress (not served by a registry): scales a picture
// so its longer side is at most maxPx, lowers the JPEG quality until the file is at most maxSize KB,
// writes it to the cache folder and reports the file. It runs on the calling thread.
package com.zs.easy.imgcompress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.zs.easy.imgcompress.listener.OnCompressSinglePicListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class EasyImgCompress {
    private final Context mContext;
    private final String mPath;
    private int mMaxPx = Integer.MAX_VALUE;
    private int mMaxSize = Integer.MAX_VALUE;
    private boolean mLog;
    private OnCompressSinglePicListener mListener;

    private EasyImgCompress(Context context, String path) {
        mContext = context;
        mPath = path;
    }

    public static EasyImgCompress withSinglePic(Context context, String path) {
        return new EasyImgCompress(context, path);
    }

    public EasyImgCompress maxPx(int maxPx) {
        mMaxPx = maxPx;
        return this;
    }

    public EasyImgCompress maxSize(int maxSizeKb) {
        mMaxSize = maxSizeKb;
        return this;
    }

    public EasyImgCompress enableLog(boolean enable) {
        mLog = enable;
        return this;
    }

    public EasyImgCompress setOnCompressSinglePicListener(OnCompressSinglePicListener listener) {
        mListener = listener;
        return this;
    }

    public void start() {
        mListener.onStart();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mPath, options);
            int longer = Math.max(options.outWidth, options.outHeight);
            if (longer <= 0) {
                mListener.onError("cannot decode " + mPath);
                return;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (longer / (options.inSampleSize * 2) >= mMaxPx) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(mPath, options);
            float scale = Math.min(1f, (float) mMaxPx / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            if (scale < 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                        Math.max(1, (int) (bitmap.getHeight() * scale)), true);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int quality = 90;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            while (out.size() > mMaxSize * 1024L && quality > 10) {
                quality -= 10;
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            File file = new File(mContext.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream fos = new FileOutputStream(file)) {
                out.writeTo(fos);
            }
            if (mLog) {
                Log.d("EasyImgCompress", mPath + " -> " + file + ": " + bitmap.getWidth() + "x" + bitmap.getHeight() + ", " + out.size() + " B, quality " + quality);
            }
            mListener.onSuccess(file);
        } catch (Exception e) {
            mListener.onError(String.valueOf(e.getMessage()));
        }
    }
}
