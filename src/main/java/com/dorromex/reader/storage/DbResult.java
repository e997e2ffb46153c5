package com.dorromex.reader.storage;

/**
 * The outcome of a database write: how many rows it changed.
 */
public class DbResult {
    private final int rows;

    public DbResult(int rows) {
        this.rows = rows;
    }

    public int getRows() {
        return rows;
    }
}
