/*
 * Robolectric tests cover the reading-history list. Records saved through LocalRepository appear
 * as one row per book, newest save first. Tapping a row starts the reader with the collected flag
 * and pushes the book onto ObjectStack. With no history, the empty view shows its text.
 */
package com.dorromex.reader.ui.activity;

import static com.dorromex.reader.ReaderTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.base.library.easyrecyclerview.EasyRecyclerView;
import com.dorromex.reader.R;
import com.dorromex.reader.model.bean.CollBookBean;
import com.dorromex.reader.model.bean.ReadHistoryBean;
import com.dorromex.reader.storage.ObjectStack;
import com.dorromex.reader.storage.local.LocalRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadHistoryListActivityTest {

    private static EasyRecyclerView open() {
        // Builds the history screen and returns its list. The rows load on their own, so callers
        // wait for them.
        return Robolectric.buildActivity(ReadHistoryListActivity.class).setup().get().findViewById(R.id.rv);
    }

    @Test
    public void listsEachBookOnceNewestFirstAndATapReadsIt() {
        // Saving ids 1, 2, 1 and 3 gives three books. The second save of 1 moves it ahead of 2, so
        // the order is 3, 1, 2.
        for (String id : new String[]{"1", "2", "1", "3"}) {
            ReadHistoryBean history = new ReadHistoryBean();
            history.setBookId(id);
            history.setBookName("书" + id);
            // Only book 2 is collected, which the tap on its row checks.
            history.setIsCollected(id.equals("2"));
            LocalRepository.getInstance().saveReadHistory(history);
        }
        RecyclerView rows = open().getRecyclerView();
        await("rows", () -> rows.getChildCount() == 3);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            names.append(((TextView) rows.getChildAt(i).findViewById(R.id.tvBook)).getText()).append(' ');
        }
        assertEquals("书3 书1 书2 ", names.toString());

        // Row 2 is book 2. Its intent must carry extra_is_collected true, and the pushed book must
        // have its name as title.
        rows.getChildAt(2).performClick();
        // The rows' context is the list activity, whose started intent is read.
        Intent started = shadowOf((android.app.Activity) rows.getContext()).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("extra_is_collected", false));
        assertEquals("书2", ((CollBookBean) ObjectStack.getInstance().pop()).getTitle());
    }

    @Test
    public void noHistoryShowsTheEmptyView() {
        EasyRecyclerView list = open();
        await("empty", () -> list.getEmptyView() != null && list.getEmptyView().getVisibility() == View.VISIBLE);
        assertEquals("还没有阅读记录", ((TextView) list.getEmptyView()).getText().toString());
    }
}
