package com.dorromex.reader.storage;

/**
 * The search source the user chose (0, the app's own server, until one is chosen).
 */
public class ObjectStackLock {
    private static ObjectStackLock instance;
    private int sourceId = 0;

    public static synchronized ObjectStackLock getInstance() {
        if (instance == null) {
            instance = new ObjectStackLock();
        }
        return instance;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }
}
