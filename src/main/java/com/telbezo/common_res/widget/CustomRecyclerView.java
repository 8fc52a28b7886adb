/*
 * Keeps a parent container from stealing touch gestures that this list can still scroll. On a down
 * event it claims the gesture, on each move it re-decides from the dominant axis, and on up or
 * cancel it hands control back; every event then goes on to RecyclerView's normal dispatch.
 */
package com.telbezo.common_res.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class CustomRecyclerView extends RecyclerView {

    /**
     * Position of the last down event in view pixels; move events measure their travel from here.
     */
    private int startX = 0;
    private int startY = 0;

    public CustomRecyclerView(@NonNull Context context) {
        super(context);
    }

    public CustomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) ev.getX();
                startY = (int) ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int endX = (int) ev.getX();
                int endY = (int) ev.getY();
                // Example: down at x=100 and a move to x=60 with smaller vertical travel asks
                // canScrollHorizontally(40), toward the content's end; at the end that is false,
                // so the parent may intercept.
                if (Math.abs(endX - startX) > Math.abs(endY - startY)) {
                    //左右滑动
                    getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(startX - endX));
                } else {
                    //上下滑动
                    getParent().requestDisallowInterceptTouchEvent(canScrollVertically(startY - endY));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;

        }
        return super.dispatchTouchEvent(ev);
    }
}
