/*
 * Shows text in which each name wrapped in 《 and 》 is coloured and can be clicked, and a click
 * passes the name between the marks to a listener. The constructor reads the highlight colour from
 * XML attributes and then sets the text again, so the overridden setText can add spans with that
 * colour. Each later setText call rebuilds the spans from the plain string.
 */
package com.dorromex.reader.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import com.dorromex.reader.R;

public class BookTextView extends AppCompatTextView {
    private int highlightColor;

    public BookTextView(Context context) {
        this(context, null);
    }

    public BookTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
        // TextView's constructor set a text given in XML before the highlight colour was read.
        setText(getText());
    }

    private void initAttributes(AttributeSet attrs) {
        // The highlight colour comes from the bookHighlightColor attribute, falling back to a
        // colour resource.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BookTextView);
        highlightColor = typedArray.getColor(R.styleable.BookTextView_bookHighlightColor, ContextCompat.getColor(getContext(), R.color.book_title_highlight));
        typedArray.recycle();
    }

    public interface OnBookClickListener {
        void onBookClick(String book);
    }

    /**
     * The listener is read when a span is clicked, not when the span is built. A listener set
     * after the text still gets clicks, and while it is null clicks do nothing.
     */
    private OnBookClickListener bookClickListener;

    public void setOnBookClickListener(OnBookClickListener listener) {
        bookClickListener = listener;
    }

    @Override
    public void setText(CharSequence chars, BufferType type) {
        // Converting to String drops any spans the caller passed in, so the builder always starts
        // from plain text.
        final String text = chars.toString();
        // Open and close marks are paired in order, the n-th 《 with the n-th 》. For "《A》和《B》" the
        // pairs are (0,2) and (4,6), which give the names A and B.
        int start = text.indexOf("《", 0);
        int end = text.indexOf("》", 0);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        while (start != -1 && end != -1) {
            if (end <= start) {//大小符号出现顺序不对捕捉让其停止循环
                break;
            }
            final int nameStart = start + 1;
            final int nameEnd = end;
            // Both spans cover the marks themselves, since end + 1 is exclusive. The name handed
            // to the listener is the substring without the marks.
            builder.setSpan(new ForegroundColorSpan(highlightColor), start, end + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (bookClickListener != null) {
                        bookClickListener.onBookClick(text.substring(nameStart, nameEnd));
                    }
                }
            }, start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Each search resumes just past the previous mark. The loop ends as soon as either
            // kind runs out and indexOf returns -1.
            start = text.indexOf("《", start + 1);
            end = text.indexOf("》", end + 1);
        }
        // Without LinkMovementMethod the ClickableSpans get no clicks; it is set on the first setText
        // call only, as setting another instance calls setText again.
        if (!(getMovementMethod() instanceof LinkMovementMethod)) setMovementMethod(LinkMovementMethod.getInstance());
        super.setText(builder, type);
    }
}
