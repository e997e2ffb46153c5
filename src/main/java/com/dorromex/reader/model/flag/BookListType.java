package com.dorromex.reader.model.flag;

/**
 * The tabs of the book lists and the name the community API knows each by.
 */
public enum BookListType {
    HOT("last-seven-days"),
    NEWEST("created"),
    COLLECT("collectorCount");

    private final String netName;

    BookListType(String netName) {
        this.netName = netName;
    }

    public String getNetName() {
        return netName;
    }
}
