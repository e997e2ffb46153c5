/*
 * Adds to LoadView a callback that receives one fully loaded book list.
 */
package com.dorromex.reader.presenter.contract;

import com.dorromex.reader.model.bean.BookListDetailBean;

public interface BookListDetailView extends LoadView {
    void showBookListDetail(BookListDetailBean bookListDetail);
}
