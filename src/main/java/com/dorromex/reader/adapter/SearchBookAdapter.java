/*
 * Fills item_search_book rows from SearchByNameBean; SearchListAdapter keeps the list, builds the
 * holders, handles taps and calls bind for each shown row.
 */
package com.dorromex.reader.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorromex.reader.R;
import com.dorromex.reader.function.serach.bean.SearchByNameBean;

/**
 * The books a search found: cover, title, author and intro.
 */
public class SearchBookAdapter extends SearchListAdapter<SearchByNameBean> {

    @Override
    protected int getLayoutId() {
        return R.layout.item_search_book;
    }

    @Override
    protected void bind(View itemView, SearchByNameBean book) {
        // Views are found again on every bind because the base holder keeps none; the default
        // cover shows while the image loads.
        Glide.with(itemView.getContext()).load(book.getCover()).placeholder(R.drawable.ic_cover_default)
                .into((ImageView) itemView.findViewById(R.id.ivBook));
        ((TextView) itemView.findViewById(R.id.tvBook)).setText(book.getTitle());
        ((TextView) itemView.findViewById(R.id.tvAuthor)).setText(book.getAuthor());
        ((TextView) itemView.findViewById(R.id.tvDescribe)).setText(book.getIntro());
    }
}
