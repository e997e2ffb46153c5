/*
 * Checks that the sort, sort-list and discussion screens come up with their bound view fields set,
 * so a missing view id shows up here as a null field.
 */
package com.dorromex.reader.ui.activity;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindingScreensTest {

    @Test
    public void sortAndDiscussionScreensStartWithTheirBoundViews() {
        BookSortActivity sort = Robolectric.setupActivity(BookSortActivity.class);
        assertNotNull(sort.mRlRefresh);
        assertNotNull(sort.mRvBoy);
        assertNotNull(sort.mRvGirl);
        assertNotNull(Robolectric.setupActivity(BookSortListActivity.class).mRvTag);
        assertNotNull(Robolectric.setupActivity(BookDiscussionActivity.class).mSvSelector);
    }
}
