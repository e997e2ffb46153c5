package com.dorromex.reader.presenter.contract;

import com.dorromex.reader.model.bean.BookDetailBean;

/**
 * The detail screen: the book loaded or not, and the chapters being loaded to put it on the shelf.
 */
public interface BookDetailView extends LoadView {
    void showBookDetail(BookDetailBean bookDetailBean);

    void showLoading();

    void showChapters();

    void showChaptersError();
}
