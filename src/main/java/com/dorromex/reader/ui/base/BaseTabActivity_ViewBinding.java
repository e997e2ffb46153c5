/*
 * Assigns BaseTabActivity's tab row and pager from the layout and nulls them in unbind.
 */
package com.dorromex.reader.ui.base;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorromex.reader.R;

/**
 * Binds the tabs and pages of a BaseTabActivity; the subclasses' bindings extend it.
 */
public class BaseTabActivity_ViewBinding implements Unbinder {
    private BaseTabActivity target;

    public BaseTabActivity_ViewBinding(BaseTabActivity target, View source) {
        this.target = target;

        target.mTlIndicator = Utils.findRequiredViewAsType(source, R.id.tab_tl_indicator, "field 'mTlIndicator'", TabLayout.class);
        target.mVp = Utils.findRequiredViewAsType(source, R.id.tab_vp, "field 'mVp'", ViewPager.class);
    }

    @Override
    public void unbind() {
        BaseTabActivity target = this.target;
        // Nulling target first makes a second unbind fail here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTlIndicator = null;
        target.mVp = null;
    }
}
