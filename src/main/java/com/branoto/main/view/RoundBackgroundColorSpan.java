/*
 * Replaces a run of text with a hand-drawn rounded badge. getSize reserves the width, and draw
 * paints the fill, outline and text with the shared Paint before restoring it. Both size the
 * padding from the paint's text size, so the badge scales with the font.
 */
package com.branoto.main.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its text as a rounded badge: filled with bgColor, outlined with strokeColor, text in
 * textColor. top is the y the badge starts at (the title's icon top, so both line up); 0 puts it
 * on the text's ascent.
 */
public class RoundBackgroundColorSpan extends ReplacementSpan {
    private final int bgColor;
    private final int textColor;
    private final int strokeWidth;
    private final int strokeColor;
    private final int radius;
    private final int top;

    public RoundBackgroundColorSpan(int bgColor, int textColor, int strokeWidth, int strokeColor, int radius, int top) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        this.radius = radius;
        this.top = top;
    }

    /**
     * A quarter of the text size, e.g. 10 px for 40 px text.
     */
    private float padding(Paint paint) {
        return paint.getTextSize() / 4;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Reserves the text width plus three paddings, while the badge is only two paddings wider
        // than the text, leaving one padding of gap after it. For 60 px of text at 40 px size, 90
        // px is reserved and the badge is 80 px wide. fm is left untouched, so the line height
        // does not change.
        return Math.round(paint.measureText(text, start, end) + 3 * padding(paint));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int lineTop, int y, int lineBottom, Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float pad = padding(paint);
        // ascent is negative, so y + ascent is the top of the glyphs above the baseline y.
        float badgeTop = top != 0 ? top : y + fm.ascent;
        RectF rect = new RectF(x, badgeTop, x + paint.measureText(text, start, end) + 2 * pad, badgeTop + fm.descent - fm.ascent);
        int color = paint.getColor();
        Paint.Style style = paint.getStyle();
        float width = paint.getStrokeWidth();
        // The fill is drawn before the stroke so the outline lies on top of it.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        // A baseline at badgeTop - ascent keeps the text at the same offset inside the badge,
        // whichever top was chosen.
        canvas.drawText(text, start, end, x + pad, badgeTop - fm.ascent, paint);
        // The Paint is shared with the rest of the line, so its colour, style and stroke width are
        // put back.
        paint.setColor(color);
        paint.setStyle(style);
        paint.setStrokeWidth(width);
    }
}
