/*
 * Builds small JSON reports (route results, errors and free-text messages) and hands each one to
 * an UploadRunnable on a cached thread pool, so callers never wait on the network. Whether a
 * report is sent depends on serviceConfig. Route results need dynamicRoute log_level 4. Errors go
 * out unconditionally while alwaysUpload is true, and otherwise need level 3 or 4. Messages are
 * always sent. buildUploadUrl combines the identity fields with the configured endpoint, and each
 * runnable calls it when it runs.
 */
package com.mivezo.utils;

import android.text.TextUtils;

import com.alleza.entity.ServiceConfigEntity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadLoggerLightUtils {
    /**
     * A cached pool creates threads as needed and reuses idle ones, so concurrent reports do not
     * queue behind each other.
     */
    public ExecutorService executor;
    public static UploadLoggerLightUtils instance = null;

    /**
     * Hosts listed here fail the hostname check that UploadRunnable installs; the array is empty,
     * so no host is excluded.
     */
    public final static String EXCLUDED_HOSTS[] = new String[]{};

    public boolean alwaysUpload = true;
    public String warrantId;


    public String appId;
    public String deviceId;
    public String userId;

    public ServiceConfigEntity serviceConfig;
    //HttpDNS2 clears it when a new service config arrives
    public boolean configOutdated = true;

    public UploadLoggerLightUtils(String appId, String deviceId, String warrantId) {
        this.executor = Executors.newCachedThreadPool();
        this.appId = appId;
        this.deviceId = deviceId;
        // A null or empty warrantId is stored as "", so the URL never carries "null" for it.
        // userId is not set here and appears as "null" in the URL until it is assigned.
        this.warrantId = TextUtils.isEmpty(warrantId) ? "" : warrantId;
    }

    /**
     * Returns the shared instance field; the constructor does not set it, so it is null until
     * something assigns it.
     */
    public static synchronized UploadLoggerLightUtils getInstance() {
       return instance;
    }

    /*************************************** 接口调用等结果信息上报***********************************/

    public void uploadRouteResult(String url, String result) {
        // Route results are dropped until a config with a dynamic route section is present.
        if (serviceConfig == null || serviceConfig.dynamicRoute == null) return;
        JSONObject outJson = null;
        try {
            outJson = new JSONObject();
            outJson.put("url", url);
            outJson.put("platform", "android");
            outJson.put("result", result);

        } catch (JSONException e) {
            e.printStackTrace();
            outJson = null;
        }
        if (outJson == null) return;
        int log_level = serviceConfig.dynamicRoute.getLog_level();
        // Only level 4 sends route results; any other level discards them.
        if (log_level == 4) {
            UploadRunnable calle = new UploadRunnable(this, outJson);
            executor.execute(calle);
        }
    }


    /******************************** xserror错误日志信息上报*************************************/

    public void uploadError(String url, String xserror) {
        JSONObject outJson = null;
        try {
            outJson = new JSONObject();
            outJson.put("url", url);
            outJson.put("platform", "android");
            outJson.put("err", xserror);
        } catch (Exception e) {
            e.printStackTrace();
            outJson = null;
        }
        if (outJson == null) return;
        // With alwaysUpload true, which is the default, the config check is skipped and every
        // error is sent.
        if (!alwaysUpload) {
            if (serviceConfig == null || serviceConfig.dynamicRoute == null)
                return;
            int log_level = serviceConfig.dynamicRoute.getLog_level();
            if (!(log_level == 3 || log_level == 4)) {
                return;
            }
        }
        UploadRunnable calle = new UploadRunnable(this, outJson);
        executor.execute(calle);
    }

    /*********************************** 字符串内容上报 ****************************************/
    public void uploadMessage(String message) {
        // A null result means the JSON could not be built, and nothing is sent.
        JSONObject outJson = buildMessageJson(message);
        if (outJson == null) return;
        UploadRunnable calle = new UploadRunnable(this, outJson);
        executor.execute(calle);
    }

    public final JSONObject buildMessageJson(String message) {
        JSONObject outJson;
        try {
            outJson = new JSONObject();
            outJson.put("msg", message);
            outJson.put("platform", "android");
            return outJson;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Builds the upload URL from the endpoint plus a query string. For appId "a1", userId null,
     * deviceId "d" and warrantId "", the query begins
     * "?eid=59&est=59&applicationId=a1&client_type=app&user_id=null&device_id=d&warrant_id=&t="
     * and ends with the current epoch milliseconds. Values are inserted without URL encoding.
     */
    public static String buildUploadUrl(UploadLoggerLightUtils utils) {
        String u = String.format("?eid=59&est=59" +
                "&applicationId=%s" +
                "&client_type=app" +
                "&user_id=%s" +
                "&device_id=%s" +
                "&warrant_id=%s" +
                "&t=%s", utils.appId, utils.userId, utils.deviceId, utils.warrantId, String.valueOf(System.currentTimeMillis()));

        String serviceData;
        // The parsed https logger endpoint takes priority. With no config or an empty endpoint,
        // the speech.log.url system property or its default base is used.
        if (utils.serviceConfig != null && !TextUtils.isEmpty(utils.serviceConfig.serviceData)) {
            serviceData = utils.serviceConfig.serviceData;
        } else {
            serviceData = System.getProperty("speech.log.url", "https://log.vendor.example/bus");
        }
        return serviceData + (u);
    }

}
