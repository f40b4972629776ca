/*
 * Holds the SDK's string result codes; each one is compared as a string, not as a number.
 */
package com.cmic.tyrz_android_common.base;

/**
 * Result codes of the SDK. Success is the servers' success code ("103000", as getPushContent's
 * callback checks); the others are the SDK's own.
 */
public class ResultCode {
    public static final String Success = "103000";
    public static final String Success_Part = "103001";
    public static final String FAIL_ALL = "103002";
    public static final String ExceptionUnknown = "102222";
    public static final String ExceptionParseData = "102224";
}
