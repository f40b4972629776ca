/*
 * Bridges viewer download callbacks to a single IDownloadListener and delivers listener calls on
 * the main thread. One process-wide instance is used: setTarget picks the book and listener, and
 * the viewer callbacks then drive start, progress and terminal events. For terminal events,
 * clearDownloadState is posted at 490 ms and the listener call at 500 ms, so the shared flags are
 * cleared before the listener hears of the outcome. Each terminal notification then runs reset,
 * which drops the listener, so later events for that target are not delivered.
 */
package com.quanozo.saassdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.quanozo.BookViewerCallback;
import cn.quanozo.QuanoZoViewer;

/**
 * 绘本下载控制
 */
class DownloadControl implements BookViewerCallback {
    /**
     * Static and volatile because it is written from viewer callbacks and read in stop(). It
     * becomes true on permission grant (type 11) and on each progress event, and only
     * clearDownloadState sets it back to false.
     */
    private static volatile boolean downloading;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public String bookId;
    public IDownloadListener listener;

    private DownloadControl() {
    }

    public static DownloadControl getInstance() {
        return DownloadControlInstance.get();
    }

    private void notifyProgress(float progress) {
        if (listener != null) {
            listener.onProgress(bookId, progress);
        }
    }

    private void notifyStart() {
        if (listener != null) {
            listener.onStart(bookId);
        }
    }

    private void notifyFinish() {
        if (listener != null) {
            listener.onFinish(bookId);
        }
        // reset(true) keeps the reader activity as is after a successful finish; error and pause
        // paths pass false to reset it.
        reset(true);
    }

    private void notifyPaused() {
        if (listener != null) {
            // getInstance() returns this same singleton, so this is the current bookId.
            listener.onError(getInstance().bookId,
                    1022,
                    "下载已暂停");
        }
        reset(false);
    }

    /**
     * Used when no download is running: the pause error is reported and the listener is cleared,
     * but bookId and the reader activity are left untouched.
     */
    private void notifyPausedAndClear() {
        if (listener != null) {
            listener.onError(getInstance().bookId,
                    1022,
                    "下载已暂停");
        }
        listener = null;
    }

    private void reportError(int code, String msg) {
        if (listener != null) {
            listener.onError(bookId, code, msg);
        }
        reset(false);
    }

    private void reportReaderError(String message) {
        if (listener != null) {
            String errMsg = ReaderUtils.parseMessage(message);
            // An exact "联网超时" message reports code 1020 with the raw text. Any other message
            // reports 1021 with the parsed text, or the raw text if parsing yields nothing.
            if (TextUtils.equals(message, "联网超时")) {
                listener.onError(bookId, 1020, message);
            } else {
                listener.onError(bookId, 1021,
                        TextUtils.isEmpty(errMsg) ? message : errMsg);
            }
        }
        reset(false);
    }


    private void scheduleError(int code, String msg) {
        scheduleClearState();
        // The 500 ms delay places the report after the state clear posted at 490 ms.
        mainHandler.postDelayed(() -> reportError(code, msg), 500);
    }

    public void scheduleClearState() {
        mainHandler.postDelayed(DownloadControl::clearDownloadState, 490);
    }

    public void scheduleCancelNotice() {
        scheduleClearState();
        mainHandler.postDelayed(this::notifyPaused, 500);
    }

    private static void clearDownloadState() {
        downloading = false;
        EllaReaderApi.getInstance().setDownloading(false);
        EllaReaderApi.getInstance().setReaderActive(false);
    }

    public void setTarget(String bookId, IDownloadListener listener) {
        this.bookId = bookId;
        this.listener = listener;
    }

    public void reset(boolean finish) {
        if (!finish) {
            ReaderUtils.resetCocosActivity();
        }
        listener = null;
        bookId = null;
    }

