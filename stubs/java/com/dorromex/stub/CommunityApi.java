/*
 * Stand-in for the book-community API (a replacement server for tests and the start command):
 * billboards, book lists, tables of contents and name suggestions, as plain JSON computed from the
 * stub's data file.
 */
package com.dorromex.stub;

import static com.dorromex.stub.StubServer.obj;

import com.dorromex.stub.StubData.Billboard;
import com.dorromex.stub.StubData.BookData;
import com.dorromex.stub.StubData.BookList;
import com.dorromex.stub.StubServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** The GET requests of the app's BookApi; an unknown id is a 404 (null here). */
class CommunityApi {
    static final String HOST = "api.zhuishushenqi.com";

    private static final int MAX_KEYWORDS = 10;

    private final StubServer server;

    CommunityApi(StubServer server) {
        this.server = server;
    }

    Reply answer(List<String> path, Map<String, String> query) {
        StubData data = server.data();
        String first = path.size() == 1 || path.size() == 2 ? path.get(0) : "";
        String id = path.size() == 2 ? path.get(1) : "";
        JsonObject answer;
        if (first.equals("ranking") && id.equals("gender")) {
            answer = obj("male", billboards(data, "male"), "female", billboards(data, "female"));
        } else if (first.equals("ranking") && data.billboard(id) != null) {
            Billboard board = data.billboard(id);
            answer = obj("ranking", obj("_id", board.id, "title", board.title, "books", books(data.books(board.books))));
        } else if (first.equals("mix-atoc") && data.book(id) != null) {
            BookData book = data.book(id);
            answer = obj("mixToc", obj("_id", String.valueOf(book.id), "book", String.valueOf(book.id), "updated", book.updateDate,
                    "chapters", StubServer.chapters(book, book.chapters.size())));
        } else if (first.equals("book-list") && path.size() == 1) {
            answer = obj("bookLists", bookLists(data, query));
        } else if (first.equals("book-list") && data.bookList(id) != null) {
            BookList list = data.bookList(id);
            answer = obj("bookList", obj("_id", list.id, "title", list.title, "author", list.author, "desc", list.desc,
                    "books", books(data.books(list.books))));
        } else if (first.equals("book") && id.equals("auto-complete")) {
            String keyword = StubServer.value(query, "query");
            Set<String> words = new LinkedHashSet<>();
            for (BookData book : data.books) {
                for (String word : new String[]{book.title, book.author}) {
                    if (word.contains(keyword) && words.size() < MAX_KEYWORDS) {
                        words.add(word);
                    }
                }
            }
            answer = obj("keywords", StubServer.GSON.toJsonTree(words));
        } else {
            return null;
        }
        answer.addProperty("ok", true);
        return Reply.json(answer);
    }

    private JsonArray billboards(StubData data, String gender) {
        JsonArray list = new JsonArray();
        for (Billboard board : data.billboards) {
            if (board.gender.equals(gender)) {
                list.add(obj("_id", board.id, "title", board.title, "cover", server.coverUrl(board.id)));
            }
        }
        return list;
    }

    private JsonArray books(List<BookData> books) {
        JsonArray list = new JsonArray();
        for (BookData book : books) {
            list.add(obj("_id", String.valueOf(book.id), "title", book.title, "author", book.author,
                    "cover", server.coverUrl(book.id), "shortIntro", book.intro));
        }
        return list;
    }

    /**
     * Filters by gender and tag when given, keeps only the last seven days (counted back from the
     * newest list) for "last-seven-days", sorts, then skips start and takes limit.
     */
    private JsonArray bookLists(StubData data, Map<String, String> query) {
        String gender = StubServer.value(query, "gender");
        String tag = StubServer.value(query, "tag");
        boolean lastWeek = StubServer.value(query, "duration").equals("last-seven-days");
        long newest = Long.MIN_VALUE;
        for (BookList list : data.bookLists) {
            newest = Math.max(newest, time(list));
        }
        List<BookList> found = new ArrayList<>();
        for (BookList list : data.bookLists) {
            if ((gender.isEmpty() || gender.equals(list.gender)) && (tag.isEmpty() || list.tags.contains(tag))
                    && (!lastWeek || newest - time(list) <= TimeUnit.DAYS.toMillis(7))) {
                found.add(list);
            }
        }
        String sort = StubServer.value(query, "sort");
        if (sort.equals("created")) {
            Collections.sort(found, (a, b) -> Long.compare(time(b), time(a)));
        } else if (sort.equals("collectorCount")) {
            Collections.sort(found, (a, b) -> Integer.compare(b.collectorCount, a.collectorCount));
        }
        int from = Math.min(found.size(), Math.max(0, StubServer.intValue(query.get("start"), 0)));
        int to = Math.min(found.size(), from + Math.max(0, StubServer.intValue(query.get("limit"), found.size())));
        JsonArray lists = new JsonArray();
        for (BookList list : found.subList(from, to)) {
            lists.add(obj("_id", list.id, "title", list.title, "author", list.author, "desc", list.desc,
                    "cover", server.coverUrl(list.books.isEmpty() ? list.id : String.valueOf(list.books.get(0))),
                    "bookCount", list.books.size(), "collectorCount", list.collectorCount));
        }
        return lists;
    }

    private static long time(BookList list) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(list.created).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException("book list " + list.id + ": bad created date " + list.created, e);
        }
    }
}
