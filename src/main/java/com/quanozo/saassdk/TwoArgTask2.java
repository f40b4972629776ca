/*
 * Runnable that casts its target and value by mode when run: mode 0 passes a JSONObject to
 * ReaderControl2.invokeHandleLoadSuccess, mode 1 a string to ReaderControl2$2.invokeSignError,
 * mode 2 a string to a decompression listener as a parameter error, and any other mode a string to
 * a download listener as a parameter error.
 */
package com.quanozo.saassdk;

import org.json.JSONObject;

public final class TwoArgTask2 implements Runnable{
    public final int mode;
    public final Object target;
    public final Object value;

    public TwoArgTask2(Object target, Object value, int mode){
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    public final void run(){
        switch (mode) {
            case 0:
                ReaderControl2.invokeHandleLoadSuccess(((ReaderControl2) target), ((JSONObject) value));
                return;
            case 1:
                ReaderControl2$2.invokeSignError(((ReaderControl2$2) target), ((String) value));
                return;
            case 2:
                EllaReaderApi.reportDecompressParamErrorStatic(((IDecompressionListener) target), ((String) value));
                return;
            default:
                EllaReaderApi.reportDownloadParamErrorStatic(((IDownloadListener) target), ((String) value));
                return;
        }
    }
}
