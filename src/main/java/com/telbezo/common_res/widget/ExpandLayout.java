/*
 * Shows text capped at five lines, with a tip label that toggles between the full text and the
 * capped view. Construction reads styled attributes, inflates the inner layout and styles the tip.
 * setText then fills the text, decides from a fixed-width measurement whether the tip is shown,
 * and wires the clicks. The collapsed or expanded state lives in the content view's tag, and each
 * toggle is reported through OnExpandListener.
 */
package com.telbezo.common_res.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbezo.common_res.ExpandableTextView1;
import com.telbezo.common_res.R;
import com.telbezo.utils.DensityUtil;
import com.telbezo.utils.SearchHighlightUtils;
import com.telbezo.utils.SizeUtils;

/**
 * @Description 可展开和收起的自定义布局
 */
public class ExpandLayout extends LinearLayout {
    private LinearLayout ll_expand_view;
    private ExpandableTextView1 etv_content;
    /**
     * Tip label: shows expandText while collapsed and collapseText while expanded, and is hidden
     * when the text fits in five lines.
     */
    private TextView tv_tip;
    //展开回调
    private OnExpandListener mListener = null;
    //展开提示文字
    private String expandText = "";
    //收起提示文字
    private String collapseText = "";
    //展开收起提示文字大小
    private float expandCollapseTextSize = 18;
    //展开收起提示文字颜色
    private int expandCollapseTextColor = 0;
    //展开收起提示文字位置
    private int expandCollapseTextGravity = 0; //0-left;1-center;2-right
    //ellipsize文字
    private String ellipsizeText = "...";
    // 内容和tip之间的间距(一般用于折叠状态中)
    private float middlePadding = 4;

    public ExpandLayout(Context context) {
        this(context, null);
    }

    public ExpandLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Attributes must be read before inflation, since the tip's margin, size, color and gravity
     * below come from them.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initAttrs(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_expand_view, this);
        ll_expand_view = findViewById(R.id.ll_expand_view);
        etv_content = findViewById(R.id.etv_content);
        tv_tip = findViewById(R.id.tv_tip);
        // The cast needs tv_tip to sit inside a LinearLayout; middlePadding is already in pixels,
        // so it becomes the top margin as is.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_tip.getLayoutParams();
        layoutParams.topMargin = (int) middlePadding;
        tv_tip.setLayoutParams(layoutParams);

        // expandCollapseTextSize holds pixels, so it is turned back into sp for setTextSize, which
        // reads its argument as sp.
        tv_tip.setTextSize(DensityUtil.px2sp(context, expandCollapseTextSize));
        tv_tip.setTextColor(expandCollapseTextColor);
        // Any value other than 1 or 2 falls through to left alignment.
        switch (expandCollapseTextGravity) {
            case 0:
            default:
                tv_tip.setGravity(Gravity.LEFT);
                break;
            case 1:
                tv_tip.setGravity(Gravity.CENTER);
                break;
            case 2:
                tv_tip.setGravity(Gravity.RIGHT);
                break;
        }

        etv_content.requestLayout();
        tv_tip.requestLayout();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Each text attribute falls back to a built-in default when missing or empty; the tip size
        // defaults to 15sp in pixels and the padding to zero.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ExpandLayout);
        expandText = array.getString(R.styleable.ExpandLayout_expandText);
        expandText = TextUtils.isEmpty(expandText) ? "全文" : expandText;
        collapseText = array.getString(R.styleable.ExpandLayout_collapseText);
        collapseText = TextUtils.isEmpty(collapseText) ? "收起" : collapseText;
        expandCollapseTextSize = array.getDimension(R.styleable.ExpandLayout_expandCollapseTextSize,
                DensityUtil.sp2px(context, 15));
        expandCollapseTextColor = array.getColor(R.styleable.ExpandLayout_expandCollapseTextColor,
                getResources().getColor(R.color.blue_29579F));
        expandCollapseTextGravity = array.getColor(R.styleable.ExpandLayout_expandCollapseTextGravity, 0);
        ellipsizeText = array.getString(R.styleable.ExpandLayout_ellipsizeText);
        ellipsizeText = TextUtils.isEmpty(ellipsizeText) ? "..." : ellipsizeText;
        middlePadding=array.getDimension(R.styleable.ExpandLayout_middlePadding,0);
        array.recycle();
    }

    /**
     * Null or empty content returns at once, leaving the earlier text, state and handlers in
     * place. Otherwise each call resets the view to the collapsed state.
     */
    public void setText(final int position, String content, OnExpandListener listener) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        this.mListener = listener;
        // A container click reports the position only when both an expand listener and an item
        // listener are set.
        ll_expand_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null && onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        tv_tip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.expandChange();
                }
            }
        });
        SpannableString sp = SearchHighlightUtils.getSearchHighLight("#FFDC167C", content, 1);
        etv_content.setText(sp);


        StringBuilder workingText = new StringBuilder(content);
        Layout layout = createWorkingLayout(etv_content, workingText);
        // More than five lines, the same cap set below, means the text gets truncated and needs
        // the tip.
        if (layout.getLineCount() > 5) {
            tv_tip.setVisibility(View.VISIBLE);
        } else {
            tv_tip.setVisibility(View.GONE);
        }

        // Tag 0 marks collapsed and 1 expanded; the click handler below reads it to pick the next
        // state.
        etv_content.setTag(0);
        tv_tip.setText(expandText);
        etv_content.setMaxLines(5);
        etv_content.setEllipsize(TextUtils.TruncateAt.END);
        // This handler replaces the one set on tv_tip above, so a tip click toggles the state and
        // then calls expandChange once.
        tv_tip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((int) etv_content.getTag() == 0) {
                    tv_tip.setText(collapseText);
                    // Expanding lifts the cap to 100 lines, so longer text is still cut off.
                    etv_content.setMaxLines(100);//设置最大展示多少行
                    etv_content.setEllipsize(null);// 取消ellipsize功能
                    etv_content.setTag(1);
                } else {
                    tv_tip.setText(expandText);
                    etv_content.setMaxLines(5);
                    etv_content.setEllipsize(TextUtils.TruncateAt.END);
                    etv_content.setTag(0);
                }
                if (mListener != null) {
                    mListener.expandChange();
                }
            }
        });
    }

    /**
     * 获取可用的Layout
     *
     * @param tv      文本框控件结构
     * @param working 文本框内容
     * @return Layout 可用的Layout
     */
    private Layout createWorkingLayout(TextView tv, StringBuilder working) {
        // Wraps the text at a fixed 280dp minus the view's horizontal padding, not the view's real
        // width, so the line count is known before layout. Below API 16 default spacing of 1.0 and
        // 0 replaces the view's spacing getters.
        Layout workingLayout;
        if (Build.VERSION.SDK_INT >= 16) {
            workingLayout = new StaticLayout(working, tv.getPaint(), SizeUtils.dp2px(280) - tv.getPaddingLeft() - tv.getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, tv.getLineSpacingMultiplier(), tv.getLineSpacingExtra(), false);
        } else {
            workingLayout = new StaticLayout(working, tv.getPaint(), SizeUtils.dp2px(280) - tv.getPaddingLeft() - tv.getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        }
        return workingLayout;
    }

    public interface OnExpandListener {
        void expandChange();
    }

    /**
     * Receives the row position when the container is clicked; set through setOnItemClickListener.
     */
    onItemClickListener onItemClickListener;

    public interface onItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
