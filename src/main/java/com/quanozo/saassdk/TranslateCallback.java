/*
 * Adapts an ITranslateListener to ICallback: a successful JSON result goes to
 * EllaReaderApi.dispatchTranslateResultStatic with the wrapped listener, and an error goes to
 * ErrorNotifier together with this callback object.
 */
package com.quanozo.saassdk;

import org.json.JSONObject;

/**
 * 封装翻译回调 成功时回调结果 失败时回调错误
 */
public final class TranslateCallback implements ICallback {
    public final ITranslateListener listener;

    public TranslateCallback(ITranslateListener itl){
        listener=itl;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        EllaReaderApi.dispatchTranslateResultStatic(listener, jsonObject);
    }

    @Override
    public void onError(String errorCode,String errorMsg) {
        ErrorNotifier.notifyError(this,errorCode,errorMsg);
    }
}
