/*
 * Checks the local storage singletons. The bookshelf keeps books with their chapters and reading
 * record, and removing a book removes its data too. Search history lists the newest first with no
 * repeats. Read history keeps insertion order with repeats.
 */
package com.dorromex.reader.storage;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorromex.reader.ReaderTestSupport;
import com.dorromex.reader.model.bean.BookChapterBean;
import com.dorromex.reader.model.bean.CollBookBean;
import com.dorromex.reader.model.bean.ReadHistoryBean;
import com.dorromex.reader.model.bean.SearchHistoryBean;
import com.dorromex.reader.storage.local.LocalRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    private final BookRepository books = BookRepository.getInstance();

    private void shelve(String id, String lastRead, String... chapters) {
        CollBookBean book = new CollBookBean();
        // Each book's _id is "h" plus its id, and each chapter's id is the book id plus the
        // chapter name.
        book.set_id("h" + id);
        book.setBookId(id);
        book.setTitle("书" + id);
        book.setLastRead(lastRead);
        List<BookChapterBean> list = new ArrayList<>();
        for (String name : chapters) {
            BookChapterBean chapter = new BookChapterBean();
            chapter.set_Id(id + name);
            chapter.setChapterName(name);
            list.add(chapter);
        }
        book.setBookChapters(list);
        books.saveCollBookAsync(book);
        // saveCollBookAsync can return before the book is stored, so the test polls until the book
        // is found before saving a record against it.
        ReaderTestSupport.await("book " + id, () -> books.findCollBookByBookId(id) != null);
        // Records chapter 1, which getRecordChapter later returns for book 2.
        books.saveBookRecord(book, 1);
    }

    private static <T> List<String> names(List<T> items, Function<T, String> name) {
        return items.stream().map(name).collect(Collectors.toList());
    }

    @Test
    public void shelfKeepsBooksWithTheirChaptersAndRemovesThemWithTheirData() {
        shelve("1", "2024-01-01", "第一章", "第二章", "第三章");
        shelve("2", "2024-02-01", "序");
        assertEquals("书1", books.findCollBookByBookId("1").getTitle());
        assertEquals(asList("第一章", "第二章", "第三章"), names(books.findCollBookByBookId("1").getBookChapters(), BookChapterBean::getChapterName));
        // The expected order is book 2 then book 1, the reverse of saving; book 2 also holds the
        // later lastRead.
        assertEquals(asList("2", "1"), names(books.getAllCollBooks(), CollBookBean::getBookId));

        // blockingGet waits for the removal to finish before the asserts read storage.
        books.removeCollBookWithData(books.findCollBookByBookId("1")).blockingGet();
        assertNull(books.findCollBookByBookId("1"));
        assertNull(books.getBookRecord("1"));
        // A book with no record reads as chapter 0, not as an error.
        assertEquals(0, books.getRecordChapter("1"));
        assertEquals(asList("2"), names(books.getAllCollBooks(), CollBookBean::getBookId));
        // Book 2 and its chapter must be untouched by removing book 1.
        assertEquals(asList("序"), names(books.findCollBookByBookId("2").getBookChapters(), BookChapterBean::getChapterName));
        assertEquals(1, books.getRecordChapter("2"));
    }

    @Test
    public void historiesKeepTheNewestFirst() {
        ReaderRepository search = ReaderRepository.getInstance();
        for (String name : new String[]{"三体", "球状闪电", "三体", "流浪地球"}) {
            search.saveSearchHistory(name);
        }
        // 三体 was saved twice but appears once, in the place of its latest save; a limit of 2 keeps
        // the two newest.
        assertEquals(asList("流浪地球", "三体", "球状闪电"), names(search.loadSearchHistory(10).blockingGet(), SearchHistoryBean::getBookName));
        assertEquals(asList("流浪地球", "三体"), names(search.loadSearchHistory(2).blockingGet(), SearchHistoryBean::getBookName));
        search.clearSearchHistory();
        assertEquals(0, search.loadSearchHistory(10).blockingGet().size());

        for (String id : new String[]{"1", "2", "1"}) {
            ReadHistoryBean read = new ReadHistoryBean();
            read.setBookId(id);
            LocalRepository.getInstance().saveReadHistory(read);
        }
        // Unlike search history, read history keeps the repeated id and lists entries in the order
        // they were saved.
        assertEquals(asList("1", "2", "1"), names(LocalRepository.getInstance().getReadHistory().blockingGet(), ReadHistoryBean::getBookId));
    }
}
