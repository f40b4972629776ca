/*
 * Singleton entry point that keeps reader settings in a ReaderConfig, checks whether a book's
 * files exist under the root directory, and starts either a download or the reader. Both are
 * started through ReaderUtils.openBook with a Bundle built by buildReaderBundle. init must run
 * first, because the download and reading workers throw while the initialized flag is false. The
 * volatile flags downloading and readerActive are set here and cleared only through the public
 * setters, so only one download or reader launch runs at a time. readerOpen and a one-second start
 * interval stop repeated opens, and results and errors go to caller listeners through the static
 * report and notify helpers.
 */
package com.quanozo.saassdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.quanozo.QuanoZoViewer;

import com.quanozo.saassdk.data.BookInfo;
import com.quanozo.saassdk.data.WordDetails;
import com.quanozo.saassdk.utils.EllaLogFileUtils;

import java.io.File;
import java.io.Serializable;

import org.json.JSONObject;

/**
 * Every caller shares the one instance held by EllaReaderApiInstance, so the config and flags
 * below are process-wide state.
 */
public final class EllaReaderApi {

    /**
     * Written by the fluent setters and read when a launch Bundle is built; the defaults are
     * linkMode 0 and downloadZipMode 1.
     */
    private ReaderConfig config = new ReaderConfig();
    /**
     * Captured by init; getApplicationContext throws while it is null, and buildReaderBundle reads
     * the package name from it.
     */
    private Context appContext;
    /**
     * Time in milliseconds of the last start that passed the earlier checks in startReadingBook;
     * it starts at 0, so the first start always passes the interval check.
     */
    private long lastStartTime;
    /**
     * Set by downloadBook when it hands a book to DownloadControl and cleared only through
     * setDownloading; download requests are refused while it is true.
     */
    private volatile boolean downloading;
    private volatile boolean initialized;
    /**
     * Set by both downloadBook and startReaderActivity and cleared only through setReaderActive,
     * so while either path holds it the other reports code 1012.
     */
    private volatile boolean readerActive;
    /**
     * Written only through setReaderOpen; startReadingBook refuses to start while it is true.
     */
    private boolean readerOpen;

    /**
     * Used to post listener callbacks onto the main looper.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private EllaReaderApi() {
    }

    public static EllaReaderApi getInstance() {
        return EllaReaderApiInstance.get();
    }

    /**
     * 是否开启debug模式;排查问题时可以打开,可以查看底层引擎日志
     *
     * @param isDebug 是否开启debug模式
     */
    public static void isDebug(boolean isDebug) {
        ReaderUtils.setDebugEnabled(isDebug);
    }

    /**
     * 是否是全面屏手机
     */
    public static boolean isFullScreenPhone() {
        return ReaderUtils.isIphone2208Device();
    }

