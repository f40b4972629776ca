/*
 * Static hooks that take an IEllaReaderUse along with a view, key, touch, page or lifecycle
 * argument. As written, createReaderView returns null and every boolean query returns false. The
 * lifecycle and setter methods do nothing. Only pageDown reaches the viewer, by calling
 * QuanoZoViewer.pageDown() with no arguments.
 */
package com.quanozo.saassdk;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import cn.quanozo.QuanoZoViewer;

public final class ReaderEventBridge {
    public static View createReaderView(IEllaReaderUse readerUse, Context context) {
        return null;
    }

    public static void pageDown(IEllaReaderUse readerUse, int pageNumber) {
        QuanoZoViewer.pageDown();
    }

    public static void onResume(IEllaReaderUse readerUse) {

    }

    public static void onDestroy(IEllaReaderUse readerUse) {

    }

    /**
     * By Android convention, false from a key or touch handler means the event was not consumed,
     * and onKeyUp and onTouchEvent do the same.
     */
    public static boolean onKeyDown(IEllaReaderUse readerUse, int keyCode, KeyEvent event) {
        return false;
    }

    public static boolean onKeyUp(IEllaReaderUse readerUse, int keyCode, KeyEvent event) {
        return false;
    }

    public static boolean onTouchEvent(IEllaReaderUse readerUse, MotionEvent motionEvent) {
        return false;
    }

    public static boolean isPageTurnEnabled(IEllaReaderUse readerUse) {
        return false;
    }

    public static void onPageChanged(IEllaReaderUse readerUse, int page) {

    }

    public static void onStateChanged(IEllaReaderUse readerUse, int state) {

    }

    public static void setTouchEnabled(IEllaReaderUse readerUse, boolean isTouchEnabled) {
    }

    public static void setKeepScreenOn(IEllaReaderUse readerUse, boolean on) {
    }
}
