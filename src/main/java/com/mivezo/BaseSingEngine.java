/*
 * Drives a native speech-scoring engine (SSound) together with the shared XSAudioRecorder. The
 * constructor only sets defaults. init() chooses a server address directly or through HttpDNS2
 * discovery, and newEngine() then builds initParams (cloud, native and vad sections) on the
 * single-thread executor before ssound_new sets engineHandle and engineReady. start() adds vad and
 * provider settings to startJson, opens a native session whose callback routes error, vad/volume,
 * partial and final messages to listener, and starts the recorder, whose buffers reach ssound_feed
 * through onAudioBuffer. Errors and successes both pass through reportError or parseResult into
 * handleResult, which may upload crash.txt before calling listener.onEnd; initParams and startJson
 * start as null and must be assigned before newEngine() and start() run.
 */
package com.mivezo;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.transition.SpeechPreferences;

import speech.callback.RecognizerListener;
import speech.callback.ResultCallback;
import speech.callback.UploadLogCallback;

import com.quanozo.SSound;
import com.mivezo.dynvisit.HttpDNS2;
import com.mivezo.record.StreamAudioPlayer;
import com.mivezo.record.XSAudioRecorder;
import com.mivezo.utils.LogUtil;
import com.mivezo.utils.Md5Utils;
import com.mivezo.utils.NetworkUtils;
import com.mivezo.utils.StorageDirUtils;
import com.mivezo.utils.UploadLogUtil;
import com.mivezo.utils.UploadLoggerLightUtils;
import com.lorvivio.AudioCodec;
import com.lorvivio.AudioFormat;
import com.lorvivio.EngineMode;
import com.lorvivio.OffLineSource;
import com.lorvivio.ResultBody;
import com.lorvivio.ScoreType;
import com.alleza.entity.ServiceConfigEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import response.ResponseHandler;

public abstract class BaseSingEngine implements ResponseHandler {

    //上下文对象
    public Context context;
    //初始化参数
    public JSONObject initParams;
    //开始参数
    public JSONObject startJson;
    //执行的线程
    public ExecutorService executor;
    //用户id
    public String userId;
    //appKey
    public String appKey;
    //结果回调
    public RecognizerListener listener;
    //引擎句柄
    public long engineHandle;
    //音频路径
    public String audioPath;
    //默认保存路径
    public String wavPath;
    //默认保存音频类型
    public AudioFormat audioType;
    //实际类型
    public AudioCodec saveAudioType;
    //判断引擎是否初始化完成
    public boolean engineReady;
    //线上检验期限
    public long tipWarrantTimeout;
    //线下检验期限
    public long warrantTimeout;
    //解压资源管理类
    public ZipMD5Manager resourceManager;
    //是否重试
    public boolean retryEnabled;
    //是否重试
    public boolean retryAllowed;
    //vad开关
    public int vadEnable;
    //vad开关
    public boolean vadEnabled;
    //vad文件标志
    public String vadResPath;
    //Vad起点静音时间
    public long maxBeginSilence;
    //Vad收尾静音时间
    public long rightMargin;
    //是否重连
    public int enableRetry;
    //开始录音时间记录：单位ms
    public long recordStartTime;
    //录音的超时时间
    public long recordTimeout;
    //音频通道数
    public int recordChannelCount;
    //是否正在录音
    public volatile boolean isRecording;
    //引擎内部是否出错
    public boolean hasNativeError;
    //自定义资源路径
    public String customResourcePath;
    //音频采样率
    public long sampleRate;
    //音频采样字节
    public int sampleBytes;
    //音频采样通道数
    public int channel;
    //服务地址
    public String serverUrl;
    //尝试服务地址
    public String trialServerUrl;
    //音量监测
    public int soundIntensityEnable;
    //服务调用的超时时间
    public long serverTimeout;
    //服务连接的超时时间
    public long connectTimeout;
    //日志输出开关，1：输出，0：不输出
    public long logEnable;
    //日志输出等级
    public long logLevel;
    //引擎类型
    public EngineMode serverType;
    //引擎类型
    public String coreProvideType;
    //离线包类型
    public OffLineSource offlineSource;
    /**
     * Created by init() only for non-trial accounts in AUTO or CLOUD mode; the native callback
     * calls updateWssUrl() on it for error codes 16385 to 16389, and delete() clears its engine
     * back-reference.
     */
    public HttpDNS2 httpDns;
    //HttpDNS2失败时使用的服务地址
    public String defaultWssUrl;
    //vad模型的asset文件名
    public static final String VAD_ASSET = "vad.bin";

    /**
     * Sets defaults only; no native engine exists until newEngine() succeeds. serverTimeout 60 and
     * connectTimeout 20 end up in the cloud JSON, recordTimeout 60 is handed to the recorder, and
     * logging is pointed at the storage directory with only Android logging switched on.
     */
    public BaseSingEngine(Context context) {
        String dnsServer = HttpDNS2.aliServerIps[0];
        String backupIp = HttpDNS2.defaultDomains[4];
        retryAllowed = false;
        vadResPath = null;
        engineHandle = 0;
        engineReady = false;
        // 15 * 60 gives 900; isWarrantTimeout(false) uses this value, while isWarrantTimeout(true)
        // uses warrantTimeout (10).
        tipWarrantTimeout = 15 * 60;
        warrantTimeout = 10;
        isRecording = false;
        hasNativeError = false;

        serverType = EngineMode.CLOUD;

        offlineSource = OffLineSource.SOURCE_EN;
        customResourcePath = null;
        sampleRate = 16000;
        sampleBytes = 2;
        channel = 1;

        // Default cloud and trial addresses are built from HttpDNS2.allDomains entries. init()
        // picks trialServerUrl for appKeys starting with "t", and newEngine() rejects an address
        // whose "trial" substring does not match the account type.
        serverUrl = "wss://" + HttpDNS2.allDomains[0];
        trialServerUrl = "wss://" + HttpDNS2.allDomains[6];

        //音量
        soundIntensityEnable = 1;

        serverTimeout = 60;
        connectTimeout = 20;
        logEnable = 1;
        logLevel = 3;

        //vad相关参数
        vadEnable = 1;
        // vadEnabled is false by default, so buildVadJson() and the vad block in start() do
        // nothing unless it is set; vadEnable (1) is only the value sent once vad is enabled.
        vadEnabled = false;
        retryEnabled = true;
        enableRetry = 1;
        // Both silence settings are in milliseconds; buildVadJson() divides them with integer
        // division, so 2000 becomes maxBeginSil 66 and rightMargin 40.
        maxBeginSilence = 2000;
        rightMargin = 2000;

        audioType = AudioFormat.WAV;
        saveAudioType = AudioCodec.WAV;

        recordTimeout = 60;
        recordChannelCount = 1;

        initParams = null;
        startJson = null;

        LogUtil.info("BaseSingEngine", "BaseSingEngine Structure");

        // Keeps the application context rather than the passed-in one; the storage paths below are
        // also resolved from the argument's application context.
        this.context = context.getApplicationContext();

        //初始化日志
        LogUtil.info("BaseSingEngine", "initLocalLog");
        LogUtil.localLogName = "studio_local_log";
        LogUtil.info("BaseSingEngine", "switchLog, androidLogOn: true, localLogOn: false");
        LogUtil.androidLogOn = true;
        LogUtil.localLogOn = false;
        LogUtil.logPath = StorageDirUtils.getStorageDir(context.getApplicationContext()).getPath();

        // wavPath ends with "/record/", so buildRecordPath() treats it as a directory and appends
        // the session id directly.
        String recordPath = StorageDirUtils.getStorageDir(context.getApplicationContext()).getPath() + "/record/";
        LogUtil.info("BaseSingEngine", "setWavPath: " + recordPath);
        wavPath = recordPath;

        // crash.txt in the storage directory is created empty when absent; buildInitJson() later
        // hands the same path to the native engine as prof.output.
        String crashPath = StorageDirUtils.getStorageDir(context.getApplicationContext()).getPath() + "/crash.txt";
        File crashFile = new File(crashPath);
        if (!crashFile.exists() && !crashPath.endsWith(File.separator)) {//文件不存在&路径未以File.separator(/)结尾，是文件而非目录
            // If the parent directory is missing and cannot be created, nothing is created and no
            // error is raised; in every other case createNewFile is attempted and any IOException
            // is only printed.
            if (!crashFile.getParentFile().exists() && !crashFile.getParentFile().mkdirs()) {//上级目录不存在并且建立失败
            } else {
                try {
                    crashFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    System.out.println("创建单个文件" + crashPath + "失败！" + e.getMessage());
                }
            }
        }

        resourceManager = new ZipMD5Manager(this.context);

        // A lack of disk space during resource unzipping is reported as error 70013 through the
        // normal handleResult path.
        resourceManager.unzipErrorListener = new ZipMD5Manager.OnUnzipError() {
            @Override
            public void unZipError() {
                reportError(70013, "space is not enough", "empty");
            }
        };

        // One worker thread runs both the newEngine() builds and the start() sessions, so a build
        // queued before a start always finishes before that session begins.
        executor = Executors.newSingleThreadExecutor();

    }

