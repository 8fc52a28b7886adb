/*
 * Builds a page header by inflating one layout that holds eight alternative header blocks and
 * making one of them visible, chosen by the page_name attribute. Only the common header, value 5,
 * is configured further. It reads flags for its back icon, right icon, right text, title and
 * bottom line, then sets height, background color, widths, images, texts, colors and size. Every
 * constructor ends in init, which reads the attributes once. The fields only cache the values
 * read.
 */
package com.telbezo.common_res.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbezo.common_res.R;

public class CommonHeadView extends RelativeLayout {

    private LinearLayout mLlHomePage;

    private RelativeLayout mRlMeetingPage;

    private RelativeLayout mRlCommunityPage;

    private RelativeLayout mRlMsgPage;

    private LinearLayout mLlMinePage;

    private LinearLayout mLlCommonHead;

    private RelativeLayout mRlReleasePage;

    private RelativeLayout mRlWebCommonHead;

    /**
     * These show flags start at the same defaults that setCommonHead passes to getBoolean, and
     * only that method overwrites them.
     */
    private boolean mShowBottomLine = true;

    private boolean mShowBackImg = true;

    private boolean mShowTitle = false;

    private boolean mShowRightImg = false;

    private boolean mShowRightText = false;
    /**
     * Title
     */
    private String mTitleText;

    private int mTitleTextColor;

    /**
     * Right Text Title
     */
    private String mRightText;

    private int mRightTextColor;

    private int mRightTextBackground;

    private float mRightTextSize;

    /**
     * Back Width
     */
    private float mBackWidth;

    /**
     * back src
     */
    private int mBackResourceId;

    /**
     * Title Height
     */
    private float mHeadHeight;

    /**
     * Title Background Color
     */
    private int mHeadBackgroundColor;


    /**
     * right image src
     */
    private int mRightImgResourceId;
    /**
     * right image Width
     */
    private float mRightImgWidth;

    /**
     * pages
     */
    private int mPageName = 0;
    /**
     * Values of page_name map to header blocks. A value outside 0 to 7 matches no case, so none of
     * the blocks is made visible here.
     */
    private static final int HOME_PAGE = 0;
    private static final int MEETING_PAGE = 1;
    private static final int COMMUNITY_PAGE = 2;
    private static final int MESSAGE_PAGE = 3;
    private static final int MINE_PAGE = 4;
    private static final int COMMON_HEAD = 5;
    private static final int RELEASE_HEAD = 6;
    private static final int WEB_COMMON_HEAD = 7;


    /**
     * The defaults are computed in pixels when the view is built. At density 3.0, 44 dp becomes
     * 132 px and 50 dp becomes 150 px.
     */
    private final int DEFAULT_HEAD_HEIGHT = dp2px(44);
    private final int DEFAULT_BACK_WIDTH = dp2px(50);
    private final int DEFAULT_BACK_RESOURCE_ID = R.mipmap.icon_title_back; // src
    /**
     * getContext() is usable here because field initializers run after the super constructor has
     * stored the context.
     */
    private final int DEFAULT_HEAD_BACKGROUND_COLOR = this.getContext().getResources().getColor(R.color.white);
    private final int DEFAULT_TITLE_TEXT_COLOR = this.getContext().getResources().getColor(R.color.black_333333);
    private final int DEFAULT_RIGHT_TEXT_COLOR = this.getContext().getResources().getColor(R.color.color_FF666666);
    /**
     * At scaledDensity 3.0, 14 sp becomes 42 px. The value is converted back to sp before it is
     * applied.
     */
    private final int DEFAULT_RIGHT_TEXT_SIZE = sp2px(14);
    private final int DEFAULT_RIGHT_IMG_RESOURCE_ID = R.mipmap.topic_more; // src

    private View view;

    public CommonHeadView(Context context) {
        super(context);
        init(context, null);
    }

