/*
 * Receives a login outcome: a typed user bean, a cancellation, or an error text.
 */
package com.telbezo.third.auth.listener;

import com.telbezo.third.auth.bean.AuthUserBean;

public interface ThirdLoginListener {
    void onComplete(int type, AuthUserBean userBean);
    void onCancel();
    void onError(String errorMsg);
}
