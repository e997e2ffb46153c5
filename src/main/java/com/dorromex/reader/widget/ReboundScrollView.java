/*
 * A ScrollView that lets its single child be dragged past the top or bottom edge at half the
 * finger distance, and springs it back on release. dispatchTouchEvent tracks whether the gesture
 * has reached an edge and moves the child with layout calls. The Scroller animates the return, and
 * computeScroll applies each step. contentRect is refreshed on every onLayout and holds the rest
 * position that both the drag and the return are measured against.
 */
package com.dorromex.reader.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Scroller;

public class ReboundScrollView extends ScrollView {
    /**
     * First child, taken after inflation. It stays null for a view built in code, and then touches
     * pass straight to ScrollView.
     */
    private View contentView;
    //记录scrollView子项布局的坐标参数
    private Rect contentRect;
    private Scroller scroller;
    private int touchStartY;
    private boolean atBottom = false;
    private boolean atTop = false;
    /**
     * True once the child has been moved off its rest position in the current gesture; only then
     * does release start the return animation.
     */
    private boolean dragging = false;

    public ReboundScrollView(Context context) {
        this(context, null);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
    }

    //判断是否到达顶部
    private boolean isAtTop() {
        return getScrollY() <= 0;
    }

    //判断是否到达底部
    private boolean isAtBottom() {
        // The child's bottom is in view when its height is no more than the visible height plus
        // the scroll. A child shorter than the view counts as being at both edges.
        return contentView.getHeight() <= getHeight() + getScrollY();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            int tempY = scroller.getCurrY();
            // Each frame lays the child's top out at the scroller's current Y, which ends at
            // contentRect.top; postInvalidate keeps frames coming until the scroll finishes.
            contentView.layout(contentRect.left, tempY, contentRect.right, tempY + contentRect.height());
            postInvalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (contentView == null) {
            return super.dispatchTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Edge state is taken at the down point; moves are measured from here, or from
                // where the edge is reached later in the gesture.
                touchStartY = (int) event.getY();
                atTop = isAtTop();
                atBottom = isAtBottom();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // distanceY brings the child's top from where the drag left it back to
                    // contentRect.top. For example, a child dragged 50 px down gets -50, animated
                    // over 800 ms.
                    int distanceY = contentRect.top - contentView.getTop();
                    scroller.startScroll(0, contentView.getTop(), 0, distanceY, 800);
                    invalidate();
                    atTop = false;
                    atBottom = false;
                    dragging = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int touchMoveY = (int) event.getY();
                if (!atTop && !atBottom) {
                    //尚未到达顶部或底部时重新判断
                    atTop = isAtTop();
                    atBottom = isAtBottom();
                    touchStartY = touchMoveY;
                } else {//后面持续滑动的时候
                    int distanceY = touchStartY - touchMoveY;
                    // A move counts only toward the edge: a downward drag at the top (distanceY <
                    // 0) or an upward drag at the bottom. When both flags are set the content
                    // fits, and either direction moves it.
                    boolean needMove = (atTop && distanceY < 0) || (atBottom && distanceY > 0) || (atTop && atBottom);
                    if (needMove) {
                        // Halving gives the resistance. A 100 px drag down at the top gives
                        // distanceY -100 and offY -50, so the child's top moves 50 px down.
                        int offY = (int) (distanceY * 0.5f);
                        contentView.layout(contentRect.left, contentRect.top - offY,
                                contentRect.right, contentRect.bottom - offY);
                        dragging = true;
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = this.getChildAt(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (contentView == null) {
            return;
        }
        // The rest position is taken again on each layout, as the child's size may change.
        if (contentRect == null) {
            // Created here, not in the constructors, because there is nothing to record until a
            // child exists.
            contentRect = new Rect();
        }
        contentRect.set(contentView.getLeft(), contentView.getTop(),
                contentView.getRight(), contentView.getBottom());
    }
}
