/*
 * Calls go in order: ssound_new, then ssound_start, any number of ssound_feed calls, then
 * ssound_stop or ssound_cancel, and finally ssound_delete. Each call returns -1 for an unknown
 * handle, and feed or stop also return -1 when no session is open. The handle keys a shared map of
 * engines, each guarded by its own monitor. Stop hands the collected audio to that engine's single
 * worker thread, so results arrive off the caller's thread in the order sessions were stopped,
 * while a start error is reported at once on the caller's thread.
 */
package com.quanozo;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN for the speech engine's JNI class (its native library, the scoring engine itself, is not
 * available). Only the members BaseSingEngine calls. It keeps one engine per handle, collects the
 * 16-bit PCM fed to a session and, on stop, answers through the session callback on its own thread
 * with a score computed from that audio: the share of 20 ms frames whose RMS reaches the voice
 * level, plus duration and RMS. A coreType it cannot score (cloud: the six known types; native: a
 * type with a "res" file in the init config) is answered with an errId at start. It writes its own
 * log lines to the init config's "prof.output" file, as the engine's log does.
 */
public class SSound {
    public static final int SSOUND_MESSAGE_TYPE_JSON = 1;

    private static final int VOICE_RMS = 500;
    private static final List<String> CLOUD_TYPES = Arrays.asList("en.word.score", "en.sent.score",
            "en.pred.score", "cn.word.score", "cn.sent.score", "cn.pred.score");
    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static final Map<Long, Engine> engines = new ConcurrentHashMap<>();

    public interface ssound_callback {
        int run(byte[] user_data, int msg_type, byte[] message, int size);
    }

    private static final class Engine {
        final JSONObject cfg;
        final String profPath;
        final ExecutorService worker = Executors.newSingleThreadExecutor();
        byte[] sessionId;
        JSONObject startJson;
        ssound_callback callback;
        ByteArrayOutputStream audio;

        Engine(JSONObject cfg) {
            this.cfg = cfg;
            JSONObject prof = cfg.optJSONObject("prof");
            profPath = prof != null && prof.optInt("enable") == 1 ? prof.optString("output", null) : null;
        }
    }

    public static long ssound_new(String cfg, Context context) {
        try {
            JSONObject json = new JSONObject(cfg);
            if (!json.has("cloud") && !json.has("native")) {
                return 0;
            }
            long handle = nextHandle.getAndIncrement();
            Engine engine = new Engine(json);
            engines.put(handle, engine);
            log(engine, "ssound_new appKey=" + json.optString("appKey") + " cloud=" + json.has("cloud")
                    + " native=" + json.has("native"));
            return handle;
        } catch (JSONException e) {
            return 0;
        }
    }

    public static int ssound_start(long handle, String startJson, byte[] sessionId, ssound_callback callback,
                                   Context context) {
        Engine engine = engines.get(handle);
        if (engine == null) {
            return -1;
        }
        JSONObject start;
        try {
            start = new JSONObject(startJson);
        } catch (JSONException e) {
            return -1;
        }
        String id = String.format("%016x%016x", handle, System.nanoTime());
        byte[] idBytes = id.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(idBytes, 0, sessionId, 0, Math.min(idBytes.length, sessionId.length));
        JSONObject request = start.optJSONObject("request");
        String coreType = request == null ? "" : request.optString("coreType");
        log(engine, "ssound_start " + id + " " + start.optString("coreProvideType") + " " + coreType);
        if (!canScore(engine, start.optString("coreProvideType"), coreType)) {
            String error = "{\"errId\":41030,\"error\":\"coreType not supported: " + coreType + "\",\"tokenId\":\"" + id + "\"}";
            log(engine, error);
            byte[] message = error.getBytes(StandardCharsets.UTF_8);
            callback.run(idBytes, SSOUND_MESSAGE_TYPE_JSON, message, message.length);
            return -1;
        }
        synchronized (engine) {
            engine.sessionId = idBytes;
            engine.startJson = start;
            engine.callback = callback;
            engine.audio = new ByteArrayOutputStream();
        }
        return 0;
    }

    private static boolean canScore(Engine engine, String provider, String coreType) {
        if ("native".equals(provider) || !engine.cfg.has("cloud")) {
            JSONObject nativeJson = engine.cfg.optJSONObject("native");
            JSONObject res = nativeJson == null ? null : nativeJson.optJSONObject(coreType);
            return res != null && new File(res.optString("res")).isFile();
        }
        return CLOUD_TYPES.contains(coreType);
    }

