/*
 * Stand-in for the EasyRecyclerView library, which no registry serves: the adapter under its other
 * name, the same class as RecyclerArrayAdapter.
 */
package com.base.library.easyrecyclerview.adapter;

import android.content.Context;

public abstract class EasyRecyclerAdapter<T> extends RecyclerArrayAdapter<T> {
    public EasyRecyclerAdapter(Context context) {
        super(context);
    }
}
