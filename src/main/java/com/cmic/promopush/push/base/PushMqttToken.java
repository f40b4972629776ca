/*
 * Records one pending PushMqttClient operation with its listener and, for subscribe, its topics.
 * complete posts the result to the client's handler, so the listener runs on the client's thread.
 * A failure reaches onFailure; anything else reaches onSuccess.
 */
package com.cmic.promopush.push.base;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

/**
 * One pending operation of a PushMqttClient (connect, subscribe, disconnect). The client stores
 * it under an activity token; when the service finishes the operation the listener, if any, is
 * told on the client's handler thread.
 */
public class PushMqttToken {

    final PushMqttClient client;
    final Object userContext;
    final IMqttActionListener listener;
    /**
     * Set only for subscribe, as a one-element array; null for connect.
     */
    final String[] topics;

    public PushMqttToken(PushMqttClient client, Object userContext, IMqttActionListener listener, String[] topics) {
        this.client = client;
        this.userContext = userContext;
        this.listener = listener;
        this.topics = topics;
    }

    void complete(final IMqttToken token, final Throwable error) {
        // No listener means nothing is posted.
        if (listener == null) {
            return;
        }
        client.handler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onSuccess(token);
                } else {
                    listener.onFailure(token, error);
                }
            }
        });
    }
}
