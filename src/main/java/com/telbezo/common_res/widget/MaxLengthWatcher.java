/*
 * Caps an EditText at maxLen characters and shows the remaining count in a TextView. Each change
 * updates the counter, and input past the cap is cut back with setText, which re-enters
 * onTextChanged for the shortened text.
 */
package com.telbezo.common_res.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * EditText输入监听
 */
public class MaxLengthWatcher implements TextWatcher {

    private int maxLen = 0;
    private EditText editText = null;
    private TextView textView;

    public MaxLengthWatcher(int maxLen, EditText editText, TextView textView) {
        this.maxLen = maxLen;
        this.editText = editText;
        this.textView = textView;
    }

    private Editable editable;
    private int len;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        editable = editText.getText();
        len = editable.length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        editable = editText.getText();
        len = editable.length();
        // Empty text shows a blank counter instead of maxLen.
        if (len > 0) {
            textView.setText("" + (maxLen - len));
        } else {
            textView.setText(" ");
        }
        // Example with maxLen 10: pasting up to 12 characters with the cursor at 12 first shows
        // -2. The truncating setText then re-enters and shows 0, and the cursor is clamped to 10.
        if (len > maxLen) {
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            String newStr = str.substring(0, maxLen);
            editText.setText(newStr);
            editable = editText.getText();
            int newLen = editable.length();
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }
            Selection.setSelection(editable, selEndIndex);

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
