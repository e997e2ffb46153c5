/*
 * Stand-in for the EasyRecyclerView library's row holder, which no registry serves; only the
 * members this app calls.
 */
package com.base.library.easyrecyclerview.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * A row inflated from its layout into the parent list; setData binds an item to it.
 */
public class EasyViewHolder<T> extends RecyclerView.ViewHolder {

    public EasyViewHolder(ViewGroup parent, @LayoutRes int layoutRes) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    public void setData(T data) {
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
