/*
 * Stand-in for the QQ Open SDK's com.tencent.tauth.UiError (not served by any registry): the
 * error type of IUiListener.onError; the project reads none of its members.
 */
package com.tencent.tauth;

public class UiError {
}
