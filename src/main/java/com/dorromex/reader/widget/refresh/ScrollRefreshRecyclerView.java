/*
 * Puts a RecyclerView, built in the constructor, inside a SwipeRefreshLayout so that pulling down
 * over the list starts a reload. Adapter and layout manager calls are passed straight to that
 * inner list, and finishRefresh hides the spinner when the reload ends.
 */
package com.dorromex.reader.widget.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A list that reloads when pulled down.
 */
public class ScrollRefreshRecyclerView extends SwipeRefreshLayout {
    private final RecyclerView recyclerView;

    public ScrollRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        // The list has to be a child of the SwipeRefreshLayout for the pull gesture to reach it,
        // and MATCH_PARENT on both axes makes it fill the layout.
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void finishRefresh() {
        setRefreshing(false);
    }
}
