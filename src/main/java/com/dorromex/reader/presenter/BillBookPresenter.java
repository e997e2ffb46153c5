/*
 * Loads the bill books for a given type from the remote repository for the view. The request runs
 * on the io scheduler and results arrive on the main thread. On success the view shows the books
 * and then hides loading; on failure it shows the load error and the throwable is logged. The
 * subscription is handed to addDisposable.
 */
package com.dorromex.reader.presenter;

import com.dorromex.reader.model.remote.RemoteRepository;
import com.dorromex.reader.presenter.contract.BillBookContract;
import com.dorromex.reader.presenter.contract.BillBookView;
import com.dorromex.reader.ui.base.BasePresenter;
import com.dorromex.reader.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BillBookPresenter extends BasePresenter<BillBookView> implements BillBookContract {
    @Override
    public void loadBillBooks(String type) {
        addDisposable(RemoteRepository.getInstance().getBillBooks(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(billBookBeen -> {
                    view.showBillBooks(billBookBeen);
                    view.hideLoading();
                }, throwable -> {
                    view.showLoadError();
                    LogUtils.logError(throwable);
                }));
    }

}
