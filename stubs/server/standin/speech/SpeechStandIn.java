package standin.speech;

/*
 * STAND-IN for the speech evaluation engine's servers (entry config, health check, HTTP DNS resolver,
 * log collector), which can't be had here. Serves on 127.0.0.1 only:
 *  - HTTPS (self-signed certificate for 127.0.0.1, made with the JDK's keytool):
 *      GET  /entry_param_config  the service config: wss endpoint names and app_config
 *      GET  /healthy_check       "OK"
 *      POST /bus                 log uploads: eid=49 crash-log chunks (Base64 zip), eid=59 JSON messages
 *  - HTTP: GET /<account>/d?host=NAME  HTTP DNS: {"host":NAME,"ips":[...]} for the names it serves
 *    (its own wss endpoint name resolves to its HTTPS address), no ips for other names.
 * start() points the SDK's settings (system properties speech.*) and the JVM trust store at it.
 */

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class SpeechStandIn {
    public static final String WSS_NAME = "eval.speech.standin";
    private static final String PASSWORD = "standin";
    private static final String[] PROPERTIES = {"speech.domains", "speech.static.domains", "speech.all.domains",
            "speech.trial.domains", "speech.httpdns.ips", "speech.log.url", "javax.net.ssl.trustStore",
            "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};

    /** One received log upload: its query parameters and its content (a crash chunk unzipped). */
    public static final class LogUpload {
        public final Map<String, String> query;
        public final String content;

        LogUpload(Map<String, String> query, String content) {
            this.query = query;
            this.content = content;
        }
    }

    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    public final List<LogUpload> logs = Collections.synchronizedList(new ArrayList<>());
    private final Gson gson = new Gson();
    private final Map<String, String> savedProperties = new HashMap<>();
    private HttpsServer https;
    private HttpServer http;
    private String httpsAddress;

    public static SpeechStandIn start() throws Exception {
        SpeechStandIn s = new SpeechStandIn();
        s.open();
        return s;
    }

    private void open() throws Exception {
        File keyStore = File.createTempFile("speech-standin", ".p12");
        keyStore.delete();
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "EC",
                "-groupname", "secp256r1", "-validity", "2", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1",
                "-storetype", "PKCS12", "-keystore", keyStore.getPath(), "-storepass", PASSWORD,
                "-keypass", PASSWORD).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed: " + out);
        }
        keyStore.deleteOnExit();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", this::handleHttps);
        https.start();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handleDns);
        http.start();
        httpsAddress = "127.0.0.1:" + https.getAddress().getPort();
        String dns = "127.0.0.1:" + http.getAddress().getPort();

        for (String key : PROPERTIES) {
            savedProperties.put(key, System.getProperty(key));
        }
        // the same shapes as the SDK's lists: 4 gate names + 2 backup addresses; + the trial gate
        String gates = String.join(",", Collections.nCopies(6, httpsAddress));
        System.setProperty("speech.domains", gates);
        System.setProperty("speech.static.domains", String.join(",", Collections.nCopies(3, httpsAddress)));
        System.setProperty("speech.all.domains", gates + "," + httpsAddress + "/trial");
        System.setProperty("speech.trial.domains", httpsAddress + "/trial");
        System.setProperty("speech.httpdns.ips", String.join(",", Collections.nCopies(4, dns)));
        System.setProperty("speech.log.url", "https://" + httpsAddress + "/bus");
        System.setProperty("javax.net.ssl.trustStore", keyStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    public void stop() {
        https.stop(0);
        http.stop(0);
        for (Map.Entry<String, String> e : savedProperties.entrySet()) {
            if (e.getValue() == null) {
                System.clearProperty(e.getKey());
            } else {
                System.setProperty(e.getKey(), e.getValue());
            }
        }
    }

    private void handleHttps(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        requests.add(path);
        switch (path) {
            case "/entry_param_config":
                send(ex, 200, gson.toJson(serviceConfig()));
                break;
            case "/healthy_check":
                send(ex, 200, "OK");
                break;
            case "/bus":
                String text = new String(body, StandardCharsets.UTF_8);
                logs.add(new LogUpload(query, "49".equals(query.get("eid")) ? unzipChunk(text) : text));
                send(ex, 200, "{\"code\":0}");
                break;
            default:
                send(ex, 404, "not found");
        }
    }

    private Map<String, Object> serviceConfig() {
        Map<String, Object> endpoints = Map.of("wss", List.of(WSS_NAME));
        Map<String, Object> appConfig = new LinkedHashMap<>();
        appConfig.put("ginger_dynamic_route", Map.of("log_level", 4, "force_renew", 0));
        appConfig.put("ginger_sdk", Map.of("is_auto_upload_crash_log", 1, "log_level", 3));
        appConfig.put("ginger_app_sdk", Map.of("log_level", 3));
        appConfig.put("logger_endpoints", Map.of("https", List.of(httpsAddress + "/bus")));
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("ginger_endpoints", endpoints);
        config.put("static_ginger_endpoints", endpoints);
        config.put("app_config", appConfig);
        return config;
    }

    private void handleDns(HttpExchange ex) throws IOException {
        String host = query(ex.getRequestURI().getRawQuery()).get("host");
        requests.add(ex.getRequestURI().getPath());
        if (!ex.getRequestURI().getPath().endsWith("/d") || host == null) {
            send(ex, 404, "not found");
            return;
        }
        List<String> ips = WSS_NAME.equals(host) ? List.of(httpsAddress) : List.of();
        send(ex, 200, gson.toJson(Map.of("host", host, "ips", ips, "ttl", 60)));
    }

    private static String unzipChunk(String base64) throws IOException {
        byte[] zip = Base64.getDecoder().decode(base64.trim());
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            return in.getNextEntry() == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
