// Stand-in for lcodecore's CommonHolder (library not served by any registry): a ViewHolder that inflates its layout
// into the parent (not attached), looks up its views once in bindView() and fills them in bindData().
package com.lcodecore.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class CommonHolder<T> extends RecyclerView.ViewHolder {

    public CommonHolder(ViewGroup root, int layoutId) {
        super(LayoutInflater.from(root.getContext()).inflate(layoutId, root, false));
        bindView();
    }

    public abstract void bindView();

    public abstract void bindData(T data);

    protected View bind(int id) {
        return itemView.findViewById(id);
    }
}
