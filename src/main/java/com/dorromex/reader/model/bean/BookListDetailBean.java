/*
 * Holds one book list opened in full; RemoteRepository.getBookListDetail fills it with Gson from
 * the reply's bookList object, including its books array as BillBookBean entries.
 */
package com.dorromex.reader.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A book list with its books.
 */
public class BookListDetailBean implements Serializable {
    private String _id;
    private String title;
    private String author;
    private String desc;
    private List<BillBookBean> books;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * No setter exists, so books is filled only by Gson's reflection and stays null when the JSON
     * has no books key.
     */
    public List<BillBookBean> getBooks() {
        return books;
    }
}
