/*
 * Runnable that fires a ReaderControl2 event when run: mode 0 calls invokeBookEnd, and any other
 * mode calls invokeReaderSuccess on the captured control.
 */
package com.quanozo.saassdk;

public final class ReaderControlTask implements Runnable{
    public final int mode;
    public final ReaderControl2 control;

    public ReaderControlTask(ReaderControl2 control, int mode){
        this.mode = mode;
        this.control = control;
    }

    public final void run(){
        switch (mode) {
            case 0:
                ReaderControl2.invokeBookEnd(control);
                return;
            default:
                ReaderControl2.invokeReaderSuccess(control);
                return;
        }
    }
}
