/*
 * Pairs a site's name with its link to the chapter; both are plain strings that nothing here
 * checks or normalises.
 */
package com.dorromex.reader.model.bean;

import java.io.Serializable;

/**
 * Another site that has the chapter.
 */
public class ChapterSourceBean implements Serializable {
    private String name;
    private String link;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
