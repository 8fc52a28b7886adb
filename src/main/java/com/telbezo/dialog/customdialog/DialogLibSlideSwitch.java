/*
 * Draws a slide-to-confirm control: a two-colour track with a grey knob at curX, and the knob
 * follows the finger on every touch event. On release, if the finger is past three quarters of the
 * view width, the knob snaps to lineEnd and isOn becomes true. Otherwise it snaps to lineStart and
 * isOn becomes false, and the listener is told only when isOn actually changes. onMeasure must run
 * before drawing or touch handling, because it sets up all the geometry fields.
 */
package com.telbezo.dialog.customdialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DialogLibSlideSwitch extends View {
	private Paint mPaint;
	boolean isOn;
	float curX;
	
	float lineStart;
	float lineEnd;
	float radius;
	
	final int SCALE = 11;
	float viewWidth;
	float centerY;
	float lineWidth;
	
	public DialogLibSlideSwitch(Context context) {
		super(context);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		isOn = false;
		curX = 0;
	}
	
	public DialogLibSlideSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		isOn = false;
		curX = 0;
	}

	public DialogLibSlideSwitch(Context context, AttributeSet attrs,
								int defStyle) {
		super(context, attrs, defStyle);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		isOn = false;
		curX = 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		curX = event.getX();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// The threshold uses the raw view width, not lineEnd, so at width 220 a release beyond
			// x=165 turns the switch on.
			if (curX > viewWidth * 0.75) {
				curX = lineEnd;
				if (isOn == false) {
					if (onStateChangedListener != null)
						onStateChangedListener.onStateChanged(true);
				}
				isOn = true;
			} else {
				curX = lineStart;
				if (true == isOn) {
					if (onStateChangedListener != null)
						onStateChangedListener.onStateChanged(false);
				}
				isOn = false;
			}
		}
		postInvalidate();
		// Returning true claims the whole gesture, so move and up events keep arriving after the
		// down event.
		return true;
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Height is width*2/11 in integer math, so a 220-pixel width gives height 40, radius 20
		// and a track running from 20 to 200.
		setMeasuredDimension(getMeasuredWidth(),
				getMeasuredWidth() * 2 / SCALE);
		viewWidth  = getMeasuredWidth();
		radius =  viewWidth  / SCALE;
		lineWidth = 2 * radius;
		// Each measure pass moves the knob back to the start without touching isOn.
		curX = radius;
		centerY = getMeasuredWidth() / SCALE;
		lineStart = radius;
		lineEnd = radius * 10;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Clamps the finger position so the knob never leaves the track.
		if (curX > lineEnd)
			curX = lineEnd;

		if (curX < lineStart)
			curX = lineStart;

		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(lineWidth);
		mPaint.setColor(Color.parseColor("#D7A152"));

		canvas.drawLine(lineStart, centerY, curX, centerY, mPaint);

		mPaint.setColor(Color.RED);
		canvas.drawLine(curX, centerY, lineEnd, centerY, mPaint);

		mPaint.setStyle(Paint.Style.FILL);

		mPaint.setColor(Color.RED);
		canvas.drawCircle(lineEnd, centerY, lineWidth / 2, mPaint);

		mPaint.setColor(Color.parseColor("#D7A152"));
		canvas.drawCircle(lineStart, centerY, lineWidth / 2, mPaint);

		mPaint.setColor(Color.LTGRAY);
		canvas.drawCircle(curX, centerY, radius, mPaint);

		mPaint.setColor(Color.WHITE);
		mPaint.setTextSize(36);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setTextAlign(Paint.Align.CENTER);

		if (!isOn) {
			canvas.drawText("向右滑动确认>>", getWidth() / 2 - 8, centerY + 15,
							mPaint);
		} else {
			canvas.drawText("向右滑动确认", getWidth() / 2 - 6, centerY + 15, mPaint);
		}
	}

	OnStateChangedListener onStateChangedListener;

	public void setOnStateChangedListener(OnStateChangedListener listener) {
		onStateChangedListener = listener;
	}

	/**
	 * Only moves the knob back to the start; isOn keeps its value and no listener is called.
	 */
	public void reset() {
		curX = lineStart;
		postInvalidate();
	}

	public interface OnStateChangedListener {
		void onStateChanged(boolean state);
	}
}
