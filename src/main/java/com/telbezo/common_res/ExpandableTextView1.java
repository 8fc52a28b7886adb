package com.telbezo.common_res;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The content text of ExpandLayout, which folds and unfolds it through setMaxLines.
 */
public class ExpandableTextView1 extends AppCompatTextView {
    public ExpandableTextView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
