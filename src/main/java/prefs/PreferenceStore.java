/*
 * Caches SharedPreferences and their editors by file name so repeated calls reuse the same
 * objects, opening each file lazily in private mode. putPreference and getPreference both pick the
 * typed accessor from the runtime simple class name of the value or default, covering String,
 * Integer, Boolean, Float and Long.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * preferences首选项管理
 */
public class PreferenceStore {

    public Context context;
    /**
     * Per-name cache of opened SharedPreferences, filled on first use by getPreferences.
     */
    public HashMap<String, SharedPreferences> preferences;
    /**
     * Per-name editors kept across calls, so later writes to the same file reuse the editor
     * created by the first putPreference.
     */
    public HashMap<String, SharedPreferences.Editor> editors;
    public static PreferenceStore instance;

    public PreferenceStore(Context context, String authority) {
        this.context = context;
        preferences = new HashMap<>();
        editors = new HashMap<>();
    }

    /**
     * 设置preference，仅支持String,Integer,Boolean,Float,Long类型
     */
    public void putPreference(String name, String key, Object value) {
        // A null value is ignored instead of removing the key.
        if (value == null) return;
        // Matching is by simple class name, so a Double or Short value matches no branch and the
        // commit below still runs with nothing written.
        String clazz = value.getClass().getSimpleName();
        SharedPreferences.Editor editor = editors.get(name);
        if (editor == null) {
            editor = getPreferences(name).edit();
            editors.put(name, editor);
        }
        if ("String".equals(clazz)) {
            editor.putString(key, (String) value);
        } else if ("Integer".equals(clazz)) {
            editor.putInt(key, (Integer) value);
        } else if ("Boolean".equals(clazz)) {
            editor.putBoolean(key, (Boolean) value);
        } else if ("Float".equals(clazz)) {
            editor.putFloat(key, (Float) value);
        } else if ("Long".equals(clazz)) {
            editor.putLong(key, (Long) value);
        }
        // commit writes synchronously on the calling thread; its success flag is discarded here.
        editor.commit();
    }

    /**
     * 获取preference
     */
    public Object getPreference(String name, String key, Object def) {
        // def must be non-null because its type chooses the getter, e.g. getPreference("cfg", "n",
        // 0) boxes 0 as Integer and returns getInt's result; any other default type returns null.
        String clazz = def.getClass().getSimpleName();
        SharedPreferences preferences = getPreferences(name);
        if ("String".equals(clazz)) {
            return preferences.getString(key, (String) def);
        } else if ("Integer".equals(clazz)) {
            return preferences.getInt(key, (Integer) def);
        } else if ("Boolean".equals(clazz)) {
            return preferences.getBoolean(key, (Boolean) def);
        } else if ("Float".equals(clazz)) {
            return preferences.getFloat(key, (Float) def);
        } else if ("Long".equals(clazz)) {
            return preferences.getLong(key, (Long) def);
        } else {
            return null;
        }
    }

    public final SharedPreferences getPreferences(String name) {
        SharedPreferences preferences = this.preferences.get(name);
        if (preferences == null) {
            // MODE_PRIVATE keeps the file readable only by this app.
            preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            this.preferences.put(name, preferences);
        }
        return preferences;
    }
}
