/*
 * Stores searched names and one cached billboard in the app database, through a single shared
 * instance. search_history keeps one row per name, and rowid order puts the latest search first.
 * billboard keeps a single row with id 1 that holds the package as Gson JSON, which getBillboard
 * turns back into a BillboardPackage.
 */
package com.dorromex.reader.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorromex.reader.model.bean.SearchHistoryBean;
import com.dorromex.reader.model.bean.packages.BillboardPackage;
import com.dorromex.reader.storage.local.ReaderDbHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;

/**
 * The search history and the stored billboard.
 */
public class ReaderRepository {
    private static ReaderRepository instance;

    /**
     * Synchronized, so two threads cannot each create their own instance.
     */
    public static synchronized ReaderRepository getInstance() {
        if (instance == null) {
            instance = new ReaderRepository();
        }
        return instance;
    }

    /**
     * Records a search; a name searched again moves to the front (replacing gives its row a new
     * rowid).
     */
    public void saveSearchHistory(String bookName) {
        ContentValues values = new ContentValues();
        values.put("book_name", bookName);
        // time is stored, but loadSearchHistory orders by rowid, not by this value.
        values.put("time", System.currentTimeMillis());
        ReaderDbHelper.db().replace("search_history", null, values);
    }

    /**
     * The last num names searched, the newest first.
     */
    public Single<List<SearchHistoryBean>> loadSearchHistory(int num) {
        // The query runs only on subscription, on the subscriber's scheduler.
        return Single.fromCallable(() -> {
            List<SearchHistoryBean> history = new ArrayList<>();
            // num becomes the LIMIT clause; for example, 10 returns at most the ten newest names,
            // and an empty table gives an empty list.
            try (Cursor cursor = ReaderDbHelper.db().query("search_history", new String[]{"book_name", "time"},
                    null, null, null, null, "rowid DESC", String.valueOf(num))) {
                while (cursor.moveToNext()) {
                    SearchHistoryBean bean = new SearchHistoryBean();
                    bean.setBookName(cursor.getString(0));
                    bean.setTime(cursor.getLong(1));
                    history.add(bean);
                }
            }
            return history;
        });
    }

    public void clearSearchHistory() {
        // A null where clause matches every row, so all history is removed.
        ReaderDbHelper.db().delete("search_history", null, null);
    }

    /**
     * The billboard stored last, or null when none is.
     */
    public BillboardPackage getBillboard() {
        // No order is given; saveBillboard keeps at most one row, so there is none to choose
        // between.
        try (Cursor cursor = ReaderDbHelper.db().query("billboard", new String[]{"content"}, null, null, null, null, null)) {
            return cursor.moveToFirst() ? new Gson().fromJson(cursor.getString(0), BillboardPackage.class) : null;
        }
    }

    public void saveBillboard(BillboardPackage billboard) {
        ContentValues values = new ContentValues();
        // The fixed id of 1 makes every save replace the one stored billboard.
        values.put("id", 1);
        values.put("content", new Gson().toJson(billboard));
        ReaderDbHelper.db().replace("billboard", null, values);
    }
}
