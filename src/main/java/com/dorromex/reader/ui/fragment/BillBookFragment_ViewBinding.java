/*
 * Finds the refresh layout and the list by the shared common ids in the root view and puts them,
 * cast to their types, into the fragment's fields. unbind nulls both fields and may run only once.
 */
package com.dorromex.reader.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorromex.reader.R;
import com.dorromex.reader.widget.RefreshLayout;

public class BillBookFragment_ViewBinding implements Unbinder {
  private BillBookFragment target;

  public BillBookFragment_ViewBinding(BillBookFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.common_refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.common_rv_content, "field 'mRvContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BillBookFragment target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRvContent = null;
  }
}
