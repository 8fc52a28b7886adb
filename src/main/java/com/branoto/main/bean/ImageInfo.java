package com.branoto.main.bean;

import java.io.Serializable;

/**
 * One picture handed to ImagePreview2Activity: the local file as thumbnail, the server's path as
 * the big image, and where the tapped view sat on screen.
 */
public class ImageInfo implements Serializable {
    private String thumbnailUrl;
    private String bigImageUrl;
    public int imageViewHeight;
    public int imageViewWidth;
    public int imageViewX;
    public int imageViewY;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
