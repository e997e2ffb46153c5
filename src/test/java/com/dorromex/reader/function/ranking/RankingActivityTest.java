/*
 * Opens RankingActivity and goes through its four tabs. For each tab it selects the tab, finds
 * that page's fragment, and checks the first three books listed plus the book id a tap on the
 * first one opens.
 */
package com.dorromex.reader.function.ranking;

import static com.dorromex.reader.function.store.StoreFragmentTest.listed;
import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.dorromex.reader.R;
import com.dorromex.reader.ReaderTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankingActivityTest {

    @Test
    public void eachTabListsItsRanking() {
        ReaderTestSupport.server();
        RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class).setup().get();
        TabLayout tabs = ranking.findViewById(R.id.tl);
        String[] expected = {"梨花巷的春天 云崖灯火 孤城刀客 > 103", "孤城刀客 午夜老宅 长河旧事 > 102",
                "星港来信 梨花巷的春天 午夜老宅 > 105", "星港来信 云崖灯火 梨花巷的春天 > 105"};
        for (int i = 0; i < 4; i++) {
            tabs.getTabAt(i).select();
            // FragmentPagerAdapter tags each page "android:switcher:" plus the pager id and the
            // position, which is how each tab's fragment is found here.
            Fragment tab = ranking.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + i);
            // The second tab expects exactly 3 books and the others 20; the tab text labels a
            // failing assertion.
            assertEquals(String.valueOf(tabs.getTabAt(i).getText()), expected[i], listed(ranking, tab.getView(), i == 1 ? 3 : 20));
        }
    }
}
