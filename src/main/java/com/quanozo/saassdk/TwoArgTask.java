/*
 * Runnable that casts two untyped arguments by mode when run. Mode 0 gives a DownloadControl a
 * reader error string, mode 1 gives an IRequestListener a success string, mode 2 gives a
 * ReaderControl2 an error message, mode 3 gives a ReaderControl2 a String array of class mode
 * results, and any other mode reports a finished download string to an IDownloadListener.
 */
package com.quanozo.saassdk;

public final class TwoArgTask implements Runnable{
    public final int mode;
    public final Object first;
    public final Object second;

    public TwoArgTask(Object first, Object second, int mode){
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    public final void run(){
        switch (mode) {
            case 0:
                DownloadControl.invokeReaderError(((DownloadControl) first), ((String) second));
                return;
            case 1:
                EllaReaderApi$1.notifySuccessStaticAlt(((IRequestListener) first), ((String) second));
                return;
            case 2:
                ReaderControl2.invokeErrorMessage(((ReaderControl2) first), ((String) second));
                return;
            case 3:
                ReaderControl2.invokeParseClassModeResults(((ReaderControl2) first), ((String[]) second));
                return;
            default:
                EllaReaderApi.notifyDownloadFinishStatic(((IDownloadListener) first), ((String) second));
                return;
        }
    }
}
