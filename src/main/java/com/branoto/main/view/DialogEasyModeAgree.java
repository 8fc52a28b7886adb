/*
 * Consent dialog with the same flow as DialogAgreement but its own layout and text:
 * non-cancelable, two link spans over the bracketed titles, and two buttons that dismiss before
 * notifying the listener. show stretches the window to full width after it appears. Tapping a link
 * routes to an in-app web page with that link's title and address.
 */
package com.branoto.main.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.branoto.main.R;

public class DialogEasyModeAgree extends Dialog {

    private Context context;
    private OnDialogListener onDialogListener;
    /**
     * The prefix before the first bracket is longer here than in DialogAgreement, which is why the
     * span offsets in onCreate differ; editing it shifts them.
     */
    private String content = "感谢您使用音乐考试APP,欢迎您点击查看《用户协议》与《隐私政策》,如您同意,请点击同意并接受我们的服务,感谢您的信任!我们非常重视隐私和个人信息保护。在您使用的过程中,我们可能会对您部分个人信息进行收集、使用和共享。\n" +
            "1.我们可能会申请位置权限,用于帮助您在使用期间的位置或丰富信息推荐维度。\n" +
            "2.上述权限以及摄像头、麦克风、相册、存储空间等敏感权限均不会默认或强制开启收集信息。";

    public DialogEasyModeAgree(Context con, OnDialogListener conListener) {
        super(con, R.style.dialog);
        context = con;
        onDialogListener = conListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement_easy);
        // Disables back-press and outside-tap dismissal, leaving only the two buttons to close the
        // dialog.
        setCancelable(false);
        TextView tvContent = findViewById(R.id.tv_content);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvOk = findViewById(R.id.tv_ok);
        SpannableString string = new SpannableString(content);
        MyCheckTextView agreementLink = new MyCheckTextView(context, "用户协议", "http://www.agreement-site.example/protocol.html");
        MyCheckTextView privacyLink = new MyCheckTextView(context, "隐私政策", "http://www.agreement-site.example/privacy.html ");
        // Offsets 20 to 26 (end exclusive) cover the first bracketed title with its brackets; 27
        // to 33 cover the second, leaving the joining character at 26 unlinked.
        string.setSpan(agreementLink, 20, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(privacyLink, 27, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(string);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance()); //内部链接可以点击
        // A transparent highlight keeps a tapped link from showing the default selection color.
        tvContent.setHighlightColor(Color.TRANSPARENT);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing happens before the callback, so the listener runs with the dialog
                // already gone; a null listener leaves just the dismiss.
                dismiss();
                if (onDialogListener != null) {
                    onDialogListener.onCancel();
                }
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onDialogListener != null) {
                    onDialogListener.onOkListener();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Window attributes are set after super.show so the window exists; zero decor padding lets
        // the full-width layout touch the screen edges.
        WindowManager.LayoutParams m = getWindow().getAttributes();
        m.gravity = Gravity.CENTER;
        m.width = WindowManager.LayoutParams.MATCH_PARENT;
        m.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(m);
    }

    public interface OnDialogListener {
        void onCancel();

        void onOkListener();
    }

    /**
     * Span carrying a title and an address that are passed to the router when tapped.
     */
    public class MyCheckTextView extends ClickableSpan {

        private String url, title;
        private Context context;


        public MyCheckTextView(Context context, String title, String url) {
            this.context = context;
            this.title = title;
            this.url = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Default link styling is applied first so the color and underline overrides that
            // follow take effect.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#4E8CFC"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            ARouter.getInstance().build("/main/login_page_h5").withString("title", title).withString("url", url).navigation();
        }

    }
}
