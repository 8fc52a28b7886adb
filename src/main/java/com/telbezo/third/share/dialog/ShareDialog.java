/*
 * Bottom-anchored share sheet built from a layout with three share entries and a cancel button.
 * Every constructor runs initView, which inflates the layout, positions the window and wires the
 * click handlers; show then stretches the window to full width. Tapping an entry sends a fixed
 * share-type code to the registered DialogViewClickListener and leaves the dialog open; only the
 * cancel button dismisses it. The setters hide entries, swap icons and labels, insert extra views
 * and restyle the cancel button, all through views bound in initView.
 */
package com.telbezo.third.share.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbezo.third.R;

public class ShareDialog extends Dialog{
    private View view;
    private LinearLayout ll_parent;
    private LinearLayout iv_share_wx,iv_share_wx_circle,iv_share_qq;
    private Button btn_cancel;
    /**
     * Kept as an Activity rather than a plain Context because initView reads the display height
     * from its window manager.
     */
    public Activity context;
    /**
     * Null until setOnDialogViewClickListener is called, and entry taps are ignored while it is
     * null.
     */
    private DialogViewClickListener listener;

    private ImageView mImgWX;
    private ImageView mImgWXCircle;
    private ImageView mImgQQ;
    private TextView mTvWX;
    private TextView mTvWXCircle;
    private TextView mTvQQ;

    public ShareDialog(Activity context) {
        super(context);
        this.context = context;
        // Each constructor runs initView, so the view fields are bound before any setter can be
        // called.
        initView();
    }

    public ShareDialog(Activity context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    public ShareDialog(Activity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initView();
    }

    //初始化视图
    public void initView() {
        view = View.inflate(context, R.layout.share_lib_pop_share, null);
        setContentView(view);

        Window w = getWindow();
        w.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = w.getAttributes();
        // A horizontal offset of zero and a vertical offset equal to the display height in pixels
        // push the window down toward the bottom edge of the screen.
        lp.x = 0;

        final int cMakeBottom = context.getWindowManager().getDefaultDisplay().getHeight();
        lp.y =  cMakeBottom;
        onWindowAttributesChanged(lp);

        ll_parent = view.findViewById(R.id.ll_parent);
        iv_share_wx = view.findViewById(R.id.iv_share_wx);
        iv_share_wx_circle = view.findViewById(R.id.iv_share_wx_circle);
        iv_share_qq = view.findViewById(R.id.iv_share_qq);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        mImgWX=view.findViewById(R.id.img_share_wx);
        mImgWXCircle=view.findViewById(R.id.img_share_wx_circle);
        mImgQQ=view.findViewById(R.id.img_share_qq);
        mTvWX=view.findViewById(R.id.tv_share_wx);
        mTvWXCircle=view.findViewById(R.id.tv_share_wx_circle);
        mTvQQ=view.findViewById(R.id.tv_share_qq);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        iv_share_wx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Sends 514, which DisplayUtil treats as a WeChat friend share; the dialog stays
                // open after the callback.
                if (listener != null)
                    listener.onClick(514);
            }
        });
        iv_share_wx_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends 513, which DisplayUtil treats as a WeChat Moments share.
                if (listener != null)
                    listener.onClick(513);
            }
        });
        iv_share_qq.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The QQ entry sends 515.
                if (listener != null)
                    listener.onClick(515);
            }
        });
    }

    public void show() {
        // The size below is applied after super.show(), once the window is attached.
        super.show();
        Window w = getWindow();

        // Removing the decor view's padding lets the MATCH_PARENT width reach both screen edges.
        w.getDecorView().setPadding(0, 0, 0, 0);

        // 设置布局
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        w.setAttributes(lp);
        // Paints the decor view white, replacing the theme's window background behind the content.
        w.getDecorView().setBackgroundColor(Color.WHITE);
    }

    public void setOnDialogViewClickListener(DialogViewClickListener onDialogViewClickListener) {
        this.listener = onDialogViewClickListener;
    }
    public void setView(View view, int index) {
        // Inserts into the inflated root layout; per ViewGroup.addView an index of -1 appends, and
        // an index past the child count throws.
        ll_parent.addView(view, index);
    }
    public void setQQVisibility(int visibility){
        iv_share_qq.setVisibility(visibility);
        // VISIBLE turns clicks back on and INVISIBLE turns them off; GONE changes only the
        // visibility, since a gone view receives no touches anyway.
        if(visibility==View.VISIBLE){
            iv_share_qq.setClickable(true);
        }else if(visibility==View.INVISIBLE){
            iv_share_qq.setClickable(false);
        }
    }
    public void setWxCircleVisibility(int visibility){
        iv_share_wx_circle.setVisibility(visibility);
        // Same visibility and clickability rule as setQQVisibility.
        if(visibility==View.VISIBLE){
            iv_share_wx_circle.setClickable(true);
        }else if(visibility==View.INVISIBLE){
            iv_share_wx_circle.setClickable(false);
        }
    }

    public void setWXVisibility(int visibility) {
        iv_share_wx.setVisibility(visibility);
        // Same rule as the other visibility setters.
        if (visibility == View.VISIBLE) {
            iv_share_wx.setClickable(true);
        }else if (visibility == View.INVISIBLE) {
            iv_share_wx.setClickable(false);
        }
    }
    /**
     * Changes only the entry's appearance; its click still sends the same share code.
     */
    public void setWxCircleIconAndText(int iconID,String text){
        mImgWXCircle.setImageResource(iconID);
        mTvWXCircle.setText(text);
    }
    public void setWxIconAndText(int iconID,String text){
        mImgWX.setImageResource(iconID);
        mTvWX.setText(text);
    }
    public void setQQIconAndText(int iconID,String text){
        mImgQQ.setImageResource(iconID);
        mTvQQ.setText(text);
    }
    /**
     * Empty text, a size of zero or less, or a color of zero leaves that attribute
     * unchanged. Returns the button for further styling.
     */
    public TextView setCancel( String text, float size,  int color){
        if(!TextUtils.isEmpty(text)){
            btn_cancel.setText(text);
        }
        if(size>0){
            btn_cancel.setTextSize(size);
        }
        if(color!=0){
            btn_cancel.setTextColor(color);
        }
        return btn_cancel;
    }
}
