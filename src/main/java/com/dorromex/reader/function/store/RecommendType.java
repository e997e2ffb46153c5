package com.dorromex.reader.function.store;

import com.google.gson.annotations.SerializedName;

import kotlin.Metadata;

@Metadata(d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\u0010\n\0\n\u0002\u0010\b\n\u0002\b\u0005\b\u0086\u0001\u0018\u00002\b\u0012\u0004\u0012\u00020\u00000\u0001B\u000f\b\u0002\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0j\u0002\b\u0005j\u0002\b\u0006j\u0002\b\u0007\u00a8\u0006\b", d2 = {"Lcom/dorromex/reader/function/store/RecommendType;", "", "type", "", "(Ljava/lang/String;II)V", "POPULAR", "EDITOR_CHOICE", "MOVIE", "app_huaweiRelease"}, mv = {1, 1, 15})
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
