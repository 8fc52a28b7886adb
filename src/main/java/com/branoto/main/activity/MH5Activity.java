/*
 * Shows a web page in a WebView under a title bar. The page address and title arrive as intent
 * extras that ARouter injects in initData; initView sets the title and calls initUI, which
 * configures the WebView, loads the address and attaches two clients. MWebViewClient keeps
 * ordinary links inside the WebView and passes telephone, message and mail schemes to other apps.
 * MWebChromeClient shows native dialogs for JavaScript alert, confirm and prompt calls and drives
 * the progress bar. The WebView is destroyed in onDestroy.
 */
package com.branoto.main.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telbezo.base.BaseActivity;
import com.branoto.main.R;
import com.branoto.main.util.Utils;

/**
 * Opened by EasyModePressionActivity and LoginActivity with the "title" and "url" extras.
 */
@Route(path = "/main/login_page_h5")
public class MH5Activity extends BaseActivity {
          ProgressBar progressBar;
    private ImageView iv_common_back;
    private TextView tv_common_title;
    WebView webView;
    /**
     * Filled from the "url" extra; null if the caller passed none.
     */
    @Autowired(name = "url")
    String url;
    @Autowired(name = "title")
    String title;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Fills url and title. initView reads title and initUI reads url, so this injection must
        // have run before either of them.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public int bindLayout() {
        return R.layout.mail_activity_h5;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        iv_common_back = findViewById(R.id.iv_common_back);
        iv_common_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_common_title = findViewById(R.id.tv_common_title);
        // Shows whatever title was injected; a null extra leaves the title bar text empty.
        tv_common_title.setText(title);

        initUI();
    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy so the WebView's resources are released along with the
        // screen.
        webView.destroy();
        super.onDestroy();
    }

    public void initUI() {

        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setAllowFileAccess(false);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);// allow js open new
        // windows automatically
        ws.setAllowFileAccess(false);// no access to local files
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(false);
        // With a network, the normal cache rules apply. Offline, cached copies are used even if
        // stale, and the network is tried only when no copy exists.
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        Log.e("h5", "H5链接地址：" + url);
        webView.loadUrl(url);
        webView.setWebViewClient(new MWebViewClient());
        webView.setWebChromeClient(new MWebChromeClient());
    }

    private class MWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("gggg", "加载页面链接：" + url);
            // 电话、短信、邮件等链接交给系统处理
            if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("smsto:") || url.startsWith("mms:")
                    || url.startsWith("mmsto:") || url.startsWith("mailto:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // 没有可处理该链接的应用，留在当前页面
                }
                // True tells the WebView not to load the special scheme itself, whether or not
                // another app accepted it.
                return true;
            } else {
                view.loadUrl(url);
                return true;
            }

        }

    }

    private class MWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(view.getContext());
            localBuilder.setTitle("提示");
            localBuilder.setMessage(message).setPositiveButton("确定", null);
            // This key listener consumes every key event, back included, so the dialog stays until
            // the OK button is pressed.
            localBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    Log.v("onJsAlert", "keyCode==" + keyCode + "event=" + event);
                    return true;
                }
            });
            // 禁止响应按back键的事件
            localBuilder.setCancelable(false);
            localBuilder.create().show();

            // 确定按钮未绑定事件，直接confirm
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(view.getContext());
            localBuilder.setTitle("提示");
            // The script waits until a button calls confirm or cancel on result. The key listener
            // below consumes keys, so back cannot answer the result.
            localBuilder.setMessage(message).setPositiveButton("确定", new AlertDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    .setNeutralButton("取消", new AlertDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    });
            // If the dialog is cancelled without a button, this listener still answers cancel, so
            // the script is not left waiting.
            localBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                }
            });
            localBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    Log.e("h5", "onJsConfirm keyCode==" + keyCode + "event=" + event);
                    return true;
                }
            });
            localBuilder.create().show();

            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                  final JsPromptResult result) {
            final AlertDialog.Builder localBuilder = new AlertDialog.Builder(view.getContext());
            localBuilder.setTitle("提示");
            localBuilder.setMessage(message);
            // The input starts with the script's defaultValue, and confirm returns the edited text
            // to JavaScript.
            final EditText et = new EditText(view.getContext());
            et.setSingleLine();
            et.setText(defaultValue);
            localBuilder.setView(et).setPositiveButton("确定", new AlertDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm(et.getText().toString());
                        }
                    })
                    .setNeutralButton("取消", new AlertDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    });
            // Unlike onJsConfirm there is no cancel listener, so only the two buttons call confirm
            // or cancel on result.
            localBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    Log.v("onJsPrompt", "keyCode==" + keyCode + "event=" + event);
                    return true;
                }
            });
            localBuilder.create().show();
            return true;
        }

        /**
         * These overrides only defer to WebChromeClient and change no behaviour.
         */
        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            return super.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.i("h5", "onProgressChanged: " + newProgress);
            // At 100 the bar is hidden. Any lower value shows the bar again if it was hidden and
            // sets its level, so a new page load brings it back.
            if (newProgress == 100) {
                // 网页加载完成
                progressBar.setVisibility(View.GONE);
            } else {
                // 加载中
                if (View.GONE == progressBar.getVisibility()) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                progressBar.setProgress(newProgress);
            }

            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onRequestFocus(WebView view) {
            super.onRequestFocus(view);
        }
    }
}
