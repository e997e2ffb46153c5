/*
 * Connects MainActivity's tab bar and toolbar fields to views found by id in the given root view,
 * and clears them again on unbind.
 */
package com.dorromex.reader.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorromex.reader.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.tlBottomMenu = Utils.findRequiredViewAsType(source, R.id.tl_bottom_menu, "field 'tlBottomMenu'", TabLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tlBottomMenu = null;
        target.toolbar = null;
    }
}
