/*
 * Runnable that casts its target and value by mode when run: mode 0 sends a success string to an
 * IRequestListener, mode 1 a raw List to ReaderControl2.invokeSubtitleSentence, mode 2 a response
 * error string to a ReaderControl2$2$1, mode 3 a decompression error string to an
 * IDecompressionListener, and any other mode a request-in-progress string to an IDownloadListener.
 */
package com.quanozo.saassdk;

import java.util.List;

public final class TwoArgTask4 implements Runnable{
    public final int mode;
    public final Object target;
    public final Object value;

    public TwoArgTask4(Object target, Object value, int mode){
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    public final void run(){
        switch (mode) {
            case 0:
                EllaReaderApi$1.notifySuccessStatic(((IRequestListener) target), ((String) value));
                return;
            case 1:
                ReaderControl2.invokeSubtitleSentence(((ReaderControl2) target), ((List) value));
                return;
            case 2:
                ReaderControl2$2$1.reportResponseError(((ReaderControl2$2$1) target), ((String) value));
                return;
            case 3:
                EllaReaderApi.reportDecompressErrorStatic(((IDecompressionListener) target), ((String) value));
                return;
            default:
                EllaReaderApi.reportRequestInProgressStatic(((IDownloadListener) target), ((String) value));
                return;
        }
    }
}
