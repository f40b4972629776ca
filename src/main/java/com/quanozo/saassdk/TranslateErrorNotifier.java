/*
 * Static hook taking a translate listener plus an error code and message.
 */
package com.quanozo.saassdk;

public final class TranslateErrorNotifier {
    public static void notifyError(ITranslateListener listener, String errorCode, String errorMsg) {
    }
}
