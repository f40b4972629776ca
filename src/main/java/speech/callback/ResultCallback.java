package speech.callback;

import org.json.JSONObject;

/**
 * 识别结果回调
 */
public interface ResultCallback extends RecognizerListener{

	/**
	 * 部分识别结果回调
	 */
    void onPartialResult(JSONObject partialBody);
}
