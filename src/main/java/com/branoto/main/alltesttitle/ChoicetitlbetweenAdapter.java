/*
 * Shows a list of strings, one per row of item_choice_all_title, and reuses rows through a holder
 * kept in each view's tag.
 */
package com.branoto.main.alltesttitle;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.branoto.main.R;

import java.util.List;

public class ChoicetitlbetweenAdapter extends BaseAdapter {

	private List<String> list;
	private Context context;


	Gson gson = new Gson();
	String type;
	Handler handler;
/**
 * Loaded from the choice_type_answer string array in the constructor.
 */
private String[] mTabText;
	public ChoicetitlbetweenAdapter(Context context, List<String> list) {
		super();

		this.context = context;
		this.list = list;
		Log.d("gqygqy","getView222222222: list"+list.size());
		mTabText = context.getResources().getStringArray(R.array.choice_type_answer);
	}

	@Override
	public int getCount() {
		// A null list gives an empty adapter rather than an exception.
		if (list != null) {
			return list.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * A recycled row already carries its holder in the tag, so only new rows are inflated and
	 * searched.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				Log.d("gqygqy","getView222222222: list");
				convertView = LayoutInflater.from(context).inflate(R.layout.item_choice_all_title, viewGroup, false);
				Log.d("gqygqy","getView: list");
				holder.tv_choice_all_item = convertView.findViewById(R.id.tv_choice_all_item);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String title = list.get(position);
			holder.tv_choice_all_item.setText(title);
		return convertView;
	}



	/**
	 * Only tv_choice_all_item is filled by getView.
	 */
	private class ViewHolder {
		private TextView tv_choice_all_item;
		private LinearLayout ll_cotain;
		private ImageView iv_choice_state_grid;
		private TextView tv_choice_state_grid;
		private TextView tv_choice_what_grid;
		private TextView tv_cotent_list;
		private TextView tv_ap_answer_cont;
		private LinearLayout ll_all_text_content;
		private LinearLayout ll_text_and_pic;


	}
}
