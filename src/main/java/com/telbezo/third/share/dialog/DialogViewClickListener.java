/*
 * Callback through which the share dialog reports which share entry was tapped.
 */
package com.telbezo.third.share.dialog;

public interface DialogViewClickListener{
    void onClick(int shareType);
}
