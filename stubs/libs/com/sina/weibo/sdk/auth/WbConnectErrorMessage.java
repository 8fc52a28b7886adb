/*
 * Stand-in for the Weibo SDK 4.x com.sina.weibo.sdk.auth.WbConnectErrorMessage (not served with
 * this API by any registry): the failure type of WbAuthListener; the project reads none of it.
 */
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {
}
