/*
 * The sign lookup is asynchronous: getSign may return at once, and the answer comes later through
 * SignCallBack, either onGetSign with the sign or onErr with a message.
 */
package com.quanozo.saassdk;

/**
 * Supplies the sign for a book on demand (the app fetches it from its own server). The reader asks
 * for it before sending Chinese subtitles to segmentation.
 */
public interface IEllaSign {
    void getSign(String bookCode, SignCallBack callBack);

    interface SignCallBack {
        void onGetSign(String sign);

        void onErr(String msg);
    }
}
