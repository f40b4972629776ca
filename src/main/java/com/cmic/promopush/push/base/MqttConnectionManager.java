/*
 * Keeps one shared bound MqttService and a table of MQTT clients keyed by client id, and connects
 * each client through that service. The first connect starts and binds the service. When the
 * binder arrives, onServiceConnected posts to the main thread, stores the service and calls
 * connectClient. Later connects go straight to connectClient. connectClient builds and registers a
 * PushMqttClient the first time an id is seen and reuses it afterwards. reconnect replays a stored
 * config, and disconnectAll asks the service to drop every stored client and then empties the
 * table.
 */
package com.cmic.promopush.push.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.cmic.promopush.push.base.bean.ClientEntry;
import com.cmic.promopush.push.base.bean.ConnectionConfig;
import com.cmic.tyrz_android_common.utils.RzLogUtils;

import java.util.Hashtable;
import java.util.Objects;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * MQTT 连接管理器(单例)
 */
public class MqttConnectionManager {

    /**
     * Log tag passed to every RzLogUtils call in this class.
     */
    public String tag = MqttConnectionManager.class.getName();

    // 单例模式
    public static volatile MqttConnectionManager instance;
    /**
     * The handler is bound to the main looper, so service callbacks hop onto the main thread
     * before they touch mqttService.
     */
    public MqttConnectionManager() { mainHandler = new Handler(Looper.getMainLooper()); }
    /**
     * Double-checked locking; the volatile field lets other threads see a fully constructed
     * instance.
     */
    public static MqttConnectionManager getInstance() {
        if (instance == null) {
            synchronized (MqttConnectionManager.class) {
                if (instance == null) {
                    instance = new MqttConnectionManager();
                }
            }
        }
        return instance;
    }

    /**
     * 注意!!!
     *    绑定好多次重用之
     *
     */
    public MqttService mqttService;

    /**
     * 拥有所有的可用的客户端列表
     */
    public Hashtable<String, ClientEntry> clientEntries = new Hashtable<>();

    /**
     * 获取支持在主线程通信的Handler
     */
    public Handler mainHandler;


    /**
     * Holds the connect arguments across the asynchronous bind so they are still available when
     * the binder arrives.
     */
    public final class MqttServiceConnection implements ServiceConnection {

        private Context context;

        private ConnectionConfig config;

        private IMqttActionListener listener;

        private MqttCallbackExtended callback;

        public MqttServiceConnection(Context context, ConnectionConfig config, IMqttActionListener listener, MqttCallbackExtended callback) {
            this.context = context;
            this.config = config;
            this.listener = listener;
            this.callback = callback;
        }

        @Override
        public void onServiceConnected(ComponentName name, final IBinder service) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Assumes the service's binder is a PushServiceBinder. The stored service is
                    // reused by every later connect.
                    mqttService = ((PushServiceBinder) service).service;
                    connectClient(context, config, listener, callback);
                }
            });

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Once this is null, the next connect starts and binds the service again.
                    mqttService = null;
                }
            });
        }
    }

    /**
     * 断开所有连接
     */
    public void disconnectAll() {
        for (String key : clientEntries.keySet()) {
            RzLogUtils.d(this.tag, key + " \u5c1d\u8bd5\u65ad\u5f00\u8fde\u63a5");
            PushMqttClient client = clientEntries.get(key).client;
            Objects.requireNonNull(client);
            // The token is registered with the client, so the service's disconnect result can be
            // matched back to it through activityToken.
            String activityToken = client.storeToken(new PushMqttToken(client, null, null, null));
            client.mqttService.disconnect(client.clientHandle, null, activityToken);
        }

        // Runs after the loop, so the table is empty whether or not each disconnect succeeds.
        clientEntries.clear();
    }

    /**
     * MQTT 连接
     *   流程 -> 1. connect() -> 2. onServiceConnected() -> 3. connectClient
     */
    public void connect(final Context context, ConnectionConfig config, final IMqttActionListener listener, final MqttCallbackExtended callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
        if (mqttService == null) {
            RzLogUtils.d(this.tag, "\u521b\u5efa\u5e76\u7ed1\u5b9aservice");
            Intent intent = new Intent(context, MqttService.class);
            // startService returns null when the service cannot be found. The listener then gets a
            // failure and no bind is attempted.
            ComponentName cName = context.startService(intent);
            if (cName == null) {
                listener.onFailure(null, new RuntimeException("cannot start service "));
                return;
            }
            // connectClient runs later from onServiceConnected, so this method returns before the
            // connection attempt begins.
            context.bindService(intent, new MqttServiceConnection(context, config, listener, callback), Context.BIND_AUTO_CREATE);
        } else {
            connectClient(context, config, listener, callback);
        }
    }

    /**
     * 订阅自定义主题
     *
     * @param clientId
     * @param topic
     */
    public void subscribe(String clientId, String topic,int qos, IMqttActionListener listener) {
        PushMqttClient client = clientEntries.get(clientId).client;
        if (client != null) {
            try {
                client.subscribe(topic, qos, null, listener);
            } catch (MqttException e) {
                // Errors here are only printed; the listener is not told.
                e.printStackTrace();
            }
        }
    }

    /**
     * 重新连接
     *
     * @param clientHandle
     * @param listener
     */
    public void reconnect(String clientHandle, final IMqttActionListener listener) {
        // Looked up by the same key connectClient stores under, which is config.clientId.
        ClientEntry entry = clientEntries.get(clientHandle);
        if (entry != null) {
            ConnectionConfig config = entry.config;
            PushMqttClient client = entry.client;
            MqttCallbackExtended cb = client.callback;
            // Going through connect means a dropped service is bound again before the stored
            // client connects.
            connect(config.context, config, listener, cb);
        } else {
            RzLogUtils.e(this.tag, "\u6ca1\u6709\u7528\u4e8e\u91cd\u94fe\u63a5\u5ba2\u6237\u7aef\uff1a" + clientHandle);
        }
    }


    /**
     * 连接客户端
     *
     * @param context
     * @param config
     * @param listener
     * @param callback
     */
    public void connectClient(Context context, ConnectionConfig config, IMqttActionListener listener, MqttCallbackExtended callback) {
        String clientId = config.clientId;
        PushMqttClient client;
        // When an entry exists, its client is reused and the host and port in this config are not
        // read.
        ClientEntry entry = clientEntries.get(clientId);
        if (null == entry) {
            String serverURI = "tcp://" + config.host + ":" + config.port;
            client = new PushMqttClient(context, mainHandler, serverURI, config.clientId, mqttService);
            if (callback instanceof MqttCallbackExtended) {
                client.callback = callback;
            }
            // Needs mqttService to be set already, which connect ensures by calling here only
            // after binding.
            mqttService.addMqttAndroidClient(client);
            clientEntries.put(clientId, new ClientEntry(client, config));
        } else {
            client = entry.client;
        }

        try {
            // 连接
            client.connect(config.options, config.context, listener);
        } catch (MqttException e) {
            // A synchronous MqttException is reported with a null token.
            listener.onFailure(null, e);
            e.printStackTrace();
        }
    }

}
