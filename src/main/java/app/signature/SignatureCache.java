/*
 * Holds one process-wide concurrent map from string to Key, so signatures can be shared across
 * threads.
 */
package app.signature;

import com.bumptech.glide.load.Key;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class SignatureCache {

    public static final ConcurrentMap<String, Key> signatures = new ConcurrentHashMap<>();

}
