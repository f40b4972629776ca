/*
 * Lists every hook the host app answers while a book is open: loading, reading progress, class
 * mode results, subtitles, key and motion input, and lifecycle. Only eight methods have bodies, so
 * an implementation must still supply all the others. Four of those bodies do nothing and four
 * pass the call to ReaderEventBridge.
 */
package com.quanozo.saassdk;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.quanozo.saassdk.data.QuestResult;
import com.quanozo.saassdk.data.Sentence;
import com.quanozo.saassdk.tts.TTSConfig;

import java.util.List;

/**
 * What the integrating app implements to host the reader: its overlay views, the reader's
 * lifecycle and every engine notice. ReaderControl2 calls these on the main thread. The default
 * bodies are the ones ReaderEventBridge holds.
 */
public interface IEllaReaderUse {
    void onProgressChanged(String bookCode, int page, int totalPage);

    void onBookEnd();

    void onClassModeEnd();

    void onClassModeResult(QuestResult[] results);

    void onReaderSuccess();

    /**
     * The IEllaReaderControl passed here is the app's only way to page, pause or exit the reader
     * later, so an app that drives the reader keeps this reference.
     */
    void onControllerReady(IEllaReaderControl readerControl);

    void onReaderModeChanged(int mode);

    void onSuccess();

    void onViewerReady(boolean ready);

    void onError(int errorCode, String err);

    void loadingErr(int errorCode);

    default void loadingBook() {
    }

    void loadingSuccess();

    void onLoadComplete(View rootView);

    void onTryEnd();

    void onMediaPlay(boolean play);

    void onSubtitleStart();

    void onSubtitleErr(String errMsg);

    void onSubtitleSentence(List<Sentence> sentences);

    /**
     * The TTSConfig returned here is what configures speech for subtitles, so a null or partly set
     * config shapes how the reader speaks.
     */
    TTSConfig getSubtitleDeaconConfig();

    default void onTipsShow(boolean show) {
    }

    default void onTipsEnable(boolean enable) {
    }

    default void onPageEnd(int page) {
    }

    /**
     * An override replaces the ReaderEventBridge handling, so an app that overrides it and still
     * wants the reader to turn the page must pass the call on the same way.
     */
    default void onAutoPageDown(int nextPosition) {
        ReaderEventBridge.pageDown(this, nextPosition);
    }

    /**
     * The three input defaults return ReaderEventBridge's answer unchanged.
     * dispatchGenericMotionEvent is routed to ReaderEventBridge.onTouchEvent.
     */
    default boolean onKeyDown(int keyCode, KeyEvent event) {
        return ReaderEventBridge.onKeyDown(this, keyCode, event);
    }

    default boolean onKeyUp(int keyCode, KeyEvent event) {
        return ReaderEventBridge.onKeyUp(this, keyCode, event);
    }

    default boolean dispatchGenericMotionEvent(MotionEvent event) {
        return ReaderEventBridge.onTouchEvent(this, event);
    }

    /**
     * Whether the back key may leave the reader. When false, EllaReaderActivity swallows it.
     */
    boolean canExitWithKEYBACK();

    /**
     * The overlay and loading views are built by the app with the Context the reader passes in.
     */
    View genControlView(Context context);

    View genLoadingView(Context context);

    int logoRightMargin();

    int logoTopMargin();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onExit();
}
