/*
 * Carries the MqttService instance to whoever binds it.
 */
package com.cmic.promopush.push.base;

import android.os.Binder;

/**
 * Hands the bound MqttService to MqttConnectionManager.
 */
public class PushServiceBinder extends Binder {

    public final MqttService service;

    public PushServiceBinder(MqttService service) {
        this.service = service;
    }
}
