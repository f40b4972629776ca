/*
 * Collects a snapshot of device, screen, locale and network properties and reports it as one
 * app-start event. When run through the SafeRunnable's runSub hook, it builds a map of these
 * values, turns it into a JSON string and passes it to EventReporter.postEvent. The call also
 * carries the stored credentials and rzzzId, the current time, and saving on failure enabled.
 */
package com.cmic.promopush;

import android.content.Context;

import com.cmic.tyrz_android_common.utils.JsonUtils;
import com.cmic.tyrz_android_common.utils.RzDensityUtil;
import com.cmic.tyrz_android_common.utils.RzTelephonyUtils;
import com.cmic.tyrz_android_common.utils.ThreadUtils;
import com.cmic.tyrz_android_common.utils.TimeUtils;

import java.util.HashMap;

/**
 *  启动任务
 */
 class AppStartEventTask extends ThreadUtils.SafeRunnable {

    public final Context context;
    public final String appId;
    public final String appSecret;
    public final String rzzzId;

    public AppStartEventTask(Context context, String appId, String appSecret, String rzzzId) {
        super();
        this.context = context;
        this.appId = appId;
        this.appSecret = appSecret;
        this.rzzzId = rzzzId;
    }

    @Override
    public void runSub() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("brand", RzTelephonyUtils.getDeviceBrand());
        map.put("deviceDetail", RzTelephonyUtils.getDeviceModel());
        map.put("system", RzTelephonyUtils.getBuildVersion());
        map.put("screenWidth", RzDensityUtil.getScreenWidth(context));
        map.put("screenHeight", RzDensityUtil.getScreenHeight(context));
        map.put("countryCode", RzTelephonyUtils.getCountryCode());
        map.put("languageCode", RzTelephonyUtils.getLanguageCode());
        map.put("operatorType", RzTelephonyUtils.getSimOperator(context));
        map.put("networkType", RzTelephonyUtils.getNetWorkType(context));
        map.put("networkClass", RzTelephonyUtils.getNetworkClass(context));
        // The final true lets EventResponseCallback save this event to EventCache if the request
        // errors or the server's resultcode is not "1". The event name is fixed as "$appStart".
        EventReporter.postEvent(context, appId, appSecret,
                "$appStart", JsonUtils.getJsonFromObjectMap(map).toString(),
                rzzzId,
                TimeUtils.getCurrentTime(), true);
    }
}
