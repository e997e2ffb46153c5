/*
 * Holds one recommended book as Gson fills it in StoreApi.convert, matching each JSON key to the
 * field of the same name by reflection, so renaming a field silently leaves it at its default.
 */
package com.dorromex.reader.function.store.bean;

import com.dorromex.reader.function.store.RecommendType;

/**
 * A book as the app's own server gives it. recommendType is the store section it is recommended in.
 */
public class Book {
    /**
     * An absent id stays 0, since Gson leaves a primitive untouched when it finds no key for it.
     */
    private int id;
    private String bookName;
    private String authorNickName;
    private String introduce;
    private String picUrl;
    /**
     * Reported by the server and not counted from any chapter list here; a missing key means 0.
     */
    private int chapterCount;
    private String newChapter;
    private String updateDate;
    /**
     * Gson maps the JSON string to a RecommendType constant by its serialized name; a value
     * matching no constant becomes null, so code grouping books by section must allow for it.
     */
    private RecommendType recommendType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getAuthorNickName() {
        return authorNickName;
    }

    public void setAuthorNickName(String authorNickName) {
        this.authorNickName = authorNickName;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public String getNewChapter() {
        return newChapter;
    }

    public void setNewChapter(String newChapter) {
        this.newChapter = newChapter;
    }

    /**
     * Written "yyyy-MM-dd HH:mm:ss".
     */
    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public RecommendType getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(RecommendType recommendType) {
        this.recommendType = recommendType;
    }
}
