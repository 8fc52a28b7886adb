/*
 * Serves an endlessly swipeable banner of image URLs to a ViewPager. Each requested page position
 * is wrapped onto one of at most nine URLs, inflated into an ImageView, loaded through Glide with
 * rounded corners, and wired to report the wrapped index on click. URLs on one host can be
 * rewritten to request WebP before loading. Each page object is its inflated view, so the add in
 * instantiateItem and the remove in destroyItem must stay paired.
 */
package com.telbezo.common_res.widget.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.telbezo.common_res.R;
import com.telbezo.utils.GlideApp;
import com.telbezo.utils.Utils;
import com.telbezo.utils.imageUtils.ImageConfig;

import java.util.List;

public class BannerPagerAdapter extends BaseBannerAdapter {
    private Context mContext;
    private  List<String> mList;
    private int mMaxNumber;
    public BannerPagerAdapter(List<String> mList, Context context) {
        this.mContext = context;
        if(this.mList == null){
            this.mList = mList;
        }
        // Caps the pages at the first nine URLs. The list must be non-empty, because
        // instantiateItem takes the position modulo this count.
        if(mList.size() > 9){
            mMaxNumber = 9;
        }else{
            mMaxNumber = mList.size();
        }
    }
    @Override
    public int getCount() {
        // The huge count lets the user keep swiping; with three URLs, position 7 shows index 7 % 3
        // = 1.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    @Override
    public void destroyItem( ViewGroup container, int position,  Object object) {
        container.removeView((View)object);
    }
    private static String getWebPString(String url) {
        // For example, a.jpg on that host with no ? becomes
        // a.jpg?imageView2/1/format/webp/interlace/1, while URLs on other hosts pass through
        // unchanged.
        if(url.contains("img.banner-cdn.example")&&ImageConfig.getWebpStatus()!=0) {//（图片地址包含）&判断界面加载的图片格式
            if (!url.contains("imageView2/1")) {
                //如果链接中包含？号，那就不能添加？而是使用“／”
                if (!url.contains("?")) {
                    url = url + "?imageView2/1";
                } else {
                    url = url + "/imageView2/1";
                }
            }
            url = url + "/format/webp/interlace/1";
        }
        return url;
    }
    public void LoadImage(String url, ImageView imgView) {

        String webpURL=getWebPString(url);

        // RoundedCorners takes only radii above 0, so 0 or less is clamped to 1 (square corners).
        GlideApp.with(Utils.getApp())
                .load(webpURL)
                .centerCrop()
                .dontAnimate()
                .placeholder(defaultImg)
                .error(defaultImg)
                .transform(new RoundedCorners(mRoundCorners < 1 ? 1 : mRoundCorners))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imgView);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.banner_img_layout, container, false);
        ImageView imageView = view.findViewById(R.id.img);
        int index = position % mMaxNumber;
        LoadImage(mList.get(index), imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the wrapped index into the list, not the raw pager position.
                mImagesListener.onImagesClick(index);
            }
        });
        container.addView(view);
        return view;
    }
}
