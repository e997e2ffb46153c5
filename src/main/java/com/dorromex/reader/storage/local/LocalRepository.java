/*
 * Appends each book opening to read_history and reads the list back newest first, through one
 * shared instance. Every save inserts a new row, so a book opened three times appears three times.
 * getReadHistory returns a deferred Single that queries only when subscribed.
 */
package com.dorromex.reader.storage.local;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorromex.reader.model.bean.ReadHistoryBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;

/**
 * The read history: each opening of a book in the reader.
 */
public class LocalRepository {
    private static LocalRepository instance;

    public static synchronized LocalRepository getInstance() {
        if (instance == null) {
            instance = new LocalRepository();
        }
        return instance;
    }

    public void saveReadHistory(ReadHistoryBean history) {
        ContentValues values = new ContentValues();
        values.put("book_id", history.getBookId());
        values.put("book_name", history.getBookName());
        values.put("pic_url", history.getPicUrl());
        values.put("author", history.getAuthor());
        // The boolean is stored as 1 or 0 and read back by comparing with 1.
        values.put("is_collected", history.getIsCollected() ? 1 : 0);
        values.put("time", System.currentTimeMillis());
        // Insert, not replace: the AUTOINCREMENT id grows with each call, and getReadHistory sorts
        // by that id.
        ReaderDbHelper.db().insert("read_history", null, values);
    }

    /**
     * Every opening, the newest first.
     */
    public Single<List<ReadHistoryBean>> getReadHistory() {
        return Single.fromCallable(() -> {
            List<ReadHistoryBean> history = new ArrayList<>();
            // time is written by saveReadHistory but not read back here; the bean gets only the
            // five listed columns, in index order 0 to 4.
            try (Cursor cursor = ReaderDbHelper.db().query("read_history",
                    new String[]{"book_id", "book_name", "pic_url", "author", "is_collected"},
                    null, null, null, null, "id DESC")) {
                while (cursor.moveToNext()) {
                    ReadHistoryBean bean = new ReadHistoryBean();
                    bean.setBookId(cursor.getString(0));
                    bean.setBookName(cursor.getString(1));
                    bean.setPicUrl(cursor.getString(2));
                    bean.setAuthor(cursor.getString(3));
                    bean.setIsCollected(cursor.getInt(4) == 1);
                    history.add(bean);
                }
            }
            return history;
        });
    }
}