    public CommonHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CommonHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommonHeadView(Context context, AttributeSet attrs, int defStyleAttr,
                          int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Passing this as the root attaches all header blocks as children of this view and returns
        // this view.
        view = View.inflate(getContext(), R.layout.head_view_layout, this);
        mLlHomePage = view.findViewById(R.id.home_page_head);
        mRlMeetingPage = view.findViewById(R.id.meeting_page_head);
        mRlCommunityPage = view.findViewById(R.id.community_page_head);
        mRlMsgPage = view.findViewById(R.id.msg_page_head);
        mLlMinePage = view.findViewById(R.id.mine_page_head);
        mLlCommonHead = view.findViewById(R.id.common_head);
        mRlReleasePage = view.findViewById(R.id.release_head);
        mRlWebCommonHead = view.findViewById(R.id.web_common_head);

        // With a null attribute set from the one-argument constructor, every lookup returns its
        // default, so page_name stays 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeadView);

        mPageName = typedArray.getInt(R.styleable.HeadView_page_name, mPageName);

        setHeadViewByPageName(context, typedArray);
    }

    private void setHeadViewByPageName(Context context, TypedArray typedArray) {
        // Only the chosen block's visibility is changed. The others keep the visibility the layout
        // gives them.
        switch (mPageName) {
            case HOME_PAGE:
                mLlHomePage.setVisibility(View.VISIBLE);
                break;
            case MEETING_PAGE:
                mRlMeetingPage.setVisibility(View.VISIBLE);
                break;
            case COMMUNITY_PAGE:
                mRlCommunityPage.setVisibility(View.VISIBLE);
                break;
            case MESSAGE_PAGE:
                mRlMsgPage.setVisibility(View.VISIBLE);
                break;
            case MINE_PAGE:
                mLlMinePage.setVisibility(View.VISIBLE);
                break;
            case COMMON_HEAD:
                mLlCommonHead.setVisibility(View.VISIBLE);
                // Only this case reads the remaining attributes. For other page names the array is
                // read just for page_name.
                setCommonHead(typedArray);
                break;
            case RELEASE_HEAD:
                mRlReleasePage.setVisibility(View.VISIBLE);
                break;
            case WEB_COMMON_HEAD:
                mRlWebCommonHead.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void setCommonHead(TypedArray typedArray) {
        // Unless set in XML, the back icon and the bottom line are shown, while the right icon,
        // right text and title are hidden.
        mShowBackImg = typedArray.getBoolean(R.styleable.HeadView_show_back, true);
        mShowBottomLine = typedArray.getBoolean(R.styleable.HeadView_show_bottom_line, true);
        mShowRightImg = typedArray.getBoolean(R.styleable.HeadView_show_right_img, false);
        mShowTitle = typedArray.getBoolean(R.styleable.HeadView_show_title, false);
        mShowRightText = typedArray.getBoolean(R.styleable.HeadView_show_right_text, false);

        // Each child is styled below even when it is hidden, so toggling its visibility later
        // shows it already configured.
        ImageView ivBack = view.findViewById(R.id.iv_common_back);
        ivBack.setVisibility(mShowBackImg ? View.VISIBLE : View.GONE);

        ImageView ivRight = view.findViewById(R.id.iv_common_right);
        ivRight.setVisibility(mShowRightImg ? View.VISIBLE : View.GONE);

        TextView rightTv = view.findViewById(R.id.tv_common_right);
        rightTv.setVisibility(mShowRightText ? View.VISIBLE : View.GONE);

        TextView title = view.findViewById(R.id.tv_common_title);
        title.setVisibility(mShowTitle ? View.VISIBLE : View.GONE);

        View line = view.findViewById(R.id.view_common_line);
        line.setVisibility(mShowBottomLine ? View.VISIBLE : View.GONE);

        RelativeLayout rl = view.findViewById(R.id.rl_common_head); // 整个布局
        /**
         * hight
         */
        mHeadHeight = typedArray.getDimension(R.styleable.HeadView_head_height, DEFAULT_HEAD_HEIGHT);
        // getDimension returns pixels. The cast drops any fraction, so 132.7 px becomes a height
        // of 132. This needs rl to have layout params, which an inflated child has.
        ViewGroup.LayoutParams rlp = rl.getLayoutParams();
        rlp.height = (int) mHeadHeight;
        rl.setLayoutParams(rlp);

        /**
         * header background color
         */
        mHeadBackgroundColor = typedArray.getColor(R.styleable.HeadView_head_background_color, DEFAULT_HEAD_BACKGROUND_COLOR);
        rl.setBackgroundColor(mHeadBackgroundColor);

        /**
         * back
         */
        // width
        mBackWidth = typedArray.getDimension(R.styleable.HeadView_back_width, DEFAULT_BACK_WIDTH);
        ViewGroup.LayoutParams blp = ivBack.getLayoutParams();
        // The width replaces the layout's value for the back icon even when show_back hid it.
        blp.width = (int) mBackWidth;
        ivBack.setLayoutParams(blp);

        mBackResourceId = typedArray.getResourceId(R.styleable.HeadView_back_src, DEFAULT_BACK_RESOURCE_ID);
        ivBack.setImageResource(mBackResourceId);

        /**
         * Title
         */
        // text
        mTitleText = typedArray.getString(R.styleable.HeadView_title_text);
        // An absent title_text gives null, which TextView shows as empty text.
        title.setText(mTitleText);

        // color
        mTitleTextColor = typedArray.getColor(R.styleable.HeadView_title_color, DEFAULT_TITLE_TEXT_COLOR);
        title.setTextColor(mTitleTextColor);

        /**
         * Right Text Title
         */
        // content
        mRightText = typedArray.getString(R.styleable.HeadView_tv_right_text); // content
        rightTv.setText(mRightText);

        // color of content
        mRightTextColor = typedArray.getColor(R.styleable.HeadView_tv_right_text_color, DEFAULT_RIGHT_TEXT_COLOR);
        rightTv.setTextColor(mRightTextColor);

        // Background
        mRightTextBackground = typedArray.getResourceId(R.styleable.HeadView_tv_right_text_background, 0);// 默认为0，背景透明
        // A resource id of 0 means the attribute is absent. Skipping the call leaves the
        // background from the layout unchanged.
        if (mRightTextBackground != 0) {
            rightTv.setBackgroundResource(mRightTextBackground);
        }

        // Size of content
        mRightTextSize = typedArray.getDimension(R.styleable.HeadView_tv_right_size, DEFAULT_RIGHT_TEXT_SIZE);
        // The pixel size is turned back into whole sp and applied as SP. At scaledDensity 3.0, the
        // 42 px default gives 42 / 3 + 0.5 = 14.5, truncated to 14 sp. A 40 px value gives 13 sp.
        mRightTextSize = px2sp(mRightTextSize);
        rightTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mRightTextSize);


        /**
         * right Image
         */
        mRightImgResourceId = typedArray.getResourceId(R.styleable.HeadView_right_img_src, DEFAULT_RIGHT_IMG_RESOURCE_ID);
        ivRight.setImageResource(mRightImgResourceId);

        // WRAP_CONTENT is -2, so with no attribute getDimension returns -2.0, and the cast
        // restores -2, making the icon wrap its content.
        mRightImgWidth = typedArray.getDimension(R.styleable.HeadView_right_img_width, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup.LayoutParams vlp = ivRight.getLayoutParams();
        vlp.width = (int) mRightImgWidth;
        ivRight.setLayoutParams(vlp);

    }

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel. For example, 44
     * × 2.625 = 115.5, plus 0.5, gives 116.
     */
    private int dp2px(float dpValue) {
        final float scale = this.getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private int sp2px(float spValue) {
        final float fontScale = this.getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    private int px2sp(float pxValue) {
        final float fontScale = this.getContext().getResources().getDisplayMetrics().scaledDensity;
        // This is the inverse of sp2px, dividing by scaledDensity and rounding the same way for
        // positive inputs.
        return (int) (pxValue / fontScale + 0.5f);
    }
}
