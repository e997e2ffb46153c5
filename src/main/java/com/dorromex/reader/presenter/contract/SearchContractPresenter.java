/*
 * Presenter calls for the search screen, typed to SearchContractView: recent history, a keyword
 * search, and one page of results for a source.
 */
package com.dorromex.reader.presenter.contract;

import com.dorromex.reader.ui.base.BaseContract;

public interface SearchContractPresenter extends BaseContract<SearchContractView> {
    void loadSearchHistory(int num);

    void searchBooks(String keyword);

    void loadBooksPage(Integer source, String keyword, Integer page);
}