    public static int ssound_feed(long handle, byte[] data, int size) {
        Engine engine = engines.get(handle);
        if (engine == null) {
            return -1;
        }
        ssound_callback callback;
        byte[] id;
        synchronized (engine) {
            if (engine.audio == null) {
                return -1;
            }
            engine.audio.write(data, 0, size);
            if (engine.startJson.optInt("soundIntensityEnable") != 1) {
                return 0;
            }
            callback = engine.callback;
            id = engine.sessionId;
        }
        int level = (int) Math.min(100, rms(data, size) * 100 / 32768);
        byte[] message = ("{\"sound_intensity\":" + level + "}").getBytes(StandardCharsets.UTF_8);
        callback.run(id, SSOUND_MESSAGE_TYPE_JSON, message, message.length);
        return 0;
    }

    public static int ssound_stop(long handle) {
        final Engine engine = engines.get(handle);
        if (engine == null) {
            return -1;
        }
        final byte[] pcm;
        final byte[] id;
        final JSONObject start;
        final ssound_callback callback;
        synchronized (engine) {
            if (engine.audio == null) {
                return -1;
            }
            pcm = engine.audio.toByteArray();
            id = engine.sessionId;
            start = engine.startJson;
            callback = engine.callback;
            engine.audio = null;
        }
        engine.worker.execute(new Runnable() {
            @Override
            public void run() {
                String result = score(pcm, id, start);
                log(engine, "result " + result);
                byte[] message = result.getBytes(StandardCharsets.UTF_8);
                callback.run(id, SSOUND_MESSAGE_TYPE_JSON, message, message.length);
            }
        });
        return 0;
    }

    private static String score(byte[] pcm, byte[] id, JSONObject start) {
        JSONObject audio = start.optJSONObject("audio");
        int rate = audio == null ? 16000 : audio.optInt("sampleRate", 16000);
        int channels = audio == null ? 1 : Math.max(1, audio.optInt("channel", 1));
        int frameBytes = rate / 50 * 2 * channels;
        int frames = 0;
        int voiced = 0;
        for (int at = 0; at + frameBytes <= pcm.length; at += frameBytes) {
            frames++;
            if (rms(Arrays.copyOfRange(pcm, at, at + frameBytes), frameBytes) >= VOICE_RMS) {
                voiced++;
            }
        }
        try {
            JSONObject request = start.optJSONObject("request");
            JSONObject result = new JSONObject()
                    .put("overall", frames == 0 ? 0 : Math.round(100f * voiced / frames))
                    .put("duration", String.format(java.util.Locale.US, "%.3f", pcm.length / (2.0 * channels * rate)))
                    .put("rms", Math.round(rms(pcm, pcm.length)));
            return new JSONObject()
                    .put("eof", 1)
                    .put("tokenId", new String(id, StandardCharsets.US_ASCII))
                    .put("refText", request == null ? "" : request.optString("refText"))
                    .put("result", result)
                    .put("params", start)
                    .toString();
        } catch (JSONException e) {
            return "{\"errId\":41031,\"error\":\"" + e.getMessage() + "\"}";
        }
    }

    private static double rms(byte[] pcm, int size) {
        int samples = size / 2;
        if (samples == 0) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i + 1 < size; i += 2) {
            int sample = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
            sum += (double) sample * sample;
        }
        return Math.sqrt(sum / samples);
    }

    public static int ssound_cancel(long handle) {
        Engine engine = engines.get(handle);
        if (engine == null) {
            return -1;
        }
        synchronized (engine) {
            engine.audio = null;
        }
        log(engine, "ssound_cancel");
        return 0;
    }

    public static int ssound_delete(long handle) {
        Engine engine = engines.remove(handle);
        if (engine == null) {
            return -1;
        }
        log(engine, "ssound_delete");
        engine.worker.shutdown();
        return 0;
    }

    public static int ssound_log(long handle, String message) {
        Engine engine = engines.get(handle);
        if (engine == null) {
            return -1;
        }
        log(engine, message);
        return 0;
    }

    private static void log(Engine engine, String line) {
        if (engine.profPath == null) {
            return;
        }
        synchronized (engine) {
            try (FileWriter writer = new FileWriter(engine.profPath, true)) {
                writer.write(System.currentTimeMillis() + " " + line + "\n");
            } catch (IOException ignored) {
            }
        }
    }
}
