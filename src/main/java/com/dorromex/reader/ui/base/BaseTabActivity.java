/*
 * Builds a tab screen. initWidget takes the pages and titles from the subclass, puts them in a
 * pager adapter indexed by position, and links the tab row to the pager.
 */
package com.dorromex.reader.ui.base;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * A screen of tabs over pages: the subclass gives the pages and their titles.
 */
public abstract class BaseTabActivity extends BaseActivity {
    /**
     * Set by BaseTabActivity_ViewBinding.
     */
    TabLayout mTlIndicator;
    ViewPager mVp;

    protected abstract List<Fragment> createTabFragments();

    protected abstract List<String> createTabTitles();

    @Override
    protected void initWidget() {
        super.initWidget();
        List<Fragment> fragments = createTabFragments();
        // titles must be at least as long as fragments, since getPageTitle indexes it by the same
        // position.
        List<String> titles = createTabTitles();
        mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // The offscreen limit equals the page count, so no page is destroyed when the user
        // switches tabs.
        mVp.setOffscreenPageLimit(fragments.size());
        mTlIndicator.setupWithViewPager(mVp);
    }
}
