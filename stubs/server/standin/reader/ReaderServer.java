/*
 * Stand-in for the picture-book reader's server (the vendor's cloud, which cannot be had here). It
 * runs on 127.0.0.1 with the JDK's HTTP server and answers what the stand-in viewer and EllaNet ask:
 *   POST /book/permission            read permission and download path of a book, for a sign
 *   GET  /book/zip/<code>.zip        the book as a zip, built here from the tiny book below
 *   POST /clouduser/word/v1/queryWord                          word lookup (translate)
 *   POST /rest/api/service/clouduser/alinlp/v1/chineseSegmentation   Chinese word segmentation
 *   POST /rest/api/service/cloudorder/order/rent/book          book rent
 * Answers use the reader's envelope {"status":"1"|"0","code","message","data"}. start() points the
 * system property "quanozo.api.base" (read by cn.quanozo.QuanoZoViewer) at this server.
 */
package standin.reader;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Serves one fixed picture book over loopback HTTP. The constructor zips the PAGES table into
 * memory once and registers one handler per path, and start() opens the port before it sets
 * quanozo.api.base to baseUrl(). A request body that is not a JSON object reads as empty, and a
 * missing or null key reads as "". Every JSON answer has HTTP status 200, so a refusal shows only
 * in the envelope; only the zip path answers 404, for any other book code. A sign passes when it
 * parses as a JSON object holding appKey, while rent takes any non-empty sign. Segmenting "小猫在睡觉"
 * yields 小猫, 在, 睡觉, "#".
 */
public final class ReaderServer {
    /** The one book served: code, and its pages as type, text and question count. */
    public static final String BOOK_CODE = "qz1001";
    private static final String[][] PAGES = {
            {"cover", "Little Cat", "0"},
            {"read", "小猫在睡觉", "0"},
            {"question", "Where is the little cat?", "1"},
    };
    /** The words the book uses, with their lookup entries (word, explains, phonetic). */
    private static final String[][] WORDS = {
            {"little", "adj. 小的", "ˈlɪtl"},
            {"cat", "n. 猫", "kæt"},
            {"where", "adv. 在哪里", "weə"},
    };
    private static final String[] CHINESE_WORDS = {"小猫", "睡觉", "在"};

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final byte[] bookZip;

    private ReaderServer(int port) throws IOException {
        bookZip = buildBookZip();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/book/permission", this::permission);
        server.createContext("/book/zip/", this::bookZip);
        server.createContext("/clouduser/word/v1/queryWord", this::queryWord);
        server.createContext("/rest/api/service/clouduser/alinlp/v1/chineseSegmentation", this::segment);
        server.createContext("/rest/api/service/cloudorder/order/rent/book", this::rent);
    }

    /** Starts on the given port (0: any free one) and points quanozo.api.base at it. */
    public static ReaderServer start(int port) throws IOException {
        ReaderServer readerServer = new ReaderServer(port);
        readerServer.server.start();
        System.setProperty("quanozo.api.base", readerServer.baseUrl());
        return readerServer;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * A sign is what the app's server hands out for a book: JSON text with an appKey. Without one
     * the book is refused.
     */
    private void permission(HttpExchange exchange) throws IOException {
        JsonObject body = readJson(exchange);
        String bookCode = text(body, "bookCode");
        if (!isSign(text(body, "sign"))) {
            reply(exchange, envelope("0", "40001", "sign invalid", null));
        } else if (!BOOK_CODE.equals(bookCode)) {
            reply(exchange, envelope("0", "40004", "book not found", null));
        } else {
            JsonObject data = new JsonObject();
            data.addProperty("bookCode", bookCode);
            data.addProperty("bookMode", "BOOK_PLAY,BOOK_READ");
            data.addProperty("readType", "read");
            data.addProperty("downloadUrl", "/book/zip/" + bookCode + ".zip");
            reply(exchange, envelope("1", "0", "ok", data));
        }
    }

    private void bookZip(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().equals("/book/zip/" + BOOK_CODE + ".zip")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().add("Content-Type", "application/zip");
        exchange.sendResponseHeaders(200, bookZip.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bookZip);
        }
    }

    private void queryWord(HttpExchange exchange) throws IOException {
        String word = text(readJson(exchange), "word").trim().toLowerCase();
        for (String[] entry : WORDS) {
            if (entry[0].equals(word)) {
                JsonObject data = new JsonObject();
                data.addProperty("word", entry[0]);
                data.addProperty("explains", entry[1]);
                data.addProperty("phonetic", entry[2]);
                data.addProperty("ukPhonetic", entry[2]);
                data.addProperty("usPhonetic", entry[2]);
                reply(exchange, envelope("1", "0", "ok", data));
                return;
            }
        }
        reply(exchange, envelope("0", "40004", "word not found", null));
    }

    /**
     * Sentences come separated by "#"; each is cut by longest match against the book's Chinese
     * words, other characters standing alone, and "#" closes each sentence in the answer.
     */
    private void segment(HttpExchange exchange) throws IOException {
        JsonObject body = readJson(exchange);
        if (!isSign(text(body, "sign"))) {
            reply(exchange, envelope("0", "40001", "sign invalid", null));
            return;
        }
        List<String> words = new ArrayList<>();
        for (String sentence : text(body, "queryText").split("#")) {
            for (int i = 0; i < sentence.length(); ) {
                String word = sentence.substring(i, i + 1);
                for (String known : CHINESE_WORDS) {
                    if (sentence.startsWith(known, i) && known.length() > word.length()) {
                        word = known;
                    }
                }
                words.add(word);
                i += word.length();
            }
            words.add("#");
        }
        reply(exchange, envelope("1", "0", "ok", gson.toJsonTree(words)));
    }

    private void rent(HttpExchange exchange) throws IOException {
        boolean signed = !text(readJson(exchange), "sign").isEmpty();
        reply(exchange, signed ? envelope("1", "0", "ok", null) : envelope("0", "40001", "sign invalid", null));
    }

    private static boolean isSign(String sign) {
        try {
            return JsonParser.parseString(sign).getAsJsonObject().has("appKey");
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The book as the viewer reads it: Iphone1334/json.txt plus the index, md5 and page files. */
    private byte[] buildBookZip() throws IOException {
        List<Map<String, Object>> pages = new ArrayList<>();
        for (String[] page : PAGES) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("type", page[0]);
            json.put("text", page[1]);
            json.put("questions", Integer.parseInt(page[2]));
            pages.add(json);
        }
        Map<String, Object> book = new LinkedHashMap<>();
        book.put("bookCode", BOOK_CODE);
        book.put("pages", pages);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            put(zip, "Iphone1334/json.txt", gson.toJson(book));
            put(zip, "Iphone1334/index.json", gson.toJson(Map.of("pages", PAGES.length)));
            put(zip, "Iphone1334/md5.json", "{}");
            for (int i = 1; i <= PAGES.length; i++) {
                put(zip, "Iphone1334/page/page" + i, PAGES[i - 1][1]);
            }
        }
        return bytes.toByteArray();
    }

    private static void put(ZipOutputStream zip, String name, String content) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(content.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    private JsonObject envelope(String status, String code, String message, Object data) {
        JsonObject json = new JsonObject();
        json.addProperty("status", status);
        json.addProperty("code", code);
        json.addProperty("message", message);
        if (data != null) {
            json.add("data", gson.toJsonTree(data));
        }
        return json;
    }

    private static JsonObject readJson(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            return JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String text(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
    }

    private void reply(HttpExchange exchange, JsonObject json) throws IOException {
        byte[] bytes = gson.toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
