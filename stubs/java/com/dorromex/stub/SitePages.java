/*
 * Stand-in for the outside novel sites (a replacement server for tests and the start command): the
 * search, detail, chapter-list and chapter pages of sources 0 to 6, in the formats the app's
 * RemoteBookRepository parses, built from the stub's data file.
 */
package com.dorromex.stub;

import static com.dorromex.stub.StubServer.obj;

import com.dorromex.stub.StubData.BookData;
import com.dorromex.stub.StubData.Chapter;
import com.dorromex.stub.StubServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * One answer per outside-site URL. A URL that names no book of the site, or no chapter, is a 404
 * (null here).
 */
class SitePages {
    static final String SOURCE0 = "www.shukeba.com";
    static final String SEARCH1 = "sou.jiaston.com";
    static final String API1 = "shuapi.jiaston.com";
    static final String IMG1 = "imgapi.jiaston.com";
    static final String SITE2 = "m.quledu.net";
    static final String SITE3 = "www.biqubao.com";
    static final String SITE4 = "www.mangg.net";
    static final List<String> HOSTS = Arrays.asList(SOURCE0, SEARCH1, API1, IMG1, SITE2, SITE3, SITE4);

    /** Paragraphs on one page of a source-2 chapter; longer chapters run over several pages. */
    private static final int PARAGRAPHS_PER_PAGE = 2;
    private static final int SEARCH_PAGE_SIZE = 10;

    private final StubServer server;

    SitePages(StubServer server) {
        this.server = server;
    }

    Reply answer(String host, List<String> path, Map<String, String> query) {
        String first = path.isEmpty() ? "" : path.get(0);
        int page = Math.max(1, StubServer.intValue(query.get("page"), 1));
        if (host.equals(SEARCH1)) {
            // Sources 1 and 6 send key, the default branch sends q.
            String keyword = StubServer.value(query, query.containsKey("key") ? "key" : "q");
            return path.size() == 1 && first.equals("search.aspx") ? search1(keyword, page) : null;
        }
        if (host.equals(IMG1)) {
            // The client prefixes this host to source 1's Img file name.
            return path.size() == 3 && first.equals("BookFiles") ? server.cover(path.get(2)) : null;
        }
        int site = host.equals(API1) ? 1 : host.equals(SITE2) ? 2 : host.equals(SITE3) ? 3 : host.equals(SITE4) ? 4 : 0;
        if (site == 2 && path.size() == 2 && first.equals("search")) {
            // Source 5 asks the same page with searchkey and searchtype=all.
            return search2(StubServer.value(query, "searchkey"));
        }
        if (site >= 3 && path.size() == 1 && first.equals("search.php")) {
            return searchBiquge(site, StubServer.value(query, site == 3 ? "keyword" : "q"), page);
        }
        if (site == 1 && path.size() == 2 && first.equals("info") && path.get(1).endsWith(".html")) {
            BookData book = server.data().bookOnSite(path.get(1).replace(".html", ""), 1);
            return book == null ? null : json1(info1(book));
        }
        BookData book = path.size() < 2 || !first.equals("book") ? null
                : site == 0 ? server.data().book(path.get(1)) : server.data().bookOnSite(path.get(1), site);
        if (book == null || path.size() > 3) {
            return null;
        }
        if (path.size() == 2) {
            return site == 1 ? list1(book) : site == 2 ? detail2(book) : site >= 3 ? detailBiquge(site, book) : null;
        }
        String name = path.get(2).endsWith(".html") ? path.get(2).replace(".html", "") : "";
        if (site == 2 && name.equals("list")) {
            return list2(book);
        }
        // Source 2 names later pages of a chapter <n>_<page>.html.
        String[] parts = name.split("_", -1);
        int number = StubServer.intValue(parts[0], 0);
        int part = parts.length == 1 ? 1 : parts.length == 2 && site == 2 ? StubServer.intValue(parts[1], 0) : 0;
        if (book.chapter(number) == null || part < 1) {
            return null;
        }
        switch (site) {
            case 0:
                return chapter0(book, number);
            case 1:
                return chapter1(book, number);
            case 2:
                return chapter2(book, number, part);
            default:
                return chapterBiquge(site, book, number);
        }
    }

