/*
 * Lazily created singleton wrapping one PreferenceStore that is built on the application context.
 */
package androidx.transition;

import android.content.Context;

import prefs.PreferenceStore;

/**
 * Process-wide holder of the speech SDK's PreferenceStore: field store is the store, clearUsableIp()
 * drops the cached server address ("usable_ip") so HttpDNS2 discovers a new one.
 */
public class SpeechPreferences {
    private static SpeechPreferences instance;

    public PreferenceStore store;

    private SpeechPreferences(Context context) {
        store = new PreferenceStore(context.getApplicationContext(), null);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. The context passed on
     * later calls is ignored.
     */
    public static synchronized SpeechPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new SpeechPreferences(context);
        }
        return instance;
    }

    public void clearUsableIp() {
        // commit writes synchronously on the calling thread, unlike apply.
        store.getPreferences("singsound_sdk").edit().remove("usable_ip").commit();
    }
}
