/*
 * WebView subclass whose every constructor passes the given context through getFixedContext before
 * reaching WebView. Outside the API range handled there, the context goes through unchanged and
 * the view acts as a plain WebView.
 */
package com.telbezo.common_res.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LollipopFixedWebView extends WebView {
    public LollipopFixedWebView(@NonNull Context context) {
        super(getFixedContext(context));
    }

    public LollipopFixedWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public LollipopFixedWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    public LollipopFixedWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(getFixedContext(context), attrs, defStyleAttr, defStyleRes);
    }

    public LollipopFixedWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(getFixedContext(context), attrs, defStyleAttr, privateBrowsing);
    }

    // On API 21 and 22 the WebView is created with a fresh configuration context instead of the given one
    public static Context getFixedContext(Context context) {
        // On API 21 and 22 WebView receives a new Context derived from the caller's instead of the
        // caller's own object; a Configuration with no fields set requests no overrides.
        if (Build.VERSION.SDK_INT >= 21 /* Build.VERSION_CODES.LOLLIPOP */ && Build.VERSION.SDK_INT < 23 /* Build.VERSION_CODES.M */)
            return context.createConfigurationContext(new Configuration());
        return context;
    }
}
