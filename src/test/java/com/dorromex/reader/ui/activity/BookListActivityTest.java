/*
 * Checks the book list screen's three tabs against the test server, its tag filter, and opening a
 * list's detail. Every test goes through tab(), which builds a new screen only for position 0 and
 * keeps it in a static field. Each test must therefore ask for tab 0 before any other tab.
 */
package com.dorromex.reader.ui.activity;

import static com.dorromex.reader.ReaderTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorromex.reader.R;
import com.dorromex.reader.ReaderTestSupport;
import com.dorromex.reader.adapter.BillBookAdapter;
import com.dorromex.reader.adapter.BookListAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookListActivityTest {
    @BeforeClass
    public static void startServer() {
        ReaderTestSupport.server();
    }


    private static BookListActivity activity;

    /**
     * Returns the list inside the fragment at that position in the fragment manager, relying on
     * the fragments being added in tab order.
     */
    private static RecyclerView tab(int position) {
        if (position == 0) activity = Robolectric.buildActivity(BookListActivity.class).setup().get();
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        return tabs.get(position).getView().findViewById(R.id.common_rv_content);
    }

    @Test
    public void tabsListTheServersBookListsAndLoadMoreAtTheEnd() {
        String[] firsts = {"热血少年路", "雨夜适合读的书", "完结好书不用等"};
        // Expected first-page sizes per tab: 5 hot lists, and a full page of 10 in each of the
        // other two.
        int[] counts = {5, 10, 10};
        for (int i = 0; i < 3; i++) {
            RecyclerView lists = tab(i);
            int count = counts[i];
            await("tab " + i, () -> lists.getAdapter().getItemCount() == count && !lists.isLayoutRequested());
            assertEquals(firsts[i], ((BookListAdapter) lists.getAdapter()).getItem(0).getTitle());
        }
        // Reuses the screen built in the loop. Scrolling far past the end loads the next page,
        // which adds 3 lists to make 13.
        RecyclerView newest = tab(1);
        newest.scrollBy(0, 100_000);
        await("more", () -> newest.getAdapter().getItemCount() == 13);
        assertEquals("编辑的书架", ((BookListAdapter) newest.getAdapter()).getItem(12).getTitle());
    }

    @Test
    public void aFilterTagListsOnlyItsBookListsInEachTabAndAllShowsEveryListAgain() {
        // Built in this order so that tab(0) creates the screen before the other two read it.
        RecyclerView[] tabs = {tab(0), tab(1), tab(2)};
        await("hot", () -> tabs[0].getAdapter().getItemCount() == 5);
        activity.findViewById(R.id.book_list_cb_filter).performClick();
        RecyclerView filter = activity.findViewById(R.id.book_list_rv_filter);
        // Once laid out, the filter panel holds seven tags, with 玄幻 first.
        await("filter", () -> filter.getChildCount() == 7 && !filter.isLayoutRequested());
        assertEquals("玄幻", ((TextView) filter.getChildAt(0)).getText().toString());
        filter.getChildAt(0).performClick();
        // Lists expected under 玄幻 in each tab; the hot tab keeps only one of them.
        String[][] tagged = {{"热血少年路"}, {"热血少年路", "一个人的远行"}, {"热血少年路", "一个人的远行"}};
        for (int i = 0; i < 3; i++) {
            BookListAdapter lists = (BookListAdapter) tabs[i].getAdapter();
            String[] titles = tagged[i];
            await("玄幻 " + i, () -> lists.getItemCount() == titles.length);
            for (int j = 0; j < titles.length; j++) {
                assertEquals(titles[j], lists.getItem(j).getTitle());
            }
        }
        ((RecyclerView) activity.findViewById(R.id.book_list_rv_tag)).getChildAt(0).performClick();
        // After the first entry of the tag row is tapped, each tab returns to its unfiltered count
        // from the first test.
        int[] counts = {5, 10, 10};
        for (int i = 0; i < 3; i++) {
            RecyclerView lists = tabs[i];
            int count = counts[i];
            await("全本 " + i, () -> lists.getAdapter().getItemCount() == count);
        }
    }

    @Test
    public void aListOpensItsDetailWithItsBooks() {
        // Tapping the first hot list opens its detail, with that list's title and its two books.
        RecyclerView hot = tab(0);
        await("hot", () -> hot.getChildCount() > 0 && !hot.isLayoutRequested());
        hot.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        BookListDetailActivity detail = Robolectric.buildActivity(BookListDetailActivity.class, opened).setup().get();
        RecyclerView books = detail.findViewById(R.id.book_list_detail_rv_content);
        await("books", () -> books.getAdapter().getItemCount() == 2);
        assertEquals("热血少年路", detail.getSupportActionBar().getTitle());
        assertEquals("雪原归途", ((BillBookAdapter) books.getAdapter()).getItem(1).getTitle());
    }
}
