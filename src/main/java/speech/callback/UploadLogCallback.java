package speech.callback;

/**
 * 上传log日志回调
 */
public interface UploadLogCallback {
    /**
     * 回调方法
     * @param responseCode 服务器返回码
     * @param msg 信息提示
     */
    void uploadLogCallback(int responseCode, String msg);
}
