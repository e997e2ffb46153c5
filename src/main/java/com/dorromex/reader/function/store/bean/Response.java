package com.dorromex.reader.function.store.bean;

import java.util.List;

/**
 * Books the app's own server lists.
 */
public class Response {
    private List<Book> list;

    public List<Book> getList() {
        return list;
    }

    public void setList(List<Book> list) {
        this.list = list;
    }
}
