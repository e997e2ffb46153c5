/*
 * Holds what the detail screen shows for one book: its source code and two URLs, its description,
 * its latest chapter and update, and optionally its chapter list. It is Serializable, so Java
 * serialization writes the whole chapters list along with it; with no serialVersionUID declared,
 * adding or removing a field changes the computed one and older serialized copies no longer read
 * back.
 */
package com.dorromex.reader.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A book as its source's detail page describes it.
 */
public class BookDetailBean implements Serializable {
    private String _id;
    private int source;
    private String detailUrl;
    private String chapterDetailUrl;
    private String title;
    private String author;
    private String cover;
    private String longIntro;
    private String lastChapter;
    private String updateText;
    /**
     * Stored as a long, while updateText beside it is free text; nothing here derives one from the
     * other.
     */
    private long updated;
    /**
     * A count kept apart from chapters: it can be nonzero while chapters is still null, and
     * nothing here keeps the two in step.
     */
    private int chaptersCount;
    private List<BookChapterBean> chapters;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getChapterDetailUrl() {
        return chapterDetailUrl;
    }

    public void setChapterDetailUrl(String chapterDetailUrl) {
        this.chapterDetailUrl = chapterDetailUrl;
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

    public String getLongIntro() {
        return longIntro;
    }

    public void setLongIntro(String longIntro) {
        this.longIntro = longIntro;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    public String getUpdateText() {
        return updateText;
    }

    public void setUpdateText(String updateText) {
        this.updateText = updateText;
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public int getChaptersCount() {
        return chaptersCount;
    }

    public void setChaptersCount(int chaptersCount) {
        this.chaptersCount = chaptersCount;
    }

    public List<BookChapterBean> getChapters() {
        return chapters;
    }

    public void setChapters(List<BookChapterBean> chapters) {
        this.chapters = chapters;
    }
}
