/*
 * Gives the app one MQTT connection's operations and forwards them to MqttService. Each operation
 * first stores a PushMqttToken under a new activity token, then passes that token to the service.
 * The service completes it through complete, which hands the result to the listener. The service
 * must have set clientHandle, through addMqttAndroidClient, before connect or subscribe are
 * called.
 */
package com.cmic.promopush.push.base;

import android.content.Context;
import android.os.Handler;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app-side handle of one MQTT connection owned by MqttService. Operations go to the
 * service; their results and the connection's callbacks come back on the handler's thread.
 */
public class PushMqttClient {

    /**
     * The app sets this to receive connection events; while it is null, MqttService drops them.
     */
    public MqttCallbackExtended callback;
    public MqttService mqttService;
    /**
     * Assigned by MqttService.addMqttAndroidClient; while it is null, the service's
     * ConcurrentHashMap lookup throws NullPointerException, because that map rejects null keys.
     */
    public String clientHandle;
    final Context context;
    final Handler handler;
    final String serverURI;
    final String clientId;
    /**
     * Pending operations keyed by activity token; an entry leaves when its result arrives.
     */
    private final Map<String, PushMqttToken> tokens = new ConcurrentHashMap<>();
    private final AtomicInteger tokenNumber = new AtomicInteger();

    public PushMqttClient(Context context, Handler handler, String serverURI, String clientId, MqttService mqttService) {
        this.context = context;
        this.handler = handler;
        this.serverURI = serverURI;
        this.clientId = clientId;
        this.mqttService = mqttService;
    }

    /**
     * Keeps the token until its operation completes; the returned activity token names it.
     */
    public String storeToken(PushMqttToken token) {
        // The counter starts at 0, so the first token is "1", then "2", and so on; the atomic
        // increment gives concurrent callers distinct tokens.
        String activityToken = String.valueOf(tokenNumber.incrementAndGet());
        tokens.put(activityToken, token);
        return activityToken;
    }

    void complete(String activityToken, IMqttToken token, Throwable error) {
        // remove makes each token complete at most once; a null, unknown or repeated activity
        // token does nothing.
        PushMqttToken pending = activityToken == null ? null : tokens.remove(activityToken);
        if (pending != null) {
            pending.complete(token, error);
        }
    }

    public void connect(MqttConnectOptions options, Object userContext, IMqttActionListener listener) throws MqttException {
        // The token is stored before the service is called, so even an immediate result finds it.
        mqttService.connect(clientHandle, options, storeToken(new PushMqttToken(this, userContext, listener, null)));
    }

    public void subscribe(String topic, int qos, Object userContext, IMqttActionListener listener) throws MqttException {
        String activityToken = storeToken(new PushMqttToken(this, userContext, listener, new String[]{topic}));
        mqttService.subscribe(clientHandle, topic, qos, activityToken);
    }
}
