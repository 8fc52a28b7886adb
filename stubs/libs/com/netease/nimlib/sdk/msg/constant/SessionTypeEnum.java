/*
 * Stand-in for NetEase's NIM SDK (com.netease.nimlib.sdk.msg.constant.SessionTypeEnum): the kinds of chat.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P, Team
}
