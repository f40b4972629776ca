/*
 * Runnable whose Object target is cast by mode when run: modes 0 and 1 need a ReaderControl2 for
 * invokeDispatchSubtitleStart and invokeLoadingBook, and any other mode needs a ReaderControl2$2$1
 * for invokeNoData.
 */
package com.quanozo.saassdk;

public final class ReaderControlTask4 implements Runnable{
    public final int mode;
    public final Object target;

    public ReaderControlTask4(Object target, int mode){
        this.mode = mode;
        this.target = target;
    }

    public final void run(){
        switch (mode) {
            case 0:
                ReaderControl2.invokeDispatchSubtitleStart(((ReaderControl2) target));
                return;
            case 1:
                ReaderControl2.invokeLoadingBook(((ReaderControl2) target));
                return;
            default:
                ReaderControl2$2$1.invokeNoData(((ReaderControl2$2$1) target));
                return;
        }
    }
}
