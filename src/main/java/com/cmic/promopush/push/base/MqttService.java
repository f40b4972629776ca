/*
 * Creates a Paho MqttAsyncClient for each PushMqttClient and keys both by the handle it assigns.
 * connect and subscribe look the connection up by that handle and attach a TokenListener. The
 * listener finds the client again and completes the activity token stored for the operation.
 * Connection callbacks are posted to the client's handler, so the app sees them on the client's
 * own thread. addMqttAndroidClient must run before any other call for that client.
 */
package com.cmic.promopush.push.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cmic.tyrz_android_common.utils.RzLogUtils;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The bound service that owns the Paho connections, one per PushMqttClient (keyed by its client
 * handle). Results and the connection's callbacks go back to the client on its handler thread.
 */
public class MqttService extends Service {

    private static final String TAG = "MqttService";

    /**
     * Both maps use the same client handle as their key; clients keeps entries after disconnect,
     * so late results still reach their tokens.
     */
    private final Map<String, PushMqttClient> clients = new ConcurrentHashMap<>();
    private final Map<String, MqttAsyncClient> connections = new ConcurrentHashMap<>();

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns a new binder, and each one carries this same service instance.
        return new PushServiceBinder(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, without
        // redelivering the intent.
        return START_STICKY;
    }

    public void addMqttAndroidClient(final PushMqttClient client) {
        client.clientHandle = client.serverURI + ":" + client.clientId;
        try {
            MqttAsyncClient connection = new MqttAsyncClient(client.serverURI, client.clientId, new MemoryPersistence());
            // Each Paho callback is wrapped in a Runnable and sent through deliver, so the app's
            // MqttCallbackExtended runs on the client's handler rather than on Paho's thread.
            connection.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(final boolean reconnect, final String serverURI) {
                    deliver(client, new Runnable() {
                        @Override
                        public void run() {
                            client.callback.connectComplete(reconnect, serverURI);
                        }
                    });
                }

                @Override
                public void connectionLost(final Throwable cause) {
                    deliver(client, new Runnable() {
                        @Override
                        public void run() {
                            client.callback.connectionLost(cause);
                        }
                    });
                }

                @Override
                public void messageArrived(final String topic, final MqttMessage message) {
                    deliver(client, new Runnable() {
                        @Override
                        public void run() {
                            // An exception thrown by the app's handler is logged here, so one bad
                            // message cannot escape into the handler's message loop.
                            try {
                                client.callback.messageArrived(topic, message);
                            } catch (Exception e) {
                                RzLogUtils.e(TAG, e);
                            }
                        }
                    });
                }

                @Override
                public void deliveryComplete(final IMqttDeliveryToken token) {
                    deliver(client, new Runnable() {
                        @Override
                        public void run() {
                            client.callback.deliveryComplete(token);
                        }
                    });
                }
            });
            // The client is registered only after its connection is built; if the constructor
            // throws, neither map gets an entry.
            connections.put(client.clientHandle, connection);
            clients.put(client.clientHandle, client);
        } catch (MqttException e) {
            // A client that failed here is unknown to the service, so its later connect or
            // subscribe throws from connection().
            RzLogUtils.e(TAG, e);
        }
    }

    private void deliver(PushMqttClient client, Runnable call) {
        // Callbacks are dropped when the client has no callback set at the moment Paho calls.
        if (client.callback != null) {
            client.handler.post(call);
        }
    }

    private MqttAsyncClient connection(String clientHandle) throws MqttException {
        MqttAsyncClient connection = connections.get(clientHandle);
        if (connection == null) {
            // An unknown handle surfaces as a client-exception MqttException to the caller of
            // connect or subscribe.
            throw new MqttException(MqttException.REASON_CODE_CLIENT_EXCEPTION);
        }
        return connection;
    }

    void connect(String clientHandle, MqttConnectOptions options, String activityToken) throws MqttException {
        connection(clientHandle).connect(options, null, new TokenListener(clientHandle, activityToken));
    }

    void subscribe(String clientHandle, String topic, int qos, String activityToken) throws MqttException {
        connection(clientHandle).subscribe(topic, qos, null, new TokenListener(clientHandle, activityToken));
    }

    /**
     * Disconnects and forgets the client's connection.
     */
    public void disconnect(String clientHandle, String invocationContext, String activityToken) {
        // The connection is removed before disconnecting, so a second call for the same handle
        // returns early.
        MqttAsyncClient connection = connections.remove(clientHandle);
        if (connection == null) {
            return;
        }
        try {
            // The clients entry stays in place, so the TokenListener can still find the client and
            // complete the disconnect token.
            connection.disconnect(invocationContext, new TokenListener(clientHandle, activityToken));
        } catch (MqttException e) {
            RzLogUtils.e(TAG, e);
        }
    }

    /**
     * Passes a Paho result to the client's stored token.
     */
    private final class TokenListener implements IMqttActionListener {
        private final String clientHandle;
        private final String activityToken;

        TokenListener(String clientHandle, String activityToken) {
            this.clientHandle = clientHandle;
            this.activityToken = activityToken;
        }

        @Override
        public void onSuccess(IMqttToken token) {
            // The client is looked up when the result arrives; a handle with no registered client
            // is ignored.
            PushMqttClient client = clients.get(clientHandle);
            if (client != null) {
                client.complete(activityToken, token, null);
            }
        }

        @Override
        public void onFailure(IMqttToken token, Throwable error) {
            PushMqttClient client = clients.get(clientHandle);
            if (client != null) {
                client.complete(activityToken, token, error);
            }
        }
    }
}
