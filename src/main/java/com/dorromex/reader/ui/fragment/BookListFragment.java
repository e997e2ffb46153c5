/*
 * Shows one kind of book list for a tag in a RecyclerView and pages more in as the user reaches
 * the end. initView builds the adapter, adds the scroll listener and attaches the presenter.
 * initData shows the loading view and asks for the first LIMIT lists, and the presenter answers
 * through the BookListView callbacks. The loadingMore flag is shared by the scroll listener and
 * those callbacks, so only one load-more request runs at a time. Once a page comes back empty the
 * flag stays set, and no further requests go out until setTag resets it.
 */
package com.dorromex.reader.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.base.project.base.BaseFragment;
import com.dorromex.reader.R;
import com.dorromex.reader.adapter.BookListAdapter;
import com.dorromex.reader.model.bean.BookListBean;
import com.dorromex.reader.model.flag.BookListType;
import com.dorromex.reader.presenter.BookListPresenter;
import com.dorromex.reader.presenter.contract.BookListView;
import com.dorromex.reader.ui.activity.BookListDetailActivity;
import com.dorromex.reader.utils.ToastUtils;
import com.dorromex.reader.widget.RefreshLayout;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * One tab of book lists (hot, newest, most collected) for the chosen tag; more load at the end.
 */
public class BookListFragment extends BaseFragment implements BookListView {
    private static final String EXTRA_TYPE = "extra_type";
    /**
     * Page size for the first load and for each load-more request.
     */
    private static final int LIMIT = 10;

    RefreshLayout mRefreshLayout;
    RecyclerView mRvContent;

    private final BookListPresenter presenter = new BookListPresenter();
    private BookListAdapter adapter;
    private Unbinder unbinder;
    private BookListType type;
    /**
     * Tag sent with every request until setTag changes it.
     */
    private String tag = "全本";
    private boolean loadingMore;

    public static BookListFragment newInstance(BookListType type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_TYPE, type);
        BookListFragment fragment = new BookListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_refresh_list;
    }

    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this, getView());
        // Read from the bundle that newInstance writes.
        type = (BookListType) getArguments().getSerializable(EXTRA_TYPE);
        adapter = new BookListAdapter(requireContext());
        adapter.setOnItemClickListener(position -> BookListDetailActivity.start(requireContext(), adapter.getItem(position).get_id()));
        mRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvContent.setAdapter(adapter);
        mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // This runs on every scroll step, and canScrollVertically(1) is false once the
                // list can move no further down. The item-count check stops an empty list from
                // asking for more before the first load has arrived. The offset is the number of
                // items already shown, so with 20 shown the request asks for offset 20, limit 10.
                if (!loadingMore && !recyclerView.canScrollVertically(1) && adapter.getItemCount() > 0) {
                    loadingMore = true;
                    presenter.loadMoreBookList(type, tag, adapter.getItemCount(), LIMIT);
                }
            }
        });
        // Attached last, once the adapter and list its callbacks use exist.
        presenter.attachView(this);
    }

    @Override
    public void initData() {
        mRefreshLayout.showLoading();
        presenter.loadBookList(type, tag, 0, LIMIT);
    }

    /**
     * Shows the lists of another tag.
     */
    public void setTag(String tag) {
        this.tag = tag;
        // Clears the flag so that a tag whose last load-more came back empty can page again.
        loadingMore = false;
        adapter.clear();
        initData();
    }

    @Override
    public void showBookList(List<BookListBean> bookLists) {
        // A first-page result replaces whatever was shown.
        adapter.clear();
        adapter.addAll(bookLists);
    }

    @Override
    public void showMoreBookList(List<BookListBean> bookLists) {
        // An empty page leaves the flag set, so no more requests go out for this tag; a non-empty
        // page frees it for the next scroll.
        loadingMore = bookLists.isEmpty();
        adapter.addAll(bookLists);
    }

    @Override
    public void showLoadMoreError() {
        // Freeing the flag lets the next scroll to the end retry.
        loadingMore = false;
        ToastUtils.showToast("加载失败");
    }

    @Override
    public void hideLoading() {
        mRefreshLayout.showFinish();
    }

    @Override
    public void showLoadError() {
        mRefreshLayout.showError();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detached before the views its callbacks use are unbound.
        presenter.detachView();
        unbinder.unbind();
    }
}
