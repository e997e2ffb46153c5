/*
 * Centres the text together with a left or top compound drawable by shifting the canvas before the
 * normal TextView draw. The shift is half of the space left after the text, the padding and the
 * drawable are added up. A left drawable takes precedence, and a top drawable is used only when
 * there is no left one.
 */
package com.dorromex.reader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class DrawableCenterTextView extends AppCompatTextView {
    private Rect textBounds = new Rect();

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                // Width of the whole string as one line. For example, a view 200 px wide with text
                // 60, padding 8 and drawable 32 gives a body of 100, and the canvas shifts by 50.
                float textWidth = getPaint().measureText(getText().toString());
                float drawablePadding = getCompoundDrawablePadding();
                float drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawablePadding + drawableWidth;
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            } else {
                Drawable drawableTop = drawables[1];
                if (drawableTop != null) {
                    // getTextBounds gives the ink height of the glyphs rather than the line
                    // height. It fills the reused textBounds field, so no Rect is allocated per
                    // draw.
                    getPaint().getTextBounds(getText().toString(), 0,
                            getText().toString().length(), textBounds);
                    float textHeight = textBounds.height();
                    float drawablePadding = getCompoundDrawablePadding();
                    float drawableHeight = drawableTop.getIntrinsicHeight();
                    float bodyHeight = textHeight + drawablePadding + drawableHeight;
                    // A negative result, when the body is taller than the view, shifts the content
                    // upward.
                    canvas.translate(0, (getHeight() - bodyHeight) / 2);
                }
            }
        }
        super.onDraw(canvas);
    }
}
