/*
 * Declares a first load and a load-more of book lists; both take the tab type, a tag, a start
 * offset and a page size.
 */
package com.dorromex.reader.presenter.contract;

import com.dorromex.reader.model.flag.BookListType;
import com.dorromex.reader.ui.base.BaseContract;

public interface BookListContract extends BaseContract<BookListView> {
    void loadBookList(BookListType bookListType, String bookListTag, int start, int limit);

    void loadMoreBookList(BookListType bookListType, String bookListTag, int start, int limit);
}
