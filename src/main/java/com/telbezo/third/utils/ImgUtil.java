package com.telbezo.third.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.telbezo.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Picture helpers for sharing: network pictures as local files or as size-limited bytes (sizes in
 * KB), run off the UI thread. Each returns null when the picture cannot be had.
 */
public final class ImgUtil {
    /** WeChat's limit for a thumbnail, in KB. */
    private static final int ICON_KB = 32;
    private static final int ICON_PX = 120;

    private ImgUtil() {
    }

    /** Downloads the picture and saves it re-encoded within 3 MB; returns the file's path. */
    public static String netPicToBmpForImg(String url) {
        Bitmap bitmap = decode(download(url));
        return bitmap == null ? null : save(bmpToByteArray(bitmap, 3 * 1024), "share_img.jpg");
    }

    /** Downloads the picture unchanged; returns the file's path. */
    public static String netPicToBmpForBigImg(String url) {
        return save(download(url), "share_big_img");
    }

    /** The picture as a 120 px thumbnail within 32 KB. */
    public static byte[] netPicToBytesForIcon(String url) {
        Bitmap bitmap = decode(download(url));
        return bitmap == null ? null : bmpToByteArray(Bitmap.createScaledBitmap(bitmap, ICON_PX, ICON_PX, true));
    }

    /** The picture within maxKb KB. */
    public static byte[] netPicToBytesForIcon(String url, int maxKb) {
        Bitmap bitmap = decode(download(url));
        return bitmap == null ? null : bmpToByteArray(bitmap, maxKb);
    }

    public static byte[] bmpToByteArray(Bitmap bitmap) {
        return bmpToByteArray(bitmap, ICON_KB);
    }

    /** JPEG bytes, the quality lowered in steps of 10 until they fit in maxKb KB. */
    public static byte[] bmpToByteArray(Bitmap bitmap, int maxKb) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        do {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > maxKb * 1024 && quality > 0);
        return out.toByteArray();
    }

    private static byte[] download(String url) {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } catch (IOException e) {
            Log.e("ImgUtil", "download failed: " + url, e);
            return null;
        }
    }

    private static Bitmap decode(byte[] data) {
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    private static String save(byte[] data, String name) {
        if (data == null) {
            return null;
        }
        File file = new File(Utils.getApp().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e("ImgUtil", "save failed: " + file, e);
            return null;
        }
    }
}
