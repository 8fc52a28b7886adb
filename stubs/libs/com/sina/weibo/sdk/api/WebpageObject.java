/*
 * Stand-in for the Weibo SDK 4.x com.sina.weibo.sdk.api.WebpageObject (not served with this API
 * by any registry): a link share with its thumbnail.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public String defaultText;
    public Bitmap thumb;

    public void setThumbImage(Bitmap bitmap) {
        thumb = bitmap;
    }
}
