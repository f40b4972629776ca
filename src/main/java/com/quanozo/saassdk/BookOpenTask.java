/*
 * Runnable that opens a book through EllaReaderApi when run: mode 0 calls
 * startReaderActivityStatic and any other mode calls startReadingBookStatic, each with the API
 * instance, book and activity captured at construction.
 */
package com.quanozo.saassdk;

import android.app.Activity;

import com.quanozo.saassdk.data.BookInfo;

public final class BookOpenTask implements Runnable{
    public final int mode;
    public final EllaReaderApi api;
    public final BookInfo book;
    public final Activity activity;

    public BookOpenTask(EllaReaderApi api, BookInfo book, Activity activity, int mode){
        this.mode = mode;
        this.api = api;
        this.book = book;
        this.activity = activity;
    }

    public final void run(){
        switch (mode) {
            case 0:
                EllaReaderApi.startReaderActivityStatic(api, book, activity);
                return;
            default:
                EllaReaderApi.startReadingBookStatic(api, book, activity);
                return;
        }
    }
}
