/*
 * Window layout helper for dialogs.
 */
package com.dorromex.reader.widget.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class DialogUtils {

    /**
     * Lays a shown dialog across the bottom of the screen.
     */
    public static void setupWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        // With no window there is nothing to lay out, and the dialog is left as it is.
        if (window == null) return;
        // Full screen width, height of the content, pinned to the bottom edge.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }
}
