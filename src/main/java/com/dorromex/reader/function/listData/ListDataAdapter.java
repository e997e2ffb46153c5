/*
 * A recycler adapter over untyped items whose rows are all SearchBookViewHolder instances; the
 * viewType argument is ignored, so the list can hold only one kind of row.
 */
package com.dorromex.reader.function.listData;

import android.content.Context;
import android.view.ViewGroup;

import com.base.library.easyrecyclerview.adapter.EasyRecyclerAdapter;
import com.base.library.easyrecyclerview.adapter.EasyViewHolder;
import com.dorromex.reader.function.listData.holder.SearchBookViewHolder;

public final class ListDataAdapter extends EasyRecyclerAdapter<Object> {
    public ListDataAdapter(Context context) {
        super(context);
    }

    @Override
    public EasyViewHolder<?> onCreateEasyViewHolder(ViewGroup parent, int viewType) {
        return new SearchBookViewHolder(parent);
    }
}
