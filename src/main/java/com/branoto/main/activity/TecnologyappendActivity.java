/*
 * Shows the contact page: a back button closes it, and tapping the phone label opens the dialer
 * with a fixed number filled in.
 */
package com.branoto.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telbezo.base.BaseActivity;
import com.branoto.main.R;
import com.branoto.main.RouterPath;

@Route(path = RouterPath.TECNOLOGY_APPEND_PAGE_MODULE)
public class TecnologyappendActivity extends BaseActivity {
    private ImageView iv_common_back;
    private TextView tv_common_title;
    private TextView tv_tc_phone;

    @Override
    public int bindLayout() {
        return R.layout.activity_tecnologyappend;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        iv_common_back = findViewById(R.id.iv_common_back);
        tv_tc_phone = findViewById(R.id.tv_tc_phone);
        tv_tc_phone.setOnClickListener(this);
        iv_common_back.setOnClickListener(this);
        tv_common_title = findViewById(R.id.tv_common_title);
        tv_common_title.setText("联系我们");
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onWidgetClick(View v) {
        // Both checks run on every click, but only one can match the clicked view.
        if (v == iv_common_back){
            this.finish();
        }
        if (v == tv_tc_phone){
            // ACTION_DIAL only fills in the number in the dialer; the user still has to place the
            // call, so no call permission is needed.
            Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:010-55501234"));
            // The dialer opens in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
