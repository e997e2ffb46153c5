/*
 * Holds a history row's book id, name, cover link, author and collected flag. Unlike most beans
 * here it is not Serializable, so it cannot go where Java serialization is required.
 */
package com.dorromex.reader.model.bean;

/**
 * One opening of a book in the reader.
 */
public class ReadHistoryBean {
    private String bookId;
    private String bookName;
    private String picUrl;
    private String author;
    private boolean isCollected;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Named getIsCollected rather than isCollected, so bean tools see the property as isCollected,
     * matching the setter.
     */
    public boolean getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(boolean isCollected) {
        this.isCollected = isCollected;
    }
}
