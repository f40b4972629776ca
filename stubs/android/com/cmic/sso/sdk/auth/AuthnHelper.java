/*
 * Stand-in for com.cmic.sso.sdk.auth.AuthnHelper, the operator one-key login SDK (a sign-in service,
 * not served). It never yields an operator token: getTokenImp answers on the main thread with a
 * failure result (resultCode and desc, no token, no securityphone), which the app's listener treats
 * as "no one-key login" so the user signs in by SMS code. When the system property
 * cmic.sso.phone names this device's number (as a SIM on an operator network would), it answers
 * with success: a fresh token and that number as securityphone; the app's server must know the
 * token (the stand-in server's registerOperatorToken).
 */
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {
    /** The SDK's code for "no usable operator network / not configured". */
    public static final String CODE_UNAVAILABLE = "200010";
    /** The SDK's success code. */
    public static final String CODE_SUCCESS = "103000";

    private static AuthnHelper instance;

    private final Context context;
    private boolean debugMode;
    private String appId;
    private String appKey;
    private int timeOut;

    private AuthnHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper(context);
        }
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void init(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    /** Asks for an operator token; without a device number the stand-in answers with a failure. */
    public void getTokenImp(String authType, TokenListener listener, boolean flag) {
        final JSONObject result = new JSONObject();
        String phone = System.getProperty("cmic.sso.phone");
        try {
            if (phone != null && !phone.isEmpty()) {
                result.put("resultCode", CODE_SUCCESS);
                result.put("token", "sso-" + java.util.UUID.randomUUID());
                result.put("securityphone", phone);
            } else {
                result.put("resultCode", CODE_UNAVAILABLE);
                result.put("desc", "operator login is not available");
            }
            result.put("authType", authType);
        } catch (JSONException ignored) {
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetTokenComplete(result));
    }
}
