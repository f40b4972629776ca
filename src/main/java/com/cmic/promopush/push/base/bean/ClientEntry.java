/*
 * Pairs a PushMqttClient with the ConnectionConfig it was built from.
 */
package com.cmic.promopush.push.base.bean;

import com.cmic.promopush.push.base.PushMqttClient;

/**
 * A client registered with the connection manager, with the config it was made from.
 */
public class ClientEntry {

    public final PushMqttClient client;
    public final ConnectionConfig config;

    public ClientEntry(PushMqttClient client, ConnectionConfig config) {
        this.client = client;
        this.config = config;
    }
}
