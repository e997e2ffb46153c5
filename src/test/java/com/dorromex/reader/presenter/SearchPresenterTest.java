/*
 * Acts as the SearchContractView itself, recording each callback as a string. One comparison at
 * the end then checks both the order and the content of what SearchPresenter passes.
 */
package com.dorromex.reader.presenter;

import static com.dorromex.reader.ReaderTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorromex.reader.ReaderTestSupport;
import com.dorromex.reader.model.bean.packages.SearchBookPackage;
import com.dorromex.reader.presenter.contract.SearchContractView;
import com.dorromex.reader.storage.ReaderRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchPresenterTest implements SearchContractView {
    private final List<String> calls = new ArrayList<>();

    @Override
    public void finishHistory(List<String> historyWords) {
        calls.add("history " + historyWords);
    }

    @Override
    public void finishKeyWords(List<String> searchWordList, String bookName) {
        calls.add(bookName + " " + searchWordList);
    }

    @Override
    public void finishBooks(List<SearchBookPackage.BooksBean> books) {
        List<String> titles = new ArrayList<>();
        for (SearchBookPackage.BooksBean book : books) titles.add(book.getTitle());
        calls.add("books " + titles);
    }

    @Override
    public void showError() {
        calls.add("error");
    }

    /**
     * Runs a presenter call and waits until the view has received count callbacks in total, so
     * each step waits for its own result.
     */
    private void run(Runnable call, int count) {
        call.run();
        await("view", () -> calls.size() == count);
    }

    @Test
    public void passesWhatIsFoundInOrderAndEmptyPagesAsEmpty() throws InterruptedException {
        ReaderTestSupport.server();
        SearchPresenter presenter = new SearchPresenter();
        presenter.attachView(this);
        presenter.loadSearchHistory(10);
        // With no saved history nothing reaches the view: after a pause and an idle of the looper,
        // no call has been recorded.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, calls.size());

        // 甲 is saved twice, so loading 2 must give [甲, 丙]: newest first, with the repeat listed
        // once.
        for (String word : new String[]{"甲", "乙", "丙", "甲"}) ReaderRepository.getInstance().saveSearchHistory(word);
        run(() -> presenter.loadSearchHistory(2), 1);
        // A keyword search passes the matching keywords along with the query: 远山 gives [陆远山], and
        // an unknown word gives an empty list.
        run(() -> presenter.searchBooks("远山"), 2);
        run(() -> presenter.searchBooks("无此书"), 3);
        run(() -> presenter.loadBooksPage(2, "陆远山", 0), 4);
        // Page 2 of 陆远山's books returns two titles. Page 6 is past the end and must arrive as an
        // empty list rather than an error.
        run(() -> presenter.loadBooksPage(6, "陆远山", 0), 5);
        assertEquals("[history [甲, 丙], 远山 [陆远山], 无此书 [], books [孤城刀客, 雪原归途], books []]", calls.toString());
    }
}
