/*
 * Shows the billboards in an expandable list with two fixed groups, each expanded once data
 * arrives. loadData shows the loading state and asks BillboardPresenter for the package.
 * showBillboard fills children in group order, male then female, and sets a new adapter that reads
 * groups and children by index. A child tap passes that billboard's id and title to
 * OtherBillBookActivity, and hideLoading and showLoadError end the refresh layout's loading state.
 */
package com.dorromex.reader.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dorromex.reader.R;
import com.dorromex.reader.model.bean.BillboardBean;
import com.dorromex.reader.model.bean.packages.BillboardPackage;
import com.dorromex.reader.presenter.BillboardPresenter;
import com.dorromex.reader.presenter.contract.BillboardContract;
import com.dorromex.reader.presenter.contract.BillboardView;
import com.dorromex.reader.ui.base.BasePresenterActivity;
import com.dorromex.reader.widget.CustomExpandableListView;
import com.dorromex.reader.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 排行榜: the boys' and the girls' billboards (stored after the first load); a billboard opens its
 * books.
 */
public class BillboardActivity extends BasePresenterActivity<BillboardContract> implements BillboardView {
    private RefreshLayout refreshLayout;
    private CustomExpandableListView listView;
    /**
     * Group order must match the order showBillboard adds children: index 0 is male and index 1 is
     * female.
     */
    private final List<String> groups = Arrays.asList("男生", "女生");
    /**
     * Filled by showBillboard; the adapter and the child-click listener both index into it, so it
     * needs one list per group before the list draws.
     */
    private final List<List<BillboardBean>> children = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bilboard;
    }

    @Override
    protected BillboardContract createPresenter() {
        return new BillboardPresenter();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getActionBarCompat().setTitle("排行榜");
        refreshLayout = findViewById(R.id.billboard_rl_refresh);
        listView = findViewById(R.id.billboard_elv);
        // group and child are adapter positions, the same indexes children is built with.
        listView.setOnChildClickListener((parent, v, group, child, id) -> {
            BillboardBean bill = children.get(group).get(child);
            OtherBillBookActivity.start(this, bill.get_id(), bill.getTitle());
            // Returning true marks the click as handled.
            return true;
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        refreshLayout.showLoading();
        presenter.loadBillboard();
    }

    @Override
    public void showBillboard(BillboardPackage billboard) {
        // Cleared first, so a second load does not add two more groups behind the old ones.
        children.clear();
        children.add(billboard.getMale());
        children.add(billboard.getFemale());
        // Each load gets a new adapter, so the list rebuilds from the current children.
        listView.setAdapter(new BaseExpandableListAdapter() {
            @Override
            public int getGroupCount() {
                return groups.size();
            }

            @Override
            public int getChildrenCount(int group) {
                return children.get(group).size();
            }

            @Override
            public Object getGroup(int group) {
                return groups.get(group);
            }

            @Override
            public Object getChild(int group, int child) {
                return children.get(group).get(child);
            }

            @Override
            public long getGroupId(int group) {
                // Positions double as ids; hasStableIds returns false, so the list does not rely
                // on them across data changes.
                return group;
            }

            @Override
            public long getChildId(int group, int child) {
                return child;
            }

            @Override
            public boolean hasStableIds() {
                return false;
            }

            @Override
            public View getGroupView(int group, boolean expanded, View convertView, ViewGroup parent) {
                return row(convertView, parent, groups.get(group));
            }

            @Override
            public View getChildView(int group, int child, boolean last, View convertView, ViewGroup parent) {
                // Indented four spaces so titles sit under their group name, since groups and
                // children use the same row layout.
                return row(convertView, parent, "    " + children.get(group).get(child).getTitle());
            }

            @Override
            public boolean isChildSelectable(int group, int child) {
                return true;
            }
        });
        // Expanded after setAdapter, because expandGroup works on the groups of the adapter that
        // is set.
        for (int i = 0; i < groups.size(); i++) {
            listView.expandGroup(i);
        }
    }

    private View row(View convertView, ViewGroup parent, String text) {
        // Reuses convertView when the list offers one; group and child rows are both plain
        // TextViews from item_keyword, so any recycled row fits either.
        TextView view = convertView != null ? (TextView) convertView
                : (TextView) getLayoutInflater().inflate(R.layout.item_keyword, parent, false);
        view.setText(text);
        return view;
    }

    @Override
    public void hideLoading() {
        refreshLayout.showFinish();
    }

    @Override
    public void showLoadError() {
        refreshLayout.showError();
    }
}
