/*
 * Loads one book list's details by id from the remote repository on the io scheduler and hands
 * them to the view on the main thread. Success shows the details and then hides loading; failure
 * shows the load error and logs the throwable. The subscription goes to addDisposable.
 */
package com.dorromex.reader.presenter;

import com.dorromex.reader.model.remote.RemoteRepository;
import com.dorromex.reader.presenter.contract.BookListDetailContract;
import com.dorromex.reader.presenter.contract.BookListDetailView;
import com.dorromex.reader.ui.base.BasePresenter;
import com.dorromex.reader.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * describe : 书单详情逻辑管理类
 */
public class BookListDetailPresenter extends BasePresenter<BookListDetailView>
        implements BookListDetailContract {

    @Override
    public void loadBookListDetail(String bookListId) {
        addDisposable(RemoteRepository.getInstance().getBookListDetail(bookListId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bookListDetailBean -> {
                    view.showBookListDetail(bookListDetailBean);
                    view.hideLoading();
                }, throwable -> {
                    view.showLoadError();
                    LogUtils.logError(throwable);
                }));
    }
}
