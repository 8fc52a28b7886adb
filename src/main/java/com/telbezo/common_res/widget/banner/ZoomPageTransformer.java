/*
 * Shrinks and fades ViewPager pages as they move off-centre. A page at position 0 is full size,
 * and scale and alpha drop linearly toward 0.85 and MIN_ALPHA as it moves one page away.
 */
package com.telbezo.common_res.widget.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomPageTransformer implements ViewPager.PageTransformer {

    /**
     * The default of 1 keeps pages fully opaque; smaller values fade side pages.
     */
    private float MIN_ALPHA=1;

    private static final float MIN_SCALE = 0.85f;
    private static final float MAX_SCALE = 1f;

    public ZoomPageTransformer() {
    }

    public ZoomPageTransformer(float min_ALPHA) {
        MIN_ALPHA = min_ALPHA;
    }

    @Override
    public void transformPage(View page, float position) {

        if (position < 1) { // [-Infinity,1)

            //MIN_SCALE + (1 - |x|) * (MAX_SCALE - MIN_SCALE)

            float zoomFactor = MIN_SCALE
                    + (MAX_SCALE - MIN_SCALE)
                    * (1 - Math.abs(position));


            if(position> 0){
                page.setTranslationX(-zoomFactor);

            }else if(position < 0){
                page.setTranslationX(zoomFactor);
            }

            page.setScaleY(zoomFactor);
            page.setScaleX(zoomFactor);

            page.setAlpha((float) (MIN_ALPHA+ (1.0f-MIN_ALPHA) * (1 - Math.abs(position))));

        } else { // [1,+Infinity]
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
            page.setAlpha(MIN_ALPHA);
        }
    }

}
