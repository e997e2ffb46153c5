/*
 * Declares loading one billboard's books, for a BillBookView bound through BaseContract.
 */
package com.dorromex.reader.presenter.contract;

import com.dorromex.reader.ui.base.BaseContract;

public interface BillBookContract extends BaseContract<BillBookView> {
    void loadBillBooks(String type);
}
