/*
 * Holds an immutable connection description built with Builder. Values are copied from the builder
 * when build runs, so later builder calls do not change a config already built. The options object
 * is shared by reference, not copied.
 */
package com.cmic.promopush.push.base.bean;

import android.content.Context;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

/**
 * Where and how one MQTT client connects.
 */
public class ConnectionConfig {

    public final String clientId;
    public final String host;
    public final int port;
    public final MqttConnectOptions options;
    public final Context context;

    private ConnectionConfig(Builder builder) {
        this.clientId = builder.clientId;
        this.host = builder.host;
        this.port = builder.port;
        this.options = builder.options;
        this.context = builder.context;
    }

    /**
     * Fields that are never set stay null, or 0 for port; build performs no checks.
     */
    public static class Builder {
        private String clientId;
        private String host;
        private int port;
        private MqttConnectOptions options;
        private Context context;

        public Builder clientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder host(String host) {
            this.host = host;
            return this;
        }

        public Builder port(int port) {
            this.port = port;
            return this;
        }

        public Builder options(MqttConnectOptions options) {
            this.options = options;
            return this;
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public ConnectionConfig build() {
            return new ConnectionConfig(this);
        }
    }
}
