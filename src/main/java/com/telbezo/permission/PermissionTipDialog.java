/*
 * Shows a full-screen notice from the dialog_permission layout, with a title and a reason text, on
 * a transparent background that touching outside does not close. Callers fill it with setTipInfo
 * and show it while a permission request is pending.
 */
package com.telbezo.permission;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class PermissionTipDialog extends Dialog {

    private TextView tv_tip;
    private TextView tv_tip_title;

    public PermissionTipDialog(@NonNull Context context) {
        super(context, R.style.fullDialog);
        init(context);

    }

    //初始化自定义View
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_permission, null);
        tv_tip = view.findViewById(R.id.tv_tip);
        tv_tip_title = view.findViewById(R.id.tv_tip_title);
        Window window = getWindow();
        window.setContentView(view);

        setCanceledOnTouchOutside(false);
        window.setBackgroundDrawable(new ColorDrawable(0));
        // -1 is MATCH_PARENT for both width and height, so the layout covers the whole screen.
        window.setLayout(-1, -1);

    }

    public void setTipInfo(String title, String tip) {
        // append adds to whatever text the views already hold, so calling this twice joins both
        // strings.
        tv_tip_title.append(title);
        tv_tip.append(tip);
    }
}
