/*
 * Turns a "com.telbezo.push.dialog" broadcast carrying a serializable PushModel into an
 * AlertDialog over the receiving activity. BaseActivity creates one receiver per activity and
 * registers it only while that activity is resumed; onReceive ignores any context that is not a
 * live Activity. Each broadcast cancels this receiver's previous dialog if it is still showing and
 * builds a fresh one from a newly inflated layout. The confirm button routes through ARouter by
 * the model's content and payload type, and both buttons cancel the dialog.
 */
package com.telbezo.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telbezo.model.PushModel;
import com.telbezo.utils.DisplayUtils;

public class DialogReceiver extends BroadcastReceiver {
    /**
     * Holds the latest dialog so that the next broadcast, or a button press, can cancel it; each
     * accepted broadcast replaces it.
     */
    private AlertDialog push_dialog = null;
    /**
     * These view fields are reassigned from the newly inflated layout on every accepted broadcast.
     */
    private TextView dialogcontent;
    private TextView dialogsure;
    private TextView dialogneglect;
    private TextView dialogtitle;
    private View view;
    private TextView tv_dialog_no_content;
    private LinearLayout ll_content;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null intents and intents without an action are ignored; any action other than the
        // push-dialog one falls through without effect.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        if ("com.telbezo.push.dialog".equals(intent.getAction())) {
            // Nothing is shown without a pushModel extra, in a non-Activity context, or in a
            // finishing activity, since the dialog needs a live activity window.
            if (intent.getSerializableExtra("pushModel") == null) {
                return;
            }
            if (!(context instanceof Activity)) {
                return;
            }
            if (((Activity) context).isFinishing()) {
                return;
            }
            // The extra is cast directly, so a sender must put a PushModel under "pushModel" or
            // the cast throws.
            PushModel pushModel = (PushModel) intent.getSerializableExtra("pushModel");
            //当弹窗不为null 且正在显示 则关闭该弹窗
            if (push_dialog != null && push_dialog.isShowing()) {
                push_dialog.cancel();
            }
            push_dialog = new AlertDialog.Builder(context).create();
            //每次弹窗都通过填充布局的形式显示，避免设置不同内容时候使用同一个异常
            view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_promote, null);
            //加载控件
            dialogsure = view.findViewById(R.id.dialog_sure);
            dialogneglect = view.findViewById(R.id.dialog_neglect);
            dialogcontent = view.findViewById(R.id.dialog_content);
            dialogtitle = view.findViewById(R.id.dialog_title);
            tv_dialog_no_content = view.findViewById(R.id.tv_dialog_no_content);
            ll_content = view.findViewById(R.id.ll_content);
            //赋值内容
            // 标题
            if (!TextUtils.isEmpty(pushModel.getPayload().getContent())) {
                ll_content.setVisibility(View.VISIBLE);
                tv_dialog_no_content.setVisibility(View.GONE);
                dialogtitle.setText(pushModel.getPayload().getTitle());
                dialogcontent.setText(pushModel.getPayload().getContent());
            } else {
                ll_content.setVisibility(View.GONE);
                tv_dialog_no_content.setVisibility(View.VISIBLE);
                dialogtitle.setText(pushModel.getPayload().getTitle());
            }

            dialogsure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routing by content: "news" branches on payload type, where "2" opens the web
                    // route with web_url, "3" stays put, and "1" or any other type opens news
                    // detail with payload info as newsId. "weibo", "messageVideo" and
                    // "messageMeeting" open their detail pages with payload info, and "url" opens
                    // the web route. "crowd", "message", "messageCrowd", any other value and null
                    // content only close the dialog.
                    if (pushModel.getContent() != null) {
                        if ("news".equals(pushModel.getContent())) {
                            if ("1".equals(pushModel.getPayload().getType())) {
                                // News detail is opened with the activity context and the start
                                // animations as its transition.
                                ARouter.getInstance()
                                        .build("/home/news_detail_page")
                                        .withString("newsId", pushModel.getPayload().getInfo())
                                        .withString("tag", "")
                                        .withString("source", "推送")
                                        .withTransition(R.anim.act_start_in, R.anim.act_start_out)
                                        .navigation(context);
                            } else if ("2".equals(pushModel.getPayload().getType())) {
                                ARouter.getInstance()
                                        .build("/main/login_page_h5")
                                        .withString("url", pushModel.getPayload().getWeb_url())
                                        .navigation();
                            } else if ("3".equals(pushModel.getPayload().getType())) {
                                //不做跳转
                            } else {
                                ARouter.getInstance()
                                        .build("/home/news_detail_page")
                                        .withString("newsId", pushModel.getPayload().getInfo())
                                        .withString("tag", "")
                                        .withString("source", "推送")
                                        .withTransition(R.anim.act_start_in, R.anim.act_start_out)
                                        .navigation(context);
                            }
                        } else if ("crowd".equals(pushModel.getContent())) {
                            //不做跳转
                        } else if ("weibo".equals(pushModel.getContent())) {
                            ARouter.getInstance()
                                    .build("/dynamic/dynamic_detail_page")
                                    .withString("id", pushModel.getPayload().getInfo())
                                    .navigation();
                        } else if ("message".equals(pushModel.getContent()) || "messageCrowd".equals(pushModel.getContent())) {
                            //不做跳转
                        } else if ("messageVideo".equals(pushModel.getContent())) {
                            //视频详情
                            ARouter.getInstance()
                                    .build("/home/video_detail_page")
                                    .withString("source", "推送")
                                    .withString("tag", "")
                                    .withString("viseoId", pushModel.getPayload().getInfo())
                                    .navigation();
                        } else if ("messageMeeting".equals(pushModel.getContent())) {
                            //会议详情
                            ARouter.getInstance()
                                    .build("/meeting/meeting_detail_page")
                                    .withString("id", pushModel.getPayload().getInfo())
                                    .navigation();
                        } else if ("url".equals(pushModel.getContent())) {
                            //跳转配置的url
                            ARouter.getInstance()
                                    .build("/main/login_page_h5")
                                    .withString("url", pushModel.getPayload().getWeb_url())
                                    .navigation();
                        }
                    }
                    // Runs after whichever branch was taken, so confirming always closes the
                    // dialog.
                    if (push_dialog != null) {
                        push_dialog.cancel();
                    }
                }
            });

            dialogneglect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing the dialog performs no navigation.
                    if (push_dialog != null) {
                        push_dialog.cancel();
                    }
                }
            });

            // The view is attached before show(), and cancelable lets the back key close the
            // dialog.
            push_dialog.setView(view);
            push_dialog.setCancelable(true);
            // After show(), the window is resized to 288 dp wide, converted to pixels by
            // DisplayUtils.dp2px, with a height that wraps its content.
            push_dialog.show();
            //关键代码，设置windows窗口属性，控制弹窗显示区域。第一个参数宽，第二个参数高
            push_dialog.getWindow().setLayout(DisplayUtils.dp2px(context, 288), WindowManager.LayoutParams.WRAP_CONTENT);
        }

    }
}
