/*
 * Runnable that reports on the captured book through EllaReaderApi when run: mode 0 goes to
 * reportMissingSignStatic, and any other mode value goes to reportRequestBusy.
 */
package com.quanozo.saassdk;

import com.quanozo.saassdk.data.BookInfo;

public final class BookTask2 implements Runnable{
    public final int mode;
    public final BookInfo book;

    public BookTask2(BookInfo book, int mode){
        this.mode = mode;
        this.book = book;
    }

    public final void run(){
        switch (mode) {
            case 0:
                EllaReaderApi.reportMissingSignStatic(book);
                return;
            default:
                EllaReaderApi.reportRequestBusy(book);
                return;
        }
    }
}
