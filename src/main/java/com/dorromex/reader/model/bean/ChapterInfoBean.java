/*
 * Carries one chapter's text with two separate title fields; title and body can be read and
 * written, chapterTitle only written.
 */
package com.dorromex.reader.model.bean;

import java.io.Serializable;

/**
 * A chapter's text, as a source's page gives it.
 */
public class ChapterInfoBean implements Serializable {
    private String chapterTitle;
    private String title;
    /**
     * The whole chapter text as one string; splitting it into pages is left to whoever reads it.
     */
    private String body;

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
