/*
 * Turns a service-config JSON response into a ServiceConfigEntity, reading only the app_config
 * object. The sections ginger_dynamic_route, ginger_sdk, ginger_app_sdk and logger_endpoints each
 * fill their own part of the entity when present and are skipped when absent. Malformed JSON
 * yields null. Valid JSON without app_config yields an entity that this parser has not filled in
 * at all.
 */
package com.mivezo.utils;

import android.text.TextUtils;

import com.alleza.entity.ServiceConfigEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceConfigParser {

    /**
     * 解析服务配置 JSON
     */
    public static ServiceConfigEntity parseServiceConfig(String resStr) {
        ServiceConfigEntity cfg = new ServiceConfigEntity();
        try {
            // Only this constructor can throw JSONException here; the opt lookups below return
            // null or 0 instead of throwing.
            JSONObject obj = new JSONObject(resStr);
            JSONObject jobj = obj.optJSONObject("app_config");
            if (jobj != null) {
                JSONObject job_gginger_dynamic_route = jobj.optJSONObject("ginger_dynamic_route");
                if (job_gginger_dynamic_route != null) {
                    ServiceConfigEntity.GingerDynamicRouteBean node = new ServiceConfigEntity.GingerDynamicRouteBean();
                    // optInt returns 0 for a missing or non-numeric key, so an absent level reads
                    // as 0.
                    node.setLog_level(job_gginger_dynamic_route.optInt("log_level"));
                    node.setForce_renew(job_gginger_dynamic_route.optInt("force_renew"));
                    cfg.dynamicRoute = node;
                }

                JSONObject job_gginger_sdk = jobj.optJSONObject("ginger_sdk");
                if (job_gginger_sdk != null) {
                    ServiceConfigEntity.GingerSdkBean node = new ServiceConfigEntity.GingerSdkBean();
                    node.setIs_auto_upload_crash_log(job_gginger_sdk.optInt("is_auto_upload_crash_log"));
                    node.setLog_level(job_gginger_sdk.optInt("log_level"));
                    cfg.sdk = node;
                }

                JSONObject job_gginger_app_sdk = jobj.optJSONObject("ginger_app_sdk");
                if (job_gginger_app_sdk != null) {
                    ServiceConfigEntity.GingerAppSdkBean node = new ServiceConfigEntity.GingerAppSdkBean();
                    node.setLog_level(job_gginger_app_sdk.optInt("log_level"));
                    cfg.appSdk = node;
                }

                JSONObject job_logger_endpoints = jobj.optJSONObject("logger_endpoints");
                if (job_logger_endpoints != null) {
                    ArrayList<String> list = getStringList(job_logger_endpoints, "https");
                    if(!list.isEmpty()){
                        cfg.serviceData = "https://"+list.get(0);
                    }
                }
            }
            return cfg;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Collects the values of the array stored under key as strings. It returns an empty list for
     * an empty key or a missing or non-array value, and skips any element that getString throws
     * on.
     */
    public static ArrayList<String> getStringList(JSONObject json, String key) {
        ArrayList<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(key)) {
            return list;
        }
        JSONArray array = null;
        try {
            array = json.optJSONArray(key);
        } catch (Exception e) {
            return list;
        }
        if (array == null) {
            return list;
        }

        for (int i = 0; i < array.length(); i++) {
            try {
                String value = array.getString(i);
                list.add(value);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return list;
    }
}
