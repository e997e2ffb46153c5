/*
 * Looks up the tag list, filter checkbox and filter list in the given view and stores them on the
 * activity, after the tab base binding has bound its own views; unbind reverses this once.
 */
package com.dorromex.reader.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.internal.Utils;

import com.dorromex.reader.R;
import com.dorromex.reader.ui.base.BaseTabActivity_ViewBinding;

public class BookListActivity_ViewBinding extends BaseTabActivity_ViewBinding {
    private BookListActivity activity;

    public BookListActivity_ViewBinding(BookListActivity activity, View view) {
        super(activity, view);
        this.activity = activity;

        // The lookup fails if the id is absent or the view has another type; the quoted name goes
        // into that error.
        activity.mRvTag = Utils.findRequiredViewAsType(view, R.id.book_list_rv_tag, "field 'mRvTag'", RecyclerView.class);
        activity.mCbFilter = Utils.findRequiredViewAsType(view, R.id.book_list_cb_filter, "field 'mCbFilter'", CheckBox.class);
        activity.mRvFilter = Utils.findRequiredViewAsType(view, R.id.book_list_rv_filter, "field 'mRvFilter'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BookListActivity books = this.activity;
        if (books == null) {
            // Reached on a second unbind, since the first nulled the reference.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            books.mRvTag = null;
            books.mCbFilter = null;
            books.mRvFilter = null;
            // Base fields are cleared last.
            super.unbind();
        }
    }
}
