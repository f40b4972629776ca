/*
 * Outcome of a word lookup: WordDetails on success, or an error code and message.
 */
package com.quanozo.saassdk;

import com.quanozo.saassdk.data.WordDetails;

public interface ITranslateListener {
    void onSuccess(WordDetails wordDetails);

    void onError(String errorCode, String errorMsg);
}
