/*
 * Holds one entry of a book-list listing; RemoteRepository.getBookList builds a List of these with
 * Gson from the bookLists array of the reply, each JSON key filling the field of the same name.
 */
package com.dorromex.reader.model.bean;

import java.io.Serializable;

/**
 * A readers' book list.
 */
public class BookListBean implements Serializable {
    private String _id;
    private String title;
    private String author;
    private String desc;
    private String cover;
    /**
     * Both counts are plain ints from the server; a key missing from the JSON leaves the count at
     * 0, which a view cannot tell from a real zero.
     */
    private int bookCount;
    private int collectorCount;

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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getBookCount() {
        return bookCount;
    }

    public void setBookCount(int bookCount) {
        this.bookCount = bookCount;
    }

    public int getCollectorCount() {
        return collectorCount;
    }

    public void setCollectorCount(int collectorCount) {
        this.collectorCount = collectorCount;
    }
}
