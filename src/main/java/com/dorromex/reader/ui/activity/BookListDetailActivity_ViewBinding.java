/*
 * Looks up the refresh layout and content list in the given view and stores them on the detail
 * activity; unbind clears both fields and the activity reference, and may run only once.
 */
package com.dorromex.reader.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorromex.reader.R;
import com.dorromex.reader.widget.RefreshLayout;

public class BookListDetailActivity_ViewBinding implements Unbinder {
    private BookListDetailActivity activity;

    public BookListDetailActivity_ViewBinding(BookListDetailActivity activity, View view) {
        // Kept so unbind can find the activity's fields later.
        this.activity = activity;

        activity.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.book_list_detail_refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
        activity.mRvContent = Utils.findRequiredViewAsType(view, R.id.book_list_detail_rv_content, "field 'mRvContent'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BookListDetailActivity bookListDetailAct = this.activity;
        if (bookListDetailAct == null) {
            // Thrown on any unbind after the first, because the reference is nulled before the
            // fields.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            bookListDetailAct.mRefreshLayout = null;
            bookListDetailAct.mRvContent = null;
        }
    }
}
