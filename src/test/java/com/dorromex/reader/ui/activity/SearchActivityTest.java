/*
 * Robolectric tests of the search screen run against the stub server. They cover hot words,
 * history, suggestions while typing, results from source 0 or from sources 1 to 6, and the
 * hand-off to the book detail screen. @Before selects source 0, saves one history entry and waits
 * for hot words and history to show. The list shows suggestions through SearchWordAdapter or books
 * through SearchBookAdapter. results waits for a given adapter type and count, then lays the list
 * out so its rows exist as children to click.
 */
package com.dorromex.reader.ui.activity;

import static com.dorromex.reader.ReaderTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dorromex.reader.ReaderTestSupport;
import com.dorromex.reader.adapter.SearchBookAdapter;
import com.dorromex.reader.adapter.SearchWordAdapter;
import com.dorromex.reader.storage.ObjectStack;
import com.dorromex.reader.storage.SearchSource;
import com.dorromex.reader.storage.ReaderRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private SearchActivity activity;

    @Before
    public void open() {
        ReaderTestSupport.server();
        SearchSource.getInstance().setSourceId(0);
        ReaderRepository.getInstance().saveSearchHistory("旧书");
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // At least four hot words and a visible history section mean the screen has finished
        // loading.
        await("hot words", () -> activity.mTgHot.getChildCount() >= 4);
        await("history", () -> activity.rlHistory.getVisibility() == View.VISIBLE);
    }

    private RecyclerView.Adapter<?> results(Class<?> type, int count) {
        await(type.getSimpleName(), () -> type.isInstance(activity.mRvSearch.getAdapter())
                && activity.mRvSearch.getAdapter().getItemCount() == count);
        // Measuring and laying out at a fixed 1000 by 2000 creates row views for getChildAt to
        // find.
        activity.mRvSearch.measure(0, 0);
        activity.mRvSearch.layout(0, 0, 1000, 2000);
        return activity.mRvSearch.getAdapter();
    }

    /**
     * Opens the source picker from the title, then taps a source. The main looper idles one second
     * after each step so the popup shows and the choice applies.
     */
    private void pickSource(TextView source) {
        activity.mTitleTv.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        source.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void hotWordSearchesOwnServerSavesHistoryAndOpensDetail() {
        assertEquals("旧书", ((TextView) activity.searchTagHistory.getChildAt(0)).getText().toString());
        // Hot word 1 finds one book, and its title becomes the newest history entry.
        activity.mTgHot.getChildAt(1).performClick();
        SearchBookAdapter books = (SearchBookAdapter) results(SearchBookAdapter.class, 1);
        assertEquals("孤城刀客", books.getItem(0).getTitle());
        await("saved", () -> ((TextView) activity.searchTagHistory.getChildAt(0)).getText().toString().equals("孤城刀客"));

        // Typing gives one suggestion. Clicking it searches and gives two books, and the second
        // book opens detail with id 108.
        activity.mEtInput.setText("远山");
        SearchWordAdapter words = (SearchWordAdapter) results(SearchWordAdapter.class, 1);
        assertEquals("陆远山", words.getItem(0));
        activity.mRvSearch.getChildAt(0).performClick();
        books = (SearchBookAdapter) results(SearchBookAdapter.class, 2);
        assertEquals("雪原归途", books.getItem(1).getTitle());
        activity.mRvSearch.getChildAt(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("108", detail.getStringExtra("extra_book_id"));
    }

    @Test
    public void siteSearchesListTheirSitesBooksAndHandResultsOver() {
        activity.mEtInput.setText("陆远山");
        TextView[] sources = {activity.mSourceTv1, activity.mSourceTv2, activity.mSourceTv3,
                activity.mSourceTv4, activity.mSourceTv5, activity.mSourceTv6};
        // Expected result counts for sources 1 to 6; a 0 means that source shows the error page.
        int[] found = {1, 2, 1, 1, 0, 0};
        for (int i = 0; i < 6; i++) {
            int source = i + 1;
            pickSource(sources[i]);
            assertEquals(source, SearchSource.getInstance().getSourceId());
            if (found[i] == 0) {
                // Child 2 of the refresh layout is the error page.
                await("error page", () -> activity.mRlRefresh.getChildAt(2).getVisibility() == View.VISIBLE);
                continue;
            }
            // Waits until the list holds books of the picked source so the previous source's
            // results are not counted.
            await("source " + source, () -> activity.mRvSearch.getAdapter() instanceof SearchBookAdapter
                    && ((SearchBookAdapter) activity.mRvSearch.getAdapter()).getItem(0).getSourceType() == source);
            SearchBookAdapter books = (SearchBookAdapter) results(SearchBookAdapter.class, found[i]);
            assertEquals(source == 3 || source == 4 ? "雪原归途" : "孤城刀客", books.getItem(0).getTitle());
            // Only source 2, which has two books, tests the hand-off. Its book goes through
            // ObjectStack, and no id extra is sent.
            if (source != 2) continue;
            activity.mRvSearch.getChildAt(1).performClick();
            Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertNull(detail.getStringExtra("extra_book_id"));
            assertSame(books.getItem(1), ObjectStack.getInstance().pop());
            assertTrue(books.getItem(1).getBookUrl().contains("/book/108"));
        }
        // A newly opened screen shows 源6, the last source picked, so the choice is stored.
        assertEquals("源6", Robolectric.buildActivity(SearchActivity.class).setup().get().mTitleTv.getText().toString());
    }

    @Test
    public void blankQueryDoesNothingNoMatchShowsErrorAndClearingHidesHistory() {
        // Enter on a blank query does nothing, and the refresh layout stays gone.
        activity.mEtInput.setText("  ");
        enter();
        assertEquals(View.GONE, activity.mRlRefresh.getVisibility());
        activity.mEtInput.setText("无此书");
        // Text with no suggestion leaves the layout invisible, and enter then shows the error
        // page.
        await("no suggestion", () -> activity.mRlRefresh.getVisibility() == View.INVISIBLE);
        enter();
        await("error page", () -> activity.mRlRefresh.getChildAt(2).getVisibility() == View.VISIBLE);

        // Refresh swaps in the next batch of hot words, which starts with 星港来信.
        activity.mTvRefreshHot.performClick();
        await("next hot words", () -> ((TextView) activity.mTgHot.getChildAt(0)).getText().toString().equals("星港来信"));
        activity.tvClearHistory.performClick();
        assertEquals(View.GONE, activity.rlHistory.getVisibility());
    }

    @Test
    public void suggestionsShowAgainAfterTextWithNone() {
        activity.mEtInput.setText("无此书");
        await("no suggestion", () -> activity.mRlRefresh.getVisibility() == View.INVISIBLE);
        // After text with no suggestion, text with one makes the layout visible again.
        activity.mEtInput.setText("远山");
        results(SearchWordAdapter.class, 1);
        assertEquals(View.VISIBLE, activity.mRlRefresh.getVisibility());
    }

    private void enter() {
        // Enter is sent as a key-up, then the looper idles so its handling runs.
        activity.mEtInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
