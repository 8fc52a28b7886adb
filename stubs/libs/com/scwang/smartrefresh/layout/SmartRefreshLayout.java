// Stands in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.SmartRefreshLayout (not served):
// a pull down on content that is at its top shows the header and, released far enough, calls onRefresh;
// finishRefresh puts the content back. Load-more is accepted but never runs.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final int mTouchSlop;
    private final float mRefreshDistance;
    private View mHeader;
    private OnRefreshListener mRefreshListener;
    private float mDownY;
    private boolean mRefreshing;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Takes any View and adds it as the first child; the library's setRefreshHeader takes a
     * RefreshHeader.
     */
    public void setRefreshHeader(View header) {
        mHeader = header;
        header.setVisibility(GONE);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
    }

    public void setEnableLoadMore(boolean enabled) {
    }

    public void setEnableLoadMoreWhenContentNotFull(boolean enabled) {
    }

    @Override
    public void finishRefresh() {
        // Resets at once, without the library's closing animation.
        mRefreshing = false;
        content().setTranslationY(0);
        if (mHeader != null) {
            mHeader.setVisibility(GONE);
        }
    }

    private View content() {
        return getChildAt(getChildCount() - 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mRefreshing
                && ev.getY() - mDownY > mTouchSlop && !content().canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRefreshing) {
            return true;
        }
        float pull = Math.max(0, ev.getY() - mDownY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mHeader != null) {
                    mHeader.setVisibility(VISIBLE);
                }
                content().setTranslationY(pull);
                break;
            case MotionEvent.ACTION_UP:
                if (pull >= mRefreshDistance && mRefreshListener != null) {
                    mRefreshing = true;
                    mRefreshListener.onRefresh(this);
                } else {
                    finishRefresh();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                finishRefresh();
                break;
        }
        return true;
    }
}
