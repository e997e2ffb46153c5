/*
 * Backs the search screen: it loads stored search history, remote keyword suggestions and pages of
 * remote search results, and hands each to the view after filtering. The filters drop any entry
 * whose title is a key in existingTitles, one map shared by all three loads. Each request uses
 * RxTransformers.applySingleSchedulers and is registered with addDisposable.
 */
package com.dorromex.reader.presenter;

import com.dorromex.reader.model.bean.SearchHistoryBean;
import com.dorromex.reader.model.bean.packages.SearchBookPackage;
import com.dorromex.reader.model.remote.RemoteRepository;
import com.dorromex.reader.model.remotev2.RemoteBookRepository;
import com.dorromex.reader.presenter.contract.SearchContractPresenter;
import com.dorromex.reader.presenter.contract.SearchContractView;
import com.dorromex.reader.storage.ReaderRepository;
import com.dorromex.reader.ui.base.BasePresenter;
import com.dorromex.reader.utils.LogUtils;
import com.dorromex.reader.utils.RxTransformers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchPresenter extends BasePresenter<SearchContractView>
        implements SearchContractPresenter {
    /**
     * Titles to leave out of results, matched by exact string. An entry is dropped only when get()
     * returns non-null for its title.
     */
    private final HashMap<String, Boolean> existingTitles = new HashMap<>();

    /**
     * Builds a new list in input order and leaves the input unchanged; an empty input gives an
     * empty list. Duplicate titles in the input are all kept unless the title is in the map.
     */
    private List<SearchBookPackage.BooksBean> filterNewBooks(List<SearchBookPackage.BooksBean> books) {
        List<SearchBookPackage.BooksBean> bks = new ArrayList<>();
        for (SearchBookPackage.BooksBean book : books) {
            if (existingTitles.get(book.getTitle()) == null) {
                bks.add(book);
            }
        }
        return bks;
    }

    /**
     * Same rule as filterNewBooks, applied to plain names.
     */
    private List<String> filterNewNames(List<String> names) {
        List<String> nms = new ArrayList<>();
        for (String n : names) {
            if (existingTitles.get(n) == null) {
                nms.add(n);
            }
        }
        return nms;
    }

    @Override
    public void loadSearchHistory(int num) {
        addDisposable(
                ReaderRepository.getInstance()
                        .loadSearchHistory(num)
                        .compose(RxTransformers::applySingleSchedulers)
                        .subscribe(hs -> {
                            // A null or empty history, or a null view, produces no callback at
                            // all, so the view keeps whatever it showed before.
                            if (hs != null && hs.size() > 0) {
                                List<String> history = new ArrayList<>();
                                for (SearchHistoryBean h : hs) {
                                    // Only each entry's book name is kept, in the order the
                                    // repository returned.
                                    history.add(h.getBookName());
                                }
                                if (view != null) {
                                    view.finishHistory(filterNewNames(history));
                                }
                            }
                        }, e -> LogUtils.logError(e))
        );
    }

    @Override
    public void searchBooks(String keyword) {
        addDisposable(
                RemoteRepository.getInstance()
                        .searchBookNames(keyword)
                        .compose(RxTransformers::applySingleSchedulers)
                        .subscribe(books -> view.finishKeyWords(filterNewNames(books), keyword),
                                o -> {
                                    view.showError();
                                    LogUtils.logError(o);
                                })
        );
    }

    @Override
    public void loadBooksPage(Integer source, String keyword, Integer page) {
        addDisposable(
                RemoteBookRepository
                        .getInstance()
                        .searchBooks(source, keyword, page)
                        .compose(RxTransformers::applySingleSchedulers)
                        .subscribe(books -> view.finishBooks(filterNewBooks(books)), o -> {
                            LogUtils.logError(o);
                            view.showError();
                        })
        );
    }

}
