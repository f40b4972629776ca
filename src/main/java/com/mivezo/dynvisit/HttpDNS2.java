package com.mivezo.dynvisit;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.transition.SpeechPreferences;

import com.mivezo.BaseSingEngine;
import com.mivezo.utils.ServiceConfigParser;
import com.mivezo.utils.LogUtil;
import com.mivezo.utils.UploadLoggerLightUtils;
import com.alleza.entity.BasicUrlsEntity;
import com.alleza.entity.GingerEndpointsEntity;
import com.alleza.entity.ServiceConfigEntity;
import com.alleza.entity.StaticGingerEndpointsEntity;

import response.EngineListener;
import net.sydalor.ResponseCallback;
import prefs.PreferenceStore;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpDNS2 {
    private static final String TAG = "HttpDns2";

    /**
     * Read once at class load, and can be overridden through a comma-separated system property.
     * tryNextDomain walks it in order, and tryNextIp uses its first entry as the Host and
     * verification name for bare-IP wss entries.
     */
    public static final String[] defaultDomains = System.getProperty("speech.domains", "api.cloud.sdk.example,gate-01.api.cloud.sdk.example,gate-02.api.cloud.sdk.example,"
            + "gate-03.api.cloud.sdk.example,203.0.113.10,203.0.113.20").split(",");

    /**
     * Replaces defaultDomains as the domain list when useStaticGate is set.
     */
    public static final String[] staticDomains = System.getProperty("speech.static.domains",
            "static-gate-01.api.cloud.sdk.example,static-gate-02.api.cloud.sdk.example,static-gate-03.api.cloud.sdk.example"
    ).split(",");

    public static final String[] allDomains = System.getProperty("speech.all.domains", "api.cloud.sdk.example,gate-01.api.cloud.sdk.example,gate-02.api.cloud.sdk.example,"
            + "gate-03.api.cloud.sdk.example,203.0.113.10,203.0.113.20,trial.cloud.sdk.example").split(",");

    public static final String[] gingerTrialDomains = System.getProperty("speech.trial.domains", "ginger-trial.api.cloud.sdk.example").split(",");

    /**
     * Resolver servers that resolveByAliDns tries one after another, moving on whenever one fails.
     */
    public static final String[] aliServerIps = System.getProperty("speech.httpdns.ips", "203.107.1.1,203.107.1.33,203.107.1.34,203.107.1.35").split(",");

    /**
     * Host names the TLS verifier in requestUrl rejects; with the array empty, only an empty host
     * name is rejected there.
     */
    public static final String [] blockedHosts = new String[]{};

    public String applicationId;

    public String deviceId;

    public String warrantId;

    /** 是否使用静态ip */
    public boolean useStaticGate;

    public Context context;

    public String dnsAccount;

    /**
     * Picks the scheme for resolver queries only; entry-config and health-check requests always
     * use https.
     */
    public boolean useHttps;

    /**
     * Fixed in the constructor; tryNextDomain indexes into it.
     */
    public String[] domainNames;

    /**
     * Cursor into domainNames, advanced by tryNextDomain and reset to 0 once every domain has been
     * tried.
     */
    public int domainIndex;
    /**
     * Cursor into wssList, reset by applyNewUrls for each new list and advanced by tryNextIp.
     */
    public int ipIndex;

    /** 是否已经返回ip地址 */
    public AtomicBoolean isReturnIp = new AtomicBoolean(false);

    /**
     * Starts empty, so a tryNextIp before any list arrives clears the cached IP and falls through
     * to the domain lookup.
     */
    public ArrayList<String> wssList = new ArrayList<>();

    /**
     * Receives the result; notifyDataFail and checkHealthyIps cast it to BaseSingEngine, so any
     * other implementation fails with ClassCastException.
     */
    public EngineListener engine;

    public HttpDNS2(Context context, String appId, String dnsAccount, String deviceId, String warrantId,
                    boolean useStaticGate, boolean useHttps) {
        this.context = context;
        this.applicationId = appId;
        this.dnsAccount = dnsAccount;
        this.deviceId = deviceId;
        this.warrantId = warrantId;
        this.useStaticGate = useStaticGate;
        this.useHttps = useHttps;
        // Static mode switches both the domain list and, in applyNewUrls, which endpoint block is
        // read.
        domainNames = useStaticGate ? staticDomains : defaultDomains;
        domainIndex = 0;
        ipIndex = 0;
        // Replaces the shared uploader under a class lock, so the most recent HttpDNS2 decides
        // which app and device later uploads report.
        synchronized (UploadLoggerLightUtils.class) {
            UploadLoggerLightUtils.instance = new UploadLoggerLightUtils(appId, deviceId, null);
        }
    }

    /**
     * Only two threads: while a 10-second timer task sleeps, one thread is left for requests, and
     * further tasks queue behind it.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(2);


    /**
     * Entry point. A cached "domain_SSound_ip" pair is reused if its entry config loads and does
     * not demand renewal, and its IP is then health-checked. Every other outcome clears the cache
     * and restarts the domain walk.
     */
    public void requestEntryByCachedIp() {
        // Timeout: after 10 seconds notifyDataFail runs. If a result was already reported, this
        // only resets isReturnIp (see notifyDataFail).
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(10000);
                    notifyDataFail();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        if (!hasUsableIp()) {
            tryNextDomain();
        } else {
            PreferenceStore pdr = SpeechPreferences.getInstance(context).store;
            String usableIp = (String) pdr.getPreference("singsound_sdk", "usable_ip", "");
            String[] arr = usableIp.split("_SSound_");
            if (arr.length < 2) {
                // 重新尝试获取新的ip地址池
                tryNextDomain();
                SpeechPreferences.getInstance(context).clearUsableIp();
            } else {
                String domainName = arr[0];
                String ip = arr[1];
                LogUtil.i(TAG, "domainName: " + domainName + "   ip: " + ip);

                // The request goes straight to the cached IP with no Host override, so requestUrl
                // checks the certificate against the IP text itself.
                String currentNativeUrl = "https://"
                        + ip + "/entry_param_config?application_id="
                        + applicationId + "&client_type=app"
                        + (useStaticGate ? "&init_servers=static" : "")
                        + "&device_id=" + deviceId + "&warrant_id=" + warrantId + "&userid=" + (String) null;
                LogUtil.d(TAG, "recursionGetEvaluatingUrlsByIp，currentNativeUrl：" + currentNativeUrl);
                requestUrl(null, currentNativeUrl, new ResponseCallback() {
                    @Override
                    public void responseFail() {
                        // 重新尝试获取新的ip地址池
                        tryNextDomain();
                        SpeechPreferences.getInstance(context).clearUsableIp();
                    }

                    @Override
                    public void responseSuccess(String response) {


                        if (!TextUtils.isEmpty(response)) {
                            ServiceConfigEntity serviceConfig = ServiceConfigParser.parseServiceConfig(response);
                            UploadLoggerLightUtils logger = UploadLoggerLightUtils.getInstance();
                            if (logger != null) {
                                logger.serviceConfig = serviceConfig;
                                logger.configOutdated = false;
                            }
                            if (serviceConfig != null) {
                                ServiceConfigEntity.GingerDynamicRouteBean ginger_dynamic_route = serviceConfig.dynamicRoute;
                                if (ginger_dynamic_route != null) {
                                    // A force_renew of 1 from the server discards the cached IP
                                    // even though it answered.
                                    if (ginger_dynamic_route.getForce_renew() == 1) {
                                        // 重新尝试获取新的ip地址池
                                        tryNextDomain();
                                        SpeechPreferences.getInstance(context).clearUsableIp();

                                    } else {
                                        // The stored domain becomes the Host and verification name
                                        // for the health probe. If the probe fails,
                                        // checkHealthyIps runs out of IPs and calls tryNextIp,
                                        // which finds wssList empty, clears the cache and restarts
                                        // the domain walk.
                                        checkIpHealth(HttpDNS2.this, ip, domainName);
                                    }
                                } else {
                                    checkIpHealth(HttpDNS2.this, ip, domainName);
                                }
                            } else {
                                checkIpHealth(HttpDNS2.this, ip, domainName);
                            }
                        } else {
                            // 重新尝试获取新的ip地址池
                            tryNextDomain();
                            SpeechPreferences.getInstance(context).clearUsableIp();
                        }
                    }

                });
            }
        }

    }




    /**
     * Only tests that the stored string is non-empty; its format is checked later by the caller.
     */
    public final boolean hasUsableIp() {
        PreferenceStore pdr = SpeechPreferences.getInstance(context).store;
        String domainName = (String) pdr.getPreference("singsound_sdk", "usable_ip", "");
        boolean isHaveUsefulIp =  !TextUtils.isEmpty(domainName);
        LogUtil.i(TAG, "isHaveUsefulIp: " + isHaveUsefulIp);
        return isHaveUsefulIp;
    }

    /**
     * Requests the entry config from domainNames[domainIndex]. Success goes to applyNewUrls, and
     * failure calls this method again for the next domain. With six default domains, indexes 0 to
     * 5 are tried; at 6 the cursor resets and failure is reported.
     */
    public final void tryNextDomain() {
        LogUtil.i(TAG, "mCurrentDomainNameIndex: " + domainIndex + "  mDomainNameArr size: " + domainNames.length);
        if (domainIndex >= domainNames.length) {
            domainIndex = 0;
            notifyDataFail();
            return;
        }

        String currentNativeUrl = "https://"
                + domainNames[domainIndex] + "/entry_param_config?application_id="
                + applicationId + "&client_type=app"
                + (useStaticGate ? "&init_servers=static" : "")
                + "&device_id=" + deviceId + "&warrant_id=" + warrantId + "&userid=" + (String) null;
        // Only responseSuccess of this wrapper is reached, through the request callback below.
        ResponseCallback urlCallback = new ResponseCallback(){
            @Override
            public void responseSuccess(String response) {
                applyNewUrls(HttpDNS2.this, response);
            }

            public void responseFail() {
                applyNewUrls(HttpDNS2.this, "");
            }
        };

        Log.w(TAG, "mCurrentDomainNameIndex: " + domainIndex + " urls: " + Arrays.toString(domainNames));
        try {
            // The request runs on the executor, so this call returns at once and the callbacks run
            // later on a pool thread.
            requestUrl(null, currentNativeUrl, new ResponseCallback() {
                @Override
                public void responseSuccess(String response) {
                    if (urlCallback != null) {
                        urlCallback.responseSuccess(response);
                    }
                }
                @Override
                public void responseFail() {
                    tryNextDomain();
                }
            });

        } catch (Exception cause) {
            tryNextDomain();
        }

        // Happens after the asynchronous request is dispatched, so by the time its callback
        // retries, the cursor normally points at the next domain.
        domainIndex++;
    }


    /**
     * Parses the entry-config response into endpoint lists, publishes the service config to the
     * uploader, and starts the IP walk on the chosen wss list. An empty response, a JSON error or
     * an empty list ends in tryNextDomain.
     */
    public static void applyNewUrls(HttpDNS2 client, String response) {
        LogUtil.i(TAG, "getNewUrls: " + response);

        if (!TextUtils.isEmpty(response)) {
            boolean useStatic = client.useStaticGate;
            BasicUrlsEntity userLoginResult = new BasicUrlsEntity();
            try {
                JSONObject responseJson = new JSONObject(response);
                JSONObject gingerJson = responseJson.optJSONObject("ginger_endpoints");
                GingerEndpointsEntity gingerEndpoints = new GingerEndpointsEntity();
                gingerEndpoints.wsUrls = ServiceConfigParser.getStringList(gingerJson, "ws");
                gingerEndpoints.wssUrls = ServiceConfigParser.getStringList(gingerJson, "wss");
                gingerEndpoints.httpUrls = ServiceConfigParser.getStringList(gingerJson, "http");
                gingerEndpoints.httpsUrls = ServiceConfigParser.getStringList(gingerJson, "https");
                userLoginResult.gingerEndpoints = gingerEndpoints;
                // The static block is parsed only in static mode, and only it is used there.
                if (useStatic) {
                    JSONObject staticJson = responseJson.optJSONObject("static_ginger_endpoints");
                    StaticGingerEndpointsEntity staticEndpoints = new StaticGingerEndpointsEntity();
                    staticEndpoints.wsUrls = ServiceConfigParser.getStringList(staticJson, "ws");
                    staticEndpoints.wssUrls = ServiceConfigParser.getStringList(staticJson, "wss");
                    staticEndpoints.httpUrls = ServiceConfigParser.getStringList(staticJson, "http");
                    staticEndpoints.httpsUrls = ServiceConfigParser.getStringList(staticJson, "https");
                    userLoginResult.staticGingerEndpoints = staticEndpoints;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Marks the parse as failed so the code below skips straight to the next domain,
                // while the service config is still parsed from the same text.
                userLoginResult = null;
            }
            // Runs even when the endpoint JSON failed to parse, so the uploader's config reflects
            // every non-empty response.
            ServiceConfigEntity serviceConfigEntity = ServiceConfigParser.parseServiceConfig(response);
            UploadLoggerLightUtils logger = UploadLoggerLightUtils.getInstance();
            if (logger != null) {
                logger.serviceConfig = serviceConfigEntity;
                logger.configOutdated = false;
            }
            if (userLoginResult != null) {
                ArrayList<String> wssList;
                // A missing static block ends the whole lookup with a failure, while a missing
                // regular block only moves on to the next domain.
                if (client.useStaticGate) {
                    StaticGingerEndpointsEntity staticEndpoints = userLoginResult.staticGingerEndpoints;
                    if (staticEndpoints == null) {
                        client.notifyDataFail();
                        return;
                    }
                    wssList = staticEndpoints.wssUrls;
                } else {
                    GingerEndpointsEntity gingerEndpoints = userLoginResult.gingerEndpoints;
                    if (gingerEndpoints == null) {
                        client.tryNextDomain();
                        return;
                    }
                    wssList = gingerEndpoints.wssUrls;
                }
                // A new list restarts ipIndex at 0 before tryNextIp walks it; returning here keeps
                // the fallback below from also firing.
                if (wssList != null && !wssList.isEmpty()) {
                    client.ipIndex = 0;
                    client.wssList = wssList;
                    client.tryNextIp();
                    return;
                }
            }
        }

        // Reached for an empty response, a parse failure or an empty or null wss list.
        client.tryNextDomain();
    }

    /**
     * Reports failure with the engine's default wss URL. It shares a toggle with the success
     * report in checkHealthyIps: whichever of them runs first reports and sets isReturnIp to true,
     * and the next call only flips it back to false without reporting.
     */
    public final void notifyDataFail() {
        LogUtil.i(TAG, "httpDNSDataFail,  isReturnIp: " + isReturnIp.get() );
        // Example: a healthy IP reports success and sets the flag to true; when the 10-second
        // timer later calls this, compareAndSet succeeds, the flag becomes false and nothing is
        // reported.
        if (!isReturnIp.compareAndSet(true, false)) {
            isReturnIp.set(true);
            EngineListener listener = engine;
            if (listener != null) {
                BaseSingEngine singEngine = (BaseSingEngine) listener;
                LogUtil.i("BaseSingEngine", "httpDNSDataFail");
                try {
                    singEngine.handleHttpDnsResult(false, singEngine.defaultWssUrl);
                } catch (JSONException e) {
                    LogUtil.i("BaseSingEngine", "httpDNSDataFail Excption");
                }
            }
        }
    }

    /**
     * Takes wssList[ipIndex] and checks it. A dotted-quad IP is health-checked directly, and a
     * host name is first resolved. An empty list or an exhausted cursor hands control back to
     * tryNextDomain.
     */
    public final void tryNextIp() {
        LogUtil.i(TAG, "mCurrentIpIndex: " + ipIndex + "  mWssList size: " + wssList.size());
        // An empty list also clears the cached IP, which is the path a failed cached-IP probe
        // takes.
        if (wssList == null || wssList.isEmpty()) {
            SpeechPreferences.getInstance(context).clearUsableIp();

            tryNextDomain();
            return;
        }

        // All entries are done: the cursor is reset so a later list starts clean, and the next
        // domain is fetched.
        if (ipIndex >= wssList.size()) {
            ipIndex = 0;
            tryNextDomain();
            return;
        }

        String backupUrl = wssList.get(ipIndex);
        String trimmedUrl = backupUrl;
        boolean isip;
        // The entry is passed on in trimmed form.
        while (trimmedUrl.startsWith(" ")) {
            trimmedUrl = trimmedUrl.substring(1, trimmedUrl.length()).trim();
        }
        while (trimmedUrl.endsWith(" ")) {
            trimmedUrl = trimmedUrl.substring(0, trimmedUrl.length() - 1).trim();
        }
        if (trimmedUrl.matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}")) {
            String[] addressArray = trimmedUrl.split("\\.");
            if (Integer.parseInt(addressArray[0]) < 255
                    && Integer.parseInt(addressArray[1]) < 255
                    && Integer.parseInt(addressArray[2]) < 255
                    && Integer.parseInt(addressArray[3]) < 255) {
                isip = true;
            } else {
                isip = false;
            }
        } else {
            isip = false;
        }

        if (isip) {
            LogUtil.d(TAG, "is ip yes");
            JSONArray ipArray = new JSONArray();
            ipArray.put(trimmedUrl);
            // A bare IP has no name of its own, so the first default domain is used as its Host
            // and certificate name.
            checkHealthyIps(0, ipArray, defaultDomains[0]);

        } else {
            LogUtil.d(TAG, "is ip no");
            // Starts at resolver 0, and the resolved IPs are checked against this host name.
            resolveByAliDns(0, trimmedUrl);
        }

        // Advanced after dispatch, so the next tryNextIp call, usually from a failed probe, takes
        // the following entry.
        ipIndex++;
    }

    /**
     * Restarts the IP walk from the current ipIndex with a fresh 10-second timeout.
     */
    public void updateWssUrl() {
        LogUtil.i(TAG, "updateWssUrlWithTimer");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(10000);
                    notifyDataFail();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        tryNextIp();
    }


    /**
     * Fetches originalUrl on the executor and hands the whole body to callback. A non-empty host
     * is sent as the Host header and used for certificate name checks, so IP-addressed URLs can be
     * checked against a domain. Any Throwable, including one thrown by responseSuccess, ends in
     * responseFail.
     */
    public final void requestUrl(final String host, final String originalUrl, final ResponseCallback callback) {

            // Does not return, so an empty URL also reaches the final else branch and calls
            // notifyDataFail a second time.
            if (TextUtils.isEmpty(originalUrl)) {
                notifyDataFail();
            }
            // Tested before "http" because every https URL also contains "http"; the match can be
            // anywhere in the URL, not only in the scheme.
            if (originalUrl.contains("https")) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

                            SSLContext sslContext = SSLContext.getInstance("TLS");
                            // platform default trust managers validate the server certificate chain
                            sslContext.init(null, null, new SecureRandom());
                            // Replaces the process-wide default socket factory on every https
                            // request, not only for this connection.
                            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());

                            final URL resolveURL = new URL(originalUrl);
                            HttpsURLConnection conn = (HttpsURLConnection) resolveURL.openConnection();
                            // The connection is made by IP while the certificate names a domain,
                            // so the platform verifier is asked about host when one is given and
                            // about the URL's host otherwise.
                            conn.setHostnameVerifier(new HostnameVerifier() {
                                @Override
                                public boolean verify(String hostname, SSLSession session) {
                                    if (TextUtils.isEmpty(hostname)) {
                                        return false;
                                    }
                                    List<String> blockedHostsList = Arrays.asList(blockedHosts);
                                    if (blockedHostsList.contains(hostname)) {
                                        return false;
                                    }
                                    String expectedHost = TextUtils.isEmpty(host) ? hostname : host;
                                    return defaultVerifier.verify(expectedHost, session);
                                }
                            });
                            // One-second connect and read limits keep a dead address from holding
                            // one of the two pool threads for long.
                            conn.setConnectTimeout(1000);
                            conn.setReadTimeout(1000);

                            if (!TextUtils.isEmpty(host)) {
                                conn.setRequestProperty("Host", host);
                            }
                            conn.disconnect();

                            LogUtil.i(TAG, "originalUrl: " + originalUrl);
                            // Reading the stream opens the connection, and its failures land in
                            // the catch below.
                            DataInputStream ins = new DataInputStream(conn.getInputStream());

                            byte[] buffer = new byte[4096];
                            int readLength;
                            StringBuilder response = new StringBuilder();
                            // Each 4096-byte chunk is decoded on its own with the platform default
                            // charset.
                            while ((readLength = ins.read(buffer)) != -1) {
                                String temp = new String(buffer, 0, readLength);
                                response.append(temp);
                            }
                            LogUtil.i(TAG, "Response: " + response.toString());

                            // The callback runs first, so the route upload is skipped if it
                            // throws.
                            if (null != callback) {
                                callback.responseSuccess(response.toString());
                            }
                            UploadLoggerLightUtils logger = UploadLoggerLightUtils.getInstance();
                            if (logger != null) {
                                logger.uploadRouteResult(originalUrl, response.toString());
                            }

                        } catch (Throwable e) {
                            Log.w(TAG, "normal request failed.", e);
                            if (null != callback) {
                                callback.responseFail();
                            }
                            UploadLoggerLightUtils logger = UploadLoggerLightUtils.getInstance();
                            if (logger != null) {
                                logger.uploadError(originalUrl, e.getLocalizedMessage());
                            }
                        }
                    }
                });
            } else if (originalUrl.contains("http")){
                // Plain http path: no Host header, no custom verification and no upload logging.
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            URL resolveURL = new URL(originalUrl);
                            HttpURLConnection conn = (HttpURLConnection) resolveURL.openConnection();
                            conn.setConnectTimeout(1000);
                            conn.setReadTimeout(1000);

                            DataInputStream ins = new DataInputStream(conn.getInputStream());

                            byte[] buffer = new byte[4096];
                            int readLength;
                            StringBuilder response = new StringBuilder();
                            while ((readLength = ins.read(buffer)) != -1) {
                                String temp = new String(buffer, 0, readLength);
                                response.append(temp);
                            }
                            LogUtil.i(TAG, "Response: " + response.toString());

                            if (null != callback) {
                                callback.responseSuccess(response.toString());
                            }

                        } catch (Throwable e) {
                            Log.w(TAG, "normal request failed.", e);
                            if (null != callback) {
                                callback.responseFail();
                            }
                        }
                    }
                });
            }else {
                 // A URL without "http" anywhere is treated as a lookup failure.
                 notifyDataFail();
            }
    }




    /**
     * 解析阿里云的ip地址
     */
    public final void resolveByAliDns(final int index, final String originalUrl) {

         LogUtil.d(TAG, "httpDnsReqeust originalUrl: " + originalUrl);
         // Resolves originalUrl through aliServerIps[index] on the executor. A 200 reply with a
         // non-empty "ips" array goes on to the health checks; an empty array moves to the next
         // wss entry; any other status or exception retries with the next resolver until the list
         // runs out. The one-element array lets the inner task increment the index.
         final int[] resolveIndex = {index};
         if (resolveIndex[0] >= aliServerIps.length) {
             notifyDataFail();
             return;
         }

         executor.execute(new Runnable() {
             @Override
             public void run() {
                 try {
                     String ip = aliServerIps[resolveIndex[0]];
                     LogUtil.i(TAG, "ali server ip: " + ip);
                     String resolveUrl = useHttps
                             ? "https://" + ip + "/" + dnsAccount + "/d?host=" + originalUrl
                             : "http://" + ip + "/" + dnsAccount + "/d?host=" + originalUrl;
                     LogUtil.d(TAG, "resolveUrl: " + resolveUrl);
                     URL resolveURL = new URL(resolveUrl);
                     HttpURLConnection conn = (HttpURLConnection) resolveURL.openConnection();
                     conn.setConnectTimeout(1000);
                     conn.setReadTimeout(1000);

                     // Only status 200 is read; any other status retries with the next resolver.
                     int code = conn.getResponseCode();

                     if (code == 200) {
                         InputStream in = conn.getInputStream();
                         BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));

                         StringBuilder stringBuilder = new StringBuilder();
                         String line;
                         while ((line = reader.readLine()) != null) {
                             stringBuilder.append(line);
                         }
                         JSONObject responseJson = new JSONObject(stringBuilder.toString());
                         // Throws if "ips" is missing, and the catch then moves to the next
                         // resolver.
                         JSONArray ips = responseJson.getJSONArray("ips");
                         if (null != ips && ips.length() != 0) {
                             LogUtil.d(TAG, "httpDns ip: " + ips.toString());
                             checkHealthyIps(0, ips, originalUrl);
                         } else {
                             LogUtil.e(TAG, "ips.length() is 0...");
                             // The resolver worked but returned no addresses, so the next wss
                             // entry is tried rather than another resolver.
                             tryNextIp();
                         }
                     } else {
                         // The recursive call only queues a new task, so the stack does not grow
                         // across retries.
                         resolveByAliDns(++resolveIndex[0], originalUrl);
                         LogUtil.i(TAG, "parse ip failed");
                     }
                 } catch (Exception e) {
                     e.printStackTrace();
                     resolveByAliDns(++resolveIndex[0], originalUrl);
                     LogUtil.e(TAG, "parse ip failed");
                 }

             }
         });

     }

    /**
     * Wraps one IP in an array so it can be probed through checkHealthyIps.
     */
    public static void checkIpHealth(HttpDNS2 client, String ip, String domainName) {
        JSONArray ipArray = new JSONArray();
        ipArray.put(ip);
        client.checkHealthyIps(0, ipArray, domainName);
    }


    /***
     * ip请求接口，判断ip是否可用
     */
    public final void checkHealthyIps(final int index, final JSONArray ips, final String domainName) {

        // Probes ips[index] at "/healthy_check" with domainName as Host. On failure the next IP in
        // the array is tried, and past the end the next wss entry is. The one-element array lets
        // the callback increment the index.
        final int[] handle = {index};
        if (index >= ips.length()) {
            tryNextIp();
            return;
        }

        final String ip = ips.optString(handle[0]);
        // Success stops the chain here; no further IPs or wss entries are probed.
        requestUrl(domainName, "https://" + ip + "/healthy_check", new ResponseCallback() {
            @Override
            public void responseSuccess(String response) {
                LogUtil.i(TAG, "OkReqeust responseSuccess");


                // Only a body of exactly "OK" counts as healthy; anything else is handled as a
                // failure.
                if ("OK".equals(response) && !TextUtils.isEmpty(ip)) {

                    // The first healthy pair is kept, and later successes do not overwrite an
                    // existing cache entry.
                    if (!hasUsableIp()) {
                        String usableIp = domainName + "_SSound_" + ip;
                        PreferenceStore pdr = SpeechPreferences.getInstance(context).store;
                        pdr.putPreference("singsound_sdk", "usable_ip", usableIp);
                    }

                    LogUtil.i(TAG, "ipHealthyCheck  isReturnIp: "  + isReturnIp.get());
                    // Same toggle as notifyDataFail: this reports only if no earlier result was
                    // reported.
                    if (!isReturnIp.compareAndSet(true, false)) {
                        isReturnIp.set(true);
                        EngineListener listener = engine;
                        if (listener != null) {
                            BaseSingEngine singEngine = (BaseSingEngine) listener;
                            LogUtil.i("BaseSingEngine", "httpDNSDataSuccess ip: " + ip);
                            try {
                                singEngine.handleHttpDnsResult(true, "wss://" + ip);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                } else {
                    // A reply that is not "OK" is treated as a failed probe and moves to the next
                    // IP.
                    responseFail();
                }
            }

            @Override
            public void responseFail() {
                LogUtil.i(TAG, "OkReqeust responseFail");

                // Runs on a pool thread and only queues the next probe, so an array of n IPs makes
                // at most n requests before tryNextIp.
                checkHealthyIps( ++handle[0], ips, domainName);

            }
        });
    }
}
