/*
 * Exercises the shelf management screen: loading and retrying its list, reacting to
 * BookStatusEvent posts on RxBus, choosing books by tap and deleting them from BookRepository, and
 * a removal that fails in the database. oneBook() swaps the io scheduler for a trampoline so
 * storage work finishes inside the calling call, and the @After hook puts it back. Events go
 * through post(), which idles the main looper so their handlers have run before the next
 * assertion.
 */
package com.dorromex.reader.ui.activity;

import static com.dorromex.reader.ReaderTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.base.library.easyrecyclerview.EasyRecyclerView;
import com.dorromex.reader.R;
import com.dorromex.reader.RxBus;
import com.dorromex.reader.adapter.BookManageAdapter;
import com.dorromex.reader.event.BookStatusEvent;
import com.dorromex.reader.model.bean.CollBookBean;
import com.dorromex.reader.storage.BookRepository;
import com.dorromex.reader.storage.local.ReaderDbHelper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class BookManageListActivityTest {

    /**
     * Always clicks the first row, after waiting for layout, because child views are not usable
     * while a layout is pending.
     */
    private static void tap(RecyclerView rows) {
        await("laid out", () -> !rows.isLayoutRequested());
        rows.getChildAt(0).performClick();
    }

    /** A screen over a shelf of one book, its storage work done on the calling thread. */
    private static ActivityController<BookManageListActivity> oneBook() {
        CollBookBean book = new CollBookBean();
        book.set_id("id1");
        book.setBookId("1");
        book.setTitle("书1");
        BookRepository.getInstance().saveCollBook(book);
        // Set after the book is saved and before the screen is built, so the screen's first load
        // already runs on this thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        return Robolectric.buildActivity(BookManageListActivity.class).setup();
    }

    private static void post(BookStatusEvent event) {
        RxBus.getInstance().post(event);
        // Idling runs whatever the event scheduled on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void ioBackOnItsThreads() {
        // Passing null restores the default io scheduler, so the trampoline does not carry into
        // the next test.
        RxJavaPlugins.setIoSchedulerHandler(null);
    }

    @Test
    public void retryLoadsTheListOnceAndAClosedScreenIgnoresBookEvents() {
        ActivityController<BookManageListActivity> screen = oneBook();
        EasyRecyclerView list = screen.get().findViewById(R.id.rv);
        // Tapping the error view reloads the list. With the trampoline, the reload has finished
        // once the looper is idle, and it shows exactly one book.
        list.getErrorView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());

        // After destroy the screen must have dropped its subscription, so an event for the listed
        // book leaves the count at 1.
        screen.pause().stop().destroy();
        post(new BookStatusEvent(true, (CollBookBean) ((BookManageAdapter) list.getAdapter()).getItem(0)));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedBookEventShowsItsDialogOnTheScreen() {
        BookManageListActivity activity = oneBook().get();
        // An event with false opens a dialog. The loop unwraps ContextWrapper layers to check that
        // the dialog belongs to this activity and not the application.
        post(new BookStatusEvent(false, new CollBookBean()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Context context = ShadowDialog.getLatestDialog().getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        assertSame(activity, context);
    }

    @Test
    public void tapTogglesAChoiceAndDeleteRemovesTheChosenBooksUntilTheListIsEmpty() {
        BookRepository shelf = BookRepository.getInstance();
        for (String id : new String[]{"1", "2"}) {
            CollBookBean book = new CollBookBean();
            book.set_id("id" + id);
            book.setBookId(id);
            book.setTitle("书" + id);
            shelf.saveCollBook(book);
        }
        BookManageListActivity activity = Robolectric.buildActivity(BookManageListActivity.class).setup().get();
        EasyRecyclerView list = activity.findViewById(R.id.rv);
        RecyclerView rows = list.getRecyclerView();
        await("shelf", () -> rows.getAdapter().getItemCount() == 2 && rows.getChildCount() == 2);

        // Deleting with nothing chosen only shows a toast and keeps both books.
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        assertEquals("请选择需要删除的数据", ShadowToast.getTextOfLatestToast());
        assertEquals(2, shelf.getAllCollBooks().size());

        // Two taps on the same row choose and then unchoose it, leaving no checked books; the
        // third tap chooses it again.
        tap(rows);
        tap(rows);
        assertTrue(activity.getCheckedBooks().isEmpty());
        tap(rows);
        CollBookBean chosen = activity.getCheckedBooks().get(0);
        assertTrue(chosen.isChecked());
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Only the chosen book goes, from both the adapter and the repository.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(1, shelf.getAllCollBooks().size());
        assertFalse(shelf.getAllCollBooks().get(0).getBookId().equals(chosen.getBookId()));

        // The remaining book is now row 0. Deleting it empties the shelf, which replaces the rows
        // with the empty view.
        tap(rows);
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        assertTrue(shelf.getAllCollBooks().isEmpty());
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
        assertEquals(View.GONE, rows.getVisibility());
    }

    @Test
    public void aFailedRemovalIsLoggedAndLeavesNoUnhandledError() {
        List<Throwable> unhandled = new CopyOnWriteArrayList<>();
        RxJavaPlugins.setErrorHandler(unhandled::add);
        try {
            Robolectric.buildActivity(BookManageListActivity.class).setup();
            // Dropping book_record makes the removal triggered by the event fail with an
            // SQLiteException.
            ReaderDbHelper.db().execSQL("DROP TABLE book_record");
            post(new BookStatusEvent(true, new CollBookBean()));
            // Waits for either outcome, so an error that reached Rx ends the wait instead of
            // timing out. The assertion then requires that the error was logged under the reader
            // tag instead.
            await("the failure", () -> !unhandled.isEmpty() || ShadowLog.getLogsForTag("reader").stream().anyMatch(log -> log.throwable instanceof SQLiteException));
            assertTrue(unhandled.isEmpty());
        } finally {
            RxJavaPlugins.reset();
        }
    }
}
