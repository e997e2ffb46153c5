/*
 * Groups the types for a site search; the outer class has no fields of its own, and each found
 * book is described by the nested BooksBean.
 */
package com.dorromex.reader.model.bean.packages;

import java.io.Serializable;

/**
 * What a site's search finds.
 */
public class SearchBookPackage {

    /**
     * One book found: title, author, cover, intro and the link to its detail page on its source.
     */
    public static class BooksBean implements Serializable {
        /**
         * BooksBean is Serializable while its outer class is not; being static it holds no hidden
         * reference to an outer instance, so Java serialization can write it on its own.
         */
        private String _id;
        private String title;
        private String author;
        private String cover;
        private String shortIntro;
        private String detailUrl;
        /**
         * An int site code, stored as given; nothing here checks its range.
         */
        private int source;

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

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }
    }
}
