/*
 * Puts the shelf's scroll-refresh list and download image from the root view into the fragment, by
 * ids of their own. Each lookup throws if its id is absent or its view has another type. No
 * listeners are set, so unbind only nulls the two fields.
 */
package com.dorromex.reader.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorromex.reader.R;
import com.dorromex.reader.widget.refresh.ScrollRefreshRecyclerView;

public class BookShelfFragment_ViewBinding implements Unbinder {
  private BookShelfFragment target;

  public BookShelfFragment_ViewBinding(BookShelfFragment target, View source) {
    this.target = target;

    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.book_shelf_rv_content, "field 'mRvContent'", ScrollRefreshRecyclerView.class);
    target.mDownloadView = Utils.findRequiredViewAsType(source, R.id.book_shelf_iv_download, "field 'mDownloadView'", ImageView.class);
  }

  @Override
  public void unbind() {
    BookShelfFragment target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContent = null;
    target.mDownloadView = null;
  }
}
