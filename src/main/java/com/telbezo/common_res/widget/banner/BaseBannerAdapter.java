package com.telbezo.common_res.widget.banner;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Options shared by the image banners: placeholder image, corner radius and the tap listener.
 */
public abstract class BaseBannerAdapter extends PagerAdapter {
    protected int defaultImg;
    protected int mRoundCorners;
    protected ImagesListener mImagesListener;

    public BaseBannerAdapter setImagesListener(ImagesListener listener) {
        mImagesListener = listener;
        return this;
    }

    public interface ImagesListener {
        void onImagesClick(int position);
    }
}
