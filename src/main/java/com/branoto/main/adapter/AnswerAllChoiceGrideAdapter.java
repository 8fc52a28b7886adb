/*
 * Shows the options of a question as a grid of selectable cells backed by ChoiceBean objects. A
 * tap on a cell that is not yet chosen marks it, clears all others through resetOtherAnswer and
 * redraws, leaving exactly one chosen. Unlike AnswerAllChoiceAdapter it sends no message, so the
 * chosen state lives only in the shared ChoiceBean list.
 */
package com.branoto.main.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branoto.main.R;
import com.branoto.main.bean.ChoiceBean;

import java.util.Iterator;
import java.util.List;

public class AnswerAllChoiceGrideAdapter extends BaseAdapter {


    private Context context;
    private List<ChoiceBean> list;

    /**
     * The list must be non-null, since its size is logged here.
     */
    public AnswerAllChoiceGrideAdapter(Context context, List<ChoiceBean> lists) {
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            Log.d("gqygqy", "getView222222222: list");
            view = LayoutInflater.from(context).inflate(R.layout.item_answer_all_choice_gride, viewGroup, false);
            Log.d("gqygqy", "getView: list");
            holder.tv_choice_state_grid = view.findViewById(R.id.tv_choice_state_grid);
            holder.iv_choice_state_grid = view.findViewById(R.id.iv_choice_state_grid);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final ChoiceBean choiceBean = list.get(position);
        // Selected state is set both ways because a recycled cell keeps the previous bean's state.
        if (choiceBean.isChoiced) {

            holder.tv_choice_state_grid.setSelected(true);
        } else {
            holder.tv_choice_state_grid.setSelected(false);
        }
        holder.tv_choice_state_grid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the cell that is already chosen does nothing. Otherwise the flip always
                // yields true and the reset follows.
                if(!choiceBean.isChoiced){
                    choiceBean.isChoiced = !choiceBean.isChoiced;
                    if(choiceBean.isChoiced){
                        resetOtherAnswer(position);
                    }
                    notifyDataSetChanged();
                }
            }
        });

        return view;
    }


    /**
     * Clears every bean and then sets the one at position, so after a tap exactly one cell is
     * chosen. For example, with cell 2 chosen, tapping cell 0 leaves only cell 0 set.
     */
    private void resetOtherAnswer(int position) {
        Iterator<ChoiceBean> iterator = list.iterator();
        while (iterator.hasNext()){
            ChoiceBean choiceBean = iterator.next();
            choiceBean.isChoiced = false;
        }
        list.get(position).isChoiced = true;
    }
    private class ViewHolder {
        private TextView tv_choice_state_grid;
        private ImageView iv_choice_state_grid;
    }
}
