package com.telbezo.utils.imageUtils;

import com.telbezo.utils.SharedPrefUtil;

public class ImageConfig {

    /**
     * The stored image format choice: 0 (the default) loads images as they are, any other value
     * asks the banner host for WebP.
     */
    public static int getWebpStatus() {
        return SharedPrefUtil.getInt("webp_status");
    }
}
