/*
 * Runnable that reports on the captured book through EllaReaderApi when run: mode 0 goes to
 * reportMissingContextStatic, and any other mode value goes to reportStartTooFrequentStatic.
 */
package com.quanozo.saassdk;

import com.quanozo.saassdk.data.BookInfo;

public final class BookTask3 implements Runnable{
    public final int mode;
    public final BookInfo book;

    public BookTask3(BookInfo book, int mode){
        this.mode = mode;
        this.book = book;
    }

    public final void run(){
        switch (mode) {
            case 0:
                EllaReaderApi.reportMissingContextStatic(book);
                return;
            default:
                EllaReaderApi.reportStartTooFrequentStatic(book);
                return;
        }
    }
}
