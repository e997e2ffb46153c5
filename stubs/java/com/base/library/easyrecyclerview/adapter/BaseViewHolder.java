/*
 * Stand-in for the EasyRecyclerView library, which no registry serves: the row holder under its
 * other name, the same class as EasyViewHolder.
 */
package com.base.library.easyrecyclerview.adapter;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;

public class BaseViewHolder<T> extends EasyViewHolder<T> {
    public BaseViewHolder(ViewGroup parent, @LayoutRes int layoutRes) {
        super(parent, layoutRes);
    }
}
