/*
 * Builds a confirm dialog for an Activity from the common_dialog layout, with a title, a body text
 * and two buttons. Each constructor runs init, which inflates the layout, keeps the four text
 * views and sets the content view, so the setters can be used any time after construction. Cancel
 * only dismisses. OK first calls the registered OnClickListener, if one is set, and then
 * dismisses. Callers set the title, content and listener, then call show.
 */
package com.telbezo.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CommonDialog extends Dialog {
    private View view;
    private TextView tv_dialog_title;
    private TextView tv_dialog_content;
    private TextView tv_dialog_cancel;
    private TextView tv_dialog_ok;
    private OnClickListener listener;
    private Activity mContext;

    public CommonDialog(@NonNull Activity context) {
        super(context);
        this.mContext=context;
        init();
    }

    public CommonDialog(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
        this.mContext=context;
        init();
    }

    protected CommonDialog(@NonNull Activity context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext=context;
        init();
    }

    /**
     * Public, though every constructor already runs it. Calling it again inflates a fresh view and
     * replaces the content, which drops any text set earlier; the listener field is kept.
     */
    public void init() {
        view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.common_dialog, null);
        tv_dialog_title = view.findViewById(R.id.tv_dialog_title);
        tv_dialog_content = view.findViewById(R.id.tv_dialog_content);
        tv_dialog_cancel = view.findViewById(R.id.tv_dialog_cancel);
        tv_dialog_ok = view.findViewById(R.id.tv_dialog_ok);
        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, OK behaves like cancel and only dismisses.
                if (listener!=null){
                    listener.onSureClick();
                }
                dismiss();
            }
        });
        setContentView(view);
    }

    /**
     * visibility takes a View constant such as View.VISIBLE or View.GONE. The text replaces what
     * was there rather than adding to it.
     */
    public void setTitle(int visibility,String title) {
        tv_dialog_title.setVisibility(visibility);
        tv_dialog_title.setText(title);
    }

    public void setTitleContent(int visibility,String title) {
        tv_dialog_content.setVisibility(visibility);
        tv_dialog_content.setText(title);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
    }

    public interface OnClickListener {
        void onSureClick();
    }
}
