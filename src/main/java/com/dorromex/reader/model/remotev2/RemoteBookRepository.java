/*
 * Fetches pages and JSON from several numbered book sources through one Retrofit service, and
 * turns them into the app's search results, book details, chapter lists and chapter text. Each
 * public method requests a URL with getHTMLContent and maps the ResponseBody through a private
 * parser that branches on the integer source. HTML is read with jsoup and JSON with Gson as
 * untyped maps. Sources 1 and 2 need a second request for their full chapter list: getBookDetail
 * chains it with flatMap, while parseBookChapters and source 2 chapter paging make it with
 * blockingGet. The repository is a lazily created singleton holding the Retrofit instance and the
 * service it created.
 */
package com.dorromex.reader.model.remotev2;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.dorromex.reader.model.bean.BookChapterBean;
import com.dorromex.reader.model.bean.BookDetailBean;
import com.dorromex.reader.model.bean.ChapterInfoBean;
import com.dorromex.reader.model.bean.ChapterSourceBean;
import com.dorromex.reader.model.bean.packages.BookChapterPackage;
import com.dorromex.reader.model.bean.packages.SearchBookPackage;
import com.dorromex.reader.utils.HashUtils;
import com.dorromex.reader.utils.LogUtils;
import com.google.gson.Gson;

import io.reactivex.Single;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.ResponseBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.Elements;

import retrofit2.Retrofit;

/**
 * Every network call goes through the single BookApiV2 service, and each parser reads its
 * ResponseBody once with bytes(), which consumes the body.
 */
public class RemoteBookRepository {

    /**
     * Published lazily by getInstance; volatile makes the fully constructed repository visible to
     * threads that read it outside the lock.
     */
    private static volatile RemoteBookRepository instance;
    private Retrofit retrofit;
    private BookApiV2 bookApi;

    /**
     * Private, so getInstance is the only way to get a repository; it takes the Retrofit built by
     * the shared BookApiClient and creates the service proxy once.
     */
    private RemoteBookRepository() {
        retrofit = BookApiClient.getInstance().getRetrofit();
        bookApi = retrofit.create(BookApiV2.class);
    }

