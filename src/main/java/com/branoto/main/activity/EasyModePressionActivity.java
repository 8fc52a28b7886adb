/*
 * A static screen with a back button and two tappable rows. Each row opens the in-app web page
 * activity registered at "/main/login_page_h5" and passes a title and a page address as string
 * extras, which that activity receives into its title and url fields. The screen keeps no state
 * beyond its view references.
 */
package com.branoto.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telbezo.base.BaseActivity;
import com.branoto.main.R;
import com.branoto.main.RouterPath;

/**
 * Registered with ARouter under the path constant, so other screens open it by path rather than by
 * class.
 */
@Route(path = RouterPath.EASYMODLEPERSONALPESSION)
public class EasyModePressionActivity extends BaseActivity {
    private ImageView iv_common_back;
    private ImageView iv_common_right;
    private TextView tv_common_title;
    private RelativeLayout rl_modify_password;
    private RelativeLayout rl_modify_password1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_easy_mode_pression;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        iv_common_back = contentView.findViewById(R.id.iv_common_back);
        iv_common_back.setOnClickListener(this);
        iv_common_right = contentView.findViewById(R.id.iv_common_right);
        iv_common_right.setOnClickListener(this);

        // Both rows register the activity as their listener, and onWidgetClick tells the clicked
        // view apart by comparing it with these fields.
        rl_modify_password = contentView.findViewById(R.id.rl_modify_password);
        rl_modify_password.setOnClickListener(this);
        rl_modify_password1 = contentView.findViewById(R.id.rl_modify_password1);
        rl_modify_password1.setOnClickListener(this);

        tv_common_title = contentView.findViewById(R.id.tv_common_title);
        tv_common_title.setText("隐私说明");
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onWidgetClick(View view) {
        if (view == null) {
            return;
        }
        // The checks are separate ifs, but each clicked view equals at most one of the fields, so
        // only one branch acts.
        if (view == iv_common_back) {
            finish();
        }

        if (view == rl_modify_password) {
            // The extra keys "title" and "url" must match the @Autowired names in MH5Activity, or
            // its fields stay null.
            ARouter.getInstance().build("/main/login_page_h5")
                    .withString("title", "用户协议")
                    .withString("url", "http://www.portal.example/protocol.html")
                    .navigation();
        }

        if (view == rl_modify_password1) {
            ARouter.getInstance().build("/main/login_page_h5")
                    .withString("title", "隐私政策")
                    .withString("url", "http://www.portal.example/privacy.html ")
                    .navigation();
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
