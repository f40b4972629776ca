/*
 * Reads and writes int and string values in a named private preferences file. Each call looks up
 * the application again and opens the file by name, so an instance holds nothing but the name.
 */
package com.cmic.tyrz_android_common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences file of the SDK, reached by name. The SDK takes no context at this level, so
 * the application is found through ActivityThread.
 */
public class SPUtils {

    private final String name;

    private SPUtils(String name) {
        this.name = name;
    }

    public static SPUtils getInstance(String name) {
        // A new wrapper is made on every call, and two instances with the same name share one
        // file.
        return new SPUtils(name);
    }

    private SharedPreferences preferences() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app.getSharedPreferences(name, Context.MODE_PRIVATE);
        } catch (ReflectiveOperationException e) {
            // A failed reflective lookup surfaces as IllegalStateException naming the file.
            throw new IllegalStateException("no application for " + name, e);
        }
    }

    public int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public void put(String key, int value) {
        // Int writes are always applied in the background.
        preferences().edit().putInt(key, value).apply();
    }

    public void put(String key, String value) {
        put(key, value, false);
    }

    /**
     * commit writes at once; otherwise the write is applied in the background.
     */
    public void put(String key, String value, boolean commit) {
        SharedPreferences.Editor editor = preferences().edit().putString(key, value);
        if (commit) {
            // commit blocks the caller until the value is stored.
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
