/*
 * Drives the billboard screen against the shared test server. It then runs the screen again with
 * the server property pointed away, so the lists must come from what the first screen stored.
 * Finally it follows one billboard into its book list and one book on to its detail. The second
 * screen relies on the stored billboard, so it is only built after the await on the repository has
 * passed.
 */
package com.dorromex.reader.ui.activity;

import static com.dorromex.reader.ReaderTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.dorromex.reader.R;
import com.dorromex.reader.ReaderTestSupport;
import com.dorromex.reader.adapter.BillBookAdapter;
import com.dorromex.reader.model.bean.BillboardBean;
import com.dorromex.reader.storage.ReaderRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillboardActivityTest {

    /**
     * Children of the expandable list are BillboardBean rows, so a child of any other type fails
     * the cast.
     */
    private static String title(ExpandableListAdapter adapter, int group, int child) {
        return ((BillboardBean) adapter.getChild(group, child)).getTitle();
    }

    @Test
    public void billboardsComeFromTheServerThenFromStorageAndABillboardListsItsBooks() {
        String server = ReaderTestSupport.server().baseUrl();
        ExpandableListView boards = Robolectric.buildActivity(BillboardActivity.class).setup().get().findViewById(R.id.billboard_elv);
        await("billboards", () -> boards.getExpandableListAdapter() != null);
        assertEquals("男频完结榜", title(boards.getExpandableListAdapter(), 0, 1));
        assertEquals("女频新书榜", title(boards.getExpandableListAdapter(), 1, 1));
        await("stored", () -> ReaderRepository.getInstance().getBillboard() != null);

        // Points later requests at a loopback port where no server is expected, so the second
        // screen can only show stored billboards. The finally block restores the test server for
        // the rest of the run.
        System.setProperty("reader.server", "http://127.0.0.1:9/");
        BillboardActivity stored;
        try {
            stored = Robolectric.buildActivity(BillboardActivity.class).setup().get();
        } finally {
            System.setProperty("reader.server", server);
        }
        ExpandableListView again = stored.findViewById(R.id.billboard_elv);
        assertEquals("男频热读榜", title(again.getExpandableListAdapter(), 0, 0));

        // Flat position 1 is the first child under the first group header, the 男频热读榜 row asserted
        // above, and its title becomes the opened screen's title.
        again.performItemClick(null, 1, 0);
        Intent opened = shadowOf(stored).getNextStartedActivity();
        OtherBillBookActivity bill = Robolectric.buildActivity(OtherBillBookActivity.class, opened).setup().get();
        assertEquals("男频热读榜", bill.getSupportActionBar().getTitle());
        RecyclerView books = bill.findViewById(R.id.common_rv_content);
        // Waits for four books and a finished layout, because clicking child 0 needs a laid-out
        // row.
        await("books", () -> books.getAdapter().getItemCount() == 4 && books.getChildCount() > 0 && !books.isLayoutRequested());
        assertEquals("孤城刀客", ((BillBookAdapter) books.getAdapter()).getItem(1).getTitle());
        books.getChildAt(0).performClick();
        assertEquals("101", shadowOf(bill).getNextStartedActivity().getStringExtra("extra_book_id"));
    }
}
