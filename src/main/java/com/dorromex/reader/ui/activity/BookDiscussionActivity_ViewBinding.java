/*
 * Binds the selector view of BookDiscussionActivity into mSvSelector and clears it on unbind; a
 * second unbind throws IllegalStateException because target is already null.
 */
package com.dorromex.reader.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorromex.reader.R;
import com.dorromex.reader.widget.SelectorView;

/**
 * 书评板块的视图
 */
public class BookDiscussionActivity_ViewBinding implements Unbinder
{
    private BookDiscussionActivity target;

    public BookDiscussionActivity_ViewBinding(BookDiscussionActivity target, View source)
    {
        this.target = target;

        target.mSvSelector = Utils.findRequiredViewAsType(source, R.id.sv_selector, "field 'mSvSelector'", SelectorView.class);
    }

    @Override
    public void unbind()
    {
        BookDiscussionActivity target = this.target;

        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSvSelector = null;
        this.target = null;
    }
}
