/*
 * Static helpers that read network, telephony, build and locale details and return them as codes
 * or strings for logs and requests. Network queries go through ConnectivityManager and
 * TelephonyManager. getNetworkClass builds on getDataNetworkType to collapse radio types into a
 * generation code. The AID is kept in shared preferences, so the value created on the first call
 * is returned on every later call.
 */
package com.cmic.tyrz_android_common.utils;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Locale;

public class RzTelephonyUtils {

    private static final String TAG="TelephonyUtils";

    /**
     * Returns 2 for Wi-Fi, 1 for mobile, and 0 for no network, an unavailable network, any other
     * transport type or an exception.
     */
    public static int getNetWorkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm == null ? null : cm.getActiveNetworkInfo();
            if (null == networkInfo || !networkInfo.isAvailable()) {
                return 0;
            }
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return 2;
                case ConnectivityManager.TYPE_MOBILE:
                    return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getDeviceModel() {
        return  Build.MODEL;

    }
    public static String getDeviceBrand() {
        return Build.BRAND;

    }
    public static String getBuildVersion() {
        // Prefixes the release string, so a release of "10" yields "android10".
        return "android" + Build.VERSION.RELEASE;
    }

    /**
     * Calls the hidden getMobileDataEnabled through reflection; any failure, including the method
     * being absent, yields false.
     */
    public static boolean isMobileEnabled(ConnectivityManager manager) {
        try {
            Method getMobileDataEnabled = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            getMobileDataEnabled.setAccessible(true);
            return (boolean) getMobileDataEnabled.invoke(manager);
        } catch (Exception e) {
         e.printStackTrace();
        }
        return false;
    }
    /**
     * 获取数据网络类型，Android P及以下通过反射获取
     */
    public static int getDataNetworkType(Context context) {
        // Without READ_PHONE_STATE, or when the telephony service is null, the result is -1, which
        // getNetworkClass maps to "0".
        if (PermissionUtils.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager tm = (TelephonyManager)
                    context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return -1;
            }
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int type = -1;

                try {
                    // Up to Android P the per-subscription method is invoked reflectively with
                    // subId -1; if that throws, type stays -1.
                    Method getDataNetworkTypeMethod = tm.getClass().getMethod("getDataNetworkType", int.class);
                    int subId = -1;
                    type = (int) getDataNetworkTypeMethod.invoke(tm, subId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return type;
            } else {
                // Above Android P the public API is used directly, under the permission checked
                // above.
                return tm.getDataNetworkType();
            }
        }
        return -1;
    }
    /*获取网络类型*/

    public static String getNetworkClass(Context context) {
        int networkType = getDataNetworkType(context);
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN://api<8 : replace by 11
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "1";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B://api<9 : replace by 14
            case TelephonyManager.NETWORK_TYPE_EHRPD: //api<11 : replace by 14
            case TelephonyManager.NETWORK_TYPE_HSPAP: //api<13 : replace by 15
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "2";
            case TelephonyManager.NETWORK_TYPE_LTE:   //api<11 : replace by 13
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case 19:    // 19为隐藏的 LTE_CA网络类型，也将其定义为4G
                return "3";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "4";
            case TelephonyManager.NETWORK_TYPE_UNKNOWN://api<7 : replace by 0
            default:
                return "0";
        }
    }

    /**
     * Any exception is swallowed and "" is returned, so callers always get a non-null string.
     * getLanguageCode below follows the same rule.
     */
    public static String getCountryCode() {
        String locale = "";
        try {
            locale = Locale.getDefault().getCountry();
        } catch (Exception exception) {
        }
        return locale;
    }
    public static String getLanguageCode() {
        String language = "";
        try {
            language = Locale.getDefault().getLanguage();
        } catch (Exception exception) {
        }
        return language;
    }
    /**
     * Ignores the context and always returns "0".
     */
    public static String getSimOperator(Context context) {
        return "0";
    }
    /**
     * 获取AID，谨慎修改
     */
    public static String getAID() {
        // Reads the stored AID from the "commonspname" preferences; an empty or missing value
        // triggers generation instead.
        String AID = SPUtils.getInstance("commonspname").getString("AID", "");
        RzLogUtils.d(TAG, "aid = " + AID);
        if (TextUtils.isEmpty(AID)) {
            return generateAID();
        }
        return AID;
    }

    private static String generateAID() {
        // A new AID is "%" followed by a 32-character nonce. It is stored under the same key, so
        // the next getAID call returns it rather than generating again.
        String AID = "%" + UmcUtils.generateNonce32();
        RzLogUtils.d(TAG, "generate aid = " + AID);
        SPUtils.getInstance("commonspname").put("AID", AID, true);
        return AID;
    }



}