    /**
     * While downloading, the viewer is stopped and the listener gets code 1022 after the delayed
     * clear. If stopDownload throws, the target is reset silently with no listener call. When
     * idle, the pause notice is posted right away.
     */
    public void stop() {
        if (downloading) {
            try {
                QuanoZoViewer.stopDownload();
                scheduleCancelNotice();
            } catch (Throwable t) {
                reset(false);
                ReaderUtils.logError("stopDownload", t.getMessage());
            }
        } else {
            mainHandler.post(this::notifyPausedAndClear);
        }
    }


    @Override
    public void isViewerReady(boolean isReady) {
    }

    @Override
    public void onViewerReadPermissionNotice(int noticeType, String noticeMsg) {
        ReaderUtils.logInfo("MainActivity", "type="+noticeType+" onViewerReadPermissionNotice: " + noticeMsg);
        // Type 11 posts onStart, sets the flag and starts the download. Type 12 reports the
        // reader's message as an error. Other types only log.
        if (noticeType == 11) {
            mainHandler.post(this::notifyStart);
            downloading = true;
            QuanoZoViewer.startDownload();
        } else if (noticeType == 12) {
            scheduleClearState();
            mainHandler.postDelayed(() -> reportReaderError(noticeMsg), 500);
        }
    }

    @Override
    public void onStateCodeNotice(int noticeType) {
        ReaderUtils.logInfo("ReaderDownload", "onStateCodeNotice, state=" + noticeType);
        // Types 8, 9 and 10 map to codes 1020, 1024 and 1025; any other state only logs. Code 1020
        // is also used for the network-timeout message.
        if (noticeType == 8) {
            scheduleError(1020, "书籍下载失败");
        } else if (noticeType == 9) {
            scheduleError(1024, "获取签名密钥失败");
        } else if (noticeType == 10) {
            scheduleError(1025, "流量订单失败");
        }
    }

    @Override
    public void onBookDownloadProgress(float progress) {
        ReaderUtils.logInfo("TAG", "download progress:" + progress);
        // The flag is already set when the download starts, so a stop() before the first progress
        // also takes the downloading branch.
        downloading = true;
        EllaReaderApi.getInstance().setDownloading(downloading);
        // Progress may arrive off the main thread, so the listener call is posted to the main
        // handler.
        mainHandler.post(() -> notifyProgress(progress));
    }


    @Override
    public void onBookDownloadFinish() {
        ReaderUtils.logInfo("TAG", "download finish");
        scheduleClearState();
        mainHandler.postDelayed(this::notifyFinish, 500);
    }

    /**
     * The remaining viewer callbacks play no part in downloading and do nothing.
     */
    @Override
    public void onPageStateNotice(int pageIndex, int noticeType) {
    }

    @Override
    public void onPageEnd(int pageIndex) {

    }

    @Override
    public void onBookEnd() {

    }

    @Override
    public void bookPageButtonVisible(boolean visible) {
    }

    @Override
    public void onControllDeaconPlay() {

    }

    @Override
    public void onTipsShow(boolean isShow) {

    }

    @Override
    public void onTipsEnable(boolean isEnable) {

    }

    @Override
    public void onAutoPageDown(int autoPageType) {

    }

    @Override
    public void onClassModeResult(String[] resultUserList) {

    }

    @Override
    public void onClassModeEnd() {

    }

    @Override
    public void onViewerNotice(int mode) {

    }

    @Override
    public void onMemoryOverflow() {

    }

    @Override
    public View getHudView(ViewGroup vg) {
        return null;
    }

    @Override
    public void onSubtitleSelect(Object[] subs) {

    }

    @Override
    public void onSubtitleDeacon(String subtitle) {

    }

    @Override
    public void onSubtitleSplit(int pageIndex, int maxPage, Object[] subs, String type) {

    }

    /**
     * Holder idiom: the instance is created when this nested class is first loaded, and JVM class
     * initialization makes that creation happen only once.
     */
    public static class DownloadControlInstance {
        private static final DownloadControl instance = new DownloadControl();

        private DownloadControlInstance() {
        }

        public static DownloadControl get() {
            return instance;
        }

    }
}
