/*
 * Runnable that reports a condition of the captured book through EllaReaderApi: mode 0 calls
 * reportMissingBookCodeStatic, and any other mode calls reportReaderAlreadyActiveStatic.
 */
package com.quanozo.saassdk;

import com.quanozo.saassdk.data.BookInfo;

public final class BookTask implements Runnable{
    public final int mode;
    public final BookInfo book;

    public BookTask(BookInfo book, int mode){
        this.mode = mode;
        this.book = book;
    }

    public final void run(){
        switch (mode) {
            case 0:
                EllaReaderApi.reportMissingBookCodeStatic(book);
                return;
            default:
                EllaReaderApi.reportReaderAlreadyActiveStatic(book);
                return;
        }
    }
}
