/*
 * Holds one chapter's ids, name and link; Gson fills it from the chapters array of a table of
 * contents, and it is Serializable so that lists of it can be written with the beans that hold
 * them.
 */
package com.dorromex.reader.model.bean;

import java.io.Serializable;

/**
 * A chapter: its name and the page its text is on.
 */
public class BookChapterBean implements Serializable {
    /**
     * Spelled with a capital I, so Gson only fills it from a key written _Id, unlike the _id of
     * the other beans.
     */
    private String _Id;
    private String bookId;
    private String chapterName;
    private String chapterUrl;

    public String get_Id() {
        return _Id;
    }

    public void set_Id(String _Id) {
        this._Id = _Id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getChapterUrl() {
        return chapterUrl;
    }

    public void setChapterUrl(String chapterUrl) {
        this.chapterUrl = chapterUrl;
    }
}
