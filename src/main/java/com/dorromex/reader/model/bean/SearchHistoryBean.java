/*
 * Stores one search entry: the name that was searched and a time value as a long, whose unit this
 * class does not fix.
 */
package com.dorromex.reader.model.bean;

import java.io.Serializable;

/**
 * A searched name.
 */
public class SearchHistoryBean implements Serializable {
    private String bookName;
    private long time;

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
