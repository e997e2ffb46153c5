/*
 * Adds to LoadView a callback that receives a loaded list of billboard books.
 */
package com.dorromex.reader.presenter.contract;

import com.dorromex.reader.model.bean.BillBookBean;

import java.util.List;

public interface BillBookView extends LoadView {
    void showBillBooks(List<BillBookBean> books);
}
