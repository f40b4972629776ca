/*
 * Runnable that drives a DownloadControl when run: mode 0 calls invokeNotifyFinish, and any other
 * mode calls invokeNotifyPausedAndClear, both on the control captured at construction.
 */
package com.quanozo.saassdk;

public final class DownloadControlTask implements Runnable{
    public final int mode;
    public final DownloadControl control;

    public DownloadControlTask(DownloadControl control, int mode){
        this.mode = mode;
        this.control = control;
    }

    public final void run(){
        switch (mode) {
            case 0:
                DownloadControl.invokeNotifyFinish(control);
                return;
            default:
                DownloadControl.invokeNotifyPausedAndClear(control);
                return;
        }
    }
}
