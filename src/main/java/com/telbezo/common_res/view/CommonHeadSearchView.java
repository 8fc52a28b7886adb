/*
 * Builds a search header by inflating a fixed layout into itself and configuring it once, at
 * construction, from the HeadSearchView XML attributes. Those attributes set a hint, an optional
 * right-hand text with its color, and three optional icons. Every constructor ends in init, which
 * reads the attributes and shows or hides each child. The fields only keep the values read there,
 * and nothing reconfigures the views afterwards.
 */
package com.telbezo.common_res.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbezo.common_res.R;

public class CommonHeadSearchView extends RelativeLayout {

    private String mHintContext;

    /**
     * Field initializers run after the super constructor returns, so getContext() already has the
     * context passed in.
     */
    private final int DEFAULT_RIGHT_TEXT_COLOR = this.getContext().getResources().getColor(R.color.text_title);

    private int mLeftImgResourceId;

    private int mSearchIconResourceId;

    private int mDeleteIconResourceId;

    private String mCancelContext;

    private int mRightTextColor;

    private View view;

    public CommonHeadSearchView(Context context) {
        super(context);
        init(context, null);
    }

    public CommonHeadSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CommonHeadSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommonHeadSearchView(Context context, AttributeSet attrs, int defStyleAttr,
                                int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // With this as the root, the layout's children are attached to this view and the root is
        // returned, so view is this view itself.
        view = View.inflate(getContext(), R.layout.head_common_search_layout, this);
        ImageView ivBack = view.findViewById(R.id.iv_com_search_back);
        ImageView ivLeft = view.findViewById(R.id.iv_com_search_icon);
        ImageView ivRight = view.findViewById(R.id.iv_com_delete_icon);
        EditText mEtSearch = view.findViewById(R.id.et_com_search);
        TextView rightTv = view.findViewById(R.id.tv_com_cancel);

        // The no-argument constructor passes a null attribute set. The array then holds no values:
        // the hint stays as laid out, the right text is hidden, the color takes its default and
        // all three icons resolve to -1 and are hidden.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeadSearchView);

        mHintContext = typedArray.getString(R.styleable.HeadSearchView_edit_hint);
        // A null or empty hint leaves whatever hint the layout already defines.
        if (!TextUtils.isEmpty(mHintContext)) {
            mEtSearch.setHint(mHintContext);
        }

        // The right text is shown only when the attribute has text. Otherwise it is set to GONE,
        // so it takes no space in the row.
        mCancelContext = typedArray.getString(R.styleable.HeadSearchView_right_text_context);
        if (!TextUtils.isEmpty(mCancelContext)) {
            rightTv.setVisibility(VISIBLE);
            rightTv.setText(mCancelContext);
        } else {
            rightTv.setVisibility(GONE);
        }

        // When right_text_color is absent, the text_title color resource is used.
        mRightTextColor = typedArray.getColor(R.styleable.HeadSearchView_right_text_color, DEFAULT_RIGHT_TEXT_COLOR);
        rightTv.setTextColor(mRightTextColor);

        // -1 is the fallback getResourceId returns when the attribute is missing. For example, an
        // XML tag without left_img_src yields -1, and the back icon is hidden.
        mLeftImgResourceId = typedArray.getResourceId(R.styleable.HeadSearchView_left_img_src, -1);

        if (mLeftImgResourceId == -1) {
            ivBack.setVisibility(GONE);
        } else {
            ivBack.setVisibility(VISIBLE);
            ivBack.setImageResource(mLeftImgResourceId);
        }

        mSearchIconResourceId = typedArray.getResourceId(R.styleable.HeadSearchView_search_icon_src, -1);
        if (mSearchIconResourceId == -1) {
            ivLeft.setVisibility(GONE);
        } else {
            ivLeft.setVisibility(VISIBLE);
            ivLeft.setImageResource(mSearchIconResourceId);
        }

        mDeleteIconResourceId = typedArray.getResourceId(R.styleable.HeadSearchView_delete_icon_src, -1);
        if (mDeleteIconResourceId == -1) {
            ivRight.setVisibility(GONE);
        } else {
            ivRight.setVisibility(VISIBLE);
            ivRight.setImageResource(mDeleteIconResourceId);
        }
    }
}
