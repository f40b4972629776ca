/*
 * A handle the app uses to drive an open book: leave the reader, move between pages, pause and
 * resume, switch read mode and set the volume. It also answers queries about position, page count,
 * page kinds and render state, so the app's own controls can follow the reader.
 */
package com.quanozo.saassdk;

import android.app.Activity;

import java.util.Map;

/**
 * Reader controls handed to the app through IEllaReaderUse.onControllerReady. Calls made before the
 * reader is ready return default values (see ReaderControl2.createControllerProxy).
 */
public interface IEllaReaderControl {
    void exit();

    int getCurrentPage();

    int getTotalPage();

    Map<Integer, String> getPageTypes();

    Map<Integer, Integer> getQuestionQuantity();

    int getReadMode();

    int[] getSupportedReadMode();

    boolean setReadMode(int readMode);

    Activity getReaderActivity();

    void gotoPage(int pageIndex);

    boolean isInLastPage();

    boolean isRenderFinish();

    boolean lastPage();

    boolean nextPage();

    boolean pause();

    boolean resume();

    void restartCurrentPage();

    void setVolume(int percentage);
}
