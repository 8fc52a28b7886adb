/*
 * Shows which server environment is active and lets the user switch it. doBusiness highlights the
 * button for the environment that EnvManager reports and wires the buttons. Clicking the
 * development or release button opens a confirmation dialog. Only confirming saves the choice
 * through EnvManager, wipes the stored login data and finishes every activity in the task, so the
 * app has to be started again on the new settings.
 */
package com.telbezo.environment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telbezo.base.BaseActivity;
import com.telbezo.base.R;
import com.telbezo.utils.SharedPrefUtil;

public class BaseUrlActivity extends BaseActivity implements View.OnClickListener {

    private Button devEnvBtn;
    private Button relEnvBtn;
    private Button preEnvBtn;
    private TextView tvCurrent;


    @Override
    public int bindLayout() {
        return R.layout.activity_base_url;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contextView) {
        devEnvBtn = findViewById(R.id.btn_dev);
        preEnvBtn = findViewById(R.id.btn_pre);
        relEnvBtn = findViewById(R.id.btn_rel);
        tvCurrent = findViewById(R.id.tv_current);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void doBusiness() {
        updateEnvUI();
        devEnvBtn.setOnClickListener(this);
        preEnvBtn.setOnClickListener(this);
        relEnvBtn.setOnClickListener(this);
    }

    @Override
    public void onWidgetClick(View view) {
        // Only the development and release buttons map to an environment here; a click on any
        // other view does nothing in this method.
        if (devEnvBtn == view)
            changeEnv(EnvironmentType.Development, this);
        if (relEnvBtn == view)
            changeEnv(EnvironmentType.Release, this);
    }

    /**
     * Reads the environment again from EnvManager on each call, so the red highlight and the label
     * follow the stored value. An environment outside the two cases leaves both buttons gray and
     * the label unchanged.
     */
    private void updateEnvUI() {
        Drawable dRed = ContextCompat.getDrawable(this, R.drawable.bg_text_cf001f_rd2);
        Drawable dGray = ContextCompat.getDrawable(this, R.drawable.bg_text_cccccc_rd2);
        int currentEnv = EnvManager.instance().fetchEnv();
        devEnvBtn.setBackground(EnvironmentType.Development == currentEnv ? dRed : dGray);
        relEnvBtn.setBackground(EnvironmentType.Release == currentEnv ? dRed : dGray);
        switch (currentEnv){
            case EnvironmentType.Development:
                tvCurrent.setText("当前环境为: 测试环境");
                break;
            case EnvironmentType.Release:
                tvCurrent.setText("当前环境为: 线上环境");
                break;
        }
    }

    public void changeEnv(int selectEnv, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("切换环境后，请杀掉并重启app,执行重新登录,确定要切换吗?").setPositiveButton(
                "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The order matters. The new environment is saved and applied before the
                        // session keys are cleared and the task is finished, so the next launch
                        // reads the new base URLs and finds no old token.
                        EnvManager.instance().changeEnv(selectEnv);
                        updateEnvUI();
                        //清除用户本地和持久化数据
                        SharedPrefUtil.clear("prf_user_bean");
                        SharedPrefUtil.clear("tourist_token");
                        SharedPrefUtil.clear("token");
                        SharedPrefUtil.putParam("prf_login_status", false);
                        finish();
                        mActivity.finishAffinity();
                    }
                }).setNegativeButton("取消", null);
        // Back press and outside taps do not dismiss this dialog; 取消 does, and changes nothing.
        builder.setCancelable(false);
        // Skips showing the dialog while the activity is finishing or destroyed, because a dialog
        // needs a live window.
        if (!isFinishing() && !isDestroyed())
            builder.create().show();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

}
