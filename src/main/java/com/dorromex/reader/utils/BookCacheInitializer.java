package com.dorromex.reader.utils;

/**
 * State of the book cache's migration; MigrationDoneEvent tells its end.
 */
public class BookCacheInitializer {
    private static BookCacheInitializer instance;
    public boolean migrating = false;

    public static synchronized BookCacheInitializer getInstance() {
        if (instance == null) {
            instance = new BookCacheInitializer();
        }
        return instance;
    }
}
