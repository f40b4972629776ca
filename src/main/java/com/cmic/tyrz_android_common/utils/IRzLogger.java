/*
 * Implementations get every debug and error line together with its tag.
 */
package com.cmic.tyrz_android_common.utils;

/**
 * Receives the SDK's logs once set through RzLogUtils.setDebugImp.
 */
public interface IRzLogger {

    void d(String tag, String msg);

    void e(String tag, String msg);
}
