/*
 * Lists one billboard's books. newInstance stores the billboard id in the arguments. initView
 * binds the views, sets up the adapter and attaches the presenter. initData shows the loading
 * state and asks the presenter for that id's books. The view methods show the books, end loading
 * or show an error. onDestroyView detaches the presenter before the views are released.
 */
package com.dorromex.reader.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.base.project.base.BaseFragment;
import com.dorromex.reader.R;
import com.dorromex.reader.adapter.BillBookAdapter;
import com.dorromex.reader.model.bean.BillBookBean;
import com.dorromex.reader.presenter.BillBookPresenter;
import com.dorromex.reader.presenter.contract.BillBookView;
import com.dorromex.reader.ui.activity.BookDetailActivity;
import com.dorromex.reader.widget.RefreshLayout;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The books of one billboard; a book opens its detail.
 */
public class BillBookFragment extends BaseFragment implements BillBookView {
    private static final String EXTRA_BILL_ID = "extra_bill_id";

    RefreshLayout mRefreshLayout;
    RecyclerView mRvContent;

    private final BillBookPresenter presenter = new BillBookPresenter();
    private BillBookAdapter adapter;
    private Unbinder unbinder;

    /**
     * The fragment should be made here, because initData reads the id from these arguments.
     */
    public static BillBookFragment newInstance(String billId) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_BILL_ID, billId);
        BillBookFragment fragment = new BillBookFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_refresh_list;
    }

    @Override
    public void initView() {
        // Binding uses getView(), so initView must run after the view exists.
        unbinder = ButterKnife.bind(this, getView());
        adapter = new BillBookAdapter(requireContext());
        // A tap opens the detail screen for the tapped book's _id.
        adapter.setOnItemClickListener(position -> BookDetailActivity.start(requireContext(), adapter.getItem(position).get_id()));
        mRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvContent.setAdapter(adapter);
        // Attached after the adapter is set, so results delivered through the view methods find
        // the list ready.
        presenter.attachView(this);
    }

    @Override
    public void initData() {
        mRefreshLayout.showLoading();
        // The loading state shown here is ended through hideLoading or showLoadError.
        presenter.loadBillBooks(getArguments().getString(EXTRA_BILL_ID));
    }

    @Override
    public void showBillBooks(List<BillBookBean> books) {
        // The books go to the adapter's addAll.
        adapter.addAll(books);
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
        // The presenter is detached before unbinding, so its running work ends before the views
        // are released.
        presenter.detachView();
        unbinder.unbind();
    }
}
