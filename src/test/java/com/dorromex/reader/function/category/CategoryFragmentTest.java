/*
 * Opens MainActivity, switches the bottom menu to its third tab, and checks the CategoryFragment
 * list. The list must show seven type tiles in a fixed order, and a tap on a tile must start
 * CategoryActivity with that tile's type number; that activity then lists the type's books. A
 * second test detaches the fragment onto the back stack and pops it back, to check the tiles are
 * neither lost nor doubled.
 */
package com.dorromex.reader.function.category;

import static com.dorromex.reader.function.store.StoreFragmentTest.layOut;
import static com.dorromex.reader.function.store.StoreFragmentTest.listed;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.base.library.easyrecyclerview.EasyRecyclerView;
import com.dorromex.reader.R;
import com.dorromex.reader.ReaderTestSupport;
import com.dorromex.reader.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    @Test
    public void sevenTilesAndATileListsItsTypesBooks() {
        ReaderTestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tl_bottom_menu)).getTabAt(2).select();
        RecyclerView tiles = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The fragment is found by type among the activity's fragments; if none matches, tiles
            // stays null and layOut throws.
            if (f instanceof CategoryFragment) tiles = ((EasyRecyclerView) f.getView().findViewById(R.id.rv)).getRecyclerView();
        }
        // Laying out at 1080 by 30000 gives room for every tile, so every child read below is
        // bound.
        layOut(tiles);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tiles.getChildCount(); i++) names.append(((TextView) tiles.getChildAt(i).findViewById(R.id.tvType)).getText()).append(' ');
        assertEquals("玄幻 武侠 言情 历史 科幻 恐怖 女生小说 ", names.toString());

        // Child 6 is the seventh tile, 女生小说, and its intent must carry novelType 7.
        tiles.getChildAt(6).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(7, open.getIntExtra("novelType", 0));
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, open).setup().get();
        assertEquals("女生小说", category.getSupportActionBar().getTitle());
        // Waits for exactly 3 books, names the first three, and taps the first, whose detail id
        // must be 107.
        assertEquals("月下小铺 黄鹂衔枝 纸鹤飞过 > 107", listed(category, category.getWindow().getDecorView(), 3));
    }

    @Test
    public void returningFromTheBackStackKeepsSevenTiles() {
        ReaderTestSupport.server();
        FragmentManager fragments = Robolectric.buildActivity(MainActivity.class).setup().get().getSupportFragmentManager();
        CategoryFragment category = null;
        for (android.support.v4.app.Fragment f : fragments.getFragments()) {
            if (f instanceof CategoryFragment) category = (CategoryFragment) f;
        }
        // Detaching and then popping the back stack reattaches the same fragment instance and
        // rebuilds its view.
        fragments.beginTransaction().detach(category).addToBackStack(null).commit();
        fragments.executePendingTransactions();
        fragments.popBackStackImmediate();
        // A count of 7 shows the adapter is neither empty nor filled twice (14) after the view is
        // rebuilt.
        assertEquals(7, ((EasyRecyclerView) category.getView().findViewById(R.id.rv)).getAdapter().getItemCount());
    }
}
