/*
 * Runnable that fires one of five ReaderControl2 events on the captured control: modes 0 to 3 map
 * in order to invokeReportProgress, invokeNotifySubtitleStartAlt, invokeNotifySubtitleStart and
 * invokeHideLogo, and any other mode value falls to invokeTryEnd.
 */
package com.quanozo.saassdk;

public final class ReaderControlTask3 implements Runnable{
    public final int mode;
    public final ReaderControl2 control;

    public ReaderControlTask3(ReaderControl2 control, int mode){
        this.mode = mode;
        this.control = control;
    }

    public final void run(){
        switch (mode) {
            case 0:
                ReaderControl2.invokeReportProgress(control);
                return;
            case 1:
                ReaderControl2.invokeNotifySubtitleStartAlt(control);
                return;
            case 2:
                ReaderControl2.invokeNotifySubtitleStart(control);
                return;
            case 3:
                ReaderControl2.invokeHideLogo(control);
                return;
            default:
                ReaderControl2.invokeTryEnd(control);
                return;
        }
    }
}
