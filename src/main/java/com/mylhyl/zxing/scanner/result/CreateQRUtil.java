/*
 * Renders text as a QR code Bitmap with ZXing. createQRCodeBitmap checks its inputs, collects
 * optional encoding hints, encodes the text into a BitMatrix, and paints each cell with one of two
 * colours into an ARGB_8888 bitmap. It returns null for empty text, negative sizes or an encoding
 * failure. deleteWhite builds a copy of a matrix cropped to the area that holds set cells.
 */
package com.mylhyl.zxing.scanner.result;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class CreateQRUtil {
    /**
     * @param text             二维码文本内容
     * @param width            二维码宽度
     * @param height           二维码高度
     * @param characterSet     编码
     * @param errorCorrection  容错等级
     * @param margin           内边框宽度
     * @param color_black      设置二维码黑色区域的颜色
     * @param color_white      设置二维码白色区域的颜色
     * @return 生成的二维码Bitmap对象
     */
    public static Bitmap createQRCodeBitmap(String text, int width, int height,
                                            String characterSet, ErrorCorrectionLevel errorCorrection  ,
                                            String margin, int color_black, int color_white
    ) {
        // 字符串内容判空
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // 宽和高>=0
        if (width < 0 || height < 0) {
            return null;
        }
        try {
            /** 1.参数类型的设置 */
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            // 字符转码格式设置
            if (!TextUtils.isEmpty(characterSet)) {
                hst.put(EncodeHintType.CHARACTER_SET, characterSet);
            }
            // 容错等级的设置
            if (errorCorrection != null) {
                hst.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
            }
            // 内边框偏移
            if (!TextUtils.isEmpty(margin)) {
                // The margin hint is passed as the given String.
                hst.put(EncodeHintType.MARGIN, margin);
            }

            /** 2.设置二维矩阵 */
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hst);
            width = matrix.getWidth();
            height = matrix.getHeight();



            // Pixels are stored row by row. For example, at width 200 the cell (x=3, y=2) lands at
            // index 2*200+3 = 403.
            int[] pixels = new int[width * height];

            /** 3.利用双重for循环遍历二维码,给每一个像素设置颜色 */
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = color_black;
                    } else {
                        pixels[y * width + x] = color_white;
                    }
                }
            }
            /** 4.初始化一个特定RGB像素数据的Bitmap对象 */
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals width because the array has no row padding.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 清除白边距
     *
     * @param matrix
     * @return
     */
    private static BitMatrix deleteWhite(BitMatrix matrix) {
        // The enclosing rectangle is {left, top, width, height} of the set cells.
        int[] rec = matrix.getEnclosingRectangle();
        // The copy is one larger than the reported width and height; for example, a rectangle 100
        // wide gives 101.
        int resWidth = rec[2] + 1;
        int resHeight = rec[3] + 1;

        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                // Each cell is shifted by left and top, so the set area starts at (0, 0) in the
                // copy.
                if (matrix.get(i + rec[0], j + rec[1]))
                    resMatrix.set(i, j);
            }
        }
        return resMatrix;
    }
}
