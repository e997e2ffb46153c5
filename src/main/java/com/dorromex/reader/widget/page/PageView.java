package com.dorromex.reader.widget.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays a chapter's text out in pages of the view's size and shows one page at a time. A tap on
 * the right third or a swipe to the left turns to the next page, the left third or a swipe to the
 * right to the previous one, the middle toggles the reader's menu. Past the last (first) page it
 * asks for the next (previous) chapter.
 */
public class PageView extends View {

    public interface OnPageListener {
        void onPageChange(int page, int pageCount);

        void onNextChapter();

        void onPrevChapter();

        void onCenterClick();
    }

    private static final int PADDING = 40;
    private static final int SWIPE = 60;

    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final List<int[]> pages = new ArrayList<>();
    private OnPageListener listener;
    private StaticLayout layout;
    private String text = "";
    private int page;
    private float downX;

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNight(false);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Day colours, or night colours: a dark page with light text.
     */
    public void setNight(boolean night) {
        paint.setColor(night ? Color.rgb(0xAA, 0xAA, 0xAA) : Color.rgb(0x33, 0x33, 0x33));
        setBackgroundColor(night ? Color.rgb(0x1A, 0x1A, 0x1A) : Color.TRANSPARENT);
    }

    public void setOnPageListener(OnPageListener listener) {
        this.listener = listener;
    }

    /**
     * Shows a chapter from its first page, or from its last when [fromEnd].
     */
    public void setText(String title, String body, boolean fromEnd) {
        text = title + "\n\n" + (body == null ? "" : body.replaceAll("^\n+|\\s+$", ""));
        layout = null;
        paginate();
        page = fromEnd ? pages.size() - 1 : 0;
        notifyPage();
        invalidate();
    }

    public int getPageCount() {
        paginate();
        return pages.size();
    }

    public int getCurrentPage() {
        return page;
    }

    /**
     * The text of the page shown.
     */
    public String getPageText() {
        paginate();
        int[] lines = pages.get(page);
        return text.substring(layout.getLineStart(lines[0]), layout.getLineEnd(lines[1] - 1));
    }

    public void nextPage() {
        if (page < getPageCount() - 1) {
            page++;
            notifyPage();
            invalidate();
        } else if (listener != null) {
            listener.onNextChapter();
        }
    }

    public void prevPage() {
        if (page > 0) {
            page--;
            notifyPage();
            invalidate();
        } else if (listener != null) {
            listener.onPrevChapter();
        }
    }

    private void notifyPage() {
        if (listener != null) listener.onPageChange(page, getPageCount());
    }

    /**
     * Splits the text into pages of whole lines that fit the view (a phone screen's size until the
     * view is laid out).
     */
    private void paginate() {
        if (layout != null) return;
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        layout = new StaticLayout(text, paint, Math.max(1, width - 2 * PADDING), Layout.Alignment.ALIGN_NORMAL, 1.3f, 0, false);
        pages.clear();
        int pageHeight = Math.max(1, height - 2 * PADDING);
        int first = 0;
        for (int line = 0; line < layout.getLineCount(); line++) {
            if (line > first && layout.getLineBottom(line) - layout.getLineTop(first) > pageHeight) {
                pages.add(new int[]{first, line});
                first = line;
            }
        }
        pages.add(new int[]{first, Math.max(first + 1, layout.getLineCount())});
        page = Math.min(page, pages.size() - 1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layout = null;
        paginate();
        notifyPage();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paginate();
        int[] lines = pages.get(page);
        int top = layout.getLineTop(lines[0]);
        canvas.save();
        canvas.translate(PADDING, PADDING - top);
        canvas.clipRect(0, top, getWidth(), layout.getLineBottom(lines[1] - 1));
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            if (dx < -SWIPE) {
                nextPage();
            } else if (dx > SWIPE) {
                prevPage();
            } else if (event.getX() > getWidth() * 2 / 3f) {
                nextPage();
            } else if (event.getX() < getWidth() / 3f) {
                prevPage();
            } else if (listener != null) {
                listener.onCenterClick();
            }
        }
        return true;
    }
}
