/*
 * Runnable holding a target and three strings: mode 0 casts the target to IRequestListener and
 * passes the strings to EllaReaderApi$1.notifyErrorStatic, and any other mode casts it to
 * IDecompressionListener for EllaReaderApi.notifyDecompressSuccessStatic, with the strings in the
 * same order.
 */
package com.quanozo.saassdk;

public final class StringArgsTask implements Runnable{
    public final int mode;
    public final Object target;
    public final String first;
    public final String second;
    public final String third;

    public StringArgsTask(Object target, String first, String second, String third, int mode){
        this.mode = mode;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final void run(){
        switch (mode) {
            case 0:
                EllaReaderApi$1.notifyErrorStatic(((IRequestListener) target), first, second, third);
                return;
            default:
                EllaReaderApi.notifyDecompressSuccessStatic(((IDecompressionListener) target), first, second, third);
                return;
        }
    }
}
