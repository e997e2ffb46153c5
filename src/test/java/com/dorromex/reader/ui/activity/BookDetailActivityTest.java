/*
 * Exercises the book detail screen in both ways it can be opened: with a book id in the extra,
 * served by the test server, or with a search result pushed on the ObjectStack and no id. The
 * helpers open a screen and wait until the detail is visible and its private collBook has
 * chapters. Only then do the tests read titles, toggle the shelf button and start reading.
 * Shelving stores the book with its chapters in BookRepository, keyed by the id or, for a site
 * result, by the hash of its detail URL. The manage list then counts both.
 */
package com.dorromex.reader.ui.activity;

import static com.dorromex.reader.ReaderTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.convert.ResponseParser;
import com.base.global.AppGlobals;
import com.base.library.easyrecyclerview.EasyRecyclerView;
import com.dorromex.reader.R;
import com.dorromex.reader.ReaderTestSupport;
import com.dorromex.reader.function.serach.bean.SearchByNameBean;
import com.dorromex.reader.model.bean.BookDetailBean;
import com.dorromex.reader.model.bean.CollBookBean;
import com.dorromex.reader.presenter.BookDetailPresenter;
import com.dorromex.reader.storage.BookRepository;
import com.dorromex.reader.storage.ObjectStack;
import com.dorromex.reader.storage.local.LocalRepository;
import com.dorromex.reader.utils.HashUtils;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BookDetailActivityTest {
    /**
     * Starts the shared test server before any screen in this class sends a request.
     */
    @BeforeClass
    public static void startServer() {
        ReaderTestSupport.server();
    }

    /**
     * Detail URL of the site result; HashUtils.hashId of it is the id the shelf stores that book
     * under.
     */
    private static final String SITE_URL = "https://m.quledu.net/book/103/";

    /**
     * Reads the private collBook field by reflection, so renaming that field breaks every test
     * here. Waiting for its chapters as well as the visible layout keeps later taps from racing
     * the chapter load.
     */
    private static BookDetailActivity open(String id) {
        BookDetailActivity activity = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent().putExtra("extra_book_id", id)).setup().get();
        await("detail", () -> activity.findViewById(R.id.fl_book_detail).getVisibility() == View.VISIBLE
                && ((CollBookBean) ReflectionHelpers.getField(activity, "collBook")).getBookChapters() != null);
        return activity;
    }

    /** A site result handed over as SearchActivity.onBookSelected does. */
    private static BookDetailActivity openSiteResult() {
        SearchByNameBean bean = new SearchByNameBean();
        bean.setSearchByNameBean(null, "", "梨花巷的春天", null, 2, SITE_URL, "苏晚晴");
        // The pushed bean is what the screen takes when the intent carries no id, so the push must
        // come before open(null).
        ObjectStack.getInstance().push(bean);
        return open(null);
    }

    /**
     * String.valueOf turns a null text into the word null instead of throwing, so a missing text
     * fails the assertion rather than the helper.
     */
    private static String text(BookDetailActivity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    @Test
    public void bookByIdShowsTheServersDetail() {
        BookDetailActivity activity = open("101");
        assertEquals("云崖灯火", text(activity, R.id.tv_title));
        assertEquals("沈知秋", text(activity, R.id.tv_author));
        assertEquals("第四章 下山", text(activity, R.id.tv_type));
        assertEquals("更新时间：2024-06-18", text(activity, R.id.tv_lately_update));
        assertTrue(text(activity, R.id.tv_brief).startsWith("云崖之上有一盏不灭的灯"));
        assertEquals("加入书架", text(activity, R.id.tv_chase));
    }

    @Test
    public void siteResultShowsItsDetail() {
        BookDetailActivity activity = openSiteResult();
        assertEquals("梨花巷的春天", text(activity, R.id.tv_title));
        assertTrue(text(activity, R.id.tv_author).endsWith("苏晚晴"));
        assertEquals("第三章 春雨", text(activity, R.id.tv_type));
        assertTrue(text(activity, R.id.tv_brief).startsWith("开花店的女孩"));
    }

    @Test
    public void addingPutsTheBookWithItsChaptersOnTheShelfAndASecondVisitRemovesIt() {
        BookRepository shelf = BookRepository.getInstance();
        open("101").findViewById(R.id.tv_chase).performClick();
        await("shelved by id", () -> shelf.findCollBookByBookId("101") != null);
        assertEquals("第一章 守灯人", shelf.findCollBookByBookId("101").getBookChapters().get(0).getChapterName());
        assertEquals(4, shelf.findCollBookByBookId("101").getBookChapters().size());
        assertEquals("101", shelf.findCollBookByBookId("101").getBookChapters().get(3).getBookId());

        openSiteResult().findViewById(R.id.tv_chase).performClick();
        // Site books are keyed by the hash of their detail URL; this one has 3 chapters, each
        // carrying that hashed id.
        String siteId = HashUtils.hashId(SITE_URL);
        await("shelved from site", () -> shelf.findCollBookByBookId(siteId) != null);
        assertEquals(3, shelf.findCollBookByBookId(siteId).getBookChapters().size());
        assertEquals(siteId, shelf.findCollBookByBookId(siteId).getBookChapters().get(2).getBookId());

        EasyRecyclerView managed = Robolectric.buildActivity(BookManageListActivity.class).setup().get().findViewById(R.id.rv);
        // Both shelved books appear in the manage list, one added by id and one from the site
        // result.
        await("managed", () -> managed.getAdapter().getItemCount() == 2);

        // Each screen is opened after shelving, so its button starts as remove. One tap flips it
        // back to add, and the final await checks that the shelf really dropped both books.
        for (BookDetailActivity again : new BookDetailActivity[]{open("101"), openSiteResult()}) {
            assertEquals("移出书架", text(again, R.id.tv_chase));
            again.findViewById(R.id.tv_chase).performClick();
            assertEquals("加入书架", text(again, R.id.tv_chase));
        }
        await("removed", () -> shelf.findCollBookByBookId("101") == null && shelf.findCollBookByBookId(siteId) == null);
    }

    @Test
    public void chaptersOfAnOwnServerBookLoadedByThePresenterCarryTheBooksId() {
        // The presenter is taken from a freshly opened screen by reflection and handed a book with
        // its own _id. The check is that the chapters it stores carry the book id 101 and not that
        // _id.
        CollBookBean book = new CollBookBean();
        book.set_id("own");
        book.setBookId("101");
        ((BookDetailPresenter) ReflectionHelpers.getField(open("101"), "presenter")).loadChapters(book);
        await("shelved", () -> BookRepository.getInstance().findCollBookByBookId("101") != null);
        assertEquals("101", BookRepository.getInstance().findCollBookByBookId("101").getBookChapters().get(3).getBookId());
    }

    @Test
    public void startReadingRecordsHistoryAndHandsTheBookToTheReader() {
        BookDetailActivity activity = open("101");
        activity.findViewById(R.id.tv_read).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(started.getBooleanExtra("extra_is_collected", true));
        CollBookBean book = (CollBookBean) ObjectStack.getInstance().pop();
        assertEquals("101", book.getBookId());
        assertEquals(4, book.getBookChapters().size());
        assertEquals("云崖灯火", LocalRepository.getInstance().getReadHistory().blockingGet().get(0).getBookName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aChapterAnswerOfNothingLeavesTheDetailShown() {
        ResponseParser parser = AppGlobals.INSTANCE.getResponseParser();
        // Wraps the real parser so any answer holding a list field becomes the JSON literal null
        // while other answers pass through unchanged. This empties the chapter answer and leaves
        // the book detail intact.
        AppGlobals.INSTANCE.setResponseParser(body -> {
            String data = parser.convert(body);
            return data.contains("\"list\"") ? "null" : data;
        });
        List<Throwable> crashes = new ArrayList<>();
        // Collects errors that Rx would otherwise send to its global handler. Io work runs on the
        // calling thread, so setup() returns with the answers already handled. The string []
        // asserted below is an empty list.
        RxJavaPlugins.setErrorHandler(crashes::add);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            BookDetailActivity activity = Robolectric.buildActivity(BookDetailActivity.class,
                    new Intent().putExtra("extra_book_id", "101")).setup().get();
            assertEquals("云崖灯火", text(activity, R.id.tv_title));
            assertEquals("[]", crashes.toString());
        } finally {
            // Resets both Rx hooks even on failure, so later tests run io work on its real
            // threads.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void anAfternoonUpdateKeepsItsHour() throws Exception {
        // No extra is given, so the detail is fed in directly through showBookDetail.
        BookDetailActivity activity = Robolectric.buildActivity(BookDetailActivity.class).setup().get();
        BookDetailBean detail = new BookDetailBean();
        detail.setTitle("梨花巷的春天");
        detail.setDetailUrl(SITE_URL);
        // The hour 18 is parsed in the default time zone and must appear unchanged in the stored
        // update text.
        detail.setUpdated(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-05-30 18:00:00").getTime());
        activity.showBookDetail(detail);
        assertEquals("2024-05-30 18:00:00", ((CollBookBean) ReflectionHelpers.getField(activity, "collBook")).getUpdateText());
    }

    @Test
    public void unknownIdShowsTheErrorStateAndItsButtonsDoNothing() {
        // Id 999 is one the test server has no book for, so the screen ends in its error state.
        BookDetailActivity activity = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent().putExtra("extra_book_id", "999")).setup().get();
        ViewGroup refresh = activity.findViewById(R.id.srl_refresh);
        // The error view is taken as the last child of the refresh layout.
        View error = refresh.getChildAt(refresh.getChildCount() - 1);
        await("error", () -> error.getVisibility() == View.VISIBLE);
        assertEquals("加载失败", ((TextView) error).getText().toString());
        // With no detail loaded, neither button may start a screen or shelve anything.
        activity.findViewById(R.id.tv_chase).performClick();
        activity.findViewById(R.id.tv_read).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(BookRepository.getInstance().getAllCollBooks().isEmpty());
    }
}
