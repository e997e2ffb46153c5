/*
 * A TextView whose paint has fake bold turned on. The two shorter constructors chain to the
 * three-argument one, which sets the flag, so every way of building the view gets it.
 */
package com.dorromex.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BoldTextView extends TextView {

    public BoldTextView(Context context) {
        this(context, null);
    }

    public BoldTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFakeBold();
    }

    /**
     * 设置粗体
     */
    private void applyFakeBold() {
        // Fake bold thickens the strokes when the text is drawn, so it does not need a bold
        // typeface.
        getPaint().setFakeBoldText(true);
    }
}
