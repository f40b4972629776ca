/*
 * Turns maps into org.json objects or into their text.
 */
package com.cmic.tyrz_android_common.utils;

import org.json.JSONObject;

import java.util.Map;

public class JsonUtils {

    /**
     * The map as a JSON object; null gives an empty object.
     */
    public static JSONObject getJsonObjectFromMap(Map map) {
        return map == null ? new JSONObject() : new JSONObject(map);
    }

    /**
     * The map as JSON text; null gives "".
     */
    public static String getJsonFromObjectMap(Map map) {
        // An empty map gives "{}", while a null map gives "" and not an empty object.
        return map == null ? "" : getJsonObjectFromMap(map).toString();
    }
}
