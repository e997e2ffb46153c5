/*
 * Drives four community screens into failure. First come unknown ids against the stub server, then
 * every request is sent to an address expected to fail. Each screen must show its error view.
 * Loading more onto a list that is already filled must only toast and keep its rows. reader.server
 * is swapped and restored in finally because the stub server is shared.
 */
package com.dorromex.reader.presenter;

import static com.dorromex.reader.ReaderTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorromex.reader.R;
import com.dorromex.reader.ReaderTestSupport;
import com.dorromex.reader.ui.activity.BillboardActivity;
import com.dorromex.reader.ui.activity.BookListActivity;
import com.dorromex.reader.ui.activity.BookListDetailActivity;
import com.dorromex.reader.ui.activity.OtherBillBookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommunityPresentersErrorTest {

    private static void awaitError(View refreshLayout) {
        ViewGroup refresh = (ViewGroup) refreshLayout;
        // The error view is taken to be the refresh layout's last child; the wait lasts up to 30
        // seconds for it to become visible.
        View error = refresh.getChildAt(refresh.getChildCount() - 1);
        await("error", () -> error.getVisibility() == View.VISIBLE);
    }

    private static <T extends Activity> T open(Class<T> screen, String extra, String value) {
        return Robolectric.buildActivity(screen, new Intent().putExtra(extra, value)).setup().get();
    }

    @Test
    public void unknownIdsAndAnUnreachableServerShowTheErrorStateOrAToast() {
        String server = ReaderTestSupport.server().baseUrl();
        awaitError(open(BookListDetailActivity.class, "extra_book_list_id", "none").findViewById(R.id.book_list_detail_refresh_layout));
        awaitError(open(OtherBillBookActivity.class, "extra_bill_id", "none").findViewById(R.id.common_refresh_layout));

        BookListActivity lists = Robolectric.buildActivity(BookListActivity.class).setup().get();
        Fragment newest = lists.getSupportFragmentManager().getFragments().get(1);
        RecyclerView rows = newest.getView().findViewById(R.id.common_rv_content);
        // Fragment 1 is the tab under test. Waiting until layout settles as well as for the ten
        // rows lets the scroll below reach the list's end.
        await("lists", () -> rows.getAdapter().getItemCount() == 10 && !rows.isLayoutRequested());
        // Later requests go to port 9 on the local host and are expected to fail.
        System.setProperty("reader.server", "http://127.0.0.1:9/");
        try {
            // Scrolling far past the end asks for the next page, which now fails: a toast appears
            // and the ten rows stay.
            rows.scrollBy(0, 100_000);
            await("toast", () -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(10, rows.getAdapter().getItemCount());
            awaitError(Robolectric.buildActivity(BillboardActivity.class).setup().get().findViewById(R.id.billboard_rl_refresh));
            BookListActivity offline = Robolectric.buildActivity(BookListActivity.class).setup().get();
            for (Fragment tab : offline.getSupportFragmentManager().getFragments()) {
                // Every tab of a freshly opened offline BookListActivity must reach its error
                // state. Here each fragment's root view is the refresh layout.
                awaitError(tab.getView());
            }
        } finally {
            System.setProperty("reader.server", server);
        }
    }
}
