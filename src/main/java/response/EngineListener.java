/*
 * handleHttpDnsResult is declared to throw JSONException, so its callers must catch or declare it.
 */
package response;

import org.json.JSONException;

/**
 * What HttpDNS2 reports its server discovery to: the healthy wss address, or the default one when
 * discovery failed.
 */
public interface EngineListener {
    void handleHttpDnsResult(boolean success, String wssUrl) throws JSONException;
}
