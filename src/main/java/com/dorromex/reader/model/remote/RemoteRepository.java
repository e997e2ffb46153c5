/*
 * Wraps BookApi as a lazily created singleton and turns each raw JSON reply into beans: each
 * method calls one BookApi request, then in map picks the relevant subtree (ranking.books,
 * bookLists, bookList, keywords or mixToc.chapters) and hands it to one shared Gson. Parsing runs
 * when the returned Single is subscribed, and any exception in map, such as one from a missing
 * key, reaches the subscriber as an error.
 */
package com.dorromex.reader.model.remote;

import com.dorromex.reader.model.bean.BillBookBean;
import com.dorromex.reader.model.bean.BookChapterBean;
import com.dorromex.reader.model.bean.BookListBean;
import com.dorromex.reader.model.bean.BookListDetailBean;
import com.dorromex.reader.model.bean.packages.BillboardPackage;
import com.dorromex.reader.model.bean.packages.BookChapterPackage;
import com.dorromex.reader.model.remotev2.BookApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import io.reactivex.Single;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The book-community API (BookApiClient's base URL): billboards, book lists, tables of contents and
 * name suggestions.
 */
public class RemoteRepository {
    private static RemoteRepository instance;
    private final BookApi bookApi;
    /**
     * One Gson serves every mapping; a Gson instance can be shared across threads.
     */
    private final Gson gson = new Gson();

    private RemoteRepository() {
        // newBuilder copies the shared client's settings; the Gson converter is appended after any
        // it already has, and Retrofit needs a converter that accepts JsonElement to produce the
        // Single<JsonElement> replies.
        bookApi = BookApiClient.getInstance().getRetrofit().newBuilder()
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(BookApi.class);
    }

    /**
     * synchronized so that two first callers cannot each build an instance.
     */
    public static synchronized RemoteRepository getInstance() {
        if (instance == null) {
            instance = new RemoteRepository();
        }
        return instance;
    }

    public Single<BillboardPackage> getBillboardPackage() {
        return bookApi.getBillboardPackage().map(json -> gson.fromJson(json, BillboardPackage.class));
    }

    /**
     * The books of one billboard.
     */
    public Single<List<BillBookBean>> getBillBooks(String billId) {
        // For {"ranking":{"books":[...]}} this yields the books list; without ranking,
        // getAsJsonObject returns null and the next get throws, and without books Gson returns
        // null, which RxJava's map rejects, so the Single fails.
        return bookApi.getBillBooks(billId).map(json -> gson.fromJson(json.getAsJsonObject().getAsJsonObject("ranking").get("books"),
                new TypeToken<List<BillBookBean>>() {}.getType()));
    }

    /**
     * The chapters of a book of the app's own server.
     */
    public Single<List<BookChapterBean>> getBookChapters(String bookId) {
        return bookApi.getBookChapterPackage(bookId, "chapters")
                .map(json -> gson.fromJson(json, BookChapterPackage.class).getMixToc().getChapters());
    }

    public Single<List<BookListBean>> getBookList(String duration, String sort, int start, int limit, String tag, String gender) {
        return bookApi.getBookList(duration, sort, start, limit, tag, gender)
                .map(json -> gson.fromJson(json.getAsJsonObject().get("bookLists"), new TypeToken<List<BookListBean>>() {}.getType()));
    }

    public Single<BookListDetailBean> getBookListDetail(String bookListId) {
        return bookApi.getBookListDetail(bookListId)
                .map(json -> gson.fromJson(json.getAsJsonObject().get("bookList"), BookListDetailBean.class));
    }

    /**
     * Names that complete what the user typed.
     */
    public Single<List<String>> searchBookNames(String keyword) {
        return bookApi.getKeyWords(keyword)
                .map(json -> gson.fromJson(json.getAsJsonObject().get("keywords"), new TypeToken<List<String>>() {}.getType()));
    }
}
