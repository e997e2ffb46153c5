/*
 * Assigns OtherBillBookActivity's refresh layout and content list from views found by id in the
 * source view, and sets both back to null on unbind so the activity no longer holds them.
 */
package com.dorromex.reader.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorromex.reader.R;
import com.dorromex.reader.widget.RefreshLayout;

public class OtherBillBookActivity_ViewBinding implements Unbinder {
    private OtherBillBookActivity target;

    public OtherBillBookActivity_ViewBinding(OtherBillBookActivity target, View source) {
        this.target = target;

        // A missing id or a view of another class makes the lookup throw instead of leaving the
        // field null.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        OtherBillBookActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRvContent = null;
    }
}
