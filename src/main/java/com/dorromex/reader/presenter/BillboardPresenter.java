/*
 * Supplies the billboard package to the view, preferring the copy held by ReaderRepository. The
 * remote package is fetched only when no stored copy exists. It is then saved in the background,
 * so later calls are served locally, and it is shown on the main thread. Both paths end with
 * showBillboard followed by hideLoading.
 */
package com.dorromex.reader.presenter;

import com.dorromex.reader.model.bean.packages.BillboardPackage;
import com.dorromex.reader.model.remote.RemoteRepository;
import com.dorromex.reader.presenter.contract.BillboardContract;
import com.dorromex.reader.presenter.contract.BillboardView;
import com.dorromex.reader.storage.ReaderRepository;
import com.dorromex.reader.ui.base.BasePresenter;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BillboardPresenter extends BasePresenter<BillboardView> implements BillboardContract {

    /**
     * 读取本地存储的排行榜数据，如果为空则从网络读取
     */
    @Override
    public void loadBillboard() {
        BillboardPackage bp = ReaderRepository.getInstance().getBillboard();
        // A null result means nothing is stored yet. A stored package is shown directly and is not
        // refreshed from the network.
        if (bp == null) {
            RemoteRepository.getInstance().getBillboardPackage()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess(bp1 -> {
                        // doOnSuccess runs after observeOn, so it is already on the main thread.
                        // The save is moved to the io scheduler so the database write does not
                        // block the UI.
                        Schedulers.io().scheduleDirect(() -> ReaderRepository.getInstance().saveBillboard(bp1));
                    })
                    .subscribe(new SingleObserver<BillboardPackage>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // A SingleObserver's subscribe returns nothing, so the subscription is
                            // registered here instead of wrapping the chain in addDisposable.
                            addDisposable(d);
                        }

                        @Override
                        public void onSuccess(BillboardPackage value) {
                            view.showBillboard(value);
                            view.hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure only the error is shown and nothing is saved, so the next
                            // call tries the network again.
                            view.showLoadError();
                        }
                    });
        } else {
            view.showBillboard(bp);
            view.hideLoading();
        }
    }

}
