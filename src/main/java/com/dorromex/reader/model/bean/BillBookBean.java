/*
 * Holds one book of a billboard or book list; RemoteRepository builds these with Gson from a
 * billboard's ranking.books array and, nested, from a book list's books array.
 */
package com.dorromex.reader.model.bean;

import java.io.Serializable;

/**
 * A book of the community API's lists and billboards; _id is the book's id on the app's own server.
 */
public class BillBookBean implements Serializable {
    /**
     * Gson matches fields to JSON keys by exact name, so this field only fills from a key spelled
     * _id.
     */
    private String _id;
    private String title;
    private String author;
    private String cover;
    private String shortIntro;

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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getShortIntro() {
        return shortIntro;
    }

    public void setShortIntro(String shortIntro) {
        this.shortIntro = shortIntro;
    }
}
