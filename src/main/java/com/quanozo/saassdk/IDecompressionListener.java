/*
 * Reports how one decompression job ended, keyed by compressKey: the extracted file, or a message
 * and an error code.
 */
package com.quanozo.saassdk;

import java.io.File;

public interface IDecompressionListener {
    void onSuccess(String compressKey, String srcPath, File destFile);

    void onFail(String compressKey, String errorMsg, int errorCode);
}
