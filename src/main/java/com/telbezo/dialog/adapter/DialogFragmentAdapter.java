/*
 * Binds a list of strings to rows inflated from dialog_lib_item_list, one row per string.
 */
package com.telbezo.dialog.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telbezo.dialog.R;

import java.util.ArrayList;

/**
 * One text row per string of the list dialog.
 */
public class DialogFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private FragmentActivity mActivity;
    private ArrayList<String> mDatas;

    public DialogFragmentAdapter(FragmentActivity activity, ArrayList<String> datas) {
        mActivity = activity;
        mDatas = datas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass wraps the row; the row's root
        // must be a TextView for the cast in onBindViewHolder.
        return new RecyclerView.ViewHolder(mActivity.getLayoutInflater().inflate(R.layout.dialog_lib_item_list, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows, so onBindViewHolder is never reached with it.
        return mDatas == null ? 0 : mDatas.size();
    }
}
