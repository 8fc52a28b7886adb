/*
 * Measures files or whole directory trees and turns the byte count into a number or a labelled
 * string. getFileOrFilesSize and getAutoFileOrFilesSize choose between the recursive directory sum
 * and the single-file size, then pass the total to one of the two FormetFileSize overloads.
 * getMediaSize sums the files of selected media. Asking for a path that does not exist creates an
 * empty file there and counts it as 0.
 */
package com.luck.picture.lib.util;

import android.util.Log;

import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class FileSizeUtils {
    /**
     * Unit selectors for getFileOrFilesSize; any other value makes the result 0.
     */
    public static final int SIZETYPE_B = 1;//获取文件大小单位为B的double值
    public static final int SIZETYPE_KB = 2;//获取文件大小单位为KB的double值
    public static final int SIZETYPE_MB = 3;//获取文件大小单位为MB的double值
    public static final int SIZETYPE_GB = 4;//获取文件大小单位为GB的double值

    /**
     * 调用此方法计算指定文件或指定文件夹的大小
     *
     * @param filePath 文件路径
     * @param type     单位类型（SIZETYPE_B、SIZETYPE_KB、SIZETYPE_MB、SIZETYPE_GB）
     * @return 按指定单位换算后的大小
     */
    public static double getFileOrFilesSize(String filePath, int type) {
        File file = new File(filePath);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                // If any file in the tree throws, blockSize is never assigned, so the result is 0
                // rather than a partial sum.
                blockSize = getFileSizes(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        // The catch only logs, so failures are reported as size 0 in the requested unit.
        return FormetFileSize(blockSize, type);
    }

    /**
     * 调用此方法自动计算指定文件或指定文件夹的大小
     *
     * @param filePath 文件路径
     * @return 计算好的带B、KB、MB、GB的字符串
     */
    public static String getAutoFileOrFilesSize(String filePath) {
        File file = new File(filePath);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getFileSizes(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        return FormetFileSize(blockSize);
    }

    /**
     * 获取指定文件大小，文件不存在时创建该文件并返回0
     *
     * @param file
     * @return
     * @throws Exception
     */
    private static long getFileSize(File file) throws Exception {
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(file);
            // The size comes from the file channel of an opened stream.
            size = fis.getChannel().size();
            fis.close();
        } else {
            // A missing file is created empty as a side effect; if that throws, the caller's catch
            // logs it and reports 0.
            file.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    /**
     * 获取指定文件夹
     *
     * @param f
     * @return
     * @throws Exception
     */
    private static long getFileSizes(File f) throws Exception {
        long size = 0;
        // listFiles returns null for unreadable directories, which counts as 0.
        File flist[] = f.listFiles();
        if (flist == null) {
            return 0;
        }
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                // Recurses into subdirectories and adds plain files directly, so the total covers
                // the whole tree.
                size = size + getFileSizes(flist[i]);
            } else {
                size = size + getFileSize(flist[i]);
            }
        }
        return size;
    }

    /**
     * 转换文件大小
     *
     * @param fileS
     * @return
     */
    private static String FormetFileSize(long fileS) {
        // The "#.00" pattern always shows two decimals in the default locale. For example 500
        // gives "500.00B" and 1536 gives "1.50KB".
        DecimalFormat df = new DecimalFormat("#.00");
        String wrongSize = "0B";
        if (fileS == 0) {
            return wrongSize;
        }
        // The thresholds are 1024, 1024² and 1024³; 1048576 bytes is exactly "1.00MB".
        if (fileS < 1024) {
            wrongSize = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            wrongSize = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            wrongSize = df.format((double) fileS / 1048576) + "MB";
        } else {
            wrongSize = df.format((double) fileS / 1073741824) + "GB";
        }
        return wrongSize;
    }

    /**
     * 转换文件大小,指定转换的类型
     *
     * @param fileS
     * @param sizeType
     * @return
     */
    private static double FormetFileSize(long fileS, int sizeType) {
        // Locale.US forces a '.' decimal point, so Double.valueOf can parse the formatted text.
        // For example 1536 bytes in KB gives "1.50" and then 1.5. A tiny value such as 100 bytes
        // in MB formats as ".00" and becomes 0.0.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        double fileSizeLong = 0;
        switch (sizeType) {
            case SIZETYPE_B:
                fileSizeLong = Double.valueOf(df.format((double) fileS));
                break;
            case SIZETYPE_KB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1024));
                break;
            case SIZETYPE_MB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1048576));
                break;
            case SIZETYPE_GB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1073741824));
                break;
            default:
                break;
        }
        return fileSizeLong;
    }

    /**
     * 获取选择的视频、图片、音频大小
     *
     * @param list
     * @return
     */
    public static String getMediaSize(List<LocalMedia> list) {
        // A null list yields "0B".
        if (list != null) {
            long blockTotalSize = 0;
            for (LocalMedia localMedia : list) {
                try {
                    // Each media file is sized separately; one failure is logged and skipped while
                    // the others still count.
                    blockTotalSize += getFileSize(new File(localMedia.getPath()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return FormetFileSize(blockTotalSize);
        }
        return "0B";
    }
}
