/*
 * One hot search word, as fastjson fills it from a SearchHotResponse list.
 */
package com.dorromex.reader.function.serach.bean;

/**
 * A word many search for.
 */
public class SearchHotBean {
    private String searchWords;

    public String getSearchWords() {
        return searchWords;
    }

    public void setSearchWords(String searchWords) {
        this.searchWords = searchWords;
    }
}
