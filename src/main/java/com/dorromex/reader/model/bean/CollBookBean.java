/*
 * Holds a kept book with its reading state: source code and detail URL, latest chapter and update
 * text, the lastRead string, three flags and, once set, its chapters. It is Serializable with no
 * declared serialVersionUID, so Java serialization writes the whole bookChapters list with it, and
 * any change to the fields changes the computed version.
 */
package com.dorromex.reader.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A book as the shelf and the reader keep it. bookId is the source's id of the book (for a local
 * book, the path of its file).
 */
public class CollBookBean implements Serializable {
    private String _id;
    /**
     * Public as well as behind getBookId and setBookId, so code can change it directly without
     * passing through the setter.
     */
    public String bookId;
    private String title;
    private String author;
    private String shortIntro;
    private String cover;
    private String lastChapter;
    private String updateText;
    /**
     * Kept as free text; no format is checked here.
     */
    private String lastRead;
    private String detailUrl;
    private int source;
    /**
     * Stored apart from bookChapters; nothing here keeps it equal to that list's size.
     */
    private int chaptersCount;
    /**
     * The three flags start false; setLocal, setUpdate and setChecked drop the is prefix, so the
     * bean property names are local, update and checked while the fields keep isLocal, isUpdate
     * and isChecked.
     */
    private boolean isLocal;
    private boolean isUpdate;
    private boolean isChecked;
    /**
     * Null until chapters are set; the book is serialized with whatever list it holds at that
     * moment.
     */
    private List<BookChapterBean> bookChapters;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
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

    public String getShortIntro() {
        return shortIntro;
    }

    public void setShortIntro(String shortIntro) {
        this.shortIntro = shortIntro;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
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

    public String getLastRead() {
        return lastRead;
    }

    public void setLastRead(String lastRead) {
        this.lastRead = lastRead;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    /**
     * 0 the app's own server, 1 to 6 an outside site.
     */
    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getChaptersCount() {
        return chaptersCount;
    }

    public void setChaptersCount(int chaptersCount) {
        this.chaptersCount = chaptersCount;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public List<BookChapterBean> getBookChapters() {
        return bookChapters;
    }

    public void setBookChapters(List<BookChapterBean> bookChapters) {
        this.bookChapters = bookChapters;
    }
}
