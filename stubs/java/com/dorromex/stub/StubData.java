/*
 * Stand-in data for the stub server (a replacement for the app's own server and the outside sites in
 * tests and the start command): the one data file, read with Gson, and the look-ups every answer is
 * computed from.
 */
package com.dorromex.stub;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * The data file as read: books with their chapters, the update on offer, web pages, billboards and
 * book lists.
 */
public class StubData {

    public static class Chapter {
        public String title;
        public List<String> paragraphs;
    }

    public static class BookData {
        public int id;
        public String title;
        public String author;
        public String intro;
        public int type;
        public String updateDate;
        public boolean complete;
        public int follow;
        public int search;
        public String recommendType;
        public List<Integer> sites;
        public List<Chapter> chapters;

        public boolean onSite(int site) {
            return sites != null && sites.contains(site);
        }

        /** The chapter numbered from 1, or null. */
        public Chapter chapter(int number) {
            return number >= 1 && number <= chapters.size() ? chapters.get(number - 1) : null;
        }

        public String lastChapterTitle() {
            return chapters.isEmpty() ? "" : chapters.get(chapters.size() - 1).title;
        }

        public boolean matches(String keyword) {
            return title.contains(keyword) || author.contains(keyword);
        }
    }

    public static class Update {
        public String lastVersion;
        public String updateVersionToast;
        public String apk;
    }

    public static class Page {
        public String title;
        public String body;
    }

    public static class Billboard {
        public String id;
        public String title;
        public String gender;
        public List<Integer> books;
    }

    public static class BookList {
        public String id;
        public String title;
        public String author;
        public String desc;
        public String gender;
        public List<String> tags;
        public String created;
        public int collectorCount;
        public List<Integer> books;
    }

    public Map<String, String> typeNames;
    public Map<String, String> siteNames;
    public Update update;
    public Map<String, Page> pages;
    public List<BookData> books;
    public List<Billboard> billboards;
    public List<BookList> bookLists;

    public static StubData load(Path file) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(file), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, StubData.class);
        }
    }

    /** The book whose id reads as the given one (a number, or text such as "105"), or null. */
    public BookData book(Object id) {
        return find(books, book -> book.id, id);
    }

    public BookData bookOnSite(String id, int site) {
        BookData book = book(id);
        return book != null && book.onSite(site) ? book : null;
    }

    public BookList bookList(String id) {
        return find(bookLists, list -> list.id, id);
    }

    public Billboard billboard(String id) {
        return find(billboards, board -> board.id, id);
    }

    /** The books that pass the test, in data order. */
    public List<BookData> books(Predicate<BookData> test) {
        List<BookData> found = new ArrayList<>();
        for (BookData book : books) {
            if (test.test(book)) {
                found.add(book);
            }
        }
        return found;
    }

    public List<BookData> books(List<Integer> ids) {
        List<BookData> found = new ArrayList<>();
        for (Integer id : ids) {
            if (book(id) != null) {
                found.add(book(id));
            }
        }
        return found;
    }

    public String typeName(int type) {
        return typeNames.getOrDefault(String.valueOf(type), "");
    }

    public String siteName(int site) {
        return siteNames.getOrDefault(String.valueOf(site), "");
    }

    /** A copy sorted by the comparator; the sort is stable, so ties keep data order. */
    public static List<BookData> sorted(List<BookData> list, Comparator<BookData> comparator) {
        List<BookData> copy = new ArrayList<>(list);
        Collections.sort(copy, comparator);
        return copy;
    }

    /** Page number p (from 1) of size items; a page past the end is empty. */
    public static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.min(list.size(), (Math.max(page, 1) - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(from + size, list.size())));
    }

    private static <T> T find(List<T> items, Function<T, Object> key, Object id) {
        for (T item : items) {
            if (String.valueOf(key.apply(item)).equals(String.valueOf(id).trim())) {
                return item;
            }
        }
        return null;
    }

    public static final Comparator<BookData> BY_FOLLOW = (a, b) -> Integer.compare(b.follow, a.follow);
    public static final Comparator<BookData> BY_SEARCH = (a, b) -> Integer.compare(b.search, a.search);
    /** Newest first; "yyyy-MM-dd HH:mm:ss" sorts as text. */
    public static final Comparator<BookData> BY_UPDATE = (a, b) -> b.updateDate.compareTo(a.updateDate);
}
