/*
 * Holds the two values written to a log bundle under "result".
 */
package com.cmic.tyrz_android_common.base;

/**
 * Outcome written into a log bundle under "result".
 */
public class LogResult {
    public static final String Success = "1";
    public static final String FAIL_ALL = "0";
}
