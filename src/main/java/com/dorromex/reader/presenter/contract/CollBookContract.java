/*
 * Presenter calls for the book management screen, typed to BookManageView: load the shelf, or
 * remove one book.
 */
package com.dorromex.reader.presenter.contract;

import com.dorromex.reader.model.bean.CollBookBean;
import com.dorromex.reader.ui.base.BaseContract;

public interface CollBookContract extends BaseContract<BookManageView> {
    void loadCollBooks();

    void removeCollBook(CollBookBean collBook);
}
