package standin.push;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Stand-in for the push SDK's (com.cmic.promopush) HTTP servers, on 127.0.0.1:
 * - push.promo.example: /mqttlive/getConnInfo checks the sign, opens the RSA-wrapped AES key and
 *   answers the MQTT settings (the broker given here) AES-encrypted with it;
 *   /personalized/getPushContent answers the promos added with addPromo (only the asked contactId's
 *   when one is sent); /ad/* serves a small PNG, the ad image;
 * - log1.auth.example: /log/logReport takes the SDK's operation logs;
 * - da.mmarket.com (its own server, so a test can take it down and bring it back on the same
 *   port): /udata_v5/appsdk/posteventlog records each event's name and answers resultcode 1.
 * start() points the SDK at them through its settings (cmic.server.HOST, cmic.rsa.publicKey).
 */
public class PushStandInServer {

    public final List<String> eventNames = new CopyOnWriteArrayList<>();
    public final List<JsonObject> logs = new CopyOnWriteArrayList<>();
    private final List<JsonObject> promos = new CopyOnWriteArrayList<>();
    private final String brokerHost;
    private final int brokerPort;
    private final KeyPair keyPair;
    private HttpServer push;
    private HttpServer events;
    private int eventsPort;

    public PushStandInServer(String brokerHost, int brokerPort) throws Exception {
        this.brokerHost = brokerHost;
        this.brokerPort = brokerPort;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        this.keyPair = generator.generateKeyPair();
    }

    public void start() throws IOException {
        push = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        push.createContext("/mqttlive/getConnInfo", json(this::connInfo));
        push.createContext("/personalized/getPushContent", json(this::pushContent));
        push.createContext("/log/logReport", json(body -> {
            logs.add(body);
            return result("resultCode", "103000");
        }));
        push.createContext("/ad/", exchange -> send(exchange, "image/png", adImage()));
        push.start();
        startEvents();
        String origin = "http://127.0.0.1:" + push.getAddress().getPort();
        System.setProperty("cmic.server.push.promo.example", origin);
        System.setProperty("cmic.server.log1.auth.example", origin);
        System.setProperty("cmic.server.da.mmarket.com", "http://127.0.0.1:" + eventsPort);
        System.setProperty("cmic.rsa.publicKey", Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded()));
    }

    /**
     * Starts the event server, on the port it had before if it ran already.
     */
    public void startEvents() throws IOException {
        events = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), eventsPort), 0);
        events.createContext("/udata_v5/appsdk/posteventlog", json(body -> {
            eventNames.add(body.get("eventName").getAsString());
            return result("resultcode", "1");
        }));
        events.start();
        eventsPort = events.getAddress().getPort();
    }

    public void stopEvents() {
        events.stop(0);
    }

    public void stop() {
        push.stop(0);
        events.stop(0);
    }

    public void addPromo(JsonObject promo) {
        promos.add(promo);
    }

    private JsonObject connInfo(JsonObject body, HttpExchange exchange) throws Exception {
        String appid = exchange.getRequestHeaders().getFirst("appid");
        String expected = md5(appid + "02.0" + body.get("pushId").getAsString()
                + exchange.getRequestHeaders().getFirst("sdkVersion")
                + exchange.getRequestHeaders().getFirst("timestamp") + exchange.getRequestHeaders().getFirst("traceId"));
        if (!expected.equalsIgnoreCase(body.get("sign").getAsString()) || !body.has("reqSecrect")) {
            return result("resultCode", "103101", "desc", "bad sign or key");
        }
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
        byte[] aesKey = rsa.doFinal(Base64.getDecoder().decode(body.get("reqSecrect").getAsString()));
        String pushId = body.get("pushId").getAsString();
        JsonObject config = new JsonObject();
        config.addProperty("host", brokerHost);
        config.addProperty("port", brokerPort);
        config.addProperty("clientId", "promo-" + pushId);
        config.addProperty("username", appid);
        config.addProperty("topic", topicOf(pushId));
        config.addProperty("keepAlive", 60);
        config.addProperty("qos", 1);
        config.addProperty("cleanSession", true);
        config.addProperty("autoReconnectTimes", 3);
        config.addProperty("autoReconnectInterval", 1);
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
        byte[] encrypted = aes.doFinal(config.toString().getBytes(StandardCharsets.UTF_8));
        byte[] all = new byte[16 + encrypted.length];
        System.arraycopy(iv, 0, all, 0, 16);
        System.arraycopy(encrypted, 0, all, 16, encrypted.length);
        JsonObject data = new JsonObject();
        data.addProperty("resultdata", Base64.getEncoder().encodeToString(all));
        JsonObject answer = result("resultCode", "103000", "desc", "success");
        answer.add("data", data);
        return answer;
    }

    /**
     * The MQTT topic the connection info names for a push id.
     */
    public static String topicOf(String pushId) {
        return "promo/" + pushId;
    }

    private JsonObject pushContent(JsonObject body, HttpExchange exchange) {
        JsonObject answer = result("resultCode", "103000", "desc", "success");
        List<JsonElement> found = new ArrayList<>();
        for (JsonObject promo : promos) {
            if (!body.has("contactId") || promo.get("contactId").equals(body.get("contactId"))) {
                found.add(promo);
            }
        }
        com.google.gson.JsonArray data = new com.google.gson.JsonArray();
        found.forEach(data::add);
        answer.add("data", data);
        return answer;
    }

    private interface JsonCall {
        JsonObject answer(JsonObject body, HttpExchange exchange) throws Exception;
    }

    private interface BodyCall {
        JsonObject answer(JsonObject body);
    }

    private static HttpHandler json(BodyCall call) {
        return json((body, exchange) -> call.answer(body));
    }

    private static HttpHandler json(JsonCall call) {
        return exchange -> {
            try {
                String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject answer = call.answer(JsonParser.parseString(text).getAsJsonObject(), exchange);
                send(exchange, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
            }
        };
    }

    private static void send(HttpExchange exchange, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private static JsonObject result(String... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    private static byte[] adImage() throws IOException {
        BufferedImage image = new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
