/*
 * The three core values are final and fixed by the constructor. The optional settings are chained
 * through setters that return this. For example, new BookInfo(code, sign,
 * use).setStartPage(3).setEllaSign(provider) fills two optional fields and leaves deviceSn and
 * ellaSign-free settings untouched, with deviceSn still null.
 */
package com.quanozo.saassdk.data;

import com.quanozo.saassdk.IEllaReaderUse;
import com.quanozo.saassdk.IEllaSign;

/**
 * One reading request for EllaReaderApi.startReader: the book, its sign, the app's reader callbacks
 * and, for subtitle segmentation, a sign provider. Play mode and start page default to 0.
 */
public class BookInfo {
    /**
     * No setter exists for these three, so a different book, sign or callback needs a new
     * BookInfo.
     */
    private final String bookCode;
    private final String sign;
    private final IEllaReaderUse ellaReaderUse;
    /**
     * Null until setDeviceSn is called; every getter returns whatever was set last, because the
     * setters can run again at any time.
     */
    private String deviceSn;
    private int bookPlayMode;
    private int startPage;
    private IEllaSign ellaSign;

    public BookInfo(String bookCode, String sign, IEllaReaderUse ellaReaderUse) {
        this.bookCode = bookCode;
        this.sign = sign;
        this.ellaReaderUse = ellaReaderUse;
    }

    public BookInfo setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
        return this;
    }

    public BookInfo setBookPlayMode(int bookPlayMode) {
        this.bookPlayMode = bookPlayMode;
        return this;
    }

    public BookInfo setStartPage(int startPage) {
        this.startPage = startPage;
        return this;
    }

    /**
     * Without a provider set here, getEllaSign returns null.
     */
    public BookInfo setEllaSign(IEllaSign ellaSign) {
        this.ellaSign = ellaSign;
        return this;
    }

    public String getBookCode() {
        return bookCode;
    }

    public String getSign() {
        return sign;
    }

    public IEllaReaderUse getEllaReaderUse() {
        return ellaReaderUse;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public int getBookPlayMode() {
        return bookPlayMode;
    }

    public int getStartPage() {
        return startPage;
    }

    public IEllaSign getEllaSign() {
        return ellaSign;
    }
}
