package com.dorromex.reader.utils;

import android.widget.Toast;

import com.dorromex.reader.App;

public class ToastUtils {

    /**
     * A short toast on the application's context.
     */
    public static void showToast(String message) {
        Toast.makeText(App.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }
}
