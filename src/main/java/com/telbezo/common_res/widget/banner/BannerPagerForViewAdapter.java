/*
 * Serves an endlessly swipeable banner of caller-supplied Views. Each page position wraps onto one
 * of at most nine Views, which is moved into a freshly inflated container page. The same View can
 * back several live pages, so instantiateItem and setPrimaryItem both detach it from wherever it
 * sits before adding it, and the page on screen ends up holding it.
 */
package com.telbezo.common_res.widget.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.telbezo.common_res.R;

import java.util.List;

public class BannerPagerForViewAdapter extends PagerAdapter {
    private Context mContext;
    private List<View> mList;
    private int mMaxNumber;
    public BannerPagerForViewAdapter(List<View> list,Context context) {
        this.mContext = context;
        if(this.mList == null){
            this.mList = list;
        }
        // Uses the same nine-item cap as the image adapter. The list must be non-empty, because
        // the position is taken modulo this count.
        if(list.size() > 9){
            mMaxNumber = 9;
        }else{
            mMaxNumber = list.size();
        }
    }
    @Override
    public int getCount() {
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

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.banner_view_layout, container, false);
        LinearLayout rootView = view.findViewById(R.id.rootView);
        int index = position % mMaxNumber;
        View child = mList.get(index);
        //解决 当前View 存在父容器问题
        ViewGroup parent = (ViewGroup) child.getParent();
        // A View can have only one parent, so addView would throw if the View were still inside
        // another page.
        if (parent != null) {
            parent.removeView(child);
        }
        rootView.addView(child);
        container.addView(view);
        return view;
    }

    /**
     * With fewer Views than live pages, a neighbour created later took the shared child, so the
     * page being shown takes it back.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        LinearLayout rootView = (LinearLayout) ((View) object).findViewById(R.id.rootView);
        View child = mList.get(position % mMaxNumber);
        // Compares against this page's own container, so a View already in place is left
        // untouched.
        if (child.getParent() != rootView) {
            ((ViewGroup) child.getParent()).removeView(child);
            rootView.addView(child);
        }
    }
}
