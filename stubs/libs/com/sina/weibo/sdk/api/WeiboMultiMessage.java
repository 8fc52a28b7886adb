/*
 * Stand-in for the Weibo SDK 4.x com.sina.weibo.sdk.api.WeiboMultiMessage (not served with this
 * API by any registry): the message a share sends.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public Object mediaObject;
}