    /** The absolute detail-page URL of a book on a site (what source 0's source menu links to). */
    static String detailUrl(int site, int id) {
        return site == 1 ? "https://" + API1 + "/info/" + id + ".html"
                : "https://" + (site == 2 ? SITE2 : site == 3 ? SITE3 : SITE4) + "/book/" + id + "/";
    }

    /** Source 0's chapter page, the chapterUrl the own API gives. */
    static String chapterUrl0(int id, int number) {
        return "https://" + SOURCE0 + "/book/" + id + "/" + number + ".html";
    }

    // ---- source 1: JSON ----

    private Reply search1(String keyword, int page) {
        JsonArray list = new JsonArray();
        for (BookData book : StubData.page(search(keyword, 1), page, SEARCH_PAGE_SIZE)) {
            // The id is text here but a number in the book's info.
            list.add(obj("Id", String.valueOf(book.id), "Name", book.title, "Author", book.author, "Img", book.id + ".png",
                    "Desc", book.intro, "CName", server.data().typeName(book.type), "LastChapter", book.lastChapterTitle(),
                    "UpdateTime", book.updateDate));
        }
        return json1(list);
    }

    private JsonObject info1(BookData book) {
        return obj("Id", book.id, "Name", book.title, "Img", book.id + ".png", "Author", book.author, "Desc", book.intro,
                "CName", server.data().typeName(book.type), "LastTime", book.updateDate, "LastChapterId", book.chapters.size(),
                "LastChapter", book.lastChapterTitle(), "BookStatus", book.complete ? "完结" : "连载");
    }

    /**
     * The chapter list: groups, each with its own list. The book's info comes along so that the
     * detail parser can read this answer too.
     */
    private Reply list1(BookData book) {
        JsonArray chapters = new JsonArray();
        for (int n = 1; n <= book.chapters.size(); n++) {
            chapters.add(obj("id", n, "name", book.chapter(n).title, "hasContent", 1));
        }
        JsonArray groups = new JsonArray();
        groups.add(obj("name", "正文", "list", chapters));
        JsonObject list = info1(book);
        list.add("list", groups);
        return json1(list);
    }

    private Reply chapter1(BookData book, int number) {
        return json1(obj("id", book.id, "name", book.title, "cid", number, "cname", book.chapter(number).title,
                "pid", number - 1, "nid", number < book.chapters.size() ? number + 1 : -1,
                "content", "\u3000\u3000" + String.join("\n\u3000\u3000", book.chapter(number).paragraphs)));
    }

    private static Reply json1(JsonElement data) {
        return Reply.json(obj("status", 1, "info", "success", "data", data));
    }

    // ---- source 2: mobile pages, root-relative links ----

    private Reply search2(String keyword) {
        StringBuilder html = head("搜索结果", "utf-8").append("<ul class=\"pt-card pt-card-2\">\n");
        for (BookData book : search(keyword, 2)) {
            String href = "/book/" + book.id + "/";
            html.append("<li><div class=\"pt-img\"><a href=\"" + href + "\"><img src=\"" + server.coverUrl(book.id) + "\"></a></div>")
                    .append("<div class=\"pt-novel\"><div class=\"pt-name\">" + link(href, book.title) + "</div>")
                    .append("<div class=\"pt-info\">" + link("/author/" + book.id + "/", book.author) + "</div>")
                    .append("<div class=\"pt-desc ptm-text-cut2\">" + esc(book.intro) + "</div></div></li>\n");
        }
        return Reply.html(html.append("</ul>\n</body></html>").toString(), "utf-8");
    }

