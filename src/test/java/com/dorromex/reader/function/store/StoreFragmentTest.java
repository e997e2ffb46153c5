/*
 * Opens the store tab of MainActivity, waits for its list to fill, and checks the section headers,
 * the row view types and where taps lead. The static helpers layOut and listed are shared with the
 * category and ranking tests. layOut gives a list room to bind every row. listed waits for a list
 * screen, reads its first three book names and taps the first row, returning the names with the
 * detail id the tap sends.
 */
package com.dorromex.reader.function.store;

import static com.dorromex.reader.ReaderTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.base.library.easyrecyclerview.EasyRecyclerView;
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dorromex.reader.R;
import com.dorromex.reader.ReaderTestSupport;
import com.dorromex.reader.function.listData.ListActivity;
import com.dorromex.reader.function.ranking.RankingActivity;
import com.dorromex.reader.function.store.bean.Book;
import com.dorromex.reader.function.store.holder.BookViewHolder;
import com.dorromex.reader.function.store.holder.MovieFirstViewHolder;
import com.dorromex.reader.function.store.holder.MovieOthersViewHolder;
import com.dorromex.reader.function.store.holder.NewBookViewHolder;
import com.dorromex.reader.ui.activity.BookDetailActivity;
import com.dorromex.reader.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreFragmentTest {
    private MainActivity main;
    private RecyclerView rv;

    @Before
    public void openStore() {
        ReaderTestSupport.server();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tl_bottom_menu)).getTabAt(1).select();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof StoreFragment) rv = ((EasyRecyclerView) f.getView().findViewById(R.id.rv)).getRecyclerView();
        }
        // Waits for 33 rows: buttons at 0, titles at 1, 9, 16 and 22, books between them, and rows
        // 23 to 32 after the last title. layOut comes only after loading so every row gets a
        // holder.
        await("store", () -> rv.getAdapter().getItemCount() == 33);
        layOut(rv);
    }

    public static void layOut(RecyclerView list) {
        // EXACTLY specs of 1080 by 30000 pixels make the list tall enough to lay out every row,
        // not just the first screenful, so later positions also have holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 30000);
    }

    private View row(int position) {
        // Works only after layOut; a position with no bound holder makes this throw
        // NullPointerException.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first three books of a loaded list screen, then the id a tap on the first opens. */
    public static String listed(Activity screen, View root, int count) {
        RecyclerView list = ((EasyRecyclerView) root.findViewById(R.id.rv)).getRecyclerView();
        // count must equal the adapter's final size, or the wait times out after 30 seconds.
        await("list", () -> list.getAdapter().getItemCount() == count);
        layOut(list);
        StringBuilder names = new StringBuilder();
        // subList(0, 3) needs at least three books in the adapter.
        for (Object book : ((RecyclerArrayAdapter<?>) list.getAdapter()).getAllData().subList(0, 3)) {
            names.append(((Book) book).getBookName()).append(' ');
        }
        // The tap needs a bound row, hence the layOut above. The resulting intent is read from the
        // screen's shadow rather than started for real.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Example result: "星港来信 云崖灯火 梨花巷的春天 > 105", with a space after each name.
        return names + "> " + detail.getStringExtra("extra_book_id");
    }

    @Test
    public void storeShowsSectionsAndABookOpensItsDetail() {
        // Rows 1, 9, 16 and 22 are the four section titles, each a plain TextView.
        assertEquals("热门推荐 主编推荐 影视原著 最新上架", String.join(" ", ((TextView) row(1)).getText(),
                ((TextView) row(9)).getText(), ((TextView) row(16)).getText(), ((TextView) row(22)).getText()));
        assertTrue(rv.findViewHolderForAdapterPosition(2) instanceof MovieFirstViewHolder);
        // Rows 3 to 15 are book rows, except row 9, which the OR skips because it is the second
        // title.
        for (int i = 3; i <= 15; i++) assertTrue(i == 9 || rv.findViewHolderForAdapterPosition(i) instanceof BookViewHolder);
        assertTrue(rv.findViewHolderForAdapterPosition(17) instanceof MovieFirstViewHolder);
        for (int i = 18; i <= 21; i++) assertTrue(rv.findViewHolderForAdapterPosition(i) instanceof MovieOthersViewHolder);
        assertTrue(rv.findViewHolderForAdapterPosition(23) instanceof NewBookViewHolder);
        assertEquals("星港来信", ((TextView) row(23).findViewById(R.id.tvBook)).getText());

        // Row 10 is the first book under the second title, and its detail intent carries id 102.
        row(10).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("102", detail.getStringExtra("extra_book_id"));
    }

    @Test
    public void buttonsAndTitleOpenTheirLists() {
        View buttons = row(0);
        buttons.findViewById(R.id.ivRanking).performClick();
        assertEquals(RankingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        String newest = "星港来信 云崖灯火 梨花巷的春天 > 105";
        // The fourth tap, on the 最新上架 title, opens the same list as the 最新 button, so both expect
        // newest.
        String[] expected = {newest, "孤城刀客 长河旧事 午夜老宅 > 102", "云崖灯火 孤城刀客 梨花巷的春天 > 101", newest};
        // The item count each opened list must reach before it is read.
        int[] counts = {10, 3, 4, 10};
        View[] taps = {buttons.findViewById(R.id.ivNewBook), buttons.findViewById(R.id.ivComplete), row(1), row(22)};
        String[] categories = {"最新", "完结", "热门推荐", "最新上架"};
        for (int i = 0; i < 4; i++) {
            // getNextStartedActivity consumes each tap's intent, so every loop pass reads only its
            // own.
            taps[i].performClick();
            Intent open = shadowOf(main).getNextStartedActivity();
            assertEquals(ListActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(categories[i], open.getStringExtra("category"));
            // The intent is used to build a real ListActivity, whose title must match the category
            // extra.
            ListActivity list = Robolectric.buildActivity(ListActivity.class, open).setup().get();
            assertEquals(categories[i], list.getSupportActionBar().getTitle());
            assertEquals(expected[i], listed(list, list.getWindow().getDecorView(), counts[i]));
        }
    }
}
