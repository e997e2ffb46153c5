/*
 * Lists the collected books from BookRepository and reloads them when the tab is shown again, on
 * resume and on a pull to refresh. Each load runs getAllCollBooks on the io scheduler and fills
 * the adapter on the main thread. All subscriptions go into one CompositeDisposable, which
 * onDestroyView clears. A book is passed to the reader by pushing it on ObjectStack rather than
 * putting it in the intent. initData also listens on RxBus for ReadFileSystemEvent and answers
 * with a storage permission request.
 */
package com.dorromex.reader.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageView;

import com.base.project.base.BaseFragment;
import com.dorromex.reader.R;
import com.dorromex.reader.RxBus;
import com.dorromex.reader.adapter.BookManageAdapter;
import com.dorromex.reader.event.ReadFileSystemEvent;
import com.dorromex.reader.model.bean.CollBookBean;
import com.dorromex.reader.storage.BookRepository;
import com.dorromex.reader.storage.ObjectStack;
import com.dorromex.reader.ui.activity.BookManageListActivity;
import com.dorromex.reader.ui.activity.ReadActivity;
import com.dorromex.reader.utils.LogUtils;
import com.dorromex.reader.utils.RxTransformers;
import com.dorromex.reader.widget.refresh.ScrollRefreshRecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

/**
 * 书架: the books on the shelf, reloaded whenever the tab shows; a tap reads the book.
 */
public class BookShelfFragment extends BaseFragment {
    @BindView(R.id.book_shelf_rv_content)
    ScrollRefreshRecyclerView mRvContent;
    @BindView(R.id.book_shelf_iv_download)
    ImageView mDownloadView;

    /**
     * Holds the RxBus subscription and every load, so that clearing it when the view goes stops
     * pending results from reaching the adapter.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private BookManageAdapter adapter;
    private Unbinder unbinder;

    @Override
    public int layoutId() {
        return R.layout.fragment_bookshelf;
    }

    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this, getView());
        adapter = new BookManageAdapter(getContext());
        // The items are cast to CollBookBean, the type loadBooks fills the adapter with.
        adapter.setOnItemClickListener(position -> openBook((CollBookBean) adapter.getItem(position)));
        mRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvContent.setAdapter(adapter);
        // A pull reloads by the same path, and the result's finishRefresh ends the pull state.
        mRvContent.setOnRefreshListener(this::loadBooks);
    }

    @Override
    public void initData() {
        // The main screen's "read local files" asks for storage access; its answer opens the files.
        disposables.add(RxBus.getInstance().observe(ReadFileSystemEvent.class)
                .subscribe(event -> ActivityCompat.requestPermissions(requireActivity(),
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1),
                        LogUtils::logError));
        // First load; later loads come from onHiddenChanged, onResume and refresh.
        loadBooks();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A tab that is hidden and shown, not recreated, gets this call instead of a new initData.
        if (!hidden) loadBooks();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check skips the load until initView has made the adapter.
        if (adapter != null) loadBooks();
    }

    private void loadBooks() {
        disposables.add(Single.fromCallable(() -> BookRepository.getInstance().getAllCollBooks())
                .compose(RxTransformers::applySingleSchedulers)
                .subscribe(books -> {
                    // Clearing first makes each load replace the list instead of appending to it.
                    adapter.clear();
                    adapter.addAll(books);
                    mRvContent.finishRefresh();
                }, LogUtils::logError));
    }

    private void openBook(CollBookBean book) {
        // The book travels through ObjectStack; the intent carries only the collected flag.
        ObjectStack.getInstance().push(book);
        startActivity(new Intent(getContext(), ReadActivity.class).putExtra("extra_is_collected", true));
    }

    /**
     * Edits the shelf: the management list, where books are chosen and deleted.
     */
    public void startEdit() {
        startActivity(new Intent(getContext(), BookManageListActivity.class));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear rather than dispose keeps the container usable, so it can take new subscriptions
        // if the view is made again.
        disposables.clear();
        unbinder.unbind();
    }
}