    private Reply detail2(BookData book) {
        String root = "/book/" + book.id + "/";
        int last = book.chapters.size();
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + esc(book.title) + "</title>\n")
                .append("<meta property=\"og:description\" content=\"" + esc(book.intro) + "\">\n</head><body>\n")
                .append("<div class=\"block\"><div class=\"block_img2\"><img src=\"" + server.coverUrl(book.id) + "\"></div>\n")
                .append("<div class=\"block_txt2\">\n<p><a href=\"" + root + "\"><h2>" + esc(book.title) + "</h2></a></p>\n")
                .append("<p>作者：" + link("/author/" + book.id + "/", book.author) + "</p>\n")
                .append("<p>分类：" + esc(server.data().typeName(book.type)) + "</p>\n")
                .append("<p>更新：" + book.updateDate + "</p>\n")
                .append("<p>最新：" + link(root + last + ".html", book.lastChapterTitle()) + "</p>\n</div></div>\n")
                .append("<div class=\"intro\">" + link(root + "1.html", "开始阅读") + link(root + "list.html", "查看目录") + "</div>\n")
                .append("<h3>最新章节</h3>\n<ul class=\"chapter\">");
        for (int n = last; n >= Math.max(1, last - 2); n--) {
            html.append("<li>" + link(root + n + ".html", book.chapter(n).title) + "</li>");
        }
        html.append("</ul>\n<h3>章节目录</h3>\n<ul class=\"chapter\">");
        for (int n = 1; n <= last; n++) {
            html.append("<li>" + link(root + n + ".html", book.chapter(n).title) + "</li>");
        }
        return Reply.html(html.append("</ul>\n</body></html>").toString(), "utf-8");
    }

    /** The chapter list, read by the client as a body fragment of li > a. */
    private Reply list2(BookData book) {
        StringBuilder html = new StringBuilder("<ul class=\"chapter\">\n");
        for (int n = 1; n <= book.chapters.size(); n++) {
            html.append("<li>" + link("/book/" + book.id + "/" + n + ".html", book.chapter(n).title) + "</li>\n");
        }
        return Reply.html(html.append("</ul>\n").toString(), "utf-8");
    }

    /** One page of a chapter; #pb_next says 下一页 while the chapter goes on. */
    private Reply chapter2(BookData book, int number, int page) {
        Chapter chapter = book.chapter(number);
        int pages = (chapter.paragraphs.size() + PARAGRAPHS_PER_PAGE - 1) / PARAGRAPHS_PER_PAGE;
        if (page > pages) {
            return null;
        }
        // The client prefixes "https://m.quledu.net/" to the next link, so it has no leading slash.
        String root = "book/" + book.id + "/";
        String next = page < pages ? link(root + number + "_" + (page + 1) + ".html", "下一页")
                : number < book.chapters.size() ? link(root + (number + 1) + ".html", "下一章") : link(root, "没有了");
        String text = paragraphs(StubData.page(chapter.paragraphs, page, PARAGRAPHS_PER_PAGE), "", "<br><br>");
        String html = head(chapter.title, "utf-8") + "<h1 id=\"nr_title\">" + esc(chapter.title) + "（" + page + "/" + pages + "）</h1>\n"
                + "<div id=\"nr1\">" + text + "</div>\n<div class=\"nr_page\">" + link(root + "list.html", "目录")
                + next.replace("<a ", "<a id=\"pb_next\" ") + "</div>\n</body></html>";
        return Reply.html(html, "utf-8");
    }

    // ---- sources 3 and 4: desktop pages, source 3 in GB2312 ----

    private Reply searchBiquge(int site, String keyword, int page) {
        StringBuilder html = head("搜索结果", "utf-8").append("<div class=\"result-list\">\n");
        for (BookData book : StubData.page(search(keyword, site), page, SEARCH_PAGE_SIZE)) {
            // Source 3's parser has no base URI, so its links are absolute; source 4's client
            // prefixes the host to a root-relative link.
            String href = site == 3 ? detailUrl(3, book.id) : "/book/" + book.id + "/";
            html.append("<div class=\"result-item result-game-item\">\n<div class=\"result-game-item-pic\"><a class=\"result-game-item-pic-link\" href=\"")
                    .append(href + "\"><img src=\"" + server.coverUrl(book.id) + "\" class=\"result-game-item-pic-link-img\"></a></div>\n")
                    .append("<div class=\"result-game-item-detail\"><h3 class=\"result-item-title result-game-item-title\">")
                    .append("<a class=\"result-game-item-title-link\" href=\"" + href + "\"><span>" + esc(book.title) + "</span></a></h3>\n")
                    .append("<p class=\"result-game-item-desc\">" + esc(book.intro) + "</p>\n<div class=\"result-game-item-info\">\n");
            String[] tags = {"作者：", book.author, "类型：", server.data().typeName(book.type), "更新时间：", book.updateDate};
            for (int i = 0; i < tags.length; i += 2) {
                html.append("<p class=\"result-game-item-info-tag\"><span>" + tags[i] + "</span><span>" + esc(tags[i + 1]) + "</span></p>\n");
            }
            html.append("</div></div>\n</div>\n");
        }
        return Reply.html(html.append("</div>\n</body></html>").toString(), "utf-8");
    }

    private Reply detailBiquge(int site, BookData book) {
        String charset = site == 3 ? "gb2312" : "utf-8";
        // The author line keeps its four spaces only inside a whitespace-keeping element, which
        // is how the client's label "作    者：" can match the parsed text.
        StringBuilder html = head(book.title, charset)
                .append("<div id=\"maininfo\">\n<div id=\"info\">\n<h1>" + esc(book.title) + "</h1>\n")
                .append("<pre>作    者：" + esc(book.author) + "</pre>\n")
                .append("<p>状    态：" + (book.complete ? "完结" : "连载中") + "</p>\n")
                .append("<p>最后更新：" + book.updateDate + "</p>\n")
                .append("<p>最新章节：" + link(book.chapters.size() + ".html", book.lastChapterTitle()) + "</p>\n")
                .append("</div>\n<div id=\"intro\"><p>" + esc(book.intro) + "</p></div>\n</div>\n")
                .append("<div id=\"sidebar\"><div id=\"fmimg\"><img alt=\"" + esc(book.title) + "\" src=\"" + server.coverUrl(book.id) + "\"></div></div>\n")
                .append("<div id=\"list\"><dl>\n<dt>《" + esc(book.title) + "》正文</dt>\n");
        for (int n = 1; n <= book.chapters.size(); n++) {
            html.append("<dd>" + link(n + ".html", book.chapter(n).title) + "</dd>\n");
        }
        return Reply.html(html.append("</dl></div>\n</body></html>").toString(), charset);
    }

    private Reply chapterBiquge(int site, BookData book, int number) {
        String charset = site == 3 ? "gb2312" : "utf-8";
        Chapter chapter = book.chapter(number);
        String next = number < book.chapters.size() ? link((number + 1) + ".html", "下一章") : "";
        String html = head(chapter.title, charset) + "<div class=\"box_con\">\n<div class=\"bookname\"><h1>" + esc(chapter.title)
                + "</h1>\n<div class=\"bottem1\">" + link("./", "章节目录") + next + "</div></div>\n"
                + "<div id=\"content\">" + paragraphs(chapter.paragraphs, "", "<br><br>") + "</div>\n</div>\n</body></html>";
        return Reply.html(html, charset);
    }

    // ---- source 0: the own API's chapter pages ----

    private Reply chapter0(BookData book, int number) {
        Chapter chapter = book.chapter(number);
        StringBuilder html = head(chapter.title + "_" + book.title, "utf-8")
                .append("<div class=\"article\">\n<h1 class=\"article-title\">" + esc(chapter.title) + "</h1>\n")
                .append("<div class=\"dropdown\">换源<ul class=\"dropmenu-item\">");
        for (int site : book.sites) {
            html.append("<li>" + link(detailUrl(site, book.id), server.data().siteName(site)) + "</li>");
        }
        // The site's own mark closes the text; the client strips it.
        String text = paragraphs(chapter.paragraphs, "&nbsp;&nbsp;&nbsp;&nbsp;", "<br>") + "啃书小说网<br>";
        return Reply.html(html.append("</ul></div>\n<div class=\"article-con\">" + text + "</div>\n</div>\n</body></html>").toString(), "utf-8");
    }

    // ---- helpers ----

    private List<BookData> search(String keyword, int site) {
        return server.data().books(book -> book.matches(keyword) && book.onSite(site));
    }

    private static StringBuilder head(String title, String charset) {
        return new StringBuilder("<!DOCTYPE html>\n<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=" + charset
                + "\"><title>" + esc(title) + "</title></head><body>\n");
    }

    private static String link(String href, String text) {
        return "<a href=\"" + href + "\">" + esc(text) + "</a>";
    }

    /** The paragraphs escaped, each after the indent, joined by the separator. */
    private static String paragraphs(List<String> paragraphs, String indent, String separator) {
        StringBuilder text = new StringBuilder();
        for (String paragraph : paragraphs) {
            text.append(text.length() == 0 ? "" : separator).append(indent).append(esc(paragraph));
        }
        return text.toString();
    }

    static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
