/*
 * Caps the list's height at the maxHeight attribute by rewriting the height measure spec before
 * RecyclerView measures.
 */
package com.telbezo.dialog.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that grows with its rows up to android:maxHeight and scrolls beyond it.
 */
public class MaxHeightRecyclerView extends RecyclerView {
    private int mMaxHeight;

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxHeight});
        // 0 when the attribute is absent, which leaves measuring unchanged.
        mMaxHeight = array.getDimensionPixelSize(0, 0);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mMaxHeight > 0) {
            // AT_MOST lets the list be shorter than the cap; the parent's own height spec is
            // replaced here.
            heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
