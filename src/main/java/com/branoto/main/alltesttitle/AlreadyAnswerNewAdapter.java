/*
 * Shows one numbered, selectable cell per InputAlreadyDown item and reports taps to the Handler
 * passed to the constructor. The item whose isChoicedNow flag is set is drawn selected with white
 * text, and every other cell is drawn unselected with dark text. A tap sends message what 1
 * carrying the cell's position under "position". The list is held by reference, so flags changed
 * elsewhere appear only after notifyDataSetChanged.
 */
package com.branoto.main.alltesttitle;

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

public class AlreadyAnswerNewAdapter extends BaseAdapter {

    private ArrayList<InputAlreadyDown> list;

    private Context context;
    private Handler handler;

    /**
     * The handler receives every cell tap; the list is stored as given, not copied.
     */
    public AlreadyAnswerNewAdapter(Context context, ArrayList<InputAlreadyDown> list, Handler handler) {
        this.handler=handler;
        this.context = context;
        this.list = list;
        Log.d("gqygqy", "getView222222222: list" + list.size());
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid instead of an exception.
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // The cell is inflated only for a new view; recycled views bring their ViewHolder back
        // through the tag, which skips findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            Log.d("gqygqy", "getView222222222: list");
            convertView = LayoutInflater.from(context).inflate(R.layout.item_alreadyanswer_gride, viewGroup, false);
            Log.d("gqygqy", "getView: list");
            viewHolder.tv_already_choice_cli = convertView.findViewById(R.id.tv_already_choice_cli);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        // Both branches set selection and colour because a recycled cell still carries the state
        // of the row it showed before.
        if (list.get(position).isChoicedNow) {
            viewHolder.tv_already_choice_cli.setSelected(true);
            viewHolder.tv_already_choice_cli.setTextColor(Color.parseColor("#ffffff"));
        } else {
            viewHolder.tv_already_choice_cli.setSelected(false);
            viewHolder.tv_already_choice_cli.setTextColor(Color.parseColor("#333333"));
        }
        // Labels are 1-based, so position 0 shows "1"; appending "" makes a String, so the
        // CharSequence overload of setText runs instead of the int resource-id one.
        viewHolder.tv_already_choice_cli.setText(position + 1+"");
        // The listener is replaced on every bind so that it captures this row's position, not the
        // position of the row the view last showed.
        viewHolder.tv_already_choice_cli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                Message message = Message.obtain();
                message.setData(bundle);
                message.what = 1;
                handler.sendMessage(message);

            }
        });

        return convertView;
    }

    private class ViewHolder {
        private TextView tv_already_choice_cli;
        private TextView tv_choice_state_grid;
        private ImageView iv_choice_state_grid;
    }
}