    /**
     * Double-checked locking: the first null test skips the lock once the instance exists, and the
     * second test, inside the lock, stops two threads that both saw null from building two
     * repositories. The monitor is the BookApiClient class object, so it is shared with any code
     * that synchronizes on that class.
     */
    public static RemoteBookRepository getInstance() {
        if (instance == null) {
            synchronized (BookApiClient.class) {
                if (instance == null) {
                    instance = new RemoteBookRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Turns a page into chapter sources, one per link in the drop-down menu, with the link text as
     * the name. searchQuery is both the requested URL and the jsoup base URI, so relative hrefs
     * come out absolute through abs:href. An IOException while reading yields null rather than an
     * empty list, while a page with no matching links yields an empty list.
     */
    private List<ChapterSourceBean> parseChapterSources(ResponseBody response, Integer source, String searchQuery) {
        List<ChapterSourceBean> chapterList = new ArrayList<>();
        String html = "";
        try {
            // String(byte[]) decodes with the platform default charset, which is UTF-8 on Android;
            // only source 3 in parseChapterInfo and parseBookDetail names GB2312 instead.
            html = new String(response.bytes());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        Document document = Jsoup.parse(html, searchQuery);
        Elements lis = document.select("ul.dropmenu-item > li > a");
        for (Element li : lis) {
            String link = li.attr("abs:href");
            ChapterSourceBean bean = new ChapterSourceBean();
            bean.setName(li.text());
            bean.setLink(link);
            chapterList.add(bean);
        }
        return chapterList;
    }

    /**
     * Builds search results for sources 1 to 4; any other source, or a read failure, returns the
     * empty list. The URL from buildSearchUrl arrives as searchQuery and serves as the base URI
     * for source 2.
     */
    private List<SearchBookPackage.BooksBean> parseSearchResults(ResponseBody response, Integer source, String searchQuery) {
        List<SearchBookPackage.BooksBean> booksBeans = new ArrayList<>();
        Document document;
        if (source == 1) {
            String html;
            try {
                html = new String(response.bytes());
            } catch (IOException e) {
                e.printStackTrace();
                return booksBeans;
            }
            // Gson reads untyped JSON into maps, lists and Doubles, so the numeric status must be
            // cast to Double before intValue; a status other than 1 means no results.
            Map info = new Gson().fromJson(html, Map.class);
            Integer stat = ((Double) info.get("status")).intValue();
            if (stat != 1) return booksBeans;
            // data is a list of result objects whose Name, Author, Img and Id strings fill each
            // book; the cover is stored exactly as Img gives it.
            ArrayList<Map> infos = (ArrayList) info.get("data");
            for (Map result : infos) {
                SearchBookPackage.BooksBean book = new SearchBookPackage.BooksBean();
                book.setTitle((String) result.get("Name"));
                book.setAuthor((String) result.get("Author"));
                book.setCover((String) result.get("Img"));
                book.setSource(source);
                // The detail URL is formed from the result's Id, so getBookDetail for source 1
                // receives a JSON detail endpoint rather than an HTML page.
                String detailUrl = String.format("https://shuapi.jiaston.com/info/%s.html", (String) result.get("Id"));
                book.setDetailUrl(detailUrl);
                booksBeans.add(book);
            }

        } else if (source == 2) {
            String html;
            try {
                html = new String(response.bytes());
            } catch (IOException e) {
                e.printStackTrace();
                return booksBeans;
            }
            // The search URL is the base URI here, so abs:src and abs:href below return absolute
            // links even when the page uses relative ones.
            document = Jsoup.parse(html, searchQuery);
            // Each card item becomes one book even when some parts are missing; every selectFirst
            // result is null-checked, so absent fields are simply left unset.
            Elements lis = document.select("ul.pt-card.pt-card-2 li");
            for (Element li : lis) {
                SearchBookPackage.BooksBean book = new SearchBookPackage.BooksBean();
                book.setSource(source);
                // 书名
                Element title = li.selectFirst("div.pt-novel > div.pt-name > a");
                if (title != null) {
                    book.setTitle(title.text());
                }
                // 简介
                Element summary = li.selectFirst("div.pt-novel > div.pt-desc.ptm-text-cut2");
                if (summary != null) {
                    book.setShortIntro(summary.text());
                }
                // 作者
                Element author = li.selectFirst("div.pt-novel >div.pt-info > a");
                if (author != null) {
                    book.setAuthor(author.text());
                }
                // 封面
                Node cover = li.selectFirst("div > a > img");
                if (cover != null) {
                    book.setCover(cover.attr("abs:src"));
                }
                // 详情链接
                Node detailUrl = li.selectFirst("div > a");
                if (detailUrl != null) {
                    book.setDetailUrl(detailUrl.attr("abs:href"));
                }
                booksBeans.add(book);
            }
        } else if (source == 3) {
            String html;
            try {
                html = new String(response.bytes());
            } catch (IOException e) {
                e.printStackTrace();
                return booksBeans;
            }
            // Parsed without a base URI, so abs:src and abs:href can only return links that are
            // already absolute; jsoup gives an empty string for relative ones.
            document = Jsoup.parse(html);
            Elements elements = document.select("div.result-item.result-game-item");
            for (Element element : elements) {
                SearchBookPackage.BooksBean book = new SearchBookPackage.BooksBean();
                book.setSource(source);
                // 书名
                Element title = element.selectFirst("a.result-game-item-title-link > span");
                // Title and summary are read without a null check, so each matched result item
                // must contain both.
                book.setTitle(title.text());
                // 简介
                Element summary = element.selectFirst("p.result-game-item-desc");
                book.setShortIntro(summary.text());
                // 作者
                Elements authors = element.select("p.result-game-item-info-tag span");
                // The author is the second span and is taken only when there are at least three
                // spans; for example spans [x, y, z] give y, while two spans leave the author
                // unset.
                if (authors != null && authors.size() > 2) {
                    book.setAuthor(authors.get(1).text());
                }
                // 封面
                Node cover = element.selectFirst("div.result-game-item-pic img");
                if (cover != null) {
                    book.setCover(cover.attr("abs:src"));
                }
                // 详情链接
                Node detailUrl = element.selectFirst("a.result-game-item-pic-link");
                if (detailUrl != null) {
                    book.setDetailUrl(detailUrl.attr("abs:href"));
                }
                booksBeans.add(book);
            }
        } else if (source == 4) {
            String html;
            try {
                html = new String(response.bytes());
            } catch (IOException e) {
                e.printStackTrace();
                return booksBeans;
            }
            // Same layout and selectors as source 3, except the detail link comes from the title
            // link rather than the cover link.
            document = Jsoup.parse(html);
            Elements elements = document.select("div.result-item.result-game-item");
            for (Element element : elements) {
                SearchBookPackage.BooksBean book = new SearchBookPackage.BooksBean();
                book.setSource(source);
                // 书名
                Element title = element.selectFirst("a.result-game-item-title-link > span");
                book.setTitle(title.text());
                // 简介
                Element summary = element.selectFirst("p.result-game-item-desc");
                book.setShortIntro(summary.text());
                // 作者
                Elements authors = element.select("p.result-game-item-info-tag span");
                if (authors != null && authors.size() > 2) {
                    book.setAuthor(authors.get(1).text());
                }
                // 封面
                Node cover = element.selectFirst("div.result-game-item-pic img");
                if (cover != null) {
                    book.setCover(cover.attr("abs:src"));
                }
                // 详情链接
                Node detailUrl = element.selectFirst("a.result-game-item-title-link");
                // With no base URI, the raw href is joined to the site's host by concatenation, so
                // a root-relative href such as /book/1.html becomes an absolute link.
                if (detailUrl != null) {
                    book.setDetailUrl("https://www.mangg.net" + detailUrl.attr("href"));
                }
                booksBeans.add(book);
            }
        }
        return booksBeans;
    }

    /**
     * Requests the page at the searchQuery URL and maps its body through parseChapterSources when
     * the Single emits.
     */
    public Single<List<ChapterSourceBean>> getChapterSources(Integer source, String searchQuery) {
        return bookApi.getHTMLContent(searchQuery)
                .map(response -> parseChapterSources(response, source, searchQuery));
    }

    @SuppressLint("CheckResult")
    private ChapterInfoBean parseChapterInfo(ResponseBody response, Integer source, String searchQuery) {
        ChapterInfoBean chapterInfo = new ChapterInfoBean();
        Document document;
        if (source == 0) {
            String html;
            try {
                html = new String(response.bytes());
            } catch (IOException e) {
                e.printStackTrace();
                return chapterInfo;
            }
            document = Jsoup.parse(html);
            // html() keeps the inner markup of the article-con elements, which is why &nbsp;
            // entities and <br> tags are rewritten below instead of being dropped as text() would.
            String content = document.getElementsByClass("article-con").html();
            if (!TextUtils.isEmpty(content)) {
                // Pairs of &nbsp; become one ideographic space U+3000 and <br> becomes a line
                // break. Site marks are removed as well.
                content = content.replaceAll("www.shukeba.com", "").replaceAll("&nbsp;&nbsp;", "\u3000").replaceAll("<br>", "\n").replaceAll("啃书小说网", "").replaceAll("KenShu.CC", "");
            }
            LogUtils.log("parseChapterInfo = " + content);
            chapterInfo.setBody(content);
        } else if (source == 1) {
            String html;
            try {
                html = new String(response.bytes());
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            // Same Gson envelope as the search response: status must be 1, and data carries cname
            // as the chapter title and content as the body text.
            Map info = new Gson().fromJson(html, Map.class);
            Integer stat = ((Double) info.get("status")).intValue();
            if (stat != 1) return null;
            Map data = (Map) info.get("data");
            chapterInfo.setChapterTitle((String) data.get("cname"));
            chapterInfo.setBody((String) data.get("content"));
        } else if (source == 2) {
            String html;
            try {
                html = new String(response.bytes());
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            document = Jsoup.parse(html);
            // #nr1 must exist on the first page; only its direct text nodes are kept, so text
            // inside child elements is skipped.
            Element content = document.selectFirst("#nr1");
            StringBuilder sb = new StringBuilder();
            for (TextNode tn : content.textNodes()) {
                sb.append("\n\t" + tn.text().replaceAll("\n", "").replaceAll("\t", ""));
            }
            Element pageNext = document.selectFirst("#pb_next");
            if (pageNext != null) {
                if (!TextUtils.isEmpty(pageNext.text()) && "下一页".equals(pageNext.text())) {
                    // The next-page href is appended to the mobile site's root by concatenation,
                    // since this document has no base URI to resolve it against.
                    String nextPageUrl = "https://m.quledu.net/" + pageNext.attr("href");
                    // Follow the "next page" links synchronously until the chapter ends
                    while (true) {
                        // blockingGet waits on the thread already running this parser, so a
                        // chapter of n pages makes n sequential requests inside one emission of
                        // getChapterInfo.
                        ResponseBody nextResponse = bookApi.getHTMLContent(nextPageUrl).blockingGet();
                        String html2;
                        try {
                            html2 = new String(nextResponse.bytes());
                        } catch (IOException e) {
                            e.printStackTrace();
                            html2 = "";
                        }
                        Document nextDocument = Jsoup.parse(html2);
                        Element nextContent = nextDocument.selectFirst("#nr1");
                        for (TextNode tn : nextContent.textNodes()) {
                            // Later pages also strip the site's domain text from each node, which
                            // the first page does not.
                            sb.append("\n\t" + tn.text().replaceAll("\n", "").replaceAll("\t", "").replaceAll("m.quledu.net", ""));
                        }
                        pageNext = nextDocument.selectFirst("#pb_next");
                        // The loop ends on the first page without #pb_next or whose #pb_next text is
                        // empty or not 下一页.
                        if (pageNext == null || TextUtils.isEmpty(pageNext.text()) || !"下一页".equals(pageNext.text())) {
                            break;
                        }
                        nextPageUrl = "https://m.quledu.net/" + pageNext.attr("href");
                    }
                }
            }
            chapterInfo.setBody(sb.toString());
        } else if (source == 3) {
            String html;
            try {
                // Source 3 pages are decoded as GB2312; reading them with the default charset
                // would garble the Chinese text.
                html = new String(response.bytes(), "GB2312");
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            document = Jsoup.parse(html);
            Element content = document.getElementById("content");
            StringBuilder sb = new StringBuilder();
            for (TextNode tn : content.textNodes()) {
                sb.append("\n\t" + tn.text().replaceAll("\n", "").replaceAll("\t", ""));
            }
            chapterInfo.setBody(sb.toString());
            // The page heading goes in through setTitle, not setChapterTitle, so getChapterInfo's
            // overwrite of the chapter title leaves it in place.
            Element title = document.selectFirst("div.bookname > h1");
            chapterInfo.setTitle(title.text());
        } else if (source == 4) {
            String html;
            try {
                // Same extraction as source 3, but the bytes are decoded with the default charset.
                html = new String(response.bytes());
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            document = Jsoup.parse(html);
            Element content = document.getElementById("content");
            StringBuilder sb = new StringBuilder();
            for (TextNode tn : content.textNodes()) {
                sb.append("\n\t" + tn.text().replaceAll("\n", "").replaceAll("\t", ""));
            }
            chapterInfo.setBody(sb.toString());
            Element title = document.selectFirst("div.bookname > h1");
            chapterInfo.setTitle(title.text());
        }
        return chapterInfo;
    }

    /**
     * Maps a source number to its search URL, inserting the query as given, without URL encoding.
     * Only source 3 and the fallback use searchPage. Sources 1 and 6 produce identical URLs with
     * the page fixed at 1, and sources 2 and 5 share a path with different parameters. For
     * example, source 3 with query abc and page 2 gives keyword=abc&page=2, and any unlisted
     * source falls through to the last format.
     */
    private String buildSearchUrl(Integer source, String searchQuery, Integer searchPage) {
        if (source == 1) {
            return String.format(Locale.CHINA, "%s?key=%s&siteid=app2&page=1", "https://sou.jiaston.com/search.aspx", searchQuery);
        } else if (source == 2) {
            return String.format(Locale.CHINA, "%s?search_field=novelname&searchkey=%s", "https://m.quledu.net/search/result.html", searchQuery);
        } else if (source == 3) {
            return String.format(Locale.CHINA, "%s?keyword=%s&page=%d", "https://www.biqubao.com/search.php", searchQuery, searchPage);
        } else if (source == 4) {
            return String.format(Locale.CHINA, "%s?q=%s", "https://www.mangg.net/search.php", searchQuery);
        } else if (source == 5) {
            return String.format(Locale.CHINA, "%s?searchkey=%s&searchtype=all", "https://m.quledu.net/search/result.html", searchQuery);
        } else if (source == 6) {
            return String.format(Locale.CHINA, "%s?key=%s&siteid=app2&page=1", "https://sou.jiaston.com/search.aspx", searchQuery);
        }
        return String.format(Locale.CHINA, "%s?q=%s&page=%d", "https://sou.jiaston.com/search.aspx", searchQuery, searchPage);
    }

    /**
     * The built URL, not the raw query, is handed to the parser as searchQuery, so it becomes the
     * base URI for resolving relative links in source 2 results.
     */
    public Single<List<SearchBookPackage.BooksBean>> searchBooks(Integer source, String searchQuery, Integer searchPage) {
        String url = buildSearchUrl(source, searchQuery, searchPage);
        return bookApi.getHTMLContent(url)
                .map(response -> parseSearchResults(response, source, url));
    }

    /**
     * Sources 1 and 2 need two requests: first the detail response, then the chapter list at the
     * detail's chapterDetailUrl, which parseChapterList merges into the same bean. Other sources
     * carry their chapter list in the detail page and need one request.
     */
    public Single<BookDetailBean> getBookDetail(Integer source, String searchQuery) {
        if (source == 1 || source == 2) {
            // Lambdas can only capture effectively final locals, so the parsed detail is kept in
            // this holder for the later map step to fill with chapters.
            AtomicReference<BookDetailBean> detailBean = new AtomicReference<>();
            return bookApi.getHTMLContent(searchQuery)
                    .flatMap(response -> {
                        detailBean.set(parseBookDetail(response, source, searchQuery));
                        // parseBookDetail returns null on a read failure or on a source 1 status
                        // other than 1, so the detail is checked before its chapter list URL is
                        // requested.
                        if (detailBean.get() != null && detailBean.get().getDetailUrl() != null) {
                            return bookApi.getHTMLContent(detailBean.get().getChapterDetailUrl());
                        }
                        return null;
                    })
                    .map(response -> parseChapterList(response, detailBean.get()));
        } else {
            return bookApi.getHTMLContent(searchQuery)
                    .map(response -> parseBookDetail(response, source, searchQuery));
        }
    }

    /**
     * Parses one detail response into a BookDetailBean whose source and detailUrl are set first
     * from the arguments; a read failure or a source 1 status other than 1 gives null. _id hashes
     * title, author and source concatenated: title T, author A and source 3 hash the string "TA3",
     * so the same book from another source gets a different id.
     */
    private BookDetailBean parseBookDetail(ResponseBody response, Integer source, String detailUrl) {
        BookDetailBean detailBean = new BookDetailBean();
        detailBean.setSource(source);
        detailBean.setDetailUrl(detailUrl);
        Document document;
        if (source == 1) {
            Map info;
            String html;
            try {
                html = new String(response.bytes());
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            info = new Gson().fromJson(html, Map.class);
            Integer stat = ((Double) info.get("status")).intValue();
            if (stat != 1) return null;
            Map data = (Map) info.get("data");
            // Img is appended to a fixed image host prefix here, while parseSearchResults stores
            // Img unchanged.
            detailBean.setCover("https://imgapi.jiaston.com/BookFiles/BookImages/" + (String) data.get("Img"));
            detailBean.setTitle((String) data.get("Name"));
            detailBean.setAuthor((String) data.get("Author"));
            detailBean.setLongIntro((String) data.get("Desc"));
            detailBean.setUpdateText((String) data.get("LastTime"));
            // Id arrives from Gson as a Double, so it is narrowed with longValue for %d. An Id of
            // 1234.0 gives a URL ending in /book/1234/, the base that parseChapterList appends
            // chapter ids to.
            String chapterUrl = String.format("https://shuapi.jiaston.com/book/%d/", ((Double) data.get("Id")).longValue());
            detailBean.setChapterDetailUrl(chapterUrl);
            detailBean.set_id(HashUtils.hash(detailBean.getTitle() + detailBean.getAuthor() + source));
        } else if (source == 2) {
            String html;
            try {
                html = new String(response.bytes());
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            // The h2 tags are removed before parsing, leaving their contents as plain text in the
            // surrounding markup; empty html is parsed as it is.
            document = Jsoup.parse(!TextUtils.isEmpty(html) ? html.replaceAll("<h2>", "").replaceAll("</h2>", "") : html, detailUrl);
            Node cover = document.selectFirst("div.block_img2 > img");
            if (cover != null) {
                detailBean.setCover(cover.attr("abs:src"));
            }
            // The paragraphs are read by position: 0 holds the name link, 1 the author link, 3 the
            // update line and 4 the last-chapter link, with 2 skipped. At least five paragraphs
            // are needed.
            Elements infos = document.select("div.block_txt2 > p");
            if (infos != null) {
                Element bookName = infos.get(0).selectFirst("a");
                Element author = infos.get(1).selectFirst("a");
                Element updateInfo = infos.get(3);
                Element lastChapter = infos.get(4).selectFirst("a");
                if (bookName != null) {
                    detailBean.setTitle(bookName.text());
                }
                if (author != null) {
                    // The author keeps an author label in front of the name, so the _id hash for
                    // source 2 includes that label too.
                    detailBean.setAuthor("作者：" + author.text());
                }
                if (updateInfo != null) {
                    String updateText = updateInfo.text();
                    if (!TextUtils.isEmpty(updateText)) {
                        detailBean.setUpdateText(updateText.replace("更新：", ""));
                    }
                }
                if (lastChapter != null) {
                    detailBean.setLastChapter(lastChapter.text());
                }
            }
            Elements descriptions = document.select("meta[property=og:description]");
            if (descriptions != null) {
                String description = descriptions.attr("content");
                if (!TextUtils.isEmpty(description)) {
                    // The meta description can contain literal <br /> sequences, which are turned
                    // into newlines here.
                    detailBean.setLongIntro(description.replaceAll("<br />", "\n"));
                }
            }
            // Only the last ul.chapter list is read. getBookDetail later replaces these chapters
            // with the full list from parseChapterList, while parseBookChapters keeps them.
            Elements chapters = document.select("ul.chapter").last().getElementsByTag("li");
            List<BookChapterBean> beans = new ArrayList<>();
            for (Element chapter : chapters) {
                BookChapterBean bean = new BookChapterBean();
                bean.setChapterName(chapter.text());
                bean.setChapterUrl(chapter.selectFirst("a").attr("abs:href"));
                beans.add(bean);
            }
            detailBean.setChapters(beans);
            Elements latestChapters = document.select("div.intro > a");
            Element latestChapter = latestChapters.last();
            // The last link in div.intro becomes chapterDetailUrl, the page that parseChapterList
            // reads for the full chapter list.
            detailBean.setChapterDetailUrl(latestChapter.attr("abs:href"));
            detailBean.set_id(HashUtils.hash(detailBean.getTitle() + detailBean.getAuthor() + detailBean.getSource()));
        } else if (source == 3) {
            String html;
            try {
                html = new String(response.bytes(), "GB2312");
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            document = Jsoup.parse(html, detailUrl);
            Node cover = document.selectFirst("#fmimg > img");
            if (cover != null) {
                detailBean.setCover(cover.attr("abs:src"));
            }
            // Children of #info are read by position, each guarded by a size check: 0 is the
            // title, 1 the author and 3 the last update, both with their labels removed, and the
            // first link in 4 is the latest chapter.
            ArrayList<Element> infos = document.getElementById("info").children();
            if (infos.size() > 0) {
                detailBean.setTitle(infos.get(0).text());
            }
            if (infos.size() > 1) {
                detailBean.setAuthor(infos.get(1).text().replace("作    者：", ""));
            }
            if (infos.size() > 3) {
                detailBean.setUpdateText(infos.get(3).text().replace("最后更新：", ""));
            }
            if (infos.size() > 4) {
                ArrayList<Element> lastChapters = infos.get(4).getElementsByTag("a");
                if (lastChapters.size() > 0) {
                    detailBean.setLastChapter(lastChapters.get(0).text());
                }
            }
            Element intro = document.getElementById("intro");
            if (intro != null) {
                detailBean.setLongIntro(intro.text());
            }
            // Every anchor inside #list becomes one chapter in page order, resolved against
            // detailUrl through abs:href; #list must exist.
            Element listElement = document.getElementById("list");
            ArrayList<Element> aTags = listElement.getElementsByTag("a");
            List<BookChapterBean> chapterBeans = new ArrayList<>();
            for (Element element : aTags) {
                BookChapterBean bean = new BookChapterBean();
                bean.setChapterName(element.text());
                bean.setChapterUrl(element.attr("abs:href"));
                chapterBeans.add(bean);
            }
            detailBean.setChapters(chapterBeans);
            detailBean.set_id(HashUtils.hash(detailBean.getTitle() + detailBean.getAuthor() + source));
        } else if (source == 4) {
            String html;
            try {
                html = new String(response.bytes());
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            // Source 4 repeats the source 3 layout and labels, but decodes with the default
            // charset.
            document = Jsoup.parse(html, detailUrl);
            Node cover = document.selectFirst("#fmimg > img");
            if (cover != null) {
                detailBean.setCover(cover.attr("abs:src"));
            }
            ArrayList<Element> infos = document.getElementById("info").children();
            if (infos.size() > 0) {
                detailBean.setTitle(infos.get(0).text());
            }
            if (infos.size() > 1) {
                detailBean.setAuthor(infos.get(1).text().replace("作    者：", ""));
            }
            if (infos.size() > 3) {
                detailBean.setUpdateText(infos.get(3).text().replace("最后更新：", ""));
            }
            if (infos.size() > 4) {
                ArrayList<Element> lastChapters = infos.get(4).getElementsByTag("a");
                if (lastChapters.size() > 0) {
                    detailBean.setLastChapter(lastChapters.get(0).text());
                }
            }
            Element intro = document.getElementById("intro");
            if (intro != null) {
                detailBean.setLongIntro(intro.text());
            }
            Element listElement = document.getElementById("list");
            ArrayList<Element> aTags = listElement.getElementsByTag("a");
            List<BookChapterBean> chapterBeans = new ArrayList<>();
            for (Element element : aTags) {
                BookChapterBean bean = new BookChapterBean();
                bean.setChapterName(element.text());
                bean.setChapterUrl(element.attr("abs:href"));
                chapterBeans.add(bean);
            }
            detailBean.setChapters(chapterBeans);
            detailBean.set_id(HashUtils.hash(detailBean.getTitle() + detailBean.getAuthor() + source));
        }
        return detailBean;
    }

    /**
     * Fetches the book page at chapterUrl and turns it into a chapter package, then stamps bookId
     * onto the table of contents as both its id and its book.
     */
    public Single<BookChapterPackage> getBookChapters(String bookId, int source, String chapterUrl) {
        return bookApi.getHTMLContent(chapterUrl)
                .map(response -> {
                    BookChapterPackage bookChapterPackage = parseBookChapters(response, source, chapterUrl);
                    bookChapterPackage.getMixToc().set_id(bookId);
                    bookChapterPackage.getMixToc().setBook(bookId);
                    return bookChapterPackage;
                });
    }

    /**
     * searchQuery is the chapter URL. The caller's chapterTitle replaces any chapter title the
     * parser set, and the title step is skipped when the parser returns null.
     */
    public Single<ChapterInfoBean> getChapterInfo(Integer source, String searchQuery, String chapterTitle) {
        return bookApi.getHTMLContent(searchQuery)
                .map(response -> {
                    ChapterInfoBean chapterInfoBean = parseChapterInfo(response, source, searchQuery);
                    if (chapterInfoBean != null) {
                        chapterInfoBean.setChapterTitle(chapterTitle);
                    }
                    return chapterInfoBean;
                });
    }

    /**
     * Fills newDetail's chapters from the chapter list response and returns the same bean. A
     * source other than 1 or 2, a read failure, or a source 1 status other than 1 gives null.
     */
    private BookDetailBean parseChapterList(ResponseBody response, BookDetailBean newDetail) {
        if (newDetail.getSource() == 2) {
            String html;
            try {
                html = new String(response.bytes());
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            // Parsed as a body fragment with chapterDetailUrl as the base URI, so relative chapter
            // hrefs resolve; every li > a anchor on the page counts as a chapter.
            Document document = Jsoup.parseBodyFragment(html, newDetail.getChapterDetailUrl());
            List<BookChapterBean> beans = new ArrayList<>();
            Elements chapters = document.select("li > a");
            if (chapters != null) {
                for (Element chapter : chapters) {
                    BookChapterBean bean = new BookChapterBean();
                    bean.setChapterName(chapter.text());
                    bean.setChapterUrl(chapter.attr("abs:href"));
                    beans.add(bean);
                }
                // Drop trailing entries without a name or link
                while (beans.size() > 0) {
                    // For example, names [A, B, ""] end as [A, B]; blank entries earlier in the
                    // list are kept.
                    BookChapterBean tempBean = beans.get(beans.size() - 1);
                    if (tempBean.getChapterName().equals("") || tempBean.getChapterUrl() == null) {
                        beans.remove(beans.size() - 1);
                    } else {
                        break;
                    }
                }
                newDetail.setChapters(beans);
                return newDetail;
            }
        } else if (newDetail.getSource() == 1) {
            String html;
            try {
                html = new String(response.bytes());
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            Map info = new Gson().fromJson(html, Map.class);
            Integer stat = ((Double) info.get("status")).intValue();
            if (stat != 1) return null;
            Map data = (Map) info.get("data");
            List<BookChapterBean> beans = new ArrayList<>();
            // data.list holds groups, each with its own list of chapters; null groups and null
            // chapters are skipped, and the rest are flattened in order.
            for (Map temp : (ArrayList<Map>) data.get("list")) {
                if (temp == null) continue;
                for (Map chapter : (ArrayList<Map>) temp.get("list")) {
                    if (chapter == null) continue;
                    BookChapterBean bean = new BookChapterBean();
                    bean.setChapterName((String) chapter.get("name"));
                    Double id = (Double) chapter.get("id");
                    // A chapter URL is chapterDetailUrl plus the id and .html, so a base ending in
                    // /book/1234/ with id 56.0 gives /book/1234/56.html.
                    bean.setChapterUrl(String.format("%s%d.html", newDetail.getChapterDetailUrl(), id.longValue()));
                    beans.add(bean);
                }
            }
            newDetail.setChapters(beans);
            return newDetail;
        }
        return null;
    }

    /**
     * Reuses parseBookDetail on the page at chapterUrl and wraps its chapters and update text in a
     * MixTocBean. Sources 2 to 4 use the chapters found on that page, and source 1 needs the extra
     * request below.
     */
    private BookChapterPackage parseBookChapters(ResponseBody response, Integer source, String chapterUrl) {
        BookDetailBean detailBean = parseBookDetail(response, source, chapterUrl);
        // Source 1's detail names its chapter list only by URL, so that list is read as well.
        if (source == 1 && detailBean != null) {
            // blockingGet makes this second request synchronously, inside the map step of
            // getBookChapters.
            detailBean = parseChapterList(bookApi.getHTMLContent(detailBean.getChapterDetailUrl()).blockingGet(), detailBean);
        }
        BookChapterPackage chapterPackage = new BookChapterPackage();
        BookChapterPackage.MixTocBean mixToc = new BookChapterPackage.MixTocBean();
        mixToc.setChapters(detailBean.getChapters());
        mixToc.setUpdated(detailBean.getUpdateText());
        chapterPackage.setMixToc(mixToc);
        return chapterPackage;
    }
}
