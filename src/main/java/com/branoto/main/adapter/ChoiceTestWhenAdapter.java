/*
 * Lists selectable time slots taken from LoginBean.BatchBean.ListDateBean entries. Each slot shows
 * as its start text, a dash and the time part of its end text, with a check mark on entries whose
 * isChoiced flag is set. It only displays state and sets no click listeners, so choosing a slot is
 * handled by whatever changes the entries and refreshes the adapter.
 */
package com.branoto.main.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branoto.main.R;
import com.branoto.main.bean.LoginBean;

import java.util.List;

public class ChoiceTestWhenAdapter extends BaseAdapter {


    private Context context;
    private Handler handler ;
    private List<LoginBean.BatchBean.ListDateBean> list;

    /**
     * The list must be non-null, since its size is logged here.
     */
    public ChoiceTestWhenAdapter(Context context, List<LoginBean.BatchBean.ListDateBean> lists) {
        super();

        this.context = context;
        this.list = lists;
        Log.d("gqygqy", "getView222222222: list" + list.size());
    }

    @Override
    public int getCount() {
        if (list != null) {
            return this.list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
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
            Log.d("gqygqy", "getView222222222: list");
            view = LayoutInflater.from(context).inflate(R.layout.item_choice_test_when, viewGroup, false);
            Log.d("gqygqy", "getView: list");
            holder.tv_already_choice_cli = view.findViewById(R.id.tv_already_choice_cli);
            holder.iv_ischoiced = view.findViewById(R.id.iv_ischoiced);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        LoginBean.BatchBean.ListDateBean batchBeanListBean = list.get(position);
        String sDate = batchBeanListBean.getSDate();
        sDate.split(" ");
        String eDate = batchBeanListBean.getEDate();
        // Show the full start date followed by the end time only
        String[] s = eDate.split(" ");
        // The end text must contain a space, and s[1] takes the token after the first one. An end
        // value "day 10:30" contributes "10:30", so a start of "S" shows "S-10:30". Without a
        // space, this line throws.
        holder.tv_already_choice_cli.setText(sDate+"-"+s[1]);
        boolean choiced = batchBeanListBean.isChoiced();
        // The mark is hidden in the other case because a recycled row keeps the previous entry's
        // visibility.
        if(choiced){
            holder.iv_ischoiced.setVisibility(View.VISIBLE);
        }else {
            holder.iv_ischoiced.setVisibility(View.GONE);
        }
        return view;
    }


    private class ViewHolder {
        private TextView tv_already_choice_cli;
        private ImageView iv_ischoiced;
        private ImageView iv_choice_state_grid;
        private TextView tv_choice_state_grid;
    }
}
