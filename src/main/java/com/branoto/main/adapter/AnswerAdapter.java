/*
 * Feeds a fixed list of answer fragments to a ViewPager by index, and reports zero pages for a
 * null or empty list.
 */
package com.branoto.main.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class AnswerAdapter extends FragmentPagerAdapter {

    private List<Fragment> answerFragmentList;
    private Context mContext;
    public AnswerAdapter(FragmentManager fm, List<Fragment> answerFragmentList) {
        super(fm);
        this.answerFragmentList = answerFragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // A null or empty list makes this return null, but getCount then reports zero, so the
        // pager has no position to ask for.
        if(answerFragmentList != null && answerFragmentList.size() > 0){
            return answerFragmentList.get(position);
        }else {
            return null;
        }
    }

    @Override
    public int getCount() {
        if(answerFragmentList != null && answerFragmentList.size() >0 ){

            return answerFragmentList.size();
        }else {

            return 0;
        }
    }

    // Pages are kept alive instead of being destroyed
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