    /**
     * 打印log
     *
     * @param msg
     */
    public void logMessage(String msg) {
        LogUtil.debug("BaseSingEngine", msg);
    }

    /**
     * 根据保存路径和会话id生成录音文件路径
     *
     * @param sessionId 会话id
     * @return 录音文件路径
     */
    public String buildRecordPath(String sessionId) {
        // If wavPath already names an audio file (it ends with AudioFormat's WAV, MP3 or PCM
        // suffix, or with ".m"), it is returned unchanged and sessionId is ignored. Otherwise
        // wavPath is treated as a directory: a trailing separator is stored back into the field
        // and sessionId is appended, e.g. "/x/record/" + "abc" gives "/x/record/abc".
        if (!wavPath.endsWith("." + AudioFormat.WAV.value) &&
                !wavPath.endsWith("." + AudioFormat.MP3.value) &&
                !wavPath.endsWith("." + AudioFormat.PCM.value) &&
                !wavPath.endsWith(".m")) {
            if (!wavPath.endsWith(File.separator)) {
                wavPath = wavPath + File.separator;
            }
            return wavPath + sessionId;
        }
        return wavPath;
    }

    /**
     * 路径没有音频后缀时追加当前音频类型的后缀
     *
     * @param path 录音文件路径
     * @return 带后缀的路径
     */
    public String appendAudioSuffix(String path) {
        // Uses the same suffix test as buildRecordPath(): "/x/record/abc" gets "." plus
        // audioType's value appended, while a path that already ends in a known suffix is returned
        // as is.
        if (!path.endsWith("." + AudioFormat.WAV.value) &&
                !path.endsWith("." + AudioFormat.MP3.value) &&
                !path.endsWith("." + AudioFormat.PCM.value) &&
                !path.endsWith(".m")) {
            return path + "." + audioType.value;
        }
        return path;
    }

    /**
     * 生成录音开头的静音数据，长度为0.10~0.25秒的随机值
     */
    public byte[] buildMuteBuffer() {
        // With the defaults of 16000 Hz, 2 bytes and 1 channel, this is 32000 bytes per second.
        double bytesPerSecond = sampleRate * sampleBytes * channel;
        // The random ratio lies in [0.10, 0.25). DecimalFormat with RoundingMode.DOWN truncates it
        // to two decimals, e.g. 0.1789 becomes 0.17, which gives (int)(32000 * 0.17) = 5440 zero
        // bytes. If parsing fails, ratio stays 0.1, i.e. 3200 bytes.
        double randomTemp = Math.random() * 0.15 + 0.1;
        double ratio = 0.1;
        try {
            DecimalFormat format = new DecimalFormat("#.00");
            format.setRoundingMode(RoundingMode.DOWN);
            ratio = Double.parseDouble(format.format(randomTemp));
        } catch (Exception e) {
            LogUtil.verbose("RandomUtils", "random parse failed,randomTemp: " + randomTemp);
            e.printStackTrace();
        }
        LogUtil.verbose("RandomUtils", "random for mute: " + ratio);
        int muteByteSize = (int) (bytesPerSecond * ratio);
        LogUtil.verbose("MuteUtils", "muteByteSize: " + muteByteSize);
        return new byte[muteByteSize];
    }

    /**
     * Only acts when vadEnabled is set, and then requires initParams to be non-null. It adds a
     * "vad" object with enable 1, the model path and the scaled silence settings. The vad.bin
     * asset is copied once into the storage directory and reused while the copy's length equals
     * the asset stream's available() size; the resolved path is cached in vadResPath, so later
     * builds skip the copy entirely.
     */
    public void buildVadJson() throws JSONException {
        LogUtil.info("BaseSingEngine", "buildAvdInitJson");
        if (this.vadEnabled) {
            JSONObject vadJson = new JSONObject();
            vadJson.put("enable", 1);

            LogUtil.info("BaseSingEngine", "buildAvdPath");
            if (vadResPath == null) {
                Context ctx = this.context;
                String assetPath = VAD_ASSET;
                String srcPath = null;
                File dstFile = null;
                try {
                    int dataSize = 0;
                    File resDir = StorageDirUtils.getStorageDir(ctx);
                    dstFile = new File(resDir, assetPath);

                    dataSize = ctx.getAssets().open(assetPath).available();
                    if (dstFile.exists() && dstFile.length() == dataSize) {

                    } else {
                        // A stale copy with a different length is removed before the asset is
                        // rewritten in 8192-byte blocks.
                        if (dstFile.isFile()) {
                            dstFile.delete();
                        }
                        InputStream in = ctx.getAssets().open(assetPath);
                        byte[] buf = new byte[8192];
                        int len = 0;
                        FileOutputStream fos = new FileOutputStream(dstFile);
                        while ((len = in.read(buf, 0, 8192)) > 0) {
                            fos.write(buf, 0, len);
                        }
                        in.close();
                        fos.close();
                    }
                    srcPath = dstFile.getAbsolutePath();
                } catch (Exception e) {
                    // On any failure a partial copy is removed and srcPath stays null, so
                    // vadResPath remains null and the next build tries the copy again.
                    if (dstFile != null && dstFile.exists() && dstFile.isFile()) {
                        dstFile.delete();
                    }
                    Log.e("AiUtil", "failed to open vadbin resource from assets， please check your assets.", e);
                }

                vadResPath = srcPath;
            }
            vadJson.put("res", vadResPath);

            // Integer division scales the millisecond values; for example, 2000 / 30 = 66 and 2000
            // / 50 = 40.
            vadJson.put("maxBeginSil", maxBeginSilence / 30);
            vadJson.put("rightMargin", rightMargin / 50);

            initParams.put("vad", vadJson);
        }
    }

