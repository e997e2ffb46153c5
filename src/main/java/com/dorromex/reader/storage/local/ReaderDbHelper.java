/*
 * Opens the app's reader.db at schema version 1 and creates its six tables on first open. db()
 * keeps one helper for the current application context and hands out its writable database to
 * BookRepository, ReaderRepository and LocalRepository. onUpgrade does nothing, so the tables
 * onCreate makes are the whole schema.
 */
package com.dorromex.reader.storage.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorromex.reader.App;

/**
 * The app's database: shelf books and their chapters, reading records, read and search history,
 * and the stored billboard.
 */
public class ReaderDbHelper extends SQLiteOpenHelper {
    private static ReaderDbHelper instance;
    private final Context context;

    private ReaderDbHelper(Context context) {
        super(context, "reader.db", null, 1);
        this.context = context;
    }

    /**
     * The helper of the running application (a new application gets a new helper).
     */
    public static synchronized SQLiteDatabase db() {
        // Compares contexts by identity with App.getAppContext(); a different context builds a new
        // helper on that context.
        if (instance == null || instance.context != App.getAppContext()) {
            instance = new ReaderDbHelper(App.getAppContext());
        }
        // getWritableDatabase creates the file and runs onCreate on the first call; later calls
        // return the database already open.
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE coll_book (_id TEXT PRIMARY KEY, book_id TEXT, title TEXT, author TEXT,"
                + " short_intro TEXT, cover TEXT, last_chapter TEXT, update_text TEXT, last_read TEXT,"
                + " source INTEGER, chapters_count INTEGER, detail_url TEXT, is_local INTEGER)");
        // link holds the owning book's bookId and position holds chapter order; book_id is the
        // chapter's own field.
        db.execSQL("CREATE TABLE book_chapter (_id TEXT PRIMARY KEY, book_id TEXT, link TEXT, position INTEGER,"
                + " name TEXT, url TEXT)");
        db.execSQL("CREATE TABLE book_record (book_id TEXT PRIMARY KEY, book TEXT, chapter INTEGER)");
        db.execSQL("CREATE TABLE read_history (id INTEGER PRIMARY KEY AUTOINCREMENT, book_id TEXT, book_name TEXT,"
                + " pic_url TEXT, author TEXT, is_collected INTEGER, time INTEGER)");
        // With book_name as the primary key, a repeated search replaces its row instead of adding
        // one.
        db.execSQL("CREATE TABLE search_history (book_name TEXT PRIMARY KEY, time INTEGER)");
        db.execSQL("CREATE TABLE billboard (id INTEGER PRIMARY KEY, content TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
