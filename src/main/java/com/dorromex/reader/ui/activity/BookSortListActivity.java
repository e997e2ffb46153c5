/*
 * Sets up a tab screen for one sort's books, with a tag list above. createTabFragments and
 * createTabTitles both return new empty lists, so the base tab screen receives no tabs.
 */
package com.dorromex.reader.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.dorromex.reader.R;
import com.dorromex.reader.ui.base.BaseTabActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The books of one sort, in tabs, with its tags above.
 */
public class BookSortListActivity extends BaseTabActivity {
    RecyclerView mRvTag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_sort_list;
    }

    @Override
    protected List<Fragment> createTabFragments() {
        return new ArrayList<>();
    }

    @Override
    protected List<String> createTabTitles() {
        return new ArrayList<>();
    }
}
