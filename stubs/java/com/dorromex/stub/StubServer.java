/*
 * Stand-in server (a replacement for every server the app talks to, for tests and the start
 * command): the app's own API, encrypted as CryptoUtil decrypts it, the outside novel sites, the
 * book-community API, covers, web pages and the update apk. Every answer is computed from the one
 * data file and the request.
 */
package com.dorromex.stub;

import com.base.project.http.CryptoUtil;
import com.dorromex.stub.StubData.BookData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Serves on 127.0.0.1. A request whose first path segment is a known outside host is answered as
 * that host; any other is the app's own API.
 */
public class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final int PAGE_SIZE = 10;
    private static final int HOT_PAGE_SIZE = 4;
    private static final int COVER_WIDTH = 60;
    private static final int COVER_HEIGHT = 80;

    private final HttpServer http;
    private final ExecutorService executor;
    private final StubData data;
    private final SitePages sites = new SitePages(this);
    private final CommunityApi community = new CommunityApi(this);
    private volatile String updateVersion;
    private volatile boolean updateApkOffered = true;
    private volatile boolean updateApkChunked;

    private StubServer(HttpServer http, ExecutorService executor, StubData data) {
        this.http = http;
        this.executor = executor;
        this.data = data;
    }

    /** Starts a server on the port (0 = a free one) and returns it running. */
    public static StubServer start(int port) {
        try {
            StubData data = StubData.load(Paths.get(System.getProperty("stub.data", "stubs/data/books.json")));
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            ExecutorService executor = Executors.newFixedThreadPool(4, runnable -> {
                Thread thread = new Thread(runnable, "stub-server");
                thread.setDaemon(true);
                return thread;
            });
            StubServer server = new StubServer(http, executor, data);
            http.createContext("/", server::handle);
            http.setExecutor(executor);
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start on port " + port, e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The version name the update check offers; null goes back to the data file's. */
    public void setUpdateVersion(String versionName) {
        updateVersion = versionName;
    }

    /** Whether the update check names the apk; false answers with an empty download URL. */
    public void setUpdateApkOffered(boolean offered) {
        updateApkOffered = offered;
    }

    /** Whether the apk is sent chunked, without a content length. */
    public void setUpdateApkChunked(boolean chunked) {
        updateApkChunked = chunked;
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    StubData data() {
        return data;
    }

    String coverUrl(Object name) {
        return baseUrl() + "cover/" + name + ".png";
    }

    // ---- dispatch ----

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            // Empty segments are dropped, so "/a//b/" is a, b.
            List<String> path = new ArrayList<>(Arrays.asList(exchange.getRequestURI().getPath().split("/+")));
            path.removeAll(Arrays.asList(""));
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            String host = path.isEmpty() ? "" : path.get(0);
            if (SitePages.HOSTS.contains(host)) {
                reply = sites.answer(host, path.subList(1, path.size()), query);
            } else if (CommunityApi.HOST.equals(host)) {
                reply = community.answer(path.subList(1, path.size()), query);
            } else {
                reply = own(path, read(exchange.getRequestBody()));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        if (reply == null) {
            reply = new Reply(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
        try (OutputStream out = exchange.getResponseBody()) {
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            boolean empty = reply.body.length == 0 || "HEAD".equals(exchange.getRequestMethod());
            boolean chunked = updateApkChunked && reply.contentType.endsWith("package-archive");
            exchange.sendResponseHeaders(reply.status, empty ? -1 : chunked ? 0 : reply.body.length);
            if (!empty) {
                out.write(reply.body);
            }
        } finally {
            exchange.close();
        }
    }

    /** The app's own API and the stub's own files: cover, download and page. */
    private Reply own(List<String> path, String body) {
        String folder = path.size() == 2 ? path.get(0) : "";
        String name = path.size() == 2 ? path.get(1) : "";
        if (folder.equals("cover") && name.endsWith(".png")) {
            return cover(name);
        }
        if (folder.equals("download") && name.endsWith(".apk")) {
            return download(name);
        }
        if (folder.equals("page") && name.endsWith(".html")) {
            return page(name.replace(".html", ""));
        }
        JsonObject request = requestBody(body);
        if (folder.equals("system") && name.equals("upgrade_detection")) {
            StubData.Update update = data.update;
            return envelope(obj("lastVersion", updateVersion != null ? updateVersion : update.lastVersion,
                    "updateVersionToast", update.updateVersionToast,
                    "downloadURL", !updateApkOffered || update.apk == null || update.apk.isEmpty() ? "" : baseUrl() + "download/" + update.apk));
        }
        if (!folder.equals("novelInfoCon")) {
            return null;
        }
        int page = Math.max(1, intField(request, "page", 1));
        switch (name) {
            case "getNovelInfoByBookName": {
                String keyword = stringField(request, "bookName").trim();
                return envelope(books(data.books(book -> book.matches(keyword))));
            }
            case "getNovelInfoById": {
                BookData book = data.book(stringField(request, "id"));
                return book == null ? failure("book not found") : envelope(books(Arrays.asList(book)));
            }
            case "getChapterInfos": {
                BookData book = data.book(stringField(request, "novelInfoId"));
                return book == null ? failure("book not found")
                        : envelope(obj("list", chapters(book, intField(request, "pageSize", book.chapters.size()))));
            }
            case "getHotSearchWordsInfos": {
                // Four at a time, going round the books, so each refresh shows the next four.
                JsonArray list = new JsonArray();
                for (int i = 0; i < Math.min(HOT_PAGE_SIZE, data.books.size()); i++) {
                    BookData book = data.books.get(((page - 1) * HOT_PAGE_SIZE + i) % data.books.size());
                    JsonObject item = book(book);
                    item.addProperty("searchWords", book.title);
                    list.add(item);
                }
                return envelope(obj("list", list));
            }
            case "getCompletNovelInfo":
                return envelope(obj("list", books(StubData.page(data.books(book -> book.complete), page, PAGE_SIZE))));
            case "getNewNovel":
                return envelope(obj("list", books(StubData.page(StubData.sorted(data.books, StubData.BY_UPDATE), page, PAGE_SIZE))));
            case "getRecommendNovelInfo":
                return envelope(books(data.books(book -> book.recommendType != null && !book.recommendType.isEmpty())));
            case "getNovelInfoByType": {
                int type = intField(request, "novelType", 0);
                return envelope(obj("list", books(StubData.page(data.books(book -> book.type == type), page, PAGE_SIZE))));
            }
            case "getRankingNovelInfo":
                return ranking(intField(request, "type", -1));
            default:
                return null;
        }
    }

    /** 0 most followed, 1 finished by follows, 2 most searched, 3 newest. */
    private Reply ranking(int type) {
        if (type < 0 || type > 3) {
            return failure("ranking type not found");
        }
        List<BookData> books = type == 1 ? data.books(book -> book.complete) : data.books;
        Comparator<BookData> order = type <= 1 ? StubData.BY_FOLLOW : type == 2 ? StubData.BY_SEARCH : StubData.BY_UPDATE;
        return envelope(obj("list", books(StubData.sorted(books, order))));
    }

    private JsonObject book(BookData book) {
        boolean recommended = book.recommendType != null && !book.recommendType.isEmpty();
        return obj("id", book.id, "bookName", book.title, "authorNickName", book.author, "introduce", book.intro,
                "picUrl", coverUrl(book.id), "chapterCount", book.chapters.size(), "newChapter", book.lastChapterTitle(),
                "updateDate", book.updateDate, "recommendType", recommended ? book.recommendType : null);
    }

    private JsonArray books(List<BookData> books) {
        JsonArray list = new JsonArray();
        for (BookData book : books) {
            list.add(book(book));
        }
        return list;
    }

    /** The first count chapters, each linking to source 0's chapter page. */
    static JsonArray chapters(BookData book, int count) {
        JsonArray list = new JsonArray();
        for (int n = 1; n <= Math.min(count, book.chapters.size()); n++) {
            list.add(obj("chapterName", book.chapter(n).title, "chapterUrl", SitePages.chapterUrl0(book.id, n)));
        }
        return list;
    }

    private static Reply envelope(JsonElement payload) {
        return encrypted(200, "ok", GSON.toJson(payload));
    }

    private static Reply failure(String message) {
        return encrypted(404, message, "");
    }

    /** {"code","msg","data": payload text} as UTF-8, AES-encrypted with CryptoUtil's key, in Base64. */
    private static Reply encrypted(int code, String message, String payload) {
        String text = GSON.toJson(obj("code", code, "msg", message, "data", payload));
        try {
            Cipher cipher = Cipher.getInstance(CryptoUtil.TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(CryptoUtil.KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] body = Base64.getEncoder().encode(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            return new Reply(200, "text/plain; charset=utf-8", body);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- files ----

    /** A PNG of one colour picked from the name, so each book has its own cover. */
    Reply cover(String file) {
        float hue = Math.floorMod(file.replace(".png", "").hashCode() * 37, 360) / 360f;
        int[] pixels = new int[COVER_WIDTH * COVER_HEIGHT];
        Arrays.fill(pixels, Color.HSBtoRGB(hue, 0.45f, 0.8f));
        BufferedImage image = new BufferedImage(COVER_WIDTH, COVER_HEIGHT, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, COVER_WIDTH, COVER_HEIGHT, pixels, 0, COVER_WIDTH);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Reply(200, "image/png", png.toByteArray());
    }

    private Reply download(String name) {
        Path apk = Paths.get(System.getProperty("stub.apk", "target/stub/update.apk"));
        if (!name.equals(data.update.apk) || !Files.isRegularFile(apk)) {
            return null;
        }
        try {
            return new Reply(200, "application/vnd.android.package-archive", Files.readAllBytes(apk));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Reply page(String name) {
        StubData.Page page = data.pages.get(name);
        if (page == null) {
            return null;
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>")
                .append(SitePages.esc(page.title)).append("</title></head><body>\n<h1>").append(SitePages.esc(page.title)).append("</h1>\n");
        for (String line : page.body.split("\n")) {
            html.append("<p>").append(SitePages.esc(line)).append("</p>\n");
        }
        return Reply.html(html.append("</body></html>").toString(), "utf-8");
    }

    // ---- requests and JSON ----

    /** A JSON object from name, value pairs; a null value is left out. */
    static JsonObject obj(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            String name = (String) pairs[i];
            Object value = pairs[i + 1];
            if (value instanceof JsonElement) {
                object.add(name, (JsonElement) value);
            } else if (value instanceof Number) {
                object.addProperty(name, (Number) value);
            } else if (value instanceof Boolean) {
                object.addProperty(name, (Boolean) value);
            } else if (value != null) {
                object.addProperty(name, value.toString());
            }
        }
        return object;
    }

    /** The JSON body, or a form body read as text fields; anything else is empty. */
    private static JsonObject requestBody(String body) {
        String text = body.trim();
        if (text.startsWith("{")) {
            try {
                return JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }
        JsonObject fields = new JsonObject();
        for (Map.Entry<String, String> field : form(text).entrySet()) {
            fields.addProperty(field.getKey(), field.getValue());
        }
        return fields;
    }

    private static String stringField(JsonObject request, String name) {
        JsonElement value = request.get(name);
        return value instanceof JsonPrimitive ? value.getAsString() : "";
    }

    /** A number field, sent as a number or as text. */
    private static int intField(JsonObject request, String name, int fallback) {
        return intValue(stringField(request, name), fallback);
    }

    static int intValue(String text, int fallback) {
        try {
            return text == null ? fallback : (int) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A query value, trimmed; "" when absent. */
    static String value(Map<String, String> query, String name) {
        String value = query.get(name);
        return value == null ? "" : value.trim();
    }

    /** a=b&c=d, decoded as UTF-8; the first of repeated names wins. */
    static Map<String, String> form(String raw) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            int equals = pair.indexOf('=');
            String name = decode(equals < 0 ? pair : pair.substring(0, equals));
            if (!name.isEmpty() && !fields.containsKey(name)) {
                fields.put(name, equals < 0 ? "" : decode(pair.substring(equals + 1)));
            }
        }
        return fields;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    /** One answer: status, content type and bytes. */
    static class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(JsonElement json) {
            return new Reply(200, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }

        /** The page in the charset it names, e.g. "gb2312". */
        static Reply html(String html, String charset) {
            return new Reply(200, "text/html; charset=" + charset, html.getBytes(Charset.forName(charset)));
        }
    }
}
