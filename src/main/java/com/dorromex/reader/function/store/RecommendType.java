/*
 * Recommendation kinds. Gson reads and writes each one as its number in string form, matching the
 * int it carries.
 */
package com.dorromex.reader.function.store;

import com.google.gson.annotations.SerializedName;

public enum RecommendType {
    @SerializedName("1")
    POPULAR(1),
    @SerializedName("2")
    EDITOR_CHOICE(2),
    @SerializedName("3")
    MOVIE(3);
    
    private final int type;

    private RecommendType(int type) {
        this.type = type;
    }
}
