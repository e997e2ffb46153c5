/*
 * Binds the tag list onto the sort list activity after the tab base binding runs, and clears it,
 * the activity reference and then the base bindings on a single unbind.
 */
package com.dorromex.reader.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.dorromex.reader.R;
import com.dorromex.reader.ui.base.BaseTabActivity_ViewBinding;

public class BookSortListActivity_ViewBinding extends BaseTabActivity_ViewBinding {
    private BookSortListActivity activity;

    public BookSortListActivity_ViewBinding(BookSortListActivity activity, View view) {
        // The base constructor binds its shared tab views before this class adds its own.
        super(activity, view);
        this.activity = activity;

        activity.mRvTag = Utils.findRequiredViewAsType(view, R.id.book_sort_list_rv_tag, "field 'mRvTag'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BookSortListActivity bookSortList = this.activity;
        if (bookSortList == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            bookSortList.mRvTag = null;
            super.unbind();
        }
    }
}
