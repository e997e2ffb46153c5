package com.dorromex.reader.presenter;

import com.dorromex.reader.model.bean.CollBookBean;
import com.dorromex.reader.presenter.contract.BookManageView;
import com.dorromex.reader.presenter.contract.CollBookContract;
import com.dorromex.reader.storage.BookRepository;
import com.dorromex.reader.ui.base.BasePresenter;
import com.dorromex.reader.utils.LogUtils;
import com.dorromex.reader.utils.RxTransformers;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;

import java.util.List;

/**
 * describe : 已收藏界面逻辑处理类
 */

public class CollBookPresenter extends BasePresenter<BookManageView>
        implements CollBookContract {

    /**
     * The view is set directly in the constructor, so this presenter can be used before any attach
     * step.
     */
    public CollBookPresenter(BookManageView v) {
        view = v;
    }

    public void loadCollBooks() {
        // The repository read runs inside Single.create, so it happens only at subscription, on
        // the threads RxTransformers applies.
        addDisposable(Single.create((SingleOnSubscribe<List<CollBookBean>>) emitter -> {
            emitter.onSuccess(BookRepository.getInstance().getAllCollBooks());
        })
                .compose(RxTransformers::applySingleSchedulers)
                .subscribe(collBookBeans -> view.finishRefresh(collBookBeans)));
    }

    public void removeCollBook(CollBookBean collBook) {
        // A null book is ignored. Otherwise the book and its stored data are removed, and only
        // then is the view given the removed book; a failed removal is only logged.
        if (collBook != null) {
            BookRepository.getInstance()
                    .removeCollBookWithData(collBook)
                    .compose(RxTransformers::applySingleSchedulers)
                    .subscribe(collBookBeanIntegers -> view.finishDelete(collBook), LogUtils::logError);
        }
    }
}
