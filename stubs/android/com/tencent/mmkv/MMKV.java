/*
 * Stand-in for com.tencent.mmkv.MMKV (Tencent's key-value store). The served library runs only on its
 * Android native library, which is not available here. This keeps the real member names the app calls
 * and really stores the values: in memory, written through to one file per instance under
 * <files dir>/mmkv (the root MMKV.initialize returns).
 */
package com.tencent.mmkv;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unlike the real MMKV, which works on a memory-mapped file through its native library, this keeps
 * a plain map and rewrites the instance's whole file after each change in a layout of its own (a
 * count, then per entry the key, a type char and the value), so neither can read the other's
 * files.
 */
public class MMKV {
    private static final String DEFAULT_ID = "mmkv.default";
    private static String rootDir;
    private static final Map<String, MMKV> instances = new HashMap<>();

    private final String mmapID;
    private final Map<String, Object> values = new LinkedHashMap<>();
    private File file;

    private MMKV(String mmapID) {
        this.mmapID = mmapID;
        bind();
    }

    /** Sets the root to <files dir>/mmkv and returns it. Instances already handed out re-read from it. */
    public static synchronized String initialize(Context context) {
        rootDir = context.getFilesDir().getAbsolutePath() + "/mmkv";
        new File(rootDir).mkdirs();
        for (MMKV kv : instances.values()) {
            kv.bind();
        }
        return rootDir;
    }

    public static synchronized MMKV defaultMMKV() {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        MMKV kv = instances.get(DEFAULT_ID);
        if (kv == null) {
            kv = new MMKV(DEFAULT_ID);
            instances.put(DEFAULT_ID, kv);
        }
        return kv;
    }

    public String mmapID() {
        return mmapID;
    }

    // ---- write ----
    public boolean encode(String key, String value) {
        return value == null ? removed(key) : put(key, value);
    }

    public boolean encode(String key, boolean value) {
        return put(key, value);
    }

    public boolean encode(String key, int value) {
        return put(key, value);
    }

    public boolean encode(String key, long value) {
        return put(key, value);
    }

    public boolean encode(String key, float value) {
        return put(key, value);
    }

    public boolean encode(String key, Parcelable value) {
        if (value == null) {
            return removed(key);
        }
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return put(key, parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    // ---- read ----
    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public synchronized String decodeString(String key, String defaultValue) {
        Object v = values.get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    public boolean decodeBool(String key) {
        return decodeBool(key, false);
    }

    public synchronized boolean decodeBool(String key, boolean defaultValue) {
        Object v = values.get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public int decodeInt(String key) {
        return decodeInt(key, 0);
    }

    public synchronized int decodeInt(String key, int defaultValue) {
        Object v = values.get(key);
        // Goes by the stored Java type: a long or float comes out converted (2.7f gives 2), and a
        // string or boolean gives the default. The real MMKV stores no type with a value, so a
        // mismatched read there does not behave this way.
        return v instanceof Number ? ((Number) v).intValue() : defaultValue;
    }

    public long decodeLong(String key) {
        return decodeLong(key, 0L);
    }

    public synchronized long decodeLong(String key, long defaultValue) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).longValue() : defaultValue;
    }

    public synchronized float decodeFloat(String key, float defaultValue) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).floatValue() : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        Object v = values.get(key);
        if (!(v instanceof byte[]) || tClass == null) {
            return null;
        }
        byte[] bytes = (byte[]) v;
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator == null ? null : creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    // SharedPreferences-style reads (the real MMKV implements SharedPreferences)
    public boolean getBoolean(String key, boolean defValue) {
        return decodeBool(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return decodeInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return decodeLong(key, defValue);
    }

    public float getFloat(String key, float defValue) {
        return decodeFloat(key, defValue);
    }

    // SharedPreferences.Editor-style write (the real MMKV implements the Editor too)
    public MMKV putBoolean(String key, boolean value) {
        encode(key, value);
        return this;
    }

    public synchronized boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public boolean contains(String key) {
        return containsKey(key);
    }

    // ---- remove ----
    public void removeValueForKey(String key) {
        removed(key);
    }

    public MMKV remove(String key) {
        removed(key);
        return this;
    }

    public synchronized void clearAll() {
        values.clear();
        save();
    }

    // ---- storage ----
    private synchronized boolean put(String key, Object value) {
        values.put(key, value);
        return save();
    }

    private synchronized boolean removed(String key) {
        values.remove(key);
        return save();
    }

    private synchronized void bind() {
        file = new File(rootDir, mmapID);
        values.clear();
        if (!file.isFile()) {
            return;
        }
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(Files.readAllBytes(file.toPath())))) {
            int count = in.readInt();
            for (int n = 0; n < count; n++) {
                String key = in.readUTF();
                char type = in.readChar();
                switch (type) {
                    case 'S': values.put(key, new String(readBytes(in), "UTF-8")); break;
                    case 'Z': values.put(key, in.readBoolean()); break;
                    case 'I': values.put(key, in.readInt()); break;
                    case 'J': values.put(key, in.readLong()); break;
                    case 'F': values.put(key, in.readFloat()); break;
                    default: values.put(key, readBytes(in)); break;
                }
            }
        } catch (IOException e) {
            values.clear();
        }
    }

    private static byte[] readBytes(DataInputStream in) throws IOException {
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        return bytes;
    }

    private boolean save() {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(buffer);
            out.writeInt(values.size());
            for (Map.Entry<String, Object> e : values.entrySet()) {
                out.writeUTF(e.getKey());
                Object v = e.getValue();
                if (v instanceof String) {
                    out.writeChar('S');
                    byte[] bytes = ((String) v).getBytes("UTF-8");
                    out.writeInt(bytes.length);
                    out.write(bytes);
                } else if (v instanceof Boolean) {
                    out.writeChar('Z');
                    out.writeBoolean((Boolean) v);
                } else if (v instanceof Integer) {
                    out.writeChar('I');
                    out.writeInt((Integer) v);
                } else if (v instanceof Long) {
                    out.writeChar('J');
                    out.writeLong((Long) v);
                } else if (v instanceof Float) {
                    out.writeChar('F');
                    out.writeFloat((Float) v);
                } else {
                    out.writeChar('B');
                    out.writeInt(((byte[]) v).length);
                    out.write((byte[]) v);
                }
            }
            file.getParentFile().mkdirs();
            File tmp = new File(file.getPath() + ".tmp");
            try (FileOutputStream fos = new FileOutputStream(tmp)) {
                fos.write(buffer.toByteArray());
            }
            return tmp.renameTo(file);
        } catch (IOException e) {
            return false;
        }
    }
}
