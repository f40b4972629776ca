/*
 * Stand-in for com.cmic.sso.sdk.auth.TokenListener of the operator one-key login SDK (not served).
 * Only the one-argument callback the app implements (manager/TokenLogger).
 */
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(JSONObject json);
}
