/*
 * Robolectric tests drive the reading screen against the stub server. They cover opening a book
 * from its detail screen, from a pushed record or from the history; paging by taps and swipes;
 * jumps by buttons, catalogue and seek bar; per-source loading and its error texts; the
 * change-source hand-off; settings made on the more-settings screen; and offline reading of a
 * cached book. Books reach the activity through ObjectStack, which read fills before building the
 * activity. chapter is the shared step: it waits for a chapter's opening text, then taps forward
 * to the last page, collecting every page's text.
 */
package com.dorromex.reader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorromex.reader.R;
import com.dorromex.reader.ReaderTestSupport;
import com.dorromex.reader.model.bean.BookChapterBean;
import com.dorromex.reader.model.bean.ChapterSourceBean;
import com.dorromex.reader.model.bean.CollBookBean;
import com.dorromex.reader.model.remotev2.RemoteBookRepository;
import com.dorromex.reader.storage.BookRepository;
import com.dorromex.reader.storage.ObjectStack;
import com.dorromex.reader.widget.page.PageView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {
    private static final String TITLE = "云崖灯火";
    /**
     * These are the expected opening texts of the four chapters, at index chapter number minus
     * one. Waiting for one of them tells the test which chapter is showing.
     */
    private static final String[] FIRST = {"云崖很高，高到山下", "火星不烫，反而有些凉", "来人穿一身灰衣", "第七天，掌心的火星"};
    /**
     * This text closes chapter one, so finding it shows the chapter was read to its last page.
     */
    private static final String LAST = "掌心。";

    @BeforeClass
    public static void startServer() {
        // Runs before any test so the books and chapters below can be fetched.
        ReaderTestSupport.server();
    }

    /**
     * Pushes the book onto ObjectStack before the activity is built so that creation can find it.
     * A null book pushes nothing and leaves the stack as earlier steps set it.
     */
    private static ReadActivity read(Intent intent, CollBookBean book) {
        if (book != null) ObjectStack.getInstance().push(book);
        return Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
    }

    /**
     * Every book shares TITLE. Chapters are set only when some are passed, so an empty varargs
     * leaves the book with no chapter list.
     */
    private static CollBookBean book(String id, int source, String detailUrl, BookChapterBean... chapters) {
        CollBookBean book = new CollBookBean();
        book.setBookId(id);
        book.setTitle(TITLE);
        book.setSource(source);
        book.setDetailUrl(detailUrl);
        if (chapters.length > 0) book.setBookChapters(Arrays.asList(chapters));
        return book;
    }

    /** The own server's book from its detail screen's read button. */
    private static ReadActivity readFromDetail(boolean huanyuan) {
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, new Intent()
                .putExtra("extra_book_id", "101").putExtra("extra_is_huanyuan", huanyuan)).setup().get();
        TextView title = detail.findViewById(R.id.tv_title);
        // The title filling in marks the detail data as loaded; only then is read tapped.
        ReaderTestSupport.await("detail", () -> title.getText().length() > 0);
        detail.findViewById(R.id.tv_read).performClick();
        // Builds the reader from the intent the read button started, pushing nothing itself.
        return read(shadowOf(detail).getNextStartedActivity(), null);
    }

    private static PageView page(ReadActivity reader) {
        return reader.findViewById(R.id.pv_page);
    }

    /** Waits for the page to start with the text, then reads the chapter to its end by taps. */
    private static String chapter(ReadActivity reader, String start) {
        PageView page = page(reader);
        ReaderTestSupport.await(start, () -> page.getPageText().contains(start));
        // The tip reads current/total, and a freshly opened chapter must be on page one.
        assertEquals("1/" + page.getPageCount(), ((TextView) reader.findViewById(R.id.tv_page_tip)).getText().toString());
        StringBuilder text = new StringBuilder(page.getPageText());
        // Taps the right edge until the page index reaches pageCount - 1, appending each page. A
        // one-page chapter returns just its first page's text.
        while (page.getCurrentPage() < page.getPageCount() - 1) {
            tap(page, page.getWidth() - 1);
            text.append(page.getPageText());
        }
        return text.toString();
    }

    private static void tap(PageView page, float x) {
        // A tap is a down and an up at the same x.
        swipe(page, x, x);
    }

    /**
     * Down and up share one timestamp at y = 100, and only x differs. Moving from a small x to a
     * larger x, as in 10 to 200, is used to page back.
     */
    private static void swipe(PageView page, float from, float to) {
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, 100, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, to, 100, 0));
    }

    private static void click(ReadActivity reader, int id) {
        reader.findViewById(id).performClick();
    }

    /**
     * Chapter names in list order, used to compare against the shown catalogue.
     */
    private static List<String> names(List<BookChapterBean> chapters) {
        List<String> names = new ArrayList<>();
        for (BookChapterBean chapter : chapters) names.add(chapter.getChapterName());
        return names;
    }

    @Test
    public void readsTheBookFromItsDetailAndAgainFromTheHistory() {
        ReadActivity reader = readFromDetail(false);
        // Chapter one read through to its end must contain its closing text.
        assertTrue(chapter(reader, FIRST[0]).contains(LAST));
        // On chapter one's last page, one more tap opens chapter two.
        tap(page(reader), page(reader).getWidth() - 1);
        chapter(reader, FIRST[1]);
        // Runs currentPage + 1 swipes back. Example: from page 2 of chapter two, three swipes
        // reach page 0 and then leave the chapter.
        for (int n = page(reader).getCurrentPage(); n >= 0; n--) swipe(page(reader), 10, 200);
        ReaderTestSupport.await("chapter 1 from its end", () -> page(reader).getPageText().trim().endsWith(LAST));
        // Paging back into a chapter opens it at its last page, not its first.
        assertEquals(page(reader).getPageCount() - 1, page(reader).getCurrentPage());
        click(reader, R.id.tv_next_chapter);
        chapter(reader, FIRST[1]);
        click(reader, R.id.tv_pre_chapter);
        chapter(reader, FIRST[0]);
        click(reader, R.id.tv_category);
        // The drawer slides while the window is drawn.
        View decor = reader.getWindow().getDecorView();
        // A bitmap the size of the decor view is the drawing target.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Three rounds of one second idled followed by a draw give the slide time to end before
        // the drawer is checked.
        for (int frame = 0; frame < 3; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            decor.draw(canvas);
        }
        assertTrue(((DrawerLayout) reader.findViewById(R.id.dl_slide)).isDrawerOpen(GravityCompat.START));
        ListView catalogue = reader.findViewById(R.id.lv_category);
        assertEquals(4, catalogue.getCount());
        // Position 3 is the fourth chapter; no row view is needed for the click.
        catalogue.performItemClick(null, 3, 3);
        chapter(reader, FIRST[3]);
        SeekBar bar = reader.findViewById(R.id.sb_chapter_progress);
        // The seek bar holds the chapter index, so the fourth chapter reads 3.
        assertEquals(3, bar.getProgress());
        bar.setProgress(2);
        // The jump is triggered by calling the listener's onStopTrackingTouch, as lifting a finger
        // would.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        chapter(reader, FIRST[2]);

        // The history hands over the book id and title only; the reader finds the rest in the record.
        CollBookBean fromHistory = new CollBookBean();
        fromHistory.setBookId("101");
        fromHistory.setTitle(TITLE);
        ObjectStack.getInstance().push(fromHistory);
        ActivityController<ReadActivity> history = Robolectric.buildActivity(ReadActivity.class, new Intent()).setup();
        // Opened from history with only id and title, the reader resumes at chapter three, where
        // the earlier session ended.
        chapter(history.get(), FIRST[2]);
        // recreate() destroys and rebuilds the activity, and the reading position must survive
        // this.
        ReadActivity reopened = history.recreate().get();
        chapter(reopened, FIRST[2]);
        click(reopened, R.id.tv_collect);
        ReaderTestSupport.await("on the shelf", () -> BookRepository.getInstance().findCollBookByBookId("101") != null);
        // The shelf record must carry all four chapters of the catalogue.
        assertEquals(4, BookRepository.getInstance().findCollBookByBookId("101").getBookChapters().size());
    }

    @Test
    public void readsChapterOneOfEachSourceAndShowsWhatCannotBeLoaded() {
        RemoteBookRepository repository = RemoteBookRepository.getInstance();
        List<String> links = new ArrayList<>();
        // Fetches the chapter sources of book 101 for source 0 and checks the four links in order.
        // Loop source n uses link n - 1.
        for (ChapterSourceBean source : repository.getChapterSources(0, "https://www.shukeba.com/book/101/1.html").blockingGet()) {
            links.add(source.getLink());
        }
        assertEquals(Arrays.asList("https://shuapi.jiaston.com/info/101.html", "https://m.quledu.net/book/101/",
                "https://www.biqubao.com/book/101/", "https://www.mangg.net/book/101/"), links);
        for (int source = 1; source <= 4; source++) {
            // Each source gets its own book id, s1 to s4, with its link as the detail URL.
            ReadActivity reader = read(new Intent(), book("s" + source, source, links.get(source - 1)));
            assertTrue(chapter(reader, FIRST[0]).contains(LAST));
            List<String> catalogue = new ArrayList<>();
            ListView list = reader.findViewById(R.id.lv_category);
            for (int i = 0; i < list.getCount(); i++) catalogue.add(String.valueOf(list.getItemAtPosition(i)));
            assertEquals(4, catalogue.size());
            // The catalogue shown must match, name by name and in order, the chapter list fetched
            // straight from the repository for the same source and link.
            assertEquals(catalogue, names(repository.getBookChapters("b", source, links.get(source - 1)).blockingGet().getMixToc().getChapters()));
        }

        BookChapterBean missing = new BookChapterBean();
        missing.setChapterName("第九章");
        missing.setChapterUrl("https://www.mangg.net/book/101/9.html");
        // A book whose only chapter, 第九章, fails to load must show 本章加载失败 on the page.
        ReadActivity reader = read(new Intent(), book("missing", 4, null, missing));
        ReaderTestSupport.await("chapter error", () -> page(reader).getPageText().contains("本章加载失败"));
        // Downloading that book ends in the 缓存失败 toast.
        click(reader, R.id.tv_download);
        ReaderTestSupport.await("缓存失败", () -> "缓存失败".equals(ShadowToast.getTextOfLatestToast()));
        // For book 999, with no chapters set, the catalogue fetch fails and the page shows 目录加载失败.
        ReadActivity noBook = read(new Intent(), book("nobook", 4, "https://www.mangg.net/book/999/"));
        ReaderTestSupport.await("catalogue error", () -> page(noBook).getPageText().contains("目录加载失败"));
    }

    @Test
    public void changeSourceSearchesTheTitleAndTheNewBookClosesTheReader() {
        ReadActivity reader = read(new Intent(), book("s4", 4, "https://www.mangg.net/book/101/"));
        click(reader, R.id.tv_huanyuan);
        // Change source starts SearchActivity with isShowHuanyuan true and the title as the book
        // extra.
        Intent search = shadowOf(reader).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertTrue(search.getBooleanExtra("isShowHuanyuan", false));
        assertEquals(TITLE, search.getStringExtra("book"));

        // A reader opened from a detail screen with extra_is_huanyuan true finishes the earlier
        // reader.
        ReadActivity next = readFromDetail(true);
        assertTrue(reader.isFinishing());
        chapter(next, FIRST[0]);
    }

    @Test
    public void moreSettingsReachTheReader() {
        ObjectStack.getInstance().push(book("s4", 4, "https://www.mangg.net/book/101/"));
        ActivityController<ReadActivity> controller = Robolectric.buildActivity(ReadActivity.class, new Intent()).setup();
        ReadActivity reader = controller.get();
        ReaderTestSupport.await(FIRST[0], () -> page(reader).getPageText().contains(FIRST[0]));
        KeyEvent volumeDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN);
        reader.dispatchKeyEvent(volumeDown);
        // Before the settings change, volume down does not move the reader off chapter 0.
        assertEquals(0, ((SeekBar) reader.findViewById(R.id.sb_chapter_progress)).getProgress());

        click(reader, R.id.tv_setting);
        Intent settings = shadowOf(reader).getNextStartedActivity();
        assertEquals(MoreSettingActivity.class.getName(), settings.getComponent().getClassName());
        MoreSettingActivity more = Robolectric.buildActivity(MoreSettingActivity.class, settings).setup().get();
        more.findViewById(R.id.rl_volume).performClick();
        more.findViewById(R.id.rl_full_screen).performClick();
        // The settings reach the reader on resume, after which the window carries FLAG_FULLSCREEN.
        controller.pause().resume();
        assertTrue((reader.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Chapter one is a single page: the next page is chapter two.
        reader.dispatchKeyEvent(volumeDown);
        ReaderTestSupport.await(FIRST[1], () -> page(reader).getPageText().contains(FIRST[1]));
        // Volume up pages back into chapter one.
        reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        ReaderTestSupport.await(FIRST[0], () -> page(reader).getPageText().contains(FIRST[0]));
    }

    @Test
    public void aCachedBookReadsWithTheServerGone() {
        CollBookBean book = book("s4", 4, "https://www.mangg.net/book/101/");
        ReadActivity reader = read(new Intent(), book);
        chapter(reader, FIRST[0]);
        // Downloading caches the chapters, and the 缓存完成 toast marks the end of the download.
        click(reader, R.id.tv_download);
        ReaderTestSupport.await("缓存完成", () -> "缓存完成".equals(ShadowToast.getTextOfLatestToast()));
        // Saves the server property and then points it at an address the test expects to be
        // unreachable, so the next reader must read from the cache.
        String server = System.getProperty("reader.server");
        System.setProperty("reader.server", "http://127.0.0.1:1/");
        try {
            // A new reader for the same book must read chapter one to its end and reach each later
            // chapter by the next-chapter button.
            ReadActivity offline = read(new Intent(), book);
            assertTrue(chapter(offline, FIRST[0]).contains(LAST));
            for (int i = 1; i < FIRST.length; i++) {
                click(offline, R.id.tv_next_chapter);
                chapter(offline, FIRST[i]);
            }
        } finally {
            // Restores the saved address even when an assertion fails.
            System.setProperty("reader.server", server);
        }
    }
}
