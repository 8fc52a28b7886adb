/*
 * Mutable holder for one share, filled through setters and read back through getters, with nothing
 * checked or converted. Any field left unset reads as null, 0 or false.
 */
package com.telbezo.third.share.bean;

import android.graphics.Bitmap;

/**
 * What one share carries: link fields (title, desc, url), an image (bitmap, local path or URL in
 * imgUrl), the thumbnail bytes and the resource icon.
 */
public class ShareInfoBean {
    private boolean isImg;
    private String title;
    private String desc;
    private String url;
    private String imgUrl;
    /**
     * Android resource id; 0 is the unset default and is never a valid resource id.
     */
    private int imgIcon;
    private String aapName;
    /**
     * The reference is kept as given and is not copied, so recycling the bitmap elsewhere also
     * affects this share.
     */
    private Bitmap bitmap;
    /**
     * The same array is stored and returned, so a change made by either side shows in both.
     */
    private byte[] thumData;

    public boolean getIsImg() {
        return isImg;
    }

    public void setIsImg(boolean isImg) {
        this.isImg = isImg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getImgIcon() {
        return imgIcon;
    }

    public void setImgIcon(int imgIcon) {
        this.imgIcon = imgIcon;
    }

    public String getAapName() {
        return aapName;
    }

    public void setAapName(String aapName) {
        this.aapName = aapName;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public byte[] getThumData() {
        return thumData;
    }

    public void setThumData(byte[] thumData) {
        this.thumData = thumData;
    }
}
