package com.dorromex.reader.storage;

/**
 * The search source the user chose (0, the app's own server, until one is chosen).
 */
public class SearchSource {
    private static SearchSource instance;
    private int sourceId = 0;

    public static synchronized SearchSource getInstance() {
        if (instance == null) {
            instance = new SearchSource();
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
