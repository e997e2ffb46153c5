package com.dorromex.reader.function.store.bean;

import com.dorromex.reader.model.bean.BookChapterBean;

import java.util.List;

/**
 * A page of a book's chapters on the app's own server.
 */
public class Chapters {
    private List<BookChapterBean> list;

    public List<BookChapterBean> getList() {
        return list;
    }

    public void setList(List<BookChapterBean> list) {
        this.list = list;
    }
}
