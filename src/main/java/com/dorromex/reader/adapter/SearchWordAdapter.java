/*
 * Shows each suggested word in an item_keyword row.
 */
package com.dorromex.reader.adapter;

import android.view.View;
import android.widget.TextView;

import com.dorromex.reader.R;

/**
 * The names suggested for what the user typed.
 */
public class SearchWordAdapter extends SearchListAdapter<String> {

    @Override
    protected int getLayoutId() {
        return R.layout.item_keyword;
    }

    /**
     * The layout's root view must be a TextView, since itemView is cast to one directly.
     */
    @Override
    protected void bind(View itemView, String word) {
        ((TextView) itemView).setText(word);
    }
}
