/*
 * Fetches pages of book lists for the view, either as a first page or as more pages. Both entry
 * points build the request through fetchBookList, which derives gender and type filters from the
 * tag and picks sort arguments from the list type. First-page results go to showBookList and later
 * pages to showMoreBookList.
 */
package com.dorromex.reader.presenter;

import com.dorromex.reader.model.bean.BookListBean;
import com.dorromex.reader.model.flag.BookListType;
import com.dorromex.reader.model.remote.RemoteRepository;
import com.dorromex.reader.presenter.contract.BookListContract;
import com.dorromex.reader.presenter.contract.BookListView;
import com.dorromex.reader.ui.base.BasePresenter;
import com.dorromex.reader.utils.LogUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * describe : 书单列表逻辑综合类
 */
public class BookListPresenter extends BasePresenter<BookListView>
        implements BookListContract {

    @Override
    public void loadBookList(BookListType bookListType, String bookListTag, int start, int limit) {
        String display;
        // The "全本" tag means no filter and is sent as an empty tag, here and in loadMoreBookList.
        if (bookListTag.equals("全本")) {
            display = "";
        } else {
            display = bookListTag;
        }
        addDisposable(fetchBookList(bookListType, display, start, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bookListBeans -> {
                    view.showBookList(bookListBeans);
                    view.hideLoading();
                }, throwable -> {
                    // Loading is hidden on failure as well, so the view does not stay in its
                    // loading state.
                    view.hideLoading();
                    view.showLoadError();
                    LogUtils.logError(throwable);
                }));
    }

    @Override
    public void loadMoreBookList(BookListType bookListType, String bookListTag, int start, int limit) {
        // Uses the same tag rule as loadBookList, written inline. A failure here reports a
        // load-more error and leaves the loading state untouched.
        addDisposable(fetchBookList(bookListType, bookListTag.equals("全本") ? "" : bookListTag, start, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bookListBeans -> view.showMoreBookList(bookListBeans),
                        throwable -> {
                            view.showLoadMoreError();
                            LogUtils.logError(throwable);
                        }));
    }

    /**
     * 网络请求，抓取数据
     */
    private Single<List<BookListBean>> fetchBookList(BookListType bookListType, String bookListTag, int start, int limit) {
        String gender, type;
        // The two gender tags become a gender filter with no type; any other tag becomes the type
        // with no gender. Example: "女生" gives gender "female" and type "", while "全本" arrives as
        // "" and gives gender "" and type "".
        if (bookListTag.equals("男生")) {
            gender = "male";
            type = "";
        } else if (bookListTag.equals("女生")) {
            gender = "female";
            type = "";
        } else {
            gender = "";
            type = bookListTag;
        }
        Single<List<BookListBean>> bookList = null;
        // HOT passes its net name first with "collectorCount" second. NEWEST and COLLECT pass
        // "all" first and their net name second. start and limit pass through unchanged.
        switch (bookListType) {
            case HOT:
                bookList = RemoteRepository.getInstance()
                        .getBookList(bookListType.getNetName(), "collectorCount", start, limit, type, gender);
                break;
            case NEWEST:
                bookList = RemoteRepository.getInstance()
                        .getBookList("all", bookListType.getNetName(), start, limit, type, gender);
                break;
            case COLLECT:
                bookList = RemoteRepository.getInstance()
                        .getBookList("all", bookListType.getNetName(), start, limit, type, gender);
                break;
        }
        return bookList;
    }
}
