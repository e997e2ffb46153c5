/*
 * Declares loading the billboard set, for a BillboardView bound through BaseContract.
 */
package com.dorromex.reader.presenter.contract;

import com.dorromex.reader.ui.base.BaseContract;

public interface BillboardContract extends BaseContract<BillboardView> {
    void loadBillboard();
}
