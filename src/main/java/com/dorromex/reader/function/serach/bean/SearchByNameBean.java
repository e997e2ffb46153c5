package com.dorromex.reader.function.serach.bean;

import java.io.Serializable;

/**
 * A book found by name: on the app's own server (sourceType 0, found by id) or on an outside site
 * (found by bookUrl, its detail page there).
 */
public class SearchByNameBean implements Serializable {
    private String id;
    private String intro;
    private String title;
    private String cover;
    private int sourceType;
    private String bookUrl;
    private String author;

    public void setSearchByNameBean(String id, String intro, String title, String cover, int sourceType,
                                    String bookUrl, String author) {
        this.id = id;
        this.intro = intro;
        this.title = title;
        this.cover = cover;
        this.sourceType = sourceType;
        this.bookUrl = bookUrl;
        this.author = author;
    }

    public String getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getBookUrl() {
        return bookUrl;
    }

    public String getAuthor() {
        return author;
    }
}
