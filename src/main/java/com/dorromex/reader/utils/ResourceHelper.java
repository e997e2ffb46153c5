package com.dorromex.reader.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.dorromex.reader.App;

/**
 * Resources of the application, for code that has no context at hand.
 */
public class ResourceHelper {

    public static String getString(int resId, Object... args) {
        return App.getAppContext().getString(resId, args);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(App.getAppContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(App.getAppContext(), resId);
    }
}
