/*
 * Looks up the refresh layout and the two category lists in the given view and assigns them to the
 * sort activity's fields; unbind nulls the reference and then those fields, and rejects a second
 * call.
 */
package com.dorromex.reader.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorromex.reader.R;
import com.dorromex.reader.widget.RefreshLayout;

public class BookSortActivity_ViewBinding implements Unbinder {
    private BookSortActivity activity;

    public BookSortActivity_ViewBinding(BookSortActivity activity, View view) {
        this.activity = activity;

        // Each required lookup throws rather than returning null when the id is not in this view.
        activity.mRlRefresh = Utils.findRequiredViewAsType(view, R.id.book_sort_rl_refresh, "field 'mRlRefresh'", RefreshLayout.class);
        activity.mRvBoy = Utils.findRequiredViewAsType(view, R.id.book_sort_rv_boy, "field 'mRvBoy'", RecyclerView.class);
        activity.mRvGirl = Utils.findRequiredViewAsType(view, R.id.book_sort_rv_girl, "field 'mRvGirl'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BookSortActivity bookSortAct = this.activity;
        if (bookSortAct == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling this first makes any later unbind throw.
            this.activity = null;
            bookSortAct.mRlRefresh = null;
            bookSortAct.mRvBoy = null;
            bookSortAct.mRvGirl = null;
        }
    }
}
