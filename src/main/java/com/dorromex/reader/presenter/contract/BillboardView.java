/*
 * Adds to LoadView a callback taking both billboard lists in one BillboardPackage.
 */
package com.dorromex.reader.presenter.contract;

import com.dorromex.reader.model.bean.packages.BillboardPackage;

public interface BillboardView extends LoadView {
    void showBillboard(BillboardPackage billboard);
}
