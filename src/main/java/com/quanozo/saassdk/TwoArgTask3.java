/*
 * Runnable that casts its target and value by mode when run: mode 0 delivers a raw List of
 * sentences to a ReaderControl2$2$1, and any other mode tells an IDownloadListener, with a string,
 * that a book is being downloaded.
 */
package com.quanozo.saassdk;

import java.util.List;

public final class TwoArgTask3 implements Runnable{
    public final int mode;
    public final Object target;
    public final Object value;

    public TwoArgTask3(Object target, Object value, int mode){
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    public final void run(){
        switch (mode) {
            case 0:
                ReaderControl2$2$1.invokeDeliverSentences(((ReaderControl2$2$1) target), ((List) value));
                return;
            default:
                EllaReaderApi.reportBookBeingDownloadedStatic(((IDownloadListener) target), ((String) value));
                return;
        }
    }
}
