/*
 * Extends LoadView with callbacks for a first page, for further pages, and for a failure while
 * loading more.
 */
package com.dorromex.reader.presenter.contract;

import com.dorromex.reader.model.bean.BookListBean;

import java.util.List;

public interface BookListView extends LoadView {
    void showBookList(List<BookListBean> bookLists);

    void showMoreBookList(List<BookListBean> bookLists);

    void showLoadMoreError();
}
