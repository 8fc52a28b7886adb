package com.branoto.main.wxapi;

import com.telbezo.third.activity.WechatEntryActivity;

/**
 * WeChat answers shares and sign-ins to &lt;package&gt;.wxapi.WXEntryActivity.
 */
public class WXEntryActivity extends WechatEntryActivity {
}
