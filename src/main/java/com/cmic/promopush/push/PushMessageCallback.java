/*
 * Receives MQTT client events for the push connection. Each arriving message is converted to text
 * and handed to PromoPush.onPushMessageArrive along with its topic; lost connections and delivery
 * completions are ignored. After an automatic reconnect with a clean session the broker has
 * dropped earlier subscriptions, so connectComplete subscribes to the configured topic again.
 */
package com.cmic.promopush.push;

import com.cmic.promopush.PromoPush;
import com.cmic.promopush.bean.PushConfigBean;
import com.cmic.promopush.push.base.MqttConnectionManager;
import com.cmic.tyrz_android_common.utils.RzLogUtils;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * 消息接收回调
 */
public class PushMessageCallback implements MqttCallbackExtended {

    public final PromoPush promoPush;
    public final PushConfigBean config;

    public PushMessageCallback(PromoPush promoPush, PushConfigBean config){
        this.config = config;
        this.promoPush = promoPush;
    }

    @Override
    public void connectionLost(Throwable throwable) {
    }

    /**
     * 接收消息的回调（其中被订阅的topic消息需要处理）
     * @throws Exception
     */
    @Override
    public void messageArrived(final String topic, MqttMessage message) throws Exception {

        // Paho's MqttMessage.toString decodes the payload bytes with the platform default charset.
        String content = message.toString();

        // 监听消息
        promoPush.onPushMessageArrive(topic, content);
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
    }

    /**
     * 连接回调（重连且cleanSession为true时重新订阅topic）
     */
    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
        IMqttActionListener listener = new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                RzLogUtils.d("com.cmic.promopush.push.b", "reconnect subscribe success");
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                RzLogUtils.d("com.cmic.promopush.push.b", "reconnect subscribe failed"+exception.getMessage());
            }
        };

        // 恢复订阅事件
        if (reconnect & config.isCleanSession()) {
            // An initial connect (reconnect false) skips this step, because the first subscription
            // is made by MqttConnectListener after CONNECT succeeds. With a persistent session the
            // broker keeps the subscription, so resubscribing is skipped then too.
            try {
                // Failures here are only logged, and no further resubscribe is attempted.
                MqttConnectionManager.getInstance()
                        .subscribe(config.getClientId(), config.getTopic(), config.getQos(), new IMqttActionListener() {
                            @Override
                            public void onSuccess(IMqttToken asyncActionToken) {
                                RzLogUtils.d("com.cmic.promopush.push.b", "subscribe success");
                            }

                            @Override
                            public void onFailure(IMqttToken asyncActionToken,
                                                  Throwable exception) {
                                RzLogUtils.d("com.cmic.promopush.push.b", "subscribe failed" + exception.getMessage());
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
