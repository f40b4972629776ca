/*
 * Static hook that takes an ICallback with an error code and message.
 */
package com.quanozo.saassdk;

public final class ErrorNotifier {
    public static void notifyError(ICallback callback, String errorCode, String errorMsg) {
    }
}
