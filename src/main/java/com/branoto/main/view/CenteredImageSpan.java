/*
 * Image span that draws its bitmap centred on the text line instead of resting on the baseline,
 * and reports the computed top offset to an optional listener before each draw.
 */
package com.branoto.main.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {
    private onDrawListener mListener;

    public CenteredImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // center the drawable vertically on the text line
        int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        if (null != mListener) {
            mListener.onDraw(transY);
        }
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    public void setOnDrawListener(onDrawListener mListener) {
        this.mListener = mListener;
    }

    public interface onDrawListener {
        void onDraw(int top);
    }
}
