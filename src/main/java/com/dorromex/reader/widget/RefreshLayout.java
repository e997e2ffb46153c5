/*
 * A FrameLayout that adds a ProgressBar and an error text after its inflated children and switches
 * among three states by visibility: loading, error or content. show walks every child and treats
 * everything except those two views as content. So all of the layout's own children show or hide
 * together.
 */
package com.dorromex.reader.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps its content with a loading view and an error view and shows one of the three.
 */
public class RefreshLayout extends FrameLayout {
    private ProgressBar loadingView;
    private TextView errorView;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added here, after the XML children exist, so both views come last and draw above the
        // content.
        loadingView = new ProgressBar(getContext());
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorView = new TextView(getContext());
        errorView.setText("加载失败");
        errorView.setTextColor(Color.DKGRAY);
        errorView.setGravity(Gravity.CENTER);
        errorView.setVisibility(GONE);
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showFinish() {
        show(null);
    }

    public void showError() {
        show(errorView);
    }

    /**
     * Shows the loading or error view alone, or the content when null.
     */
    private void show(View state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean content = child != loadingView && child != errorView;
            // With null, the content children show and both state views hide. Otherwise only the
            // given view shows; showError, for example, hides the content and the progress bar.
            child.setVisibility((state == null ? content : child == state) ? VISIBLE : GONE);
        }
    }
}
