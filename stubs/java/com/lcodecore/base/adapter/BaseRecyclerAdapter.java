// Stand-in for lcodecore's BaseRecyclerAdapter (library not served by any registry): a RecyclerView adapter over a
// data list, with rows from getViewHolder() and an optional footer view as the last position.
package com.lcodecore.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOT = 1;

    private final List<T> dataList = new ArrayList<>();
    private View footView;

    protected abstract CommonHolder<T> getViewHolder(ViewGroup parent);

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addItems(List<T> list) {
        if (list != null && !list.isEmpty()) {
            int start = dataList.size();
            dataList.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    public void setFootHolder(View view) {
        footView = view;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size() + (footView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return footView != null && position == dataList.size() ? TYPE_FOOT : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOT) {
            if (footView.getLayoutParams() == null) {
                footView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new RecyclerView.ViewHolder(footView) {
            };
        }
        return getViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommonHolder) {
            ((CommonHolder<T>) holder).bindData(dataList.get(position));
        }
    }
}
