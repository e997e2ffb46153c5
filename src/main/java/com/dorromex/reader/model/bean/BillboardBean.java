/*
 * Holds one billboard's id, title and cover, as Gson fills them inside the male and female lists
 * of BillboardPackage.
 */
package com.dorromex.reader.model.bean;

import java.io.Serializable;

/**
 * One billboard: its id and title.
 */
public class BillboardBean implements Serializable {
    private String _id;
    private String title;
    private String cover;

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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
