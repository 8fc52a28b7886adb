package com.branoto.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling text of the pledge page.
 */
public class ScrollBottomScrollView extends ScrollView {

    public ScrollBottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
