/*
 * A recycler adapter over untyped items that builds a BookViewHolder for every row, whatever view
 * type is asked for, so all items share one row layout.
 */
package com.dorromex.reader.function.detail;

import android.content.Context;
import android.view.ViewGroup;

import com.base.library.easyrecyclerview.adapter.EasyRecyclerAdapter;
import com.base.library.easyrecyclerview.adapter.EasyViewHolder;

public final class DetailAdapter extends EasyRecyclerAdapter<Object> {
    public DetailAdapter(Context context) {
        super(context);
    }

    @Override
    public EasyViewHolder<?> onCreateEasyViewHolder(ViewGroup parent, int viewType) {
        return new BookViewHolder(parent);
    }
}
