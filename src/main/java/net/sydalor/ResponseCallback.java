package net.sydalor;

/**
 * 网络请求回调
 */
public interface ResponseCallback {

    /**
     * 请求成功回调
     *
     * @param responseBody 响应内容
     */
    void responseSuccess(String responseBody);

    /**
     * 请求失败回调
     */
    void responseFail();

}
