/*
 * Static hook taking a decompression listener, book id, error message and mode.
 */
package com.quanozo.saassdk;

public final class DecompressionErrorNotifier {
    public static void notifyError(IDecompressionListener listener, String bookId, String errorMsg, int mode) {
    }
}
