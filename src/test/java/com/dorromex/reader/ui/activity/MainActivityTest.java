/*
 * Covers the main screen from launch: the bottom tabs and the fragment, title and menu each shows,
 * and the screens started by the menu and the mine tab. It also covers the back-to-exit rule, the
 * shelf list with taps into the reader, and a local text file going from the file browser to the
 * shelf and the reader. start() opens the screen from the package's launch intent and waits until
 * the options menu exists, because the menu tests call activity.menu directly. Shelf and file rows
 * are found by their text through row(), which lays the list out itself on each poll.
 */
package com.dorromex.reader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.base.global.AppGlobals;
import com.base.library.easyrecyclerview.EasyRecyclerView;
import com.dorromex.reader.App;
import com.dorromex.reader.R;
import com.dorromex.reader.ReaderTestSupport;
import com.dorromex.reader.RxBus;
import com.dorromex.reader.event.FlagEvent;
import com.dorromex.reader.function.category.CategoryFragment;
import com.dorromex.reader.function.store.StoreFragment;
import com.dorromex.reader.model.bean.CollBookBean;
import com.dorromex.reader.storage.BookRepository;
import com.dorromex.reader.storage.ObjectStack;
import com.dorromex.reader.ui.dialog.SexChooseDialog;
import com.dorromex.reader.ui.fragment.BookShelfFragment;
import com.dorromex.reader.ui.fragment.MineFragment;
import com.dorromex.reader.widget.refresh.ScrollRefreshRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() {
        ReaderTestSupport.server();
    }

    /**
     * The launch intent is resolved from the manifest, so this also depends on MainActivity being
     * the launcher.
     */
    private static MainActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ReaderTestSupport.await("the menu", () -> activity.menu != null);
        return activity;
    }

    /**
     * Returns the last fragment that is not hidden; the tabs show one fragment and hide the rest.
     */
    private static Fragment shown(MainActivity activity) {
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) shown = fragment;
        }
        return shown;
    }

    private static String next(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The row of the list whose text view shows this text, once the list has laid it out. */
    private static View row(RecyclerView list, int textId, String text) {
        View[] found = new View[1];
        ReaderTestSupport.await("a row " + text, () -> {
            // Measuring and laying out at a fixed 480 by 800 on each poll makes the list create
            // its row views without a window. The one-element array lets the lambda hand the row
            // back, and the last matching row wins.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView view = list.getChildAt(i).findViewById(textId);
                if (text.equals(String.valueOf(view.getText()))) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static View shelfRow(MainActivity activity, String title) {
        return row(((ScrollRefreshRecyclerView) activity.findViewById(R.id.book_shelf_rv_content)).getRecyclerView(), R.id.coll_book_tv_name, title);
    }

    @Test
    public void launcherStartsAppAndOpensOnTheShelfTab() {
        Application app = RuntimeEnvironment.getApplication();
        // The application must be the app's own class and the same object stored in AppGlobals.
        assertTrue(app instanceof App);
        assertEquals(app, AppGlobals.application);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        TabLayout tabs = activity.findViewById(R.id.tl_bottom_menu);
        assertEquals(4, tabs.getTabCount());
        assertEquals(0, tabs.getSelectedTabPosition());
        // Tab 0 is selected at start and shows the shelf fragment, with the app name as its title.
        assertEquals(app.getString(R.string.app_name), String.valueOf(activity.getSupportActionBar().getTitle()));
        assertTrue(shown(activity) instanceof BookShelfFragment);
    }

    @Test
    public void tabsSwapFragmentMenuAndTitle() {
        MainActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.tl_bottom_menu);
        Class<?>[] fragments = {BookShelfFragment.class, StoreFragment.class, CategoryFragment.class, MineFragment.class};
        int[] titles = {R.string.app_name, R.string.nb_store, R.string.nb_category, R.string.nb_mine};
        // Walks the tabs from 3 down to 0, so each select moves away from the tab chosen before
        // it, starting from tab 0. The edit item exists only on the shelf tab, and search exists
        // on every tab.
        for (int tab : new int[]{3, 2, 1, 0}) {
            tabs.getTabAt(tab).select();
            assertEquals(fragments[tab], shown(activity).getClass());
            assertEquals(activity.getString(titles[tab]), String.valueOf(activity.getSupportActionBar().getTitle()));
            assertEquals(tab == 0, activity.menu.findItem(R.id.action_edit) != null);
            assertNotNull(activity.menu.findItem(R.id.action_search));
        }
    }

    @Test
    public void menuActionsOpenTheirScreens() {
        MainActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        int[] items = {R.id.action_edit, R.id.action_history, R.id.action_upload, R.id.action_search};
        // Edit and upload both open the manage list.
        Class<?>[] screens = {BookManageListActivity.class, ReadHistoryListActivity.class, BookManageListActivity.class, SearchActivity.class};
        for (int i = 0; i < items.length; i++) {
            activity.menu.performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), next(activity));
        }

        // Feedback starts a SENDTO intent with a mailto address.
        activity.menu.performIdentifierAction(R.id.action_feedback, 0);
        Intent mail = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        // Reading the file system first asks for storage with request code 1. The shadow also
        // records the system permission intent as a started activity, which is consumed here.
        activity.menu.performIdentifierAction(R.id.action_readfilesystem, 0);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.READ_EXTERNAL_STORAGE));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
        // Reporting both permissions as denied shows a toast and starts nothing.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(shadow.getNextStartedActivity());
        assertEquals("用户拒绝开启读写权限", ShadowToast.getTextOfLatestToast());
        // Grants the permissions in the shadow application before reporting success, so a check of
        // the real permission state also passes; the file browser then opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(FileSystemActivity.class.getName(), next(activity));
    }

    @Test
    public void backOnceToastsAndTwiceFinishes() {
        MainActivity activity = start();
        // The first back press only shows a toast.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.nb_app_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // After 2001 ms the earlier press no longer counts, so the next press only toasts again.
        // Only an immediate third press finishes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aClosedMainScreenNoLongerInstallsOnFlagEvent() {
        // Built without the launch intent. Once the screen is destroyed, a FlagEvent of true must
        // start nothing, which shows its subscription was dropped.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause().stop().destroy();
        RxBus.getInstance().post(new FlagEvent(true));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    @Test
    public void shelfListsStoredBooksAndTapReadsOne() {
        CollBookBean book = new CollBookBean();
        book.set_id("shelf-1");
        book.setBookId("1");
        book.setTitle("雪中行舟");
        // Saved before start so the first shelf load lists it.
        BookRepository.getInstance().saveCollBook(book);
        MainActivity activity = start();
        shelfRow(activity, "雪中行舟");

        // The same object is saved again with new ids, giving a second stored book.
        book.set_id("shelf-2");
        book.setBookId("2");
        book.setTitle("山海旧事");
        BookRepository.getInstance().saveCollBook(book);
        TabLayout tabs = activity.findViewById(R.id.tl_bottom_menu);
        // Leaving the shelf tab and coming back makes the shelf reload and show the book saved
        // after start.
        tabs.getTabAt(3).select();
        tabs.getTabAt(0).select();
        shelfRow(activity, "山海旧事").performClick();
        // The reader gets extra_is_collected set to true and receives the book through the
        // ObjectStack, which pop() takes off.
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertTrue(read.getBooleanExtra("extra_is_collected", false));
        assertEquals("山海旧事", ((CollBookBean) ObjectStack.getInstance().pop()).getTitle());
    }

    @Test
    public void localTxtGoesOnTheShelfAndReads() throws Exception {
        File txt = new File(Environment.getExternalStorageDirectory(), "books/voyage.txt");
        txt.getParentFile().mkdirs();
        // Two chapters in UTF-8, each a 第N章 heading line followed by one line of text.
        Files.write(txt.toPath(), "第1章 出发\n江上起风了。\n\n第2章 归来\n船回到了岸边。\n".getBytes(StandardCharsets.UTF_8));
        FileSystemActivity files = Robolectric.setupActivity(FileSystemActivity.class);
        row(((EasyRecyclerView) files.findViewById(R.id.file_system_rv)).getRecyclerView(), R.id.file_tv_name, "voyage.txt").performClick();
        // A local file is shelved with its absolute path as the book id.
        ReaderTestSupport.await("the book on the shelf", () -> BookRepository.getInstance().findCollBookByBookId(txt.getAbsolutePath()) != null);

        MainActivity activity = start();
        // The shelf row shows the file name without the .txt ending.
        shelfRow(activity, "voyage").performClick();
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // Reads the page view field mPvPage directly and waits until the first chapter's text is
        // showing.
        ReaderTestSupport.await("the chapter text", () -> reader.mPvPage.getPageText() != null && reader.mPvPage.getPageText().contains("江上起风了"));
        reader.mTvNextChapter.performClick();
        // The next chapter's page is its heading, a blank line, then its text.
        assertEquals("第2章 归来\n\n船回到了岸边。", reader.mPvPage.getPageText());
        // Download must end with the 缓存完成 toast.
        reader.findViewById(R.id.tv_download).performClick();
        ReaderTestSupport.await("缓存完成", () -> "缓存完成".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void mineRowsOpenTheirScreens() {
        MainActivity activity = start();
        ((TabLayout) activity.findViewById(R.id.tl_bottom_menu)).getTabAt(3).select();
        // Each mine row opens its own screen. The intent from the last row, about, is kept to
        // check its url.
        int[] rows = {R.id.mine_il_book_list, R.id.mine_il_billboard, R.id.mine_il_setting, R.id.mine_il_about};
        Class<?>[] screens = {BookListActivity.class, BillboardActivity.class, MoreSettingActivity.class, BaseHtmlActivity.class};
        Intent intent = null;
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
        }
        // The about page is loaded from the test server's page/about.html.
        assertEquals(ReaderTestSupport.server().baseUrl() + "page/about.html", intent.getStringExtra("url"));
        // The sex row opens a SexChooseDialog instead of a screen.
        activity.findViewById(R.id.mine_il_sex).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SexChooseDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
