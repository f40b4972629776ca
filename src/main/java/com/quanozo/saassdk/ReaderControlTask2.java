/*
 * Runnable that fires a ReaderControl2 event on the captured control when run: mode 0 calls
 * invokeLoadComplete, mode 1 calls invokeLoadingSuccess, and any other mode, negative values
 * included, calls invokeClassModeEnd.
 */
package com.quanozo.saassdk;

public final class ReaderControlTask2 implements Runnable{
    public final int mode;
    public final ReaderControl2 control;

    public ReaderControlTask2(ReaderControl2 control, int mode){
        this.mode = mode;
        this.control = control;
    }

    public final void run(){
        switch (mode) {
            case 0:
                ReaderControl2.invokeLoadComplete(control);
                return;
            case 1:
                ReaderControl2.invokeLoadingSuccess(control);
                return;
            default:
                ReaderControl2.invokeClassModeEnd(control);
                return;
        }
    }
}
