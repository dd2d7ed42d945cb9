/*
 * Listeners are attached on every bind and read the position only when the event fires, so holders
 * no longer in the adapter are ignored; addDataAll and clearData change the list without
 * notifying, so callers must notify the RecyclerView themselves.
 */
package com.zhxu.recyclerview.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zhxu.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the recycler library's adapter (not served by any registry): holds the items,
 * makes each item focusable and reports its focus changes and clicks with its position.
 */
public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected List<T> mDatas = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private OnItemFocusListener mOnItemFocusListener;

    public MultiItemTypeAdapter(Context context) {
        mContext = context;
    }

    protected abstract void convert(ViewHolder holder, T t, int position);

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        View item = holder.itemView;
        item.setFocusable(true);
        item.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(v, holder, mDatas.get(pos), pos);
            }
        });
        item.setOnLongClickListener(v -> {
            int pos = holder.getAdapterPosition();
            return mOnItemClickListener != null && pos != RecyclerView.NO_POSITION
                    && mOnItemClickListener.onItemLongClick(v, holder, mDatas.get(pos), pos);
        });
        item.setOnFocusChangeListener((v, hasFocus) -> {
            int pos = holder.getAdapterPosition();
            if (mOnItemFocusListener != null && pos != RecyclerView.NO_POSITION) {
                mOnItemFocusListener.onItemFocus(v, holder, mDatas.get(pos), pos, hasFocus);
            }
        });
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void addDataAll(List<T> datas) {
        mDatas.addAll(datas);
    }

    public void clearData() {
        mDatas.clear();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemFocusListener(OnItemFocusListener onItemFocusListener) {
        mOnItemFocusListener = onItemFocusListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object data, int position);
    }

    public interface OnItemFocusListener {
        void onItemFocus(View item, RecyclerView.ViewHolder holder, Object data, int pos, boolean hasFocus);
    }
}
