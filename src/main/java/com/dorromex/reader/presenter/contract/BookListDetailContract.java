/*
 * Declares loading one book list in full by its id.
 */
package com.dorromex.reader.presenter.contract;

import com.dorromex.reader.ui.base.BaseContract;

public interface BookListDetailContract extends BaseContract<BookListDetailView> {
    void loadBookListDetail(String bookListId);
}
