/*
 * Feeds a list view from a list of mock sessions, which it holds by reference. Rows reuse their
 * views through a ViewHolder kept in the view's tag. The check mark follows each bean's isChoiced
 * flag, so changing that flag and calling notifyDataSetChanged redraws the selection.
 */
package com.branoto.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branoto.main.R;
import com.branoto.main.bean.GetAllTestDemoBean;

import java.util.List;

/**
 * The mock sessions' twin of ChoiceTestWhenAdapter: one row per session, "start-end time", with the
 * check shown on the chosen one.
 */
public class ChoiceTestWhenNewAdapter extends BaseAdapter {

    private Context context;
    private List<GetAllTestDemoBean.ListDateBean> list;

    public ChoiceTestWhenNewAdapter(Context context, List<GetAllTestDemoBean.ListDateBean> lists) {
        super();
        this.context = context;
        this.list = lists;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing.
        if (list != null) {
            return this.list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // There is no null check here; the list view asks only for positions below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // The row is inflated against the parent for its layout params but not attached; the
            // list view attaches it.
            view = LayoutInflater.from(context).inflate(R.layout.item_choice_test_when, viewGroup, false);
            holder.tv_already_choice_cli = view.findViewById(R.id.tv_already_choice_cli);
            holder.iv_ischoiced = view.findViewById(R.id.iv_ischoiced);
            // The holder is kept in the tag, so recycled rows skip the findViewById lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        GetAllTestDemoBean.ListDateBean listDateBean = list.get(position);
        // EDate must contain a space: s[1] is the part after the first space. For "day time", the
        // row reads SDate + "-" + time.
        String[] s = listDateBean.getEDate().split(" ");
        holder.tv_already_choice_cli.setText(listDateBean.getSDate() + "-" + s[1]);
        // Both states are set every time because a recycled row keeps the previous row's
        // visibility.
        holder.iv_ischoiced.setVisibility(listDateBean.isChoiced() ? View.VISIBLE : View.GONE);
        return view;
    }

    private class ViewHolder {
        private TextView tv_already_choice_cli;
        private ImageView iv_ischoiced;
    }
}
