/*
 * Wraps a ConcurrentHashMap of fields that several threads fill; clone gives an independent map
 * that holds the same value objects.
 */
package com.cmic.tyrz_android_common.utils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Thread-safe key/value bag for log and event fields. A null value is kept as "".
 */
public class ConcurrentBundle implements Cloneable {

    private final ConcurrentHashMap<String, Object> value = new ConcurrentHashMap<>();

    public void putString(String key, String v) {
        // ConcurrentHashMap refuses null values, so null is stored as "" and getString then
        // returns "" rather than null.
        value.put(key, v == null ? "" : v);
    }

    public String getString(String key) {
        Object v = value.get(key);
        return v == null ? null : String.valueOf(v);
    }

    public ConcurrentHashMap<String, Object> getValue() {
        return value;
    }

    @Override
    public ConcurrentBundle clone() {
        ConcurrentBundle copy = new ConcurrentBundle();
        copy.value.putAll(value);
        return copy;
    }
}
