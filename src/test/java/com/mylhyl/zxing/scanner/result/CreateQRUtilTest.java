/*
 * Round-trips a QR code: CreateQRUtil draws text into a bitmap, and ZXing's reader decodes the
 * pixels back to the same text. The text mixes Chinese and ASCII so the UTF-8 character set
 * matters, and an empty text yields null.
 */
package com.mylhyl.zxing.scanner.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreateQRUtilTest {
    @Test
    public void bitmapDecodesBackToItsText() throws Exception {
        String text = "准考证 A-0017";
        Bitmap bmp = CreateQRUtil.createQRCodeBitmap(text, 240, 240, "UTF-8", ErrorCorrectionLevel.H,
                "2", Color.BLACK, Color.WHITE);
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] px = new int[w * h];
        // The pixels are copied into an ARGB int array with a row stride of w, the layout
        // RGBLuminanceSource reads.
        bmp.getPixels(px, 0, w, 0, 0, w, h);
        assertEquals(text, new QRCodeReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText());
        assertNull(CreateQRUtil.createQRCodeBitmap("", 240, 240, "UTF-8", null, null, Color.BLACK, Color.WHITE));
    }
}
