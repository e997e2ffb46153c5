/*
 * Declares loading a book's detail from a boxed site code and a detail URL, and loading the
 * chapters of a CollBookBean.
 */
package com.dorromex.reader.presenter.contract;

import com.dorromex.reader.model.bean.CollBookBean;
import com.dorromex.reader.ui.base.BaseContract;

public interface BookDetailContract extends BaseContract<BookDetailView> {
    void loadBookDetail(Integer site, String detailUrl);

    void loadChapters(CollBookBean bookBean);
}
