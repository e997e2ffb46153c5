/*
 * Binds the common refresh layout and content list from the root view into the fragment's two
 * fields, throwing if either id is missing or has the wrong type. unbind clears them again and may
 * run only once.
 */
package com.dorromex.reader.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorromex.reader.R;
import com.dorromex.reader.widget.RefreshLayout;

public class BookListFragment_ViewBinding implements Unbinder {
  private BookListFragment target;

  public BookListFragment_ViewBinding(BookListFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.common_refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.common_rv_content, "field 'mRvContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BookListFragment target = this.target;
    // Clearing target first makes any later unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRvContent = null;
  }
}
