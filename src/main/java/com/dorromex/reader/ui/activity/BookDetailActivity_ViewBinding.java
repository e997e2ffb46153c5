/*
 * Binds the ten views of BookDetailActivity by id into its fields and clears them again on unbind.
 * The constructor looks up each id under source with findRequiredViewAsType, which fails when a
 * view is missing or has the wrong type and names the field in its message. unbind sets every
 * field and the stored target to null.
 */
package com.dorromex.reader.ui.activity;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorromex.reader.R;
import com.dorromex.reader.widget.RefreshLayout;

/**
 * 书籍描述页面的视图
 * 代表书籍详情
 */
public class BookDetailActivity_ViewBinding implements Unbinder
{
    /**
     * Non-null from construction until unbind; null marks bindings already released.
     */
    private BookDetailActivity target;

    public BookDetailActivity_ViewBinding(BookDetailActivity target, View source)
    {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mRefreshLayout'", RefreshLayout.class);
        target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
        target.mTvLatelyUpdate = Utils.findRequiredViewAsType(source, R.id.tv_lately_update, "field 'mTvLatelyUpdate'", TextView.class);
        target.mTvChase = Utils.findRequiredViewAsType(source, R.id.tv_chase, "field 'mTvChase'", CheckedTextView.class);
        target.mTvRead = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'mTvRead'", TextView.class);
        target.mTvCopyright = Utils.findRequiredViewAsType(source, R.id.tv_copyright, "field 'mTvCopyright'", TextView.class);
        target.mTvBrief = Utils.findRequiredViewAsType(source, R.id.tv_brief, "field 'mTvBrief'", TextView.class);
    }

    @Override
    public void unbind()
    {
        BookDetailActivity target = this.target;

        // A second unbind finds target null and throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRefreshLayout = null;
        target.mIvCover = null;
        target.mTvTitle = null;
        target.mTvAuthor = null;
        target.mTvType = null;
        target.mTvLatelyUpdate = null;
        target.mTvChase = null;
        target.mTvRead = null;
        target.mTvCopyright = null;
        target.mTvBrief = null;
        this.target = null;
    }
}
