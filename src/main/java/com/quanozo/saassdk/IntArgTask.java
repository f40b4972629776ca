/*
 * Runnable that passes an int index to a reader object: mode 0 casts the target to ReaderControl2
 * for invokePageEnd, and any other mode casts it to ReaderControl2$EllaReaderDelegate$1 for
 * notifyModeChanged, throwing ClassCastException on a mismatched target.
 */
package com.quanozo.saassdk;

public final class IntArgTask implements Runnable{
    public final int mode;
    public final Object target;
    public final int index;

    public IntArgTask(Object target, int index, int mode){
        this.mode = mode;
        this.target = target;
        this.index = index;
    }

    public final void run(){
        switch (mode) {
            case 0:
                ReaderControl2.invokePageEnd(((ReaderControl2) target), index);
                return;
            default:
                ReaderControl2$EllaReaderDelegate$1.notifyModeChanged(((ReaderControl2$EllaReaderDelegate$1) target), index);
                return;
        }
    }
}