    /**
     * Must be called before startDownload or startReader, whose workers throw RuntimeException
     * until initialized is set at the end of this method.
     */
    public void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("EllaReaderApi init error: context should not be null");
        }
        // Only the application context is kept, so an Activity passed here is not held by the
        // singleton.
        this.appContext = context.getApplicationContext();
        // A root set earlier through setRootPath is kept. Otherwise the default is
        // <filesDir>/quanozo.
        if (getRootPath() == null) {
            config.rootPath = new File(appContext.getFilesDir(), "quanozo");
        }
        if (!getRootPath().exists()) {
            getRootPath().mkdirs();
        }
        initialized = true;
    }

    /**
     * 设置跟目录; 设置成一个独立文件夹,避免和其他混交
     *
     * @param rootPath 路径下会生成bookId为名字的文件夹,里面是绘本数据 Set the root directory; set it to an independent folder to avoid mixing with others
     *                 The path will generate folders named bookId, which contain book data
     */
    public EllaReaderApi setRootPath(String rootPath) {
        // A null or empty path leaves the current root unchanged, so init's default or an earlier
        // value still applies.
        if (TextUtils.isEmpty(rootPath)) {
            return this;
        }
        File rootPathFile = new File(rootPath);
        if (!rootPathFile.exists()) {
            rootPathFile.mkdirs();
        }
        // Once set, init keeps this root because getRootPath no longer returns null.
        config.rootPath = rootPathFile;
        return this;
    }

    /**
     * 自定义开机阅读页面的图片logo和背景色
     *
     * @param logoFileName 图片
     * @param colorR       背景色 r
     * @param colorG       背景色 g
     * @param colorB       背景色 b
     * @param colorA       背景色 a
     */
    public EllaReaderApi setLaunchLogoPath(String logoFileName, float colorR, float colorG, float colorB, float colorA) {
        // Without a logo name the color is ignored too, so both values stay as they were.
        if (TextUtils.isEmpty(logoFileName)) {
            return this;
        }
        // The four floats are stored as given; the wrapper is Serializable so buildReaderBundle
        // can put it into the Bundle.
        config.launchBackGroundColor = new LaunchBackGroundColor(colorR, colorG, colorB, colorA);
        config.launchLogoPath = logoFileName;
        return this;
    }

    /**
     * 绘本连接方式; book connection method
     *
     * @param linkMode 连接方式
     */
    public EllaReaderApi setLinkMode(int linkMode) {
        // Sent to EllaNet requests and into the launch Bundle as linkMode; no range is checked.
        config.linkMode = linkMode;
        return this;
    }

    /**
     * 自定义下载域名; custom download domain url
     *
     * @param customDomainUrl
     */
    public EllaReaderApi setCustomDomainUrl(String customDomainUrl) {
        // Passed to the engine as downloadDomainUrl; null is passed through unchanged.
        config.customDomainUrl = customDomainUrl;
        return this;
    }

    /**
     * 下载类型;(资源完全下载或是边下边看)
     */
    public EllaReaderApi setDownloadZipMode(int downloadZipMode) {
        // Narrowed to a byte, so values outside -128..127 wrap, for example 256 becomes 0;
        // checkIsDownloaded treats 0 differently from every other value.
        config.downloadZipMode = (byte) downloadZipMode;
        return this;
    }

    /**
     * 检测本地绘本下载
     */
    public boolean checkIsDownloaded(String bookCode, int downloadZipMode) {
        boolean isLocalDownload;
        // Looks for the Iphone1334 folder under <root>/<bookCode> first and falls back to
        // Iphone2208 without checking that it exists; if neither exists, the file checks below
        // find nothing.
        File rootPath = new File(getRootPath() + File.separator + bookCode + File.separator + "Iphone1334");
        if (!rootPath.exists()) {
            rootPath = new File(getRootPath() + File.separator + bookCode + File.separator + "Iphone2208");
        }
        // Mode 0 needs all three of index.json, page/page1 and md5.json in that folder, while any
        // other mode accepts json.txt there or <bookCode>.zip directly under the root. Example:
        // with root /files/quanozo, book B1 and mode 1, the file /files/quanozo/B1.zip alone
        // counts as downloaded.
        if (downloadZipMode == 0) {
            final String indexJsonFileName = "page" + File.separator + "page1";
            final String md5JsonFileName = "md5.json";
            //是否存在文件
            File indexJson = new File(rootPath, "index.json");
            File page = new File(rootPath, indexJsonFileName);
            File md5Json = new File(rootPath, md5JsonFileName);
            isLocalDownload = indexJson.exists() && page.exists() && md5Json.exists();
        } else {
            File json = new File(rootPath, "json.txt");
            File zip = new File(getRootPath(), bookCode + ".zip");
            isLocalDownload = json.exists() || zip.exists();
        }
        return isLocalDownload;
    }

    /**
     * 书籍解压缩
     *
     * @param context               environment
     * @param srcPath               the path of the file to decompress
     * @param compressKey           key
     * @param decompressionListener decompression result
     */
    public void decompressionQuanoZo(final Activity context, final String srcPath, final String compressKey, final IDecompressionListener decompressionListener) {
        // The native setup and decompression in decompressBook run synchronously, so they are
        // moved off the caller's thread; listener results come back through mainHandler.
        AppExecutors.runOnWorkerThread(() -> decompressBook(context, srcPath, compressKey, decompressionListener));
    }

    /**
     * 预约绘本; 结果在主线程回调
     */
    @Deprecated
    public void requestOrder(Activity context, final String bookCode, final String bookRentId, final IRequestListener requestListener) {
        // Each result from rentBook is reposted to mainHandler before the listener runs.
        EllaNet.rentBook(context, config.linkMode, bookRentId, new ICallback() {

            @Override
            public void onSuccess(JSONObject resultMap) {
                mainHandler.post(() -> notifySuccess(requestListener, bookCode));
            }

            @Override
            public void onError(String code, String msg) {
                // The server code 40001005 reaches the listener as success, the same as onSuccess.
                if (TextUtils.equals("40001005", code)) {
                    // 此错误码按成功处理
                    mainHandler.post(() -> notifySuccess(requestListener, bookCode));
                } else {
                    mainHandler.post(() -> reportError(requestListener, bookCode, code, msg));
                }

            }
        });
    }

    /**
     * 开始下载本书
     *
     * @param context
     * @param bookCode     bookid
     * @param sign         signature
     * @param downloadListener
     */
    public void startDownload(final Activity context, final String bookCode, final String sign, final IDownloadListener downloadListener) {
        // Delegates with an empty device number, so buildReaderBundle leaves sn out of userInfo.
        startDownload(context, bookCode, sign, "", downloadListener);
    }

    /**
     * 按设备下载本书
     *
     * @param context
     * @param deviceSn         设备号
     * @param downloadListener
     */
    public void startDownload(final Activity context, final String bookCode, final String sign, final String deviceSn, final IDownloadListener downloadListener) {
        // The checks and flag changes in downloadBook run on the main thread instead of the
        // caller's, so an init error is thrown there and not to this caller.
        AppExecutors.runOnMainThread(() -> downloadBook(bookCode, downloadListener, sign, context, deviceSn));
    }


    //停止下载; shutdown the download
    public void stopDownload() {
        // Only stops DownloadControl; the downloading and readerActive flags are not changed here.
        DownloadControl.getInstance().stop();
    }

    /**
     * 检查参数和下载状态后打开阅读页面
     *
     * @param context
     * @param bookInfo
     */
    public void startReader(Activity context, BookInfo bookInfo) {
        // Validation runs on the IO thread; errors found after the listener has been checked go to
        // the BookInfo's IEllaReaderUse on the main thread.
        AppExecutors.runOnIoThread(() -> startReadingBook(bookInfo, context));
    }

    //关闭; no-op
    public void release() {
    }

    //刷新阅读端 refresh
    public void refreshReader(String isbn) {
        ReaderUtils.updateSign(isbn);
    }

    public String getSdkVersion() {
        // Fixed string, separate from getReaderVersion, which asks the viewer.
        return "2.2.3";
    }

    public String getReaderVersion() {
        return ReaderUtils.getViewerVersion();
    }

    private void startReadingBook(final BookInfo bookInfo,  Activity activity) {
        // Checks run in order and the first failure wins: init, bookInfo, listener, activity,
        // bookCode, sign, files present, interval, readerOpen, readerActive. A null bookInfo or
        // listener is only logged, because there is no listener to tell.
        if (!initialized) {
            throw new RuntimeException("please init sdk first!");
        }
        if (bookInfo == null) {
            Log.e("EllaReaderApi", "bookInfo should not be null");
            ReaderUtils.logError("EllaReaderApi", "bookInfo should not be null");
            return;
        }

        final IEllaReaderUse lisener = bookInfo.getEllaReaderUse();
        if (lisener == null) {
            Log.e("EllaReaderApi", "IEllaReaderUse should not be null");
            ReaderUtils.logError("EllaReaderApi", "IEllaReaderUse should not be null");
            return;
        }

        if (activity == null) {
            AppExecutors.runOnMainThread(() -> reportMissingContext(bookInfo));
            return;
        }

        if (TextUtils.isEmpty(bookInfo.getBookCode())) {
            AppExecutors.runOnMainThread(() -> reportMissingBookCode(bookInfo));
            return;
        }

        if (TextUtils.isEmpty(bookInfo.getSign())) {
            AppExecutors.runOnMainThread(() -> reportMissingSign(bookInfo));
            return;
        }

        // Uses the configured download mode, not anything in BookInfo, to decide which files must
        // exist; a missing book reports 1043.
        if (!checkIsDownloaded(bookInfo.getBookCode(), getDownloadZipMode())) {
            AppExecutors.runOnMainThread(() -> reportBookNotDownloaded(bookInfo));
            return;
        }
        long nowTime = System.currentTimeMillis();
        // Example: starts at 10,000 ms and 10,600 ms differ by 600, so the second is rejected with
        // 1047 and lastStartTime stays 10,000; a third start at 11,100 ms is 1,100 later and
        // passes.
        if (nowTime - lastStartTime < 1000) {
            //快速連點 anti-shake; quick click
            AppExecutors.runOnMainThread(() -> reportStartTooFrequent(bookInfo));
            return;
        }
        // Recorded before the readerOpen and readerActive checks, so a start refused by either of
        // them still restarts the one-second window.
        lastStartTime = nowTime;
        if (readerOpen) {
            AppExecutors.runOnMainThread(() -> reportReaderAlreadyActive(bookInfo));
            return;
        }


        //可能资源下载接口在下载 出现多线程操作
        DownloadControl.getInstance().stop();

        // Checked after any download has been stopped; reports 1012 while a download or an earlier
        // launch still holds readerActive.
        if (readerActive) {
            AppExecutors.runOnMainThread(() -> reportRequestBusy2(bookInfo));
            return;
        }
        EllaLogFileUtils.print2File("EllaReaderApi", EllaLogFileUtils.DEVICE_INFO);
        EllaLogFileUtils.print2File("EllaReaderApi", "EllaReaderActivity start Read...");
        ReaderUtils.logInfo("EllaReaderApi", "EllaReaderActivity start Read...");

        // The reader itself is started on the main thread by startReaderActivity, which sets
        // readerActive.
        AppExecutors.runOnMainThread(() -> startReaderActivity(bookInfo, activity));

        return;
    }

    /**
     * Combines per-call arguments, the shared config and device measurements from ReaderUtils into
     * the Bundle the engine reads at launch.
     */
    private Bundle buildReaderBundle(
            Context context,
            String bookCode,
            File rootDirectory,
            String sign,
            String deviceSn,
            boolean useDefaultPlayMode,
            int requestedPlayMode,
            int startPage
    ) {
        float scaleFactor = ReaderUtils.detectScaleFactor(bookCode, rootDirectory);
        // A scale factor detected from the book's files is used unless it is 0 or the default is
        // requested; downloadBook passes true, so downloads use ReaderUtils.getScaleFactor().
        if (scaleFactor == 0f || useDefaultPlayMode) {
            scaleFactor = ReaderUtils.getScaleFactor();
        }
        Bundle launchArguments = new Bundle();
        // bookPath is <root>/<bookCode>, the same folder that checkIsDownloaded searches.
        launchArguments.putString("bookPath", new File(rootDirectory, bookCode).getAbsolutePath());
        launchArguments.putInt("bookPlayMode", requestedPlayMode);
        launchArguments.putString("launchLogoPath", config.launchLogoPath);
        launchArguments.putSerializable("launchBackGroundColor", config.launchBackGroundColor);
        launchArguments.putString("bookCode", bookCode);
        launchArguments.putInt("page", startPage);
        launchArguments.putFloat("memorySize", ReaderUtils.getAvailableMemory());
        // Index 0 is read as the width and index 1 as the height.
        int[] screenSize = ReaderUtils.getScreenSize();
        launchArguments.putInt("width", screenSize[0]);
        launchArguments.putInt("height", screenSize[1]);
        launchArguments.putFloat("aspectRatio", scaleFactor);
        launchArguments.putString("resolutionPolicy", ReaderUtils.getResolutionPolicy(scaleFactor));
        launchArguments.putByte("preloadMode", (byte) 0);
        launchArguments.putInt("linkMode", config.linkMode);
        launchArguments.putByte("downloadZipMode", config.downloadZipMode);

        String packageName = context.getPackageName();
        String signature = ReaderUtils.getSignatureMd5();
        // sn is added only when deviceSn is non-empty. Example: package a.b, sign X and sn S give
        // {"appPackage":"a.b", "appSign":"X", "sn":"S"}.
        String userInfo = String.format("{\"appPackage\":\"%s\", \"appSign\":\"%s\"}", packageName, signature);
        if (!TextUtils.isEmpty(deviceSn)) {
            userInfo = String.format("{\"appPackage\":\"%s\", \"appSign\":\"%s\", \"sn\":\"%s\"}", packageName, signature, deviceSn);
        }

        launchArguments.putString("userInfo", userInfo);
        launchArguments.putString("sign", sign);
        launchArguments.putString("downloadDomainUrl", config.customDomainUrl);
        return launchArguments;
    }

    private void startReaderActivity(BookInfo bookInfo, Activity activity) {
        // Set before the Bundle is built, so from here on download requests get 1012 until
        // setReaderActive(false) is called.
        readerActive = true;
        String bookCode = bookInfo.getBookCode();
        File rootDirectory = config.rootPath;
        String sign = bookInfo.getSign();
        String deviceSn = bookInfo.getDeviceSn();
        Bundle launchArguments = buildReaderBundle(
                appContext,
                bookCode,
                rootDirectory,
                sign,
                deviceSn,
                false,
                bookInfo.getBookPlayMode(),
                bookInfo.getStartPage()
        );
        // ReaderControl2 receives the listener, the getEllaSign value and the Bundle, and is then
        // passed to openBook as the control for this launch.
        ReaderControl2.getInstance().init(activity, bookInfo.getEllaReaderUse(), bookInfo.getEllaSign(), launchArguments);
        ReaderUtils.openBook(activity, ReaderControl2.getInstance(), launchArguments);
        return;
    }

    private void downloadBook(
            String bookCode,
            IDownloadListener downloadListener,
            String sign,
            Activity activity,
            String deviceSn
    ) {
        // Checks in order: init, already downloaded, empty bookCode or sign, downloading,
        // readerActive. A book already on disk gets onFinish without a download starting.
        if (!initialized) {
            throw new RuntimeException("please init sdk first!");
        }
        if (checkIsDownloaded(bookCode, config.downloadZipMode)) {
            mainHandler.post(() -> notifyDownloadFinish(downloadListener, bookCode));
            ReaderUtils.logError("EllaReaderApi", "this book is download already");
            return;
        }
        if (TextUtils.isEmpty(bookCode) || TextUtils.isEmpty(sign)) {
            mainHandler.post(() -> reportDownloadParamError(downloadListener, bookCode));
            ReaderUtils.logError("EllaReaderApi", "bookCode, sign should not be null");
            return;
        }
        if (downloading) {
            mainHandler.post(() -> reportBookBeingDownloaded(downloadListener, bookCode));
            ReaderUtils.logError("EllaReaderApi", "book is being downloaded");
            return;
        }
        if (readerActive) {
            AppExecutors.runOnMainThread(() -> reportRequestInProgress(downloadListener, bookCode));
            return;
        }
        // Both flags are set before the engine opens, so later download or reader requests are
        // refused until the setters reset them.
        downloading = true;
        readerActive = true;
        DownloadControl downloadControl = DownloadControl.getInstance();
        // DownloadControl learns which book and listener to report to before it is handed to
        // openBook.
        downloadControl.setTarget(bookCode, downloadListener);
        // Download launches always use the default scale factor, play mode 0 and page 0.
        Bundle launchArguments = buildReaderBundle(
                appContext,
                bookCode,
                config.rootPath,
                sign,
                deviceSn,
                true,
                0,
                0
        );
        ReaderUtils.openBook(activity, downloadControl, launchArguments);
        return;
    }

    private void decompressBook(
            Activity context,
            String srcPath,
            String compressKey,
            IDecompressionListener decompressionListener
    ) {
        // Error codes: 1030 for a null context or an empty srcPath or compressKey, 1031 for a
        // missing package file, 1032 for a non-zero native result. The first two are reported only
        // when a listener exists.
        if (context == null || TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(compressKey)) {
            if (decompressionListener == null) {
                return;
            }
            mainHandler.post(() -> reportDecompressParamError(decompressionListener, compressKey));
            return;
        }

        File magicFile = new File(srcPath);
        if (!magicFile.exists()) {
            if (decompressionListener != null) {
                mainHandler.post(() -> reportPackageMissing(decompressionListener, compressKey, srcPath));
            }
            return;
        }

        // Both setup calls run on every decompression, before decompressFile, whose result 0
        // counts as success.
        QuanoZoViewer.initLib(context);
        QuanoZoViewer.initJNI(context, context.getAssets());
        int decompressResult = QuanoZoViewer.decompressFile(srcPath, compressKey);

        // With a null listener the decompression still runs, but nothing is logged and
        // resetCocosActivity is not called.
        if (decompressionListener == null) {
            return;
        }

        ReaderUtils.logInfo("EllaReaderApi", "decompression ret=" + decompressResult);
        ReaderUtils.resetCocosActivity();

        if (decompressResult == 0) {
            // The output path is srcPath without its last extension, so /sdcard/b/B1.zip gives
            // /sdcard/b/B1. If there is no dot, lastIndexOf returns -1 and substring throws
            // StringIndexOutOfBoundsException on the worker thread.
            int lastDotIndex = srcPath.lastIndexOf(".");
            String dest = srcPath.substring(0, lastDotIndex);
            ReaderUtils.logInfo("EllaReaderApi", "decompression dest=" + dest + ",file exist=" + new File(dest).exists());
            mainHandler.post(() -> notifyDecompressSuccess(decompressionListener, compressKey, srcPath, dest));
        } else {
            mainHandler.post(() -> reportDecompressError(decompressionListener, compressKey));
        }
    }

    //查询单词; Query the word
    public void translate(Context context, String requestId, String word, int wordType, ITranslateListener iTranslateListener) {
        // The response goes straight to dispatchTranslateResult without a repost to the main
        // thread, so the listener runs on whichever thread EllaNet calls back on.
        EllaNet.queryWord(context, config.linkMode, requestId, word, wordType, getDeviceId(context),
                response -> dispatchTranslateResult(iTranslateListener, response));
    }

    public Context getApplicationContext() {
        // Throws until init has stored a context.
        if (appContext == null) {
            throw new RuntimeException("please init sdk first!");
        }
        return appContext;
    }

    public String getDeviceId(final Context context) {
        return AndroidDeviceCode.getDeviceCode(context);
    }

    public int getLinkMode() {
        return config.linkMode;
    }


    public File getRootPath() {
        return config.rootPath;
    }


    public String getLaunchPath() {
        return config.launchLogoPath;
    }


    public String getCustomDomainUrl() {
        return config.customDomainUrl;
    }


    public byte getDownloadZipMode() {
        return config.downloadZipMode;
    }

    public void setReaderOpen(boolean readerOpen) {
        // The only writer of readerOpen; startReadingBook refuses to start while it is true.
        this.readerOpen = readerOpen;
    }

    public void setReaderActive(boolean readerActive) {
        // The only way readerActive is cleared; until false is passed, startDownload and
        // startReader both report 1012.
        this.readerActive = readerActive;
    }

    public void setDownloading(boolean downloading) {
        // The only way downloading is cleared after downloadBook sets it.
        this.downloading = downloading;
    }

    public boolean isReaderActive() {
        return readerActive;
    }

    /**
     * Fields are private but reachable from EllaReaderApi; rootPath stays null until init or
     * setRootPath assigns it.
     */
    public static class ReaderConfig {
        /**
         * 根路径
         */
        private File rootPath;

        /**
         * 启动图片路径
         */
        private String launchLogoPath;

        /**
         * logo背景色
         */
        private LaunchBackGroundColor launchBackGroundColor;

        /**
         * 自定义域名
         */
        private String customDomainUrl;

        /**
         * 网络请求的连接方式
         */
        private int linkMode = 0;

        /**
         * 下载模式
         */
        private byte downloadZipMode = 1;
    }

    /**
     * Serializable so putSerializable can carry it in the launch Bundle; the components are stored
     * exactly as passed, with no range check.
     */
    public static class LaunchBackGroundColor implements Serializable {

        public float red;
        public float green;
        public float blue;
        public float alpha;

        public LaunchBackGroundColor(float red, float green, float blue, float alpha) {
            this.red = red;
            this.green = green;
            this.blue = blue;
            this.alpha = alpha;
        }
    }


    /**
     * These helpers only call the listener; their callers post them to the main thread first.
     */
    private static void reportDecompressParamError(IDecompressionListener listener, String compressKey) {
        listener.onFail(compressKey, "参数错误,context/srcPath/compressKey不能为空", 1030);
    }

    private static void reportPackageMissing(IDecompressionListener listener, String compressKey, String srcPath) {
        listener.onFail(compressKey, "压缩包[" + srcPath + "]不存在", 1031);
    }

    private static void reportDecompressError(IDecompressionListener listener, String compressKey) {
        listener.onFail(compressKey, "解压缩出错", 1032);
    }

    /**
     * The destination path is wrapped in a File, while the listener gets the original srcPath as a
     * String.
     */
    private static void notifyDecompressSuccess(IDecompressionListener listener, String compressKey, final String srcPath, final String destPath) {
        listener.onSuccess(compressKey, srcPath, new File(destPath));
    }

    private static void notifyDownloadFinish(IDownloadListener listener, String bookCode) {
        listener.onFinish(bookCode);
    }

    private static void reportBookBeingDownloaded(IDownloadListener listener, final String bookCode) {
        listener.onError(bookCode, 1026, "book is being downloaded");
    }

    private static void reportBookNotDownloaded(BookInfo bookInfo) {
        new String(new byte[0]);
        String errorMessage = "the book:[" + bookInfo.getBookCode() + "] is not download, please download first";
        // Code 1043, with the book code in the message, which is also written to the error log.
        bookInfo.getEllaReaderUse().onError(1043, errorMessage);
        ReaderUtils.logError("EllaReaderApi", errorMessage);
    }

    private static void notifySuccess(IRequestListener listener, String bookId) {
        listener.onSuccess(bookId);
    }

    private static void reportError(IRequestListener listener, String bookId, String code, String msg) {
        listener.onError(bookId, code, msg);
    }

    private static void reportRequestInProgress(IDownloadListener listener, String bookCode) {
        listener.onError(bookCode, 1012, "The request is in progress,please try again later");
        ReaderUtils.logError("EllaReaderApi", "The request is in progress,please try again later");
    }

    public static class EllaReaderApiInstance {
        /**
         * Created when the holder class is first used; the JVM initializes a class once and under
         * a lock, so every caller gets the same instance.
         */
        private static final EllaReaderApi sharedInstance = new EllaReaderApi();

        private EllaReaderApiInstance() {
        }

        public static EllaReaderApi get() {
            return sharedInstance;
        }
    }

    /**
     * 单词翻译结果处理
     *
     * @param response
     */
    private static void dispatchTranslateResult(ITranslateListener translateListener, JSONObject response) {
        // If data is missing or not an object, error code 1010 is sent as a string; otherwise each
        // field is copied with optString, so absent keys become empty strings.
        JSONObject data = response.optJSONObject("data");
        if (data == null) {
            translateListener.onError(String.valueOf(1010), "server err,data is null");
            return;
        }
        WordDetails wordDetails = new WordDetails();
        wordDetails.explains = data.optString("explains");
        wordDetails.initial = data.optString("initial");
        wordDetails.phonetic = data.optString("phonetic");
        wordDetails.ukPhonetic = data.optString("ukPhonetic");
        wordDetails.ukSpeech = data.optString("ukSpeech");
        wordDetails.usPhonetic = data.optString("usPhonetic");
        wordDetails.usSpeech = data.optString("usSpeech");
        wordDetails.word = data.optString("word");
        wordDetails.wordDesc = data.optString("wordDesc");
        wordDetails.chSpeech = data.optString("chSpeech");
        translateListener.onSuccess(wordDetails);
    }

    private static void reportMissingBookCode(BookInfo bookInfo) {
        // Missing bookCode, missing sign, missing context and an already open reader all use code
        // 1042; only the message tells them apart.
        bookInfo.getEllaReaderUse().onError(1042, "bookCode should not be null");
        ReaderUtils.logError("EllaReaderApi", "bookCode should not be null");
    }

    private static void reportMissingSign(BookInfo bookInfo) {
        bookInfo.getEllaReaderUse().onError(1042, "sign should not be null");
        ReaderUtils.logError("EllaReaderApi", "sign should not be null");
    }

    private static void reportReaderAlreadyActive(BookInfo bookInfo) {
        bookInfo.getEllaReaderUse().onError(1042, "EllaReaderActivity is active, should exit first...");
        ReaderUtils.logError("EllaReaderApi", "EllaReaderActivity is active, should exit first...");
    }

    private static void reportStartTooFrequent(BookInfo bookInfo) {
        bookInfo.getEllaReaderUse().onError(1047, "EllaReaderActivity start interval time too short");
        ReaderUtils.logError("EllaReaderApi", "EllaReaderActivity start interval time too short");
    }

    private static void reportDownloadParamError(IDownloadListener downloadListener, String bookCode) {
        downloadListener.onError(bookCode, 1023, "bookCode and sign should not be null");
    }


    private static void reportMissingContext(BookInfo bookInfo) {
        bookInfo.getEllaReaderUse().onError(1042, "context should not be null");
        ReaderUtils.logError("EllaReaderApi", "context should not be null");
    }

    private static void reportRequestBusy2(BookInfo bookInfo) {
        // Same code and text as reportRequestInProgress, but sent to the reader listener instead
        // of a download listener.
        bookInfo.getEllaReaderUse().onError(1012, "The request is in progress,please try again later");
        ReaderUtils.logError("EllaReaderApi", "The request is in progress,please try again later");
    }
}
