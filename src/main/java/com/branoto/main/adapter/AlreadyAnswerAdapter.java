/*
 * Shows a grid of numbered cells, one per InputAlreadyDown entry, and highlights the entries whose
 * isChoicedNow flag is set. A tap on a cell changes no state here. It only sends message what 1,
 * carrying the cell's position, to the Handler given at construction, which decides what to do
 * with it.
 */
package com.branoto.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branoto.main.R;
import com.branoto.main.bean.InputAlreadyDown;

import java.util.ArrayList;

public class AlreadyAnswerAdapter extends BaseAdapter {


    private Context context;
    private ArrayList<InputAlreadyDown> list;
    private Handler handler ;

    /**
     * The list must be non-null, because the constructor reads its size for logging even though
     * getCount tolerates null.
     */
    public AlreadyAnswerAdapter(Context context, ArrayList<InputAlreadyDown> lists,Handler handler) {
        super();
        this.handler =handler;
        this.context = context;
        this.list = lists;
        Log.d("gqygqy", "getView222222222: list"+list.size() );
    }

    @Override
    public int getCount() {
        if(list != null){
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

    /**
     * Rebinds every cell from the model, including its click listener, so a recycled view always
     * reports the position it currently shows.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            Log.d("gqygqy","getView222222222: list" );
            view = LayoutInflater.from(context).inflate(R.layout.item_alreadyanswer_gride, viewGroup, false);
            Log.d("gqygqy","getView: list" );
            holder.tv_already_choice_cli = view.findViewById(R.id.tv_already_choice_cli);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Selected state and text colour are set in both branches because a recycled cell keeps
        // whatever the previous entry left on it.
        if(list.get(position).isChoicedNow){
            holder.tv_already_choice_cli.setSelected(true);
            holder.tv_already_choice_cli.setTextColor(Color.parseColor("#ffffff"));
        }else {
            holder.tv_already_choice_cli.setSelected(false);
            holder.tv_already_choice_cli.setTextColor(Color.parseColor("#333333"));
        }
        // Cells are numbered from one, so position 0 shows 1 and position 9 shows 10.
        holder.tv_already_choice_cli.setText(""+(position+1));
        holder.tv_already_choice_cli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                // Message.obtain reuses pooled messages. The position travels in the data bundle
                // under the key position, not in arg1.
                Message message = Message.obtain();
                message.setData(bundle);
                message.what = 1;
                handler.sendMessage(message);
            }
        });
        return view;
    }


    private class ViewHolder {
        private TextView tv_already_choice_cli;
        private ImageView iv_choice_state_grid;
        private TextView tv_choice_state_grid;
    }
}
