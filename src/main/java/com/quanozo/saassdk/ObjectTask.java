/*
 * Runnable that casts its single target by mode when run: mode 0 treats it as a DownloadControl
 * and calls invokeNotifyStart, and any other mode treats it as a BookInfo for
 * reportBookNotDownloadedStatic.
 */
package com.quanozo.saassdk;

import com.quanozo.saassdk.data.BookInfo;

public final class ObjectTask implements Runnable{
    public final int mode;
    public final Object target;

    public ObjectTask(Object target, int mode){
        this.mode = mode;
        this.target = target;
    }

    public final void run(){
        switch (mode) {
            case 0:
                DownloadControl.invokeNotifyStart(((DownloadControl) target));
                return;
            default:
                EllaReaderApi.reportBookNotDownloadedStatic(((BookInfo) target));
                return;
        }
    }
}
