/*
 * Stand-in for the Weibo SDK 4.x com.sina.weibo.sdk.api.ImageObject (not served with this API
 * by any registry): an image share's data.
 */
package com.sina.weibo.sdk.api;

public class ImageObject {
    public byte[] imageData;
}