    /**
     * Resolves coreProvideType for the coming session. CLOUD and NATIVE map straight to their
     * values. Any other mode checks network availability and also writes the choice into
     * startJson's coreProvideType, replacing the serverType value that buildStartJson() put there.
     * coreProvideType later decides the cloud recording limits and whether final results are
     * written to the native log; on a JSONException it keeps its previous value.
     */
    public void selectServerType() {
        LogUtil.info("BaseSingEngine", "selectServerTypeWhenAuto");
        String coreProvideString = "";
        try {
            if (this.serverType == EngineMode.CLOUD) {
                coreProvideString = EngineMode.CLOUD.value;
            } else if (this.serverType == EngineMode.NATIVE) {
                coreProvideString = EngineMode.NATIVE.value;
            } else {
                if (NetworkUtils.instance == null) {
                    NetworkUtils.instance = new NetworkUtils();
                }
                if (NetworkUtils.instance.isNetworkAvailable(context)) {
                    startJson.put("coreProvideType", EngineMode.CLOUD.value);
                    coreProvideString = EngineMode.CLOUD.value;
                } else {
                    startJson.put("coreProvideType", EngineMode.NATIVE.value);
                    coreProvideString = EngineMode.NATIVE.value;
                }
            }

            coreProvideType = coreProvideString;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a native session from startJson; the 64-byte sessionId buffer from start() is passed
     * in and read back afterwards as the session id. The callback runs on whatever thread the
     * native layer uses and handles only JSON messages, checked in this order: errId, vad_status
     * or sound_intensity, eof other than 1 (partial), and everything else as the final result. A
     * non-zero start return stops the recorder and is returned so that start() aborts; any
     * exception returns -1.
     */
    public int startSSound(byte[] sessionId) {
        LogUtil.info("BaseSingEngine", "SSoundStart");
        int ret = -1;

        try {
            // Cleared for each session; an errId message sets it, and onAudioBuffer() then stops
            // the recorder on its next buffer.
            hasNativeError = false;

            logThreadId("ssound_ssound_start_test", Thread.currentThread().getId());
            ret = SSound.ssound_start(engineHandle, startJson.toString(),
                    sessionId, new SSound.ssound_callback() {
                        @Override
                        public int run(byte[] user_data, int msg_type, byte[] message, int size) {
                            logThreadId("ssound_ssound_start", Thread.currentThread().getId());
                            if (msg_type == SSound.SSOUND_MESSAGE_TYPE_JSON) {//识别结果回调
                                String result = new String(message, 0, size).trim();

                                if (result.isEmpty()) {
                                    SSound.ssound_log(engineHandle, " empty result：" + result);
                                }
                                // requestId is the trimmed user_data text, or "empty" when the
                                // native layer passes null.
                                String requestId = user_data == null ? "empty" : new String(user_data).trim();

                                long startTime = System.currentTimeMillis();
                                LogUtil.info("BaseSingEngine", "standard ssoundCallBack: start " + result + "  thread:" + Thread.currentThread().getId());
                                try {
                                    JSONObject json = new JSONObject(result);

                                    if (json.has("errId")) {
                                        hasNativeError = true;
                                        // Address failover needs both flags: retryEnabled (default
                                        // true) and retryAllowed, which newEngine() sets only for
                                        // engines created through handleHttpDnsResult(). Codes
                                        // 16385 to 16389 then ask HttpDNS2 for another address and
                                        // mark the engine not ready, so start() refuses with 60002
                                        // in the meantime.
                                        if (retryEnabled && retryAllowed) {
                                            ResultBody resultBody = parseResult(result);
                                            switch (resultBody.code) {
                                                case 16385:
                                                case 16386:
                                                case 16387:
                                                case 16388:
                                                case 16389:
                                                    if (httpDns != null) {
                                                        httpDns.updateWssUrl();
                                                        engineReady = false;
                                                    }
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        // Recording is stopped before the error is reported, so
                                        // the recorder's onRecordStop path runs for failed
                                        // sessions too.
                                        if (isRecording) {
                                            stop();
                                        }
                                        // Reports the native errId as the code and its error text
                                        // as the message, so the crash-upload rules in
                                        // handleResult apply and listener.onEnd receives it.
                                        ResultBody ret = parseResult(result);
                                        ret.requestId = requestId;
                                        handleResult(ret);
                                    } else if (json.has("vad_status") || json.has("sound_intensity")) {
                                        // optInt returns 0 for a missing key, so a message that
                                        // carries only volume has vad_status 0 and triggers no
                                        // timeout handling; every such message forwards
                                        // sound_intensity to onUpdateVolume.
                                        int vadStatus = json.optInt("vad_status");
                                        LogUtil.debug("vad_status", vadStatus + "");
                                        int soundTexture = json.optInt("sound_intensity");

                                        if (listener != null) {
                                            listener.onUpdateVolume(soundTexture);
                                        }

                                        if (vadStatus == 2 && isRecording) {//后端VAD超时
                                            stop();

                                            if (listener != null) {
                                                listener.onBackVadTimeOut();
                                            }
                                        }
                                        if (vadStatus == 3 && isRecording) {//前端VAD超时
                                            if (listener != null) {
                                                listener.onFrontVadTimeOut();
                                            }
                                        }

                                        LogUtil.info("MainActivity_Log", "vad_status: " + json.optInt("vad_status"));
                                    } else if (json.has("eof") && json.optInt("eof") != 1) {
                                        //中间结果
                                        if (listener != null && listener instanceof ResultCallback) {
                                            ((ResultCallback) listener).onPartialResult(json);
                                        }
                                    } else {
                                        // Final result: listener.onResult comes first, then
                                        // reportError(0, "success") sends a code-0 ResultBody
                                        // through handleResult to listener.onEnd. Native sessions
                                        // also copy the result into the native log.
                                        if (listener != null) {
                                            LogUtil.debug("BaseSingEngine", "notifyResult: ");
                                            listener.onResult(json);
                                        }
                                        reportError(0, "success", requestId);

                                        if (coreProvideType != null && coreProvideType.equals(EngineMode.NATIVE.value)) {
                                            SSound.ssound_log(engineHandle, json.toString());
                                        }
                                    }
                                } catch (JSONException e) {
                                    // Text that cannot be parsed as JSON is reported as 70001 and
                                    // written to both logs.
                                    reportError(70001, "server result string error", "empty");
                                    LogUtil.info("MainActivity_Log", "result: " + result);
                                    SSound.ssound_log(engineHandle, "Error resault can't covert to json: " + result);
                                    e.printStackTrace();
                                }

                                LogUtil.info("BaseSingEngine", "standard ssoundCallBack: end" + "   thread:" + Thread.currentThread().getId() + "  time:" + "  " + (System.currentTimeMillis() - startTime));
                            }
                            // Returns 0 to the native layer for every message type, including ones
                            // that are not JSON.
                            return 0;
                        }
                    }, context);
            if (ret != 0) {
                stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = -1;
        }
        return ret;
    }

    /**
     * 用户使用引擎时的添加音频输入数据方法
     */
    public final void onAudioBuffer(byte[] buffer, int size) {
        // Called for every recorder buffer. When no engine is ready (before ssound_new succeeds or
        // after delete()), it clears the shared recorder's isRecording flag and drops the buffer.
        if (engineReady == false) {
            LogUtil.info("BaseSingEngine", "engine is delete, stop record");
            if (XSAudioRecorder.getInstance().isRecording.get()) {
                XSAudioRecorder recorder = XSAudioRecorder.getInstance();
                synchronized (recorder) {
                    recorder.isRecording.compareAndSet(true, false);
                }
            }
            return;
        }

        if (buffer == null || buffer.length == 0) {
            return;
        }
        if (size == 0) {
            return;
        }

        // The listener sees every non-empty buffer, including those before onBeginRecorder sets
        // isRecording; only buffers after that point are fed to the engine.
        if (listener != null) {
            listener.onRecordingBuffer(buffer, size);
        }

        if (isRecording == false) {
            return;
        }

        // A feed failure, or an earlier errId message, stops the recorder, which leads to
        // onRecordStop and ssound_stop.
        int ret = SSound.ssound_feed(engineHandle, buffer, size);
        if (ret != 0 || hasNativeError == true) {
            stop();
        }
    }

    /**
     * 用户使用引擎时的启动录音方法
     */
    public void start() {
        // Checks run in this order: engine ready (60002), not already recording (70012),
        // RECORD_AUDIO permission (70006), warrant timeout (70017). Each failure reports through
        // handleResult and returns. The rest runs on the executor, so it waits behind any pending
        // newEngine() build.
        LogUtil.info("BaseSingEngine", "start");

        if (engineReady != true) {
            LogUtil.info("BaseSingEngine", "Engine is reIniting.");
            reportError(60002, "Engine is reIniting.", "empty");
            return;
        }

        if (isRecording == true) {
            LogUtil.info("BaseSingEngine", "Please try again later.");
            reportError(70012, "Please try again later.", "empty");
            return;
        }

        boolean audioRecordAdmission = false;
        int state = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
        // Any state other than PERMISSION_DENIED counts as granted.
        if (state != PackageManager.PERMISSION_DENIED) {
            audioRecordAdmission = true;
        }

        if (!audioRecordAdmission) {
            LogUtil.info("BaseSingEngine", "no record authority");
            reportError(70006, "no record authority", "empty");
            return;
        }

        if (isWarrantTimeout(true)) {
            LogUtil.info("BaseSingEngine", "warrantId timeout");
            reportError(70017, "warrantId timeout", "empty");
            return;
        }

        isWarrantTimeout(false);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    logThreadId("start", Thread.currentThread().getId());
                    //在开始前先创建VadJson结构
                    LogUtil.info("BaseSingEngine", "buildAvdStartJson");
                    try {
                        // When vadEnabled is set, startJson gets a vad object that carries
                        // vadEnable (default 1); exceptions here are only printed, and the start
                        // continues.
                        if (vadEnabled) {
                            JSONObject vadJson = new JSONObject();
                            vadJson.put("vadEnable", vadEnable);
                            startJson.put("vad", vadJson);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //在开始前再次选择服务类型
                    selectServerType();
                    logMessage(" " + startJson.toString());

                    // ssound_start fills this 64-byte buffer; trim() then strips the unused NUL
                    // bytes, because String.trim removes every character at or below a space.
                    byte[] sessionId = new byte[64];
                    int ret = startSSound(sessionId);
                    String session_id = new String(sessionId).trim();
                    if (ret != 0) {
                        return;
                    }

                    // The recorder writes to savePath, while audioPath gets the audio suffix, e.g.
                    // "/x/record/abc" for the recorder and "/x/record/abc." plus the type value
                    // for audioPath.
                    final String savePath = buildRecordPath(session_id);
                    audioPath = appendAudioSuffix(savePath);

                    XSAudioRecorder streamAudioRecoder = XSAudioRecorder.getInstance();
                    // recordTimeout (default 60) is handed to the recorder as its maximum
                    // recording time.
                    final long maxTimeMilliseconds = recordTimeout;

                    byte[] mute = buildMuteBuffer();

                    int recorderAudioType;
                    // Maps audioType to the recorder's codes: MP3 is 1, PCM is 2, and anything
                    // else, such as WAV, is 0.
                    switch (audioType) {
                        case MP3:
                            recorderAudioType = 1;
                            break;
                        case PCM:
                            recorderAudioType = 2;
                            break;
                        default:
                            recorderAudioType = 0;
                            break;
                    }
                    //开始录音
                    boolean stepRes = streamAudioRecoder.start(maxTimeMilliseconds, false, mute, savePath, recordChannelCount, recorderAudioType, new XSAudioRecorder.OnAudioDataCallback() {
                        @Override
                        public void onAudioData(final byte[] buffer, final int size) {
                            LogUtil.info("BaseSingEngine", "playR");
                            //云端评测时按题型限制录音时长
                            if (coreProvideType != null && coreProvideType.equals(EngineMode.CLOUD.value)) {
                                // Cloud sessions limit recording length by request.coreType: 18 s
                                // for words, 38 s for English sentences, and 295 s for English
                                // prediction and Chinese sentence or prediction, counted from
                                // onBeginRecorder. The buffer is fed first; once over the limit,
                                // onRecordTimeout fires on every later buffer, and the recorder is
                                // not stopped here. Other core types and native sessions fall
                                // through to a plain feed.
                                String coreType = startJson.optJSONObject("request").optString("coreType");
                                long elapsed = System.currentTimeMillis() - recordStartTime;
                                long maxDuration = 0L;
                                String timeoutMessage = null;
                                if (coreType != null) {
                                    if (coreType.equals(ScoreType.EN_WORD_SCORE.value)) {
                                        maxDuration = 18000L;
                                        timeoutMessage = "record timeout : en word";
                                    } else if (coreType.equals(ScoreType.EN_SENT_SCORE.value)) {
                                        maxDuration = 38000L;
                                        timeoutMessage = "record timeout : en sent";
                                    } else if (coreType.equals(ScoreType.EN_PRED_SCORE.value)) {
                                        maxDuration = 295000L;
                                        timeoutMessage = "record timeout : en pred";
                                    } else if (coreType.equals(ScoreType.CN_WORD_SCORE.value)) {
                                        maxDuration = 18000L;
                                        timeoutMessage = "record timeout : cn word";
                                    } else if (coreType.equals(ScoreType.CN_SENT_SCORE.value)) {
                                        maxDuration = 295000L;
                                        timeoutMessage = "record timeout : cn sent";
                                    } else if (coreType.equals(ScoreType.CN_PRED_SCORE.value)) {
                                        maxDuration = 295000L;
                                        timeoutMessage = "record timeout : cn pred";
                                    }
                                }
                                if (timeoutMessage != null) {
                                    onAudioBuffer(buffer, size);
                                    if (elapsed >= maxDuration) {
                                        LogUtil.debug("BaseSingEngine", timeoutMessage);
                                        onRecordTimeout();
                                    }
                                    return;
                                }
                            }
                            onAudioBuffer(buffer, size);
                        }

                        @Override
                        public void onBeginRecorder() {
                            LogUtil.info("BaseSingEngine", "onBeginRecorder: ");

                            if (listener != null) {
                                listener.onBegin();
                            }
                            // isRecording is set only after onBegin, so buffers that arrive
                            // earlier reach the listener but not the engine.
                            isRecording = true;
                            recordStartTime = System.currentTimeMillis();
                        }

                        @Override
                        public void onCancel() {
                            LogUtil.info("BaseSingEngine", "onCancel: ");
                            LogUtil.info("BaseSingEngine", "cancelNative");
                            // Cancel aborts the native session. A non-zero return is reported as
                            // 70003, but isRecording and the listener are still reset.
                            int cancelRet = SSound.ssound_cancel(engineHandle);
                            if (cancelRet != 0) {
                                reportError(70003, "cancel error", "empty");
                            }
                            logThreadId("ssound_cancel", Thread.currentThread().getId());
                            isRecording = false;
                            if (listener != null) {
                                listener.onRecordStop();
                            }
                        }

                        @Override
                        public void onRecordStop() {
                            LogUtil.info("BaseSingEngine", "onRecordStop() called");
                            LogUtil.debug("BaseSingEngine", "pcmToWav:   onRecordStop  start  ");

                            LogUtil.info("BaseSingEngine", "stopNative");
                            long stopStart = System.currentTimeMillis();
                            LogUtil.debug("BaseSingEngine", "stopNative: start   : " + stopStart);
                            // Ends the native session once the recorder has stopped. A non-zero
                            // return is reported as 70002, and isRecording and the listener are
                            // updated either way.
                            int stopRet = SSound.ssound_stop(engineHandle);
                            LogUtil.debug("BaseSingEngine", "stopNative:  end    : " + (System.currentTimeMillis() - stopStart));
                            if (stopRet != 0) {
                                reportError(70002, "engine stop error", "empty");
                            }
                            logThreadId("ssound_stop", Thread.currentThread().getId());

                            LogUtil.debug("BaseSingEngine", "pcmToWav:   onRecordStop  stop   ");
                            isRecording = false;
                            if (listener != null) {
                                listener.onRecordStop();
                            }
                        }

                        @Override
                        public void onAudioCreate(String fileName) {
                            LogUtil.info("BaseSingEngine", "audio create complete");
                        }

                        @Override
                        public void onCancelQuiet() {
                            LogUtil.info("BaseSingEngine", "onCancelQuiet() called");
                            // A quiet cancel tears down the whole engine through delete(), so
                            // start() reports 60002 until a new engine is built.
                            isRecording = false;
                            delete();
                        }

                        @Override
                        public void onError(int type, String msg) {
                            LogUtil.info("BaseSingEngine", "onError 权限错误: " + msg);
                        }
                    });

                    // A recorder that fails to start is reported as 70004; the native session
                    // opened by startSSound stays open.
                    if (!stepRes) {
                        reportError(70004, "StreamAudioRecorder start error", "empty");
                    } else {
                        logMessage("StreamAudioRecorder start success");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Adds the "native" section to initParams for offline scoring. The resource directory is
     * customResourcePath when it is set; otherwise it is the zip name without its extension under
     * the external files directory, or under the internal one when that is unavailable, e.g.
     * resource_en.zip gives <dir>/resource_en. On a first decode error customResourcePath is
     * blanked and the unzip is retried once; a second failure deletes any existing engine and
     * reports 70014 with the exception message.
     */
    public final void addNativeInitJson() throws JSONException {
        LogUtil.info("BaseSingEngine", "addNativeInitJson");

        final JSONObject root = initParams;
        LogUtil.info("BaseSingEngine", "buildNativePath");
        String resourcePath;
        if (!TextUtils.isEmpty(customResourcePath)) {
            resourcePath = customResourcePath;
        } else {
            File externalFilesDir = context.getExternalFilesDir(null);
            File baseDir = externalFilesDir == null || !externalFilesDir.exists() ? context.getFilesDir() : externalFilesDir;
            // The regex removes only the last extension, so "resource_en.zip" becomes
            // "resource_en".
            resourcePath = new File(baseDir, getResourceName().replaceAll("\\.[^.]*$", "")).getPath();
        }
        final String nativeResPath = resourcePath;
        String localEvalPath = resourceManager.unzipResource(getResourceName(), null, nativeResPath, offlineSource, new ZipMD5Manager.DecErrorCallback() {
            @Override
            public void decErrorCallback(Exception e) {
                customResourcePath = "";
                LogUtil.debug("BaseSingEngine", "第一次解析zip资源失败 ： error_msg = " + e.toString());
                resourceManager.unzipResource(getResourceName(), null, nativeResPath, offlineSource, new ZipMD5Manager.DecErrorCallback() {
                    @Override
                    public void decErrorCallback(Exception e) {
                        String errorNo = e.getMessage();
                        LogUtil.debug("BaseSingEngine", "第二次解析zip资源失败 ： error_msg = " + errorNo + " cause = " + e.getCause() + " LocalizedMessag = " + e.getLocalizedMessage());

                        if (engineHandle != 0) {
                            //资源解析失败，销毁engine
                            delete();
                        }

                        reportError(70014, errorNo, "empty");

                    }
                }).toString();
            }
        }).toString();
        LogUtil.verbose("BaseSingEngine", "localResourcePath: " + localEvalPath);

        JSONObject evalJson = new JSONObject();
        try {
            evalJson.put("shareType", offlineSource.value);
            if (!TextUtils.isEmpty(null)) {
                evalJson.put("authenServer", null);
            }

            // SOURCE_EN registers only eng* files and SOURCE_CH only chn* files; any other source
            // registers both from the same eval/bin directory.
            switch (offlineSource) {
                case SOURCE_EN: {
                    addResourcePathForENG(evalJson, localEvalPath);
                    break;
                }
                case SOURCE_CH: {
                    addResourcePathForCHN(evalJson, localEvalPath);
                    break;
                }
                default: {
                    addResourcePathForCHN(evalJson, localEvalPath);
                    addResourcePathForENG(evalJson, localEvalPath);
                    break;
                }
            }
        } catch (JSONException e) {
            LogUtil.debug("BaseSingEngine", "getNativeZipResPath2 exception, msg: " + e.getLocalizedMessage());
            e.printStackTrace();
        }

        LogUtil.info("BaseSingEngine", "nativeZipJson: " + evalJson);
        LogUtil.debug("BaseSingEngine", "buildNativePath: " + evalJson.toString());

        root.put("native", evalJson);
    }

    /**
     * Scans <localEvalPath2>/eval/bin for files starting with "chn" and derives a scoring key from
     * the second dot-separated part: wrd gives cn.word.score, snt gives cn.sent.score, and any
     * other part x gives cn.x.score, each mapped to {"res": full path}. For example, chn.snt.bin
     * gives cn.sent.score. A missing directory (listFiles returns null) adds nothing, and for two
     * files with the same middle part the one listed later wins.
     */
    public final void addResourcePathForCHN(JSONObject evalJson, String localEvalPath2) {
        LogUtil.info("BaseSingEngine", "addResourcePathForCHN");
        try {
            File file = new File(localEvalPath2 + "/eval/bin");
            File[] fileNameArr = file.listFiles();
            if (fileNameArr == null) {
                LogUtil.debug("BaseSingEngine", "chn resource, bin file is empty");
                return;
            }
            for (int i = 0; i < fileNameArr.length; i++) {
                String fileName = fileNameArr[i].getName();
                if (!fileName.startsWith("chn")) {
                    continue;
                }
                String[] arr = fileName.split("\\.");
                // Names without a dot have no middle part to build a key from and are skipped.
                if (arr.length < 2) {
                    LogUtil.debug("BaseSingEngine", "chn resource, arr.length < 2, fileName: " + fileName);
                    continue;
                }
                String key = arr[1];

                if (TextUtils.equals("wrd", key)) {
                    key = "cn.word.score";
                } else if (TextUtils.equals("snt", key)) {
                    key = "cn.sent.score";
                } else {
                    key = "cn." + key + ".score";
                }
                String res = localEvalPath2 + "/eval/bin/" + fileName;

                JSONObject resJson = new JSONObject();
                try {
                    resJson.put("res", res);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                evalJson.put(key, resJson);
            }
        } catch (JSONException e) {
            LogUtil.debug("BaseSingEngine", "addResourcePathForCHN exception, msg: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Performs the same scan as addResourcePathForCHN for files starting with "eng", producing
     * en.word.score, en.sent.score or en.<part>.score keys; for example, eng.wrd.bin gives
     * en.word.score.
     */
    public final void addResourcePathForENG(JSONObject evalJson, String localEvalPath2) {
        LogUtil.info("BaseSingEngine", "addResourcePathForENG");
        try {
            File file = new File(localEvalPath2 + "/eval/bin");
            File[] fileNameArr = file.listFiles();
            if (fileNameArr == null) {
                LogUtil.debug("BaseSingEngine", "eng resource, bin file is empty");
                return;
            }
            for (int i = 0; i < fileNameArr.length; i++) {
                String fileName = fileNameArr[i].getName();
                if (!fileName.startsWith("eng")) {
                    continue;
                }
                String[] arr = fileName.split("\\.");
                if (arr.length < 2) {
                    LogUtil.debug("BaseSingEngine", "eng resource, arr.length < 2, fileName: " + fileName);
                    continue;
                }
                String key = arr[1];

                if (TextUtils.equals("wrd", key)) {
                    key = "en.word.score";
                } else if (TextUtils.equals("snt", key)) {
                    key = "en.sent.score";
                } else {
                    key = "en." + key + ".score";
                }
                String res = localEvalPath2 + "/eval/bin/" + fileName;

                JSONObject resJson = new JSONObject();
                try {
                    resJson.put("res", res);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                evalJson.put(key, resJson);
            }
        } catch (JSONException e) {
            LogUtil.debug("BaseSingEngine", "addResourcePathForENG exception, msg: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Wraps a code, message and requestId in a ResultBody and routes it through handleResult, so
     * SDK-side errors and success (code 0) reach listener.onEnd in the same way as native errors.
     */
    public void reportError(int code, String message, String requestId) {
        ResultBody result = new ResultBody();
        result.code = code;
        result.message = message;
        result.requestId = requestId;

        handleResult(result);
    }

    /**
     * Returns the init JSON without storing it: appKey, secretKey, log settings and a prof section
     * that points native output at crash.txt. newEngine() adds its sections to initParams, so this
     * result must be assigned there first. A null key is reported as 60000, but building
     * continues, and this.appKey is set even when null.
     */
    public JSONObject buildInitJson(String appKey, String provision) throws JSONException {
        LogUtil.info("BaseSingEngine", "buildInitJson appKey: " + appKey);
        if (appKey == null || provision == null) {
            reportError(60000, "please check your appKey,secretKey", "empty");
        }
        this.appKey = appKey;

        String crashPath = StorageDirUtils.getStorageDir(context.getApplicationContext()).getPath() + "/crash.txt";
        JSONObject profJSON = new JSONObject();
        profJSON.put("enable", 1);
        profJSON.put("output", crashPath);

        JSONObject result = new JSONObject();
        result.put("appKey", appKey)
                .put("secretKey", provision)
                .put("logEnable", logEnable)
                .put("logLevel", logLevel)
                .put("prof", profJSON);

        return result;
    }

    /**
     * Returns the per-session start JSON: coreProvideType from serverType, volume and retry flags,
     * app info (trimmed userId and persistent device id), the audio format (saveAudioType, and by
     * default 16000 Hz, 2 bytes, 1 channel), and the caller's request. The passed requestJson is
     * modified in place to carry attachAudioUrl 1, and userId must be non-null because it is
     * trimmed.
     */
    public JSONObject buildStartJson(String userId, JSONObject requestJson) throws JSONException {
        LogUtil.info("BaseSingEngine", "buildStartJson UserId: " + userId + "  request: " + requestJson);

        UploadLoggerLightUtils uploadLogger = UploadLoggerLightUtils.getInstance();
        if (uploadLogger != null) {
            uploadLogger.userId = TextUtils.isEmpty(userId) ? "" : userId;
        }

        JSONObject python_server_parameters = new JSONObject();
        JSONObject audioJson = new JSONObject();
        JSONObject appJson = new JSONObject();

        this.userId = userId.trim();
        appJson.put("userId", this.userId)
                .put("deviceId", getDeviceId());

        requestJson.put("attachAudioUrl", 1);

        audioJson.put("saveAudio", 0)
                .put("audioType", saveAudioType.value)
                .put("sampleRate", sampleRate)
                .put("sampleBytes", sampleBytes)
                .put("channel", channel);

        if (!TextUtils.isEmpty(null)) {
            audioJson.put("compress", null);
        }
        if (!TextUtils.isEmpty(null)) {
            appJson.put("warrantId", null);
        }

        python_server_parameters.put("coreProvideType", serverType.value)
                .put("soundIntensityEnable", soundIntensityEnable)
                .put("enableRetry", enableRetry)
                .put("enableContonative", 0)
                .put("app", appJson)
                .put("audio", audioJson)
                .put("request", requestJson);

        return python_server_parameters;
    }

    /**
     * init函数
     *
     * @param appKey appKey
     */
    public void init(final String appKey) {
        // isTrialAccount() reads the field this.appKey, which buildInitJson() sets, not the
        // argument; an empty field becomes "" here and counts as non-trial. An empty argument is
        // reported as 70020 and nothing further happens.
        if (TextUtils.isEmpty(this.appKey)) {
            this.appKey = "";
        }
        if (TextUtils.isEmpty(appKey)) {
            reportError(70020, " init fail, please set userId", "empty");
            return;
        }
        appKey.equals("deprecatedCreateEngine");

        String address;
        // Trial keys connect straight to trialServerUrl. Non-trial AUTO or CLOUD modes start
        // HttpDNS2 discovery and return, and the engine is created later in handleHttpDnsResult().
        // NATIVE uses serverUrl.
        if (isTrialAccount()) {
            address = this.trialServerUrl;
        } else {
            if (serverType == EngineMode.AUTO || serverType == EngineMode.CLOUD) {
                String accountId = "YOUR_HTTPDNS_ACCOUNT_ID";
                // httpDns.engine points back at this engine until delete() clears it.
                httpDns = new HttpDNS2(context, this.appKey, accountId, getDeviceId(), null, false, false);
                httpDns.engine = this;
                defaultWssUrl = serverUrl;
                httpDns.requestEntryByCachedIp();
                return;
            }
            address = serverUrl;
        }

        newEngine(false, address);
    }

    /**
     * HttpDNS2's answer: creates the engine (again) with the healthy address, or with the default
     * one when discovery failed. An engine made this way may ask HttpDNS2 for another address.
     */
    @Override
    public void handleHttpDnsResult(boolean success, String wssUrl) throws JSONException {
        LogUtil.info("BaseSingEngine", "handleHttpDnsResult: " + success + " " + wssUrl);
        // Any existing handle is destroyed first so that newEngine() replaces it rather than
        // leaving it allocated. success is only logged; the given address is used either way.
        if (engineHandle != 0) {
            SSound.ssound_delete(engineHandle);
            engineHandle = 0;
        }
        newEngine(true, wssUrl);
    }

    /**
     * 用户使用引擎时的删除引擎方法
     */
    public void delete() {
        // Marks the engine unusable before destroying the handle, so onAudioBuffer() and start()
        // stop using it; the handle is zeroed even when ssound_delete fails (70010). The listener
        // is cleared only afterwards, so a 70010 error still reaches it, but later callbacks do
        // not.
        LogUtil.info("BaseSingEngine", "delete");

        engineReady = false;
        isRecording = false;

        int ret = SSound.ssound_delete(engineHandle);
        engineHandle = 0;

        if (ret != 0) {
            reportError(70010, "delete error", "empty");
        }

        logThreadId("ssound_delete", Thread.currentThread().getId());

        //回调置null
        //处理dns-engine内存泄露
        if (httpDns != null) {
            httpDns.engine = null;
        }
        //处理listener内存泄露
        listener = null;
    }

    /**
     * (第一次uid生成)
     *
     * @return uid
     */
    public final String getDeviceId() {
        // Returns the stored uid. On first use it creates one as the MD5 of a fixed prefix,
        // appKey, the current time and a random value from 10000 to 999999, then persists it so
        // that later calls and restarts reuse the same id.
        String deviceId = (String) SpeechPreferences.getInstance(context).store.getPreference("singsound_sdk", "uid", "");
        if (!TextUtils.isEmpty(deviceId)) {
            Log.d("BaseSingEngine", "uid: " + deviceId);
            return deviceId;
        }
        int randomInt = new Random().nextInt(990000) + 10000;
        String str = "Android2.2.1" + appKey + System.currentTimeMillis() + randomInt;
        LogUtil.debug("BaseSingEngine", str);
        String strMD5 = Md5Utils.md5(str);
        Log.d("BaseSingEngine", "strMD5: " + strMD5);
        SpeechPreferences.getInstance(context).store.putPreference("singsound_sdk", "uid", strMD5);
        return strMD5;
    }


    //---------------------------dns----------------------

    /**
     * Trial账号为t开头的用户名
     *
     * @param recreate recreate
     */
    public final void newEngine(final boolean recreate, final String ip) {
        // retryAllowed records whether this engine comes from HttpDNS2 (recreate true), which
        // enables address failover in the native callback. Non-native modes reject an
        // account/address mismatch with 70016, and a shut-down executor returns silently. The
        // build itself runs on the executor: mode sections, vad, the optional server log level,
        // then ssound_new. A zero handle reports 60001; otherwise engineReady is set and onReady
        // fires.
        LogUtil.info("BaseSingEngine", "newEngine");
        retryAllowed = recreate;

        if (executor.isShutdown()) {
            //执行线程被停止了
            return;
        }

        if (serverType != EngineMode.NATIVE) {
            // The mismatch check is skipped entirely when appKey is empty.
            if (!TextUtils.isEmpty(appKey) && !isTrialAccount()) {
                if (ip.contains("trial")) {
                    reportError(70016, " The account does not match the environment", "empty");
                    return;
                }
            } else if (!TextUtils.isEmpty(appKey) && isTrialAccount()) {
                if (!ip.contains("trial")) {
                    reportError(70016, " The account does not match the environment", "empty");
                    return;
                }
            }
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    logMessage("before buildEngine");

                    //初始化参数
                    LogUtil.info("BaseSingEngine", "buildEngineJson");
                    // AUTO adds both the cloud and native sections, because selectServerType()
                    // picks the provider per session by network availability.
                    if (serverType == EngineMode.AUTO) {
                        addCloudInitJson(ip);
                        addNativeInitJson(); //本地
                    } else if (serverType == EngineMode.CLOUD) {
                        addCloudInitJson(ip);
                    } else if (serverType == EngineMode.NATIVE) {
                        addNativeInitJson(); //本地
                    }

                    logMessage("after buildEngine and before buildAvd");

                    buildVadJson();

                    logMessage("after buildAvd and before ssound_new");

                    //使用服务端配置的日志等级
                    UploadLoggerLightUtils uploadLogger = UploadLoggerLightUtils.getInstance();
                    // A log level from the server configuration, when present, overrides the
                    // logLevel from buildInitJson().
                    if (uploadLogger != null) {
                        ServiceConfigEntity config = uploadLogger.serviceConfig;
                        if (config != null) {
                            ServiceConfigEntity.GingerSdkBean gingerSdk = config.sdk;
                            if (gingerSdk != null) {
                                int serverLogLevel = gingerSdk.getLog_level();
                                try {
                                    initParams.put("logLevel", serverLogLevel);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    logMessage("NewCfg" + initParams.toString());
                    engineHandle = SSound.ssound_new(initParams.toString(), context);
                    logMessage("after ssound_new");
                    if (engineHandle == 0) {
                        reportError(60001, " init fail, please check param", "empty");
                        return;
                    }

                    StreamAudioPlayer.getInstance();

                    // engineReady is set only after a non-zero handle, so start() keeps reporting
                    // 60002 until this point.
                    engineReady = true;

                    if (listener != null) {
                        listener.onReady();
                    }

                    logThreadId("ssound_new", Thread.currentThread().getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Every result and error ends here and reaches listener.onEnd when a listener is set. For a
     * non-zero code, if the server configuration enables automatic crash upload and the code is
     * not one of the 19 listed SDK codes (native errIds such as 16385, or -1 from parseResult, are
     * not listed), crash.txt from the external files directory is uploaded. The upload steps run
     * on the calling thread before onEnd.
     */
    public void handleResult(ResultBody body) {

        if (body.code != 0) {
            LogUtil.debug("BaseSingEngine",
                    String.format("errorCode:%d;\terrorMsg:%s;", body.code, body.message));
            int errorCode = body.code;
            final UploadLoggerLightUtils uploadLogger = UploadLoggerLightUtils.getInstance();
            if (uploadLogger != null) {
                ServiceConfigEntity config = uploadLogger.serviceConfig;
                ServiceConfigEntity.GingerSdkBean gingerSdk;
                boolean upload = config != null && (gingerSdk = config.sdk) != null
                        && gingerSdk.getIs_auto_upload_crash_log() == 1;
                if (upload) {
                    //这些错误不需要上传日志
                    ArrayList<Integer> errorList = new ArrayList<>();
                    errorList.add(60000);
                    errorList.add(60001);
                    errorList.add(60002);
                    errorList.add(70000);
                    errorList.add(70001);
                    errorList.add(70002);
                    errorList.add(70003);
                    errorList.add(70004);
                    errorList.add(70005);
                    errorList.add(70006);
                    errorList.add(70010);
                    errorList.add(70011);
                    errorList.add(70012);
                    errorList.add(70013);
                    errorList.add(70014);
                    errorList.add(70015);
                    errorList.add(70016);
                    errorList.add(70017);
                    errorList.add(70020);

                    if (!errorList.contains(errorCode)) {
                        Context ctx = context;
                        String reportAppKey = appKey;
                        String reportUserId = userId;
                        // Upload outcome codes: 0 means success and sends the taskId through
                        // uploadLogger; 1 already uploading, 2 file missing, 3 empty file, 4
                        // chunks still failed, 5 no network.
                        UploadLogCallback uploadCallback = new UploadLogCallback() {
                            @Override
                            public void uploadLogCallback(int code, String taskId) {
                                if (code == 0) {
                                    uploadLogger.uploadMessage(String.format(
                                            "appKey: %s, userId:%s, taskId: %s",
                                            BaseSingEngine.this.appKey, BaseSingEngine.this.userId, taskId));
                                } else {
                                    LogUtil.debug("BaseSingEngine", "auto upload crash failed, code: " + code);
                                }
                            }
                        };

                        // Creates the shared UploadLogUtil instance on first use, under a lock on
                        // its class.
                        synchronized (UploadLogUtil.class) {
                            if (UploadLogUtil.instance == null) {
                                UploadLogUtil.instance = new UploadLogUtil();
                            }
                        }
                        UploadLogUtil uploader = UploadLogUtil.instance;
                        if (NetworkUtils.instance == null) {
                            NetworkUtils.instance = new NetworkUtils();
                        }
                        if (!NetworkUtils.instance.isNetworkAvailable(ctx)) {
                            uploadCallback.uploadLogCallback(5, "Please check the network status");
                            Log.e("UploadLogUtil", "no network");
                        } else {
                            File crashFile = new File(ctx.getExternalFilesDir(null) + "/crash.txt");
                            if (!crashFile.exists()) {
                                uploadCallback.uploadLogCallback(2, "The file is not exists");
                                Log.e("UploadLogUtil", "The file is not exists");
                            } else if (crashFile.length() > 0L) {
                                if (uploader.uploading) {
                                    uploadCallback.uploadLogCallback(1, "The file is being uploaded");
                                    Log.e("UploadLogUtil", "The file is being uploaded");
                                } else {
                                    // Both lists are passed to uploadLog; the code treats entries
                                    // left in them after the first pass as failed chunks to retry.
                                    ArrayList<String> failedChunks = new ArrayList<>();
                                    ArrayList<Integer> failedIndexes = new ArrayList<>();
                                    String timestamp = String.valueOf(new Date().getTime() / 1000L);
                                    // taskId is the MD5 of the seconds timestamp, appKey and
                                    // userId, and it is shared by every chunk of this upload.
                                    String taskId = Md5Utils.md5(timestamp + reportAppKey + reportUserId);
                                    File zipFile = new File(ctx.getExternalFilesDir(null) + "/SDK_temp_file.zip");
                                    FileInputStream stream = null;
                                    try {
                                        stream = new FileInputStream(crashFile);
                                        // The buffer is 5242880 bytes (5 × 1024 × 1024), so a 12
                                        // MB file read in full buffers becomes three chunks
                                        // indexed 1, 2 and 3. Each chunk is zipped on its own into
                                        // SDK_temp_file.zip, base64-encoded and uploaded.
                                        byte[] buffer = new byte[5242880];
                                        int index = 1;
                                        uploader.uploading = true;
                                        int read;
                                        //按5MB分块压缩后上传
                                        while ((read = stream.read(buffer)) != -1) {
                                            // The temporary zip is opened with append false, so it
                                            // holds only the current chunk.
                                            FileOutputStream fos = new FileOutputStream(zipFile, false);
                                            ZipOutputStream zos = new ZipOutputStream(fos);
                                            zos.putNextEntry(new ZipEntry(crashFile.getName()));
                                            Log.e("UploadLogUtil", "index: " + index);
                                            Log.e("UploadLogUtil", "compress file start");
                                            zos.write(buffer, 0, read);
                                            Log.e("UploadLogUtil", "compress file end");
                                            zos.flush();
                                            zos.close();
                                            fos.flush();
                                            fos.close();
                                            String data = uploader.encodeFileToBase64(zipFile);
                                            uploader.uploadLog(data, reportAppKey, reportUserId, timestamp, index,
                                                    taskId, true, failedChunks, failedIndexes);
                                            index++;
                                        }
                                        int chunkCount = failedChunks.size();
                                        int indexCount = failedIndexes.size();
                                        if (chunkCount != 0 || indexCount != 0) {
                                            // Retries run only when the chunk and index lists have
                                            // equal length. The loop walks copies, while the
                                            // original lists are passed to uploadLog again.
                                            if (chunkCount == indexCount) {
                                                //重试上传失败的分块
                                                ArrayList<String> retryChunks = new ArrayList<>();
                                                ArrayList<Integer> retryIndexes = new ArrayList<>();
                                                retryChunks.addAll(failedChunks);
                                                retryIndexes.addAll(failedIndexes);
                                                for (int i = 0; i < retryChunks.size(); i++) {
                                                    uploader.uploadLog(retryChunks.get(i), reportAppKey, reportUserId,
                                                            timestamp, retryIndexes.get(i), taskId, false,
                                                            failedChunks, failedIndexes);
                                                }
                                                // Success needs one of the lists to be empty after
                                                // the retry pass; crash.txt is then cleared and code
                                                // 0 is reported.
                                                if (failedChunks.size() == 0 || failedIndexes.size() == 0) {
                                                    uploader.clearFile(crashFile);
                                                    uploadCallback.uploadLogCallback(0, taskId);
                                                } else {
                                                    uploadCallback.uploadLogCallback(4, "Log upload fail");
                                                }
                                            } else {
                                                uploadCallback.uploadLogCallback(4, "Log upload fail");
                                            }
                                        } else {
                                            uploader.clearFile(crashFile);
                                            uploadCallback.uploadLogCallback(0, taskId);
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    } finally {
                                        // Always removes the temporary zip and clears the
                                        // uploading flag, even after an IOException, so a later
                                        // error can upload again.
                                        try {
                                            if (stream != null) {
                                                stream.close();
                                            }
                                            zipFile.delete();
                                            uploader.uploading = false;
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else {
                                uploadCallback.uploadLogCallback(3, "The file'length is zero");
                                Log.e("UploadLogUtil", "The file'length is zero");
                            }
                        }
                    }
                }
            }
        }

        if (listener != null) {
            listener.onEnd(body);
        }
    }

    /**
     * Builds a ResultBody from raw native JSON. code is errId, or -1 when errId is absent or the
     * text does not parse; message is the error text or "". The raw text is kept in json, and
     * requestId is left blank for the caller to set.
     */
    public ResultBody parseResult(String result) {
        int errId = -1;
        String error = "";
        try {
            JSONObject json = null;
            json = new JSONObject(result);
            if (json.has("errId")) {
                errId = json.optInt("errId");
            }
            if (json.has("error")) {
                error = json.optString("error");
            }
        } catch (Exception e) {
        }

        ResultBody resultBody = new ResultBody();
        resultBody.applicationId = "";
        resultBody.recordId = "";
        resultBody.code = errId;
        resultBody.message = error;
        resultBody.requestId = "";
        resultBody.json = result;

        return resultBody;
    }

    /**
     * 服务连接的超时时间，最小5
     *
     * @param connectTimeout 超时时间
     */
    public void setConnectTimeout(long connectTimeout) {
        LogUtil.info("BaseSingEngine", "setConnectTimeout: " + connectTimeout);
        // Clamps the value to at least 5: 3 becomes 5, 30 stays 30. Only engines built afterwards
        // pick it up, through addCloudInitJson().
        this.connectTimeout = connectTimeout < 5L ? 5L : connectTimeout;
    }

    /**
     * 用户使用引擎时的停止录音方法
     */
    public void stop() {
        LogUtil.info("BaseSingEngine", "stop");
        // Only asks the shared recorder to stop; the native session is stopped in the recorder's
        // onRecordStop callback.
        XSAudioRecorder.getInstance().stop();
    }

    /**
     * Adds the cloud section to initParams with the chosen address and the current connect and
     * server timeouts; later changes to those fields apply only to engines built afterwards.
     */
    public final void addCloudInitJson(String address) throws JSONException {
        LogUtil.info("BaseSingEngine", "addCloudInitJson");

        JSONObject cloudJson = new JSONObject();
        cloudJson.put("enable", 1)
                .put("server", address)
                .put("connectTimeout", connectTimeout)
                .put("serverTimeout", serverTimeout)
                .put("enableAsync", 0);

        initParams.put("cloud", cloudJson);
    }

    /**
     * Maps offlineSource to its bundled zip: SOURCE_EN gives resource_en.zip, SOURCE_CH gives
     * resource_cn.zip, and any other source gives resource.zip. addNativeInitJson() uses the name
     * both for unzipping and, without ".zip", as the default directory.
     */
    public String getResourceName() {
        String ret = null;
        if (TextUtils.isEmpty(null)) {
            if (offlineSource == OffLineSource.SOURCE_EN) {
                ret = "resource_en.zip";
            } else if (offlineSource == OffLineSource.SOURCE_CH) {
                ret = "resource_cn.zip";
            } else {
                ret = "resource.zip";
            }
        }
        LogUtil.verbose("BaseSingEngine", "resourceName: " + ret);
        return ret;
    }

    public final boolean isTrialAccount() {
        // Reads the field, so appKey must be non-null here; an empty key gives false.
        return appKey.startsWith("t");
    }

    public final boolean isWarrantTimeout(boolean fromServer) {
        // fromServer true uses warrantTimeout (10) and false uses tipWarrantTimeout (900); the
        // chosen value is added to the current time in seconds.
        long warrant = fromServer ? warrantTimeout : tipWarrantTimeout;
        boolean timeout = (System.currentTimeMillis() / 1000 + warrant) >= 0 && !TextUtils.isEmpty(null);
        LogUtil.info("BaseSingEngine", "isTipWarrantTimeout: " + timeout);
        return timeout;
    }

    /**
     * 线程ID的日志打印
     *
     * @param value  线程ID
     * @param method 方法名
     */
    public final void logThreadId(String method, long value) {
        LogUtil.debug(method, "线程ID：" + value);
    }

    /**
     * Forwards playback completion from the EnginePlayCallback classes to the listener, if one is
     * set.
     */
    public void onPlayCompleted() {
        if (listener != null) {
            listener.onPlayCompeleted();
        }
    }

    /**
     * 录音超时的回调
     */
    public void onRecordTimeout() {
        // Called by the cloud recording-limit check on each buffer past the limit, so the listener
        // may be notified several times per session.
        if (listener != null) {
            listener.onRecordLengthOut();
        }
    }
}
