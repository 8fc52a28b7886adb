/*
 * Chooses the first screen from two stored flags. Without "isagreerule" the consent dialog is
 * shown first. After agreement, goOn routes by "islogin", and the splash always finishes itself.
 */
package com.branoto.main.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telbezo.utils.SharedPrefUtil;
import com.branoto.main.RouterPath;
import com.branoto.main.view.DialogAgreement;

/**
 * 启动页: until the user has agreed, asks for consent; OK goes on, Cancel opens simple mode.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Once agreement is stored, every later start skips the dialog.
        if (SharedPrefUtil.getBoolean("isagreerule")) {
            goOn();
            return;
        }
        new DialogAgreement(this, new DialogAgreement.OnDialogListener() {
            @Override
            public void onCancel() {
                // Cancel stores nothing, so the dialog comes back on the next start.
                ARouter.getInstance().build(RouterPath.EASYMODLE).navigation();
                finish();
            }

            @Override
            public void onOkListener() {
                // The flag is stored before moving on, so the dialog is not shown again.
                SharedPrefUtil.putParam("isagreerule", true);
                goOn();
            }
        }).show();
    }

    /**
     * Signed in: the main page, else the login page.
     */
    private void goOn() {
        String path = SharedPrefUtil.getBoolean("islogin") ? RouterPath.MAIN_PAGE_MODULE : RouterPath.LOGIN_PAGE_MODULE;
        // The "from" extra tells the target page it was opened at start-up.
        ARouter.getInstance().build(path).withString("from", "splash").navigation();
        finish();
    }
}
