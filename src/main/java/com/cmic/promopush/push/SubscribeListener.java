/*
 * Logs the outcome of the automatic subscription made after a successful CONNECT in
 * MqttConnectListener. It holds the listener that created it, but neither callback acts on the
 * result beyond a debug log, so a failed subscribe is not retried.
 */
package com.cmic.promopush.push;

import com.cmic.tyrz_android_common.utils.RzLogUtils;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

/**
 * 监听订阅其他topic的回调封装
 */
 class SubscribeListener implements IMqttActionListener {

    public final MqttConnectListener owner;

    public SubscribeListener(MqttConnectListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(IMqttToken asyncActionToken,
                          Throwable exception) {
        RzLogUtils.d("ActionListener", "subscribe fail"+exception.getMessage());
    }
    @Override
    public void onSuccess(IMqttToken asyncActionToken) {
        RzLogUtils.d("ActionListener", "subscribe success");
    }
}
