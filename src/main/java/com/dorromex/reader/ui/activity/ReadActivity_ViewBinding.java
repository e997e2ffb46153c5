/*
 * Fills ReadActivity's view fields from its layout: the drawer, top app bar, page view, banner
 * container, bottom menu controls and the side catalog and bookmark lists. Each field is found by
 * id in the source view and cast to its declared class. Unbind sets every field back to null in
 * the same order and refuses a second call.
 */
package com.dorromex.reader.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorromex.reader.R;
import com.dorromex.reader.widget.page.PageView;

public class ReadActivity_ViewBinding implements Unbinder {
    private ReadActivity target;

    public ReadActivity_ViewBinding(ReadActivity target, View source) {
        this.target = target;

        // Any missing id or mismatched class throws here, so the layout must provide all
        // twenty-two views before the activity can use them.
        target.mDlSlide = Utils.findRequiredViewAsType(source, R.id.dl_slide, "field 'mDlSlide'", DrawerLayout.class);
        target.mAblTopMenu = Utils.findRequiredViewAsType(source, R.id.abl_top_menu, "field 'mAblTopMenu'", AppBarLayout.class);
        target.mTvBrief = Utils.findRequiredViewAsType(source, R.id.tv_brief, "field 'mTvBrief'", TextView.class);
        target.mTvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'mTvCollect'", TextView.class);
        target.mTvHuanyuan = Utils.findRequiredViewAsType(source, R.id.tv_huanyuan, "field 'mTvHuanyuan'", TextView.class);
        target.mTvHuanyuan2 = Utils.findRequiredViewAsType(source, R.id.tv_huanyuan2, "field 'mTvHuanyuan2'", TextView.class);
        // The page view is bound as the custom PageView class, so this id must point to that
        // widget and not a plain View.
        target.mPvPage = Utils.findRequiredViewAsType(source, R.id.pv_page, "field 'mPvPage'", PageView.class);
        // The banner container is taken as a ViewGroup, so any layout class placed at this id
        // fits.
        target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_article_view_container, "field 'bannerContainer'", ViewGroup.class);
        target.mTvPageTip = Utils.findRequiredViewAsType(source, R.id.tv_page_tip, "field 'mTvPageTip'", TextView.class);
        target.mLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'mLlBottomMenu'", LinearLayout.class);
        target.mTvPreChapter = Utils.findRequiredViewAsType(source, R.id.tv_pre_chapter, "field 'mTvPreChapter'", TextView.class);
        target.mSbChapterProgress = Utils.findRequiredViewAsType(source, R.id.sb_chapter_progress, "field 'mSbChapterProgress'", SeekBar.class);
        target.mTvNextChapter = Utils.findRequiredViewAsType(source, R.id.tv_next_chapter, "field 'mTvNextChapter'", TextView.class);
        target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'mTvCategory'", TextView.class);
        target.mTvNightMode = Utils.findRequiredViewAsType(source, R.id.tv_night_mode, "field 'mTvNightMode'", TextView.class);
        target.mTvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'mTvDownload'", TextView.class);
        target.mTvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'mTvSetting'", TextView.class);
        target.mLvCategory = Utils.findRequiredViewAsType(source, R.id.lv_category, "field 'mLvCategory'", ListView.class);
        target.mLeftView = Utils.findRequiredViewAsType(source, R.id.left_view, "field 'mLeftView'", LinearLayout.class);
        target.mTvCatalog = Utils.findRequiredViewAsType(source, R.id.tv_catalog, "field 'mTvCatalog'", TextView.class);
        target.lvBookMark = Utils.findRequiredViewAsType(source, R.id.lv_bookMark, "field 'lvBookMark'", ListView.class);
        // tvBookMark is read from tv_empty_mark; the field name and the id differ, so search by
        // the id when tracing this view in the layout.
        target.tvBookMark = Utils.findRequiredViewAsType(source, R.id.tv_empty_mark, "field 'tvBookMark'", TextView.class);
    }

    @Override
    public void unbind() {
        ReadActivity target = this.target;
        // Clearing target before the fields means a repeated unbind throws rather than clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field releases the views so the activity stops holding them after unbind; a
        // field added to the constructor needs a matching line here.
        target.mDlSlide = null;
        target.mAblTopMenu = null;
        target.mTvBrief = null;
        target.mTvCollect = null;
        target.mTvHuanyuan = null;
        target.mTvHuanyuan2 = null;
        target.mPvPage = null;
        target.bannerContainer = null;
        target.mTvPageTip = null;
        target.mLlBottomMenu = null;
        target.mTvPreChapter = null;
        target.mSbChapterProgress = null;
        target.mTvNextChapter = null;
        target.mTvCategory = null;
        target.mTvNightMode = null;
        target.mTvDownload = null;
        target.mTvSetting = null;
        target.mLvCategory = null;
        target.mLeftView = null;
        target.mTvCatalog = null;
        target.lvBookMark = null;
        target.tvBookMark = null;
    }
}
