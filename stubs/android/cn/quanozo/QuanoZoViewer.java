/*
 * Stand-in for the picture-book reader's native viewer (a Cocos2d-x based engine with JNI, which
 * cannot be had here). It keeps the members the reader SDK calls and does the engine's work in
 * plain Java: it asks the reader server for the read permission, downloads and unzips the book,
 * opens the book's json.txt in the view Cocos2dxActivity hands over, turns pages, pauses and
 * resumes, and reports all of it through BookViewerCallback. Nothing is drawn or played.
 * The server is the one named by the system property "quanozo.api.base" (the real engine chooses
 * its host by server mode); the book's download domain can be replaced with setDownloadDomainUrl.
 */
package cn.quanozo;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.quanozo.lib.Cocos2dxHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class QuanoZoViewer {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static volatile BookViewerCallback callback;
    private static volatile String bookPath;
    private static volatile int startPage;
    private static volatile String sign;
    private static volatile String userInfo;
    private static volatile String deviceCode;
    private static volatile String downloadDomainUrl;
    private static volatile String downloadUrl;
    private static volatile byte bookPlayMode;
    private static volatile boolean stopRequested;
    private static volatile boolean glViewExist;
    private static JSONArray pages = new JSONArray();
    private static int currentPage;
    private static boolean paused;

    private QuanoZoViewer() {
    }

    private static String serverBase() {
        return System.getProperty("quanozo.api.base", "http://127.0.0.1:8090");
    }

    public static void initLib(Context context) {
        if (context instanceof Activity) {
            Cocos2dxHelper.sActivity = (Activity) context;
        }
    }

    public static void initJNI(Context context, AssetManager assetManager) {
    }

    public static void setServerMode(int mode) {
    }

    // Rendering settings: the stand-in draws nothing, so they are not kept.
    public static void initResource(int width, int height, float aspectRatio) {
    }

    public static void setResolutionPolicy(String policy) {
    }

    public static void setDeviceMemorySize(float memorySize) {
    }

    public static void setLaunchLogoPath(String path, float c1, float c2, float c3, float c4) {
    }

    public static void setReadBookZipType(byte zipType) {
    }

    public static void setDrawFilePath(String path) {
    }

    public static void setVolume(int percentage) {
    }

    public static String getVersion() {
        return "stand-in";
    }

    public static void setBookPath(String path, int page) {
        bookPath = path;
        startPage = page;
    }

    public static void setBookViewerCallback(BookViewerCallback bookViewerCallback) {
        callback = bookViewerCallback;
    }

    public static void setUserDataInfomation(String info) {
        userInfo = info;
    }

    public static void setSign(String newSign) {
        sign = newSign;
    }

    public static void setDownloadDomainUrl(String url) {
        downloadDomainUrl = url;
    }

    public static void setBookPlayMode(byte mode) {
        bookPlayMode = mode;
    }

    public static int getBookPlayMode() {
        return bookPlayMode;
    }

    /**
     * POSTs the JSON body to the server path and returns the answer's text, or null when the server
     * cannot be reached.
     */
    public static String onPostHttpsRequest(String path, String json, String query) {
        try {
            return post(serverBase() + path, json);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Starts the engine for the book set with setBookPath: it asks for the read permission and
     * reports it as notice 11 (granted, with the server's JSON) or 12 (refused or unreachable).
     */
    public static void start(String code) {
        deviceCode = code;
        requestReadPermission();
    }

    public static void updateReadPermission() {
        new Thread(QuanoZoViewer::requestReadPermission, "quanozo-permission").start();
    }

    private static void requestReadPermission() {
        BookViewerCallback cb = callback;
        try {
            JSONObject body = new JSONObject();
            body.put("bookCode", new File(bookPath).getName());
            body.put("sign", sign);
            body.put("deviceCode", deviceCode);
            body.put("userInfo", userInfo);
            String answer = post(serverBase() + "/book/permission", body.toString());
            JSONObject json = new JSONObject(answer);
            if ("1".equals(json.optString("status"))) {
                JSONObject data = json.optJSONObject("data");
                downloadUrl = data == null ? null : data.optString("downloadUrl", null);
                cb.onViewerReadPermissionNotice(11, answer);
            } else {
                cb.onViewerReadPermissionNotice(12, answer);
            }
        } catch (IOException | JSONException e) {
            cb.onViewerReadPermissionNotice(12, "联网超时");
        }
    }

    /**
     * Downloads the book's zip on its own thread, reporting progress in percent, unzips it into the
     * book path and reports the finish. A failure is state 8. stopDownload ends it silently.
     */
    public static void startDownload() {
        stopRequested = false;
        BookViewerCallback cb = callback;
        String target = bookPath;
        String url = downloadUrl;
        new Thread(() -> download(cb, url, new File(target)), "quanozo-download").start();
    }

    public static void stopDownload() {
        stopRequested = true;
    }

    private static void download(BookViewerCallback cb, String url, File bookDir) {
        File part = new File(bookDir.getPath() + ".zip.part");
        try {
            String domain = downloadDomainUrl == null || downloadDomainUrl.isEmpty() ? serverBase() : downloadDomainUrl;
            HttpURLConnection connection = (HttpURLConnection) new URL(url.startsWith("http") ? url : domain + url).openConnection();
            if (connection.getResponseCode() != 200) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            long total = connection.getContentLengthLong();
            long read = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[512];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (stopRequested) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    read += n;
                    cb.onBookDownloadProgress(total > 0 ? read * 100f / total : 0f);
                }
            }
            if (unzip(part, bookDir) != 0) {
                throw new IOException("bad zip");
            }
            cb.onBookDownloadFinish();
        } catch (IOException | RuntimeException e) {
            cb.onStateCodeNotice(8);
        } finally {
            part.delete();
        }
    }

    /**
     * Unzips srcPath next to itself, into srcPath without its extension. 0 is success. The key is
     * for the engine's own packages, which the stand-in does not read.
     */
    public static int decompressFile(String srcPath, String compressKey) {
        return unzip(new File(srcPath), new File(srcPath.substring(0, srcPath.lastIndexOf('.'))));
    }

    private static int unzip(File zip, File destDir) {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            String root = destDir.getCanonicalPath() + File.separator;
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File file = new File(destDir, entry.getName());
                if (!file.getCanonicalPath().startsWith(root)) {
                    return 2;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    in.transferTo(out);
                }
            }
            return 0;
        } catch (IOException e) {
            return 1;
        }
    }

    /**
     * The GL view is up: the book's json.txt is read and the book opens on the start page (state 12
     * loading, the HUD, 13 laid out, 0 loaded, viewer notice 0). A book without pages is state 3.
     */
    public static void onGLViewCreated(ViewGroup bookLayout) {
        glViewExist = true;
        BookViewerCallback cb = callback;
        cb.onStateCodeNotice(12);
        try {
            File json = new File(bookPath, "Iphone2208/json.txt");
            if (!json.exists()) {
                json = new File(bookPath, "Iphone1334/json.txt");
            }
            pages = new JSONObject(readText(json)).getJSONArray("pages");
        } catch (IOException | JSONException e) {
            pages = new JSONArray();
        }
        if (pages.length() == 0) {
            cb.onStateCodeNotice(3);
            return;
        }
        cb.getHudView(bookLayout);
        cb.onStateCodeNotice(13);
        cb.onStateCodeNotice(0);
        cb.onViewerNotice(0);
        paused = false;
        currentPage = 0;
        showPage(Math.max(1, Math.min(startPage, pages.length())));
    }

    /**
     * A page turn: not ready while it changes, then ready on the new page. The page's text is shown
     * as a subtitle and, as the tiny books carry no sound, handed back to be read aloud. Once the
     * last page has been read, the book's end is reported, as the engine does.
     */
    private static void showPage(int page) {
        BookViewerCallback cb = callback;
        cb.isViewerReady(false);
        currentPage = page;
        cb.isViewerReady(true);
        String text = pages.optJSONObject(page - 1).optString("text");
        if (!text.isEmpty()) {
            cb.onSubtitleSplit(0, page, new Object[]{text}, "");
            cb.onSubtitleDeacon(text);
        }
        cb.onPageEnd(page);
        if (page == pages.length()) {
            cb.onBookEnd();
        }
    }

    public static int getCurrentPage() {
        return currentPage;
    }

    public static int getBookPages() {
        return pages.length();
    }

    public static boolean isLastPage() {
        return currentPage == pages.length();
    }

    public static void pageDown() {
        if (paused) {
            return;
        }
        if (currentPage < pages.length()) {
            showPage(currentPage + 1);
        } else {
            callback.onBookEnd();
        }
    }

    public static void pageUp() {
        if (!paused && currentPage > 1) {
            showPage(currentPage - 1);
        }
    }

    public static void gotoPage(int page) {
        if (page >= 1 && page <= pages.length()) {
            showPage(page);
        }
    }

    public static void restartCurrentPage() {
        showPage(currentPage);
    }

    /**
     * Pausing shows the page buttons; resuming hides them again.
     */
    public static void pause() {
        paused = true;
        callback.bookPageButtonVisible(true);
    }

    public static void resume() {
        paused = false;
        callback.bookPageButtonVisible(false);
    }

    public static Map<Integer, String> getPageTypes() {
        Map<Integer, String> types = new HashMap<>();
        for (int i = 0; i < pages.length(); i++) {
            types.put(i + 1, pages.optJSONObject(i).optString("type"));
        }
        return types;
    }

    public static Map<Integer, Integer> getQuestionQuantity() {
        Map<Integer, Integer> questions = new HashMap<>();
        for (int i = 0; i < pages.length(); i++) {
            questions.put(i + 1, pages.optJSONObject(i).optInt("questions"));
        }
        return questions;
    }

    public static boolean isGLViewExist() {
        return glViewExist;
    }

    /**
     * Ends the book: the view goes and the engine's activity finishes.
     */
    public static void endBookViewer() {
        glViewExist = false;
        pages = new JSONArray();
        currentPage = 0;
        Activity activity = Cocos2dxHelper.sActivity;
        if (activity != null) {
            mainHandler.post(activity::finish);
        }
    }

    private static String post(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return readAll(in);
        }
    }

    private static String readText(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8.name());
    }
}
