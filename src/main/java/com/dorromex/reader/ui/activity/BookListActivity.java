/*
 * Builds the book-list screen: one BookListFragment per BookListType as tabs, plus a tag row and a
 * hideable filter grid of NovelType categories. createTabFragments fills the fragments field,
 * which the tag click handlers walk later, so a tap before the tabs exist reaches no fragment. The
 * filter checkbox only shows or hides the grid.
 */
package com.dorromex.reader.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.dorromex.reader.R;
import com.dorromex.reader.adapter.SearchWordAdapter;
import com.dorromex.reader.function.detail.NovelType;
import com.dorromex.reader.model.flag.BookListType;
import com.dorromex.reader.ui.base.BaseTabActivity;
import com.dorromex.reader.ui.fragment.BookListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 书单: tabs of hot, newest and most collected book lists; the tag row above and the 筛选 list of
 * type tags choose whose.
 */
public class BookListActivity extends BaseTabActivity {
    private static final List<String> TAGS = Arrays.asList("全本", "男生", "女生");

    RecyclerView mRvTag;
    CheckBox mCbFilter;
    RecyclerView mRvFilter;

    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_list;
    }

    @Override
    protected List<Fragment> createTabFragments() {
        // Fragments are kept in the field as well as returned, so showTags can reach every tab.
        for (BookListType type : BookListType.values()) {
            fragments.add(BookListFragment.newInstance(type));
        }
        return fragments;
    }

    @Override
    protected List<String> createTabTitles() {
        return Arrays.asList("本周最热", "最新发布", "最多收藏");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getActionBarCompat().setTitle("书单");
        // One column per tag puts all three tags on a single row.
        showTags(mRvTag, TAGS, TAGS.size());
        List<String> types = new ArrayList<>();
        for (NovelType type : NovelType.values()) {
            types.add(type.getCategory());
        }
        // Four categories per row, wrapping onto further rows as needed.
        showTags(mRvFilter, types, 4);
    }

    /**
     * Lays the tags out side by side, columns to a row; a tap shows that tag's lists in every tab.
     */
    private void showTags(RecyclerView list, List<String> tags, int columns) {
        SearchWordAdapter tagAdapter = new SearchWordAdapter();
        tagAdapter.refreshItems(tags);
        // The tag is read from the adapter at click time, and the tapped item's text is passed to
        // every fragment.
        tagAdapter.setOnItemClickListener((itemView, pos) -> {
            for (Fragment fragment : fragments) {
                ((BookListFragment) fragment).setTag(tagAdapter.getItem(pos));
            }
        });
        list.setLayoutManager(new GridLayoutManager(this, columns));
        list.setAdapter(tagAdapter);
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // Unchecked sets GONE rather than INVISIBLE, so the hidden grid takes no space.
        mCbFilter.setOnCheckedChangeListener((button, checked) -> mRvFilter.setVisibility(checked ? View.VISIBLE : View.GONE));
    }
}
