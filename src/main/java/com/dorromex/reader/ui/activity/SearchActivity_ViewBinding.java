/*
 * Connects SearchActivity's view fields to the views of an inflated layout and releases them
 * again. The constructor looks up each field's id under the given root view and assigns the result
 * cast to the field's type. unbind sets every one of those fields back to null and can run only
 * once. The target must have these fields visible from this package, since they are written
 * directly.
 */
package com.dorromex.reader.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorromex.reader.R;
import com.dorromex.reader.widget.RefreshLayout;

import me.gujun.android.taggroup.TagGroup;

/**
 * Fills SearchActivity's bound view fields when constructed and clears them in unbind.
 */
public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    /**
     * source is the root searched for every id; it must contain each one, because all of these
     * lookups are required.
     */
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted field text names the field in that error.
        target.mRvSearch = Utils.findRequiredViewAsType(source, R.id.rec_search, "field 'mRvSearch'", RecyclerView.class);
        target.mEtInput = Utils.findRequiredViewAsType(source, R.id.search_et_input, "field 'mEtInput'", EditText.class);
        target.mRlRefresh = Utils.findRequiredViewAsType(source, R.id.search_rl_refresh, "field 'mRlRefresh'", RefreshLayout.class);
        // mSourceMv is bound as a LinearLayout, so the layout's view with that id must be one.
        target.mSourceMv = Utils.findRequiredViewAsType(source, R.id.search_mv_source, "field 'mSourceMv'", LinearLayout.class);
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.search_iv_back, "field 'mIvBack'", ImageView.class);
        target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.search_iv_delete, "field 'mIvDelete'", ImageView.class);
        target.mBgCoverV = Utils.findRequiredViewAsType(source, R.id.search_bg_cover_v, "field 'mBgCoverV'", FrameLayout.class);
        target.mTvRefreshHot = Utils.findRequiredViewAsType(source, R.id.search_tv_refresh_hot, "field 'mTvRefreshHot'", TextView.class);
        target.rlHot = Utils.findRequiredViewAsType(source, R.id.rl_hot, "field 'rlHot'", RelativeLayout.class);
        target.rlHistory = Utils.findRequiredViewAsType(source, R.id.rl_history, "field 'rlHistory'", RelativeLayout.class);
        target.tvClearHistory = Utils.findRequiredViewAsType(source, R.id.tv_clear_history, "field 'tvClearHistory'", TextView.class);
        // The id search_task_history fills the field searchTagHistory.
        target.searchTagHistory = Utils.findRequiredViewAsType(source, R.id.search_task_history, "field 'searchTagHistory'", TagGroup.class);
        target.mTgHot = Utils.findRequiredViewAsType(source, R.id.search_tg_hot, "field 'mTgHot'", TagGroup.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.search_title_tv, "field 'mTitleTv'", TextView.class);
        target.mTvSource = Utils.findRequiredViewAsType(source, R.id.search_tv_source, "field 'mTvSource'", TextView.class);
        // Seven labels, tv_source_0 to tv_source_6, map in order onto mSourceTv0 to mSourceTv6.
        target.mSourceTv0 = Utils.findRequiredViewAsType(source, R.id.tv_source_0, "field 'mSourceTv0'", TextView.class);
        target.mSourceTv1 = Utils.findRequiredViewAsType(source, R.id.tv_source_1, "field 'mSourceTv1'", TextView.class);
        target.mSourceTv2 = Utils.findRequiredViewAsType(source, R.id.tv_source_2, "field 'mSourceTv2'", TextView.class);
        target.mSourceTv3 = Utils.findRequiredViewAsType(source, R.id.tv_source_3, "field 'mSourceTv3'", TextView.class);
        target.mSourceTv4 = Utils.findRequiredViewAsType(source, R.id.tv_source_4, "field 'mSourceTv4'", TextView.class);
        target.mSourceTv5 = Utils.findRequiredViewAsType(source, R.id.tv_source_5, "field 'mSourceTv5'", TextView.class);
        target.mSourceTv6 = Utils.findRequiredViewAsType(source, R.id.tv_source_6, "field 'mSourceTv6'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // target is nulled before the fields are cleared, so a second unbind call fails with the
        // exception here instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field bound in the constructor is nulled here, so the activity no longer holds its
        // views; any field added above needs a matching line.
        target.mRvSearch = null;
        target.mEtInput = null;
        target.mRlRefresh = null;
        target.mSourceMv = null;
        target.mIvBack = null;
        target.mIvDelete = null;
        target.mBgCoverV = null;
        target.mTvRefreshHot = null;
        target.rlHot = null;
        target.rlHistory = null;
        target.tvClearHistory = null;
        target.searchTagHistory = null;
        target.mTgHot = null;
        target.mTitleTv = null;
        target.mTvSource = null;
        target.mSourceTv0 = null;
        target.mSourceTv1 = null;
        target.mSourceTv2 = null;
        target.mSourceTv3 = null;
        target.mSourceTv4 = null;
        target.mSourceTv5 = null;
        target.mSourceTv6 = null;
    }
}
