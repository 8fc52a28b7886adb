/*
 * Stand-in for com.yalantis.ucrop.entity.LocalMedia (not served by any registry): a picked media
 * item with only the path that FileSizeUtils reads.
 */
package com.yalantis.ucrop.entity;

public class LocalMedia {
    private String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
