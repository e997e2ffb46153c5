package com.dorromex.reader.presenter.contract;

import com.dorromex.reader.model.bean.packages.SearchBookPackage;

import java.util.List;

/**
 * The search screen: history, suggestions for a name, books found, or an error.
 */
public interface SearchContractView {
    void finishHistory(List<String> historyWords);

    void finishKeyWords(List<String> searchWordList, String bookName);

    void finishBooks(List<SearchBookPackage.BooksBean> books);

    void showError();
}
