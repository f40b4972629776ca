package androidx.transition;

import android.content.Context;

import prefs.PreferenceStore;

/**
 * Process-wide holder of the speech SDK's PreferenceStore: field a is the store, a() drops the
 * cached server address ("usable_ip") so HttpDNS2 discovers a new one.
 */
public class m_2 {
    private static m_2 instance;

    public Object a;

    private m_2(Context context) {
        a = new PreferenceStore(context.getApplicationContext(), null);
    }

    public static synchronized m_2 b(Context context) {
        if (instance == null) {
            instance = new m_2(context);
        }
        return instance;
    }

    public void a() {
        ((PreferenceStore) a).getPreferences("singsound_sdk").edit().remove("usable_ip").commit();
    }
}
