/*
 * Wires each row of the 我的 page to the screen it opens. Three rows go through open, the about row
 * starts BaseHtmlActivity with a URL and a title, and the sex row shows a dialog. Nothing is
 * loaded, so initData stays empty.
 */
package com.dorromex.reader.ui.fragment;

import android.content.Intent;

import com.base.global.AppGlobals;
import com.base.project.base.BaseFragment;
import com.dorromex.reader.R;
import com.dorromex.reader.ui.activity.BaseHtmlActivity;
import com.dorromex.reader.ui.activity.BillboardActivity;
import com.dorromex.reader.ui.activity.BookListActivity;
import com.dorromex.reader.ui.activity.MoreSettingActivity;
import com.dorromex.reader.ui.dialog.SexChooseDialog;

/**
 * 我的: rows that open the book lists, the billboards, the reading preference, the settings and
 * the about page.
 */
public class MineFragment extends BaseFragment {

    @Override
    public int layoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void initView() {
        getView().findViewById(R.id.mine_il_book_list).setOnClickListener(v -> open(BookListActivity.class));
        getView().findViewById(R.id.mine_il_billboard).setOnClickListener(v -> open(BillboardActivity.class));
        getView().findViewById(R.id.mine_il_sex).setOnClickListener(v -> new SexChooseDialog(requireContext()).show());
        getView().findViewById(R.id.mine_il_setting).setOnClickListener(v -> open(MoreSettingActivity.class));
        // The page path is appended with no leading slash, so the base URL from AppGlobals has to
        // end in one.
        getView().findViewById(R.id.mine_il_about).setOnClickListener(v -> startActivity(new Intent(getContext(), BaseHtmlActivity.class)
                .putExtra("url", AppGlobals.INSTANCE.getBaseUrlProvider().baseUrl() + "page/about.html")
                .putExtra("title", "关于")));
    }

    @Override
    public void initData() {
    }

    /**
     * Starts a screen that needs no extras.
     */
    private void open(Class<?> screen) {
        startActivity(new Intent(getContext(), screen));
    }
}
