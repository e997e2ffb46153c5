/*
 * Shows one book list, whose id arrives as an intent extra set by start. loadData shows the
 * loading state and hands the id to BookListDetailPresenter. showBookListDetail puts the list's
 * title in the action bar and adds its books to BillBookAdapter. A tapped book opens
 * BookDetailActivity with that book's id.
 */
package com.dorromex.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorromex.reader.R;
import com.dorromex.reader.adapter.BillBookAdapter;
import com.dorromex.reader.model.bean.BookListDetailBean;
import com.dorromex.reader.presenter.BookListDetailPresenter;
import com.dorromex.reader.presenter.contract.BookListDetailContract;
import com.dorromex.reader.presenter.contract.BookListDetailView;
import com.dorromex.reader.ui.base.BasePresenterActivity;
import com.dorromex.reader.widget.RefreshLayout;

/**
 * A book list: its title and its books; a book opens its detail.
 */
public class BookListDetailActivity extends BasePresenterActivity<BookListDetailContract> implements BookListDetailView {
    /**
     * The key is shared by start and loadData; both must use it for the id to arrive.
     */
    private static final String EXTRA_ID = "extra_book_list_id";

    RefreshLayout mRefreshLayout;
    RecyclerView mRvContent;

    private BillBookAdapter adapter;

    /**
     * Sets EXTRA_ID; if the activity is started any other way, getStringExtra in loadData returns
     * null.
     */
    public static void start(Context context, String bookListId) {
        context.startActivity(new Intent(context, BookListDetailActivity.class).putExtra(EXTRA_ID, bookListId));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_list_detail;
    }

    @Override
    protected BookListDetailContract createPresenter() {
        return new BookListDetailPresenter();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        adapter = new BillBookAdapter(this);
        // The item is looked up by position at click time, so it matches what the adapter holds
        // then.
        adapter.setOnItemClickListener(position -> BookDetailActivity.start(this, adapter.getItem(position).get_id()));
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mRvContent.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        mRefreshLayout.showLoading();
        presenter.loadBookListDetail(getIntent().getStringExtra(EXTRA_ID));
    }

    @Override
    public void showBookListDetail(BookListDetailBean bookListDetail) {
        getActionBarCompat().setTitle(bookListDetail.getTitle());
        // The books are added after whatever the adapter already holds.
        adapter.addAll(bookListDetail.getBooks());
    }

    @Override
    public void hideLoading() {
        mRefreshLayout.showFinish();
    }

    @Override
    public void showLoadError() {
        mRefreshLayout.showError();
    }
}
