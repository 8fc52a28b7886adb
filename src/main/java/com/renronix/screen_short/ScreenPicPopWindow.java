/*
 * A popup window that shows a screenshot image from a file path, along with three tappable rows.
 * The constructor inflates the layout and loads the image with Glide when the path is non-empty.
 * It then wires each row to its callback on the listener given through setOnClickListener. The
 * window sizes to its content and does not take focus.
 */
package com.renronix.screen_short;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;

public class ScreenPicPopWindow extends PopupWindow {
    /**
     * Read at click time rather than at construction, so a listener set after the constructor
     * still gets clicks; while null, taps do nothing.
     */
    private ClickListener mListener;
    private View view;

    public interface ClickListener {
        void onOpenCustomerService();

        void onShare();

        void onFeedBack();
    }

    public void setOnClickListener(ClickListener listener) {
        this.mListener = listener;
    }

    /**
     * The context supplies the LayoutInflater and is also the context passed to Glide for the
     * image load.
     */
    public ScreenPicPopWindow(Context context, String path) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //加载布局
        view = inflater.inflate(R.layout.view_screenlayout, null);

        ImageView img_screen = view.findViewById(R.id.img_sreen);

        // A null or empty path skips loading, leaving the ImageView as the layout defines it.
        if (!TextUtils.isEmpty(path)) {
            //将图片显示到ImageView中
            Glide.with(context).load(path).dontAnimate().centerCrop().into(img_screen);
        }

        LinearLayout ln_share = view.findViewById(R.id.ln_share);
        ln_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onShare();
                }
            }
        });

        LinearLayout ln_feedback = view.findViewById(R.id.ln_feedback);
        ln_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onFeedBack();
                }
            }
        });


        LinearLayout ln_openCustomerService = view.findViewById(R.id.ln_kejie);
        ln_openCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onOpenCustomerService();
                }
                // Dismisses even when no listener is set, while the share and feedback rows leave
                // the window open.
                dismiss();
            }
        });

        // 设置视图
        this.setContentView(this.view);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体不获取焦点
        this.setFocusable(false);
    }
}
