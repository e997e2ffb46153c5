/*
 * Screen unit and size helpers.
 */
package com.dorromex.reader.widget;

import android.content.Context;
import android.content.res.Resources;

public class DensityUtils {

    /**
     * Density-independent pixels in pixels of this screen.
     */
    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5, plus
        // 0.5 gives 5. It uses the system metrics, so no context is needed.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
