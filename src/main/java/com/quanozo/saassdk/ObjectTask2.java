/*
 * Runnable that casts its single target by mode when run: mode 0 as a DownloadControl for
 * invokeNotifyPaused, mode 1 as an ICallback for EllaNet.reportBusy, and any other mode as an
 * Activity passed to ReaderUtils.launchViewer.
 */
package com.quanozo.saassdk;

import android.app.Activity;

public final class ObjectTask2 implements Runnable{
    public final int mode;
    public final Object target;

    public ObjectTask2(Object target, int mode){
        this.mode = mode;
        this.target = target;
    }

    public final void run(){
        switch (mode) {
            case 0:
                DownloadControl.invokeNotifyPaused(((DownloadControl) target));
                return;
            case 1:
                EllaNet.reportBusy(((ICallback) target));
                return;
            default:
                ReaderUtils.launchViewer(((Activity) target));
                return;
        }
    }
}
