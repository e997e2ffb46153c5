/*
 * Drives the book detail screen: it fetches a book's detail through the v2 remote repository and
 * prepares its chapter list. Chapters are fetched by bookId when the book's source is 0; otherwise
 * they are taken from the list the book already holds. Both paths key each chapter, save the
 * chapters and the book through BookRepository, and tell the view whether the chapters are ready.
 */
package com.dorromex.reader.presenter;

import com.dorromex.reader.model.bean.BookChapterBean;
import com.dorromex.reader.model.bean.CollBookBean;
import com.dorromex.reader.model.remote.RemoteRepository;
import com.dorromex.reader.model.remotev2.RemoteBookRepository;
import com.dorromex.reader.presenter.contract.BookDetailContract;
import com.dorromex.reader.presenter.contract.BookDetailView;
import com.dorromex.reader.storage.BookRepository;
import com.dorromex.reader.ui.base.BasePresenter;
import com.dorromex.reader.utils.LogUtils;
import com.dorromex.reader.utils.HashUtils;
import com.dorromex.reader.utils.RxTransformers;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * describe : 书籍详情界面逻辑处理类
 */
public class BookDetailPresenter extends BasePresenter<BookDetailView>
        implements BookDetailContract {

    @Override
    public void loadBookDetail(Integer site, String detailUrl) {
        // Both arguments go straight to the repository, and threading is left to
        // applySingleSchedulers. Success shows the detail before hiding loading; failure shows the
        // error and logs it.
        addDisposable(RemoteBookRepository.getInstance().getBookDetail(site, detailUrl)
                .compose(RxTransformers::applySingleSchedulers)
                .subscribe(result -> {
                    view.showBookDetail(result);
                    view.hideLoading();
                }, throwable -> {
                    view.showLoadError();
                    LogUtils.logError(throwable);
                }));
    }


    @Override
    public void loadChapters(CollBookBean bookBean) {
        // Only source 0 goes to the network. Any other value reuses getBookChapters(), so a book
        // with source 1 is never refetched here.
        if (bookBean.getSource() == 0) {
            // The first subscribeOn puts the request on io. The later subscribeOn(mainThread) only
            // moves doOnSubscribe, so showLoading runs on the main thread, and observeOn delivers
            // the results there too.
            addDisposable(RemoteRepository.getInstance().getBookChapters(bookBean.bookId)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> view.showLoading())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bookChapterBeans -> {
                        for (BookChapterBean c : bookChapterBeans) {
                            // The chapter id is the hash of the chapter URL and its bookId the
                            // book's id. The same URL always gives the same key, so saving
                            // again overwrites the earlier row instead of duplicating it.
                            c.set_Id(HashUtils.hash(c.getChapterUrl()));
                            c.setBookId(bookBean.getBookId());
                        }

                        // Only a non-empty list is saved and attached to the book. An empty list
                        // is reported as a chapter error and nothing is stored.
                        if (bookChapterBeans != null && bookChapterBeans.size() > 0) {
                            BookRepository.getInstance().saveBookChapters(bookChapterBeans);
                            bookBean.setBookChapters(bookChapterBeans);
                            // The chapters are saved and set on the book before the book itself is
                            // saved, so that save carries the new list.
                            BookRepository.getInstance().saveCollBookAsync(bookBean);
                            //更新成功
                            view.showChapters();
                        } else {
                            view.showChaptersError();
                        }
                    }, t -> {
                        view.showChaptersError();
                        LogUtils.logError(t);
                    }));
        } else {
            // Wraps the book's own chapters in a Single so this branch reuses the remote branch's
            // handling. The list is read at subscription time.
            addDisposable(Single.create((SingleOnSubscribe<List<BookChapterBean>>) emitter -> {
                emitter.onSuccess(bookBean.getBookChapters());
            }).doOnSubscribe(disposable -> view.showLoading())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxTransformers::applySingleSchedulers)
                    .subscribe(bookChapterBeans -> {
                        for (BookChapterBean c : bookChapterBeans) {
                            // As in the remote branch: _Id is the chapter URL's hash, bookId
                            // the book's id.
                            String hash = HashUtils.hash(c.getChapterUrl());
                            c.set_Id(hash);
                            c.setBookId(bookBean.getBookId());
                        }

                        if (bookChapterBeans != null && bookChapterBeans.size() > 0) {
                            BookRepository.getInstance().saveBookChapters(bookChapterBeans);
                            bookBean.setBookChapters(bookChapterBeans);
                            BookRepository.getInstance().saveCollBookAsync(bookBean);
                            //更新成功
                            view.showChapters();
                        } else {
                            view.showChaptersError();
                        }
                    }, t -> {
                        view.showChaptersError();
                        LogUtils.logError(t);
                    }));
        }
    }
}
