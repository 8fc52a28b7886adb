/*
 * Draws an image clipped to a rectangle with 12-pixel rounded corners. onLayout stores the current
 * size, and onDraw builds a closed path from straight edges and one quadratic curve per corner. It
 * clips the canvas to that path before the normal image drawing. Below API 18 the view uses a
 * software layer, because clipPath is not supported on hardware-accelerated canvases there.
 */
package com.telbezo.common_res.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class FourRoundImageView extends AppCompatImageView {

    /**
     * These stay 0 until the first layout, so a draw before layout skips clipping.
     */
    float width, height;

    public FourRoundImageView(Context context) {
        this(context, null);
    }

    public FourRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FourRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(LAYER_TYPE_SOFTWARE, null); //禁止硬件加速
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping happens only when both sides exceed 12 px. Otherwise the image draws unclipped.
        if (width > 12 && height > 12) {
            Path path = new Path();
            path.moveTo(12, 0);
            path.lineTo(width - 12, 0);
            // Each corner curve uses the true rectangle corner as its control point and ends 12 px
            // along the next edge, giving a rounded corner. The 12 is in raw pixels, not dp.
            path.quadTo(width, 0, width, 12);
            path.lineTo(width, height - 12);
            path.quadTo(width, height, width - 12, height);
            path.lineTo(12, height);
            path.quadTo(0, height, 0, height - 12);
            path.lineTo(0, 12);
            path.quadTo(0, 0, 12, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
