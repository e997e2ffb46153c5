/*
 * Mirrors the table-of-contents reply: the chapters sit one level down under mixToc, so
 * RemoteRepository.getBookChapters parses the whole object and then reads
 * getMixToc().getChapters().
 */
package com.dorromex.reader.model.bean.packages;

import com.dorromex.reader.model.bean.BookChapterBean;

import java.util.List;

/**
 * A book's table of contents.
 */
public class BookChapterPackage {
    /**
     * Null when the reply has no mixToc key, in which case the getMixToc().getChapters() chain in
     * getBookChapters throws and its Single fails.
     */
    private MixTocBean mixToc;

    public MixTocBean getMixToc() {
        return mixToc;
    }

    public void setMixToc(MixTocBean mixToc) {
        this.mixToc = mixToc;
    }

    /**
     * The chapters of book, with the time they were last updated.
     */
    public static class MixTocBean {
        private String _id;
        private String book;
        /**
         * Kept as the server's string and not parsed into a time here.
         */
        private String updated;
        private List<BookChapterBean> chapters;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getBook() {
            return book;
        }

        public void setBook(String book) {
            this.book = book;
        }

        public String getUpdated() {
            return updated;
        }

        public void setUpdated(String updated) {
            this.updated = updated;
        }

        public List<BookChapterBean> getChapters() {
            return chapters;
        }

        public void setChapters(List<BookChapterBean> chapters) {
            this.chapters = chapters;
        }
    }
}
