/*
 * Callback contract for a speech recognition session, reporting its lifecycle from begin through
 * recording stop and end, live volume updates, raw recorded audio buffers, the JSON result,
 * playback completion and the front-endpoint, back-endpoint and recording-length timeouts.
 */
package speech.callback;

import com.lorvivio.ResultBody;

import org.json.JSONObject;

public interface RecognizerListener {

    /**
     * 准备识别
     */
    void onBegin();

    /**
     * 开始说话
     */
    void onReady();

    /**
     * 音量更新
     */
    void onUpdateVolume(int vol);

    /**
     * 录音关闭
     */
    void onRecordStop();

    /**
     * 识别关闭
     */
    void onEnd(ResultBody body);

    /**
     * 获取识别结果
     */
    void onResult(JSONObject result);

    /**
     * 播放结束
     */
    void onPlayCompeleted();

    /**
     * 前端点超时
     */
    void onFrontVadTimeOut();

    /**
     * 后端点超时
     */
    void onBackVadTimeOut();

    /**
     * 录音超时
     */
    void onRecordLengthOut();

    /**
     * 录音缓存上传
     */
    void onRecordingBuffer(byte[] buffer, int length);
}
