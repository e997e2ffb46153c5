package com.dorromex.reader.ui.activity;

import android.support.v7.widget.RecyclerView;

import com.dorromex.reader.R;
import com.dorromex.reader.ui.base.BaseActivity;
import com.dorromex.reader.widget.RefreshLayout;

/**
 * 分类 by readers: the boys' and the girls' sort lists.
 */
public class BookSortActivity extends BaseActivity {
    RefreshLayout mRlRefresh;
    RecyclerView mRvBoy;
    RecyclerView mRvGirl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_sort;
    }
}
