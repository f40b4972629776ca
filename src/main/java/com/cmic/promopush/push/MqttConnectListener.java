/*
 * Reacts to the outcome of an MQTT action. On failure it schedules a reconnect on the given
 * Handler while the RetryBean budget lasts; after a successful CONNECT it subscribes to the
 * configured topic. On both paths it records a result in the shared log bundle and sends it
 * through RzLogSender. The same instance is passed to reconnect, so each retry's outcome comes
 * back here and draws from the one budget built in the constructor.
 */
package com.cmic.promopush.push;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.cmic.promopush.ViewFinder;
import com.cmic.promopush.bean.PushConfigBean;
import com.cmic.promopush.bean.RetryBean;
import com.cmic.promopush.push.base.MqttConnectionManager;
import com.cmic.tyrz_android_common.base.LogResult;
import com.cmic.tyrz_android_common.utils.ConcurrentBundle;
import com.cmic.tyrz_android_common.utils.RzLogSender;
import com.cmic.tyrz_android_common.utils.RzLogUtils;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

/**
 * Mqtt连接监听类
 */
public class MqttConnectListener implements IMqttActionListener {

    /**
     * MQTT连接后的操作
     */
    public enum ConnectAction {
        CONNECT,
        DISCONNECT,
        SUBSCRIBE,
        PUBLISH
    }

    public final RetryBean retryBean;
    public final ConnectAction action;
    public final Context context;
    public final Handler handler;
    public final PushConfigBean config;
    public final ConcurrentBundle bundle;

    public MqttConnectListener(Context context, Handler handler, ConnectAction action, PushConfigBean config,ConcurrentBundle bundle) {
        this.context = context;
        this.action = action;
        this.config = config;
        // The interval from config is in seconds and RetryBean expects milliseconds, so 5 becomes
        // 5000. config is dereferenced here, so it must be non-null at construction.
        this.retryBean = new RetryBean(config.getAutoReconnectTimes(), config.getAutoReconnectInterval()*1000);
        this.handler = handler;
        this.bundle = bundle;
    }

    /**
     * 操作失败的回调（需要支持自动重连）
     */
    @Override
    public void onFailure(IMqttToken iMqttToken, Throwable e) {
        RzLogUtils.d("ActionListener", "onFailure" + e.getMessage());
        // Once the budget is spent no reconnect is scheduled, but the failure result is still
        // logged and sent on every call.
        if (retryBean.useOne()) {
            // 重试
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        MqttConnectionManager.getInstance().reconnect(config.getClientId(),MqttConnectListener.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, retryBean.getDuration());
        }
        // 埋点
        ViewFinder.putResult(bundle, LogResult.FAIL_ALL);
        RzLogSender.sendLog(context,bundle.getString("appid"),bundle);
    }

    /**
     * 操作成功的回调
     */
    @Override
    public void onSuccess(IMqttToken iMqttToken) {
        // Only CONNECT has follow-up work. Success of DISCONNECT, SUBSCRIBE or PUBLISH does
        // nothing and sends no log.
        switch (action) {
            case CONNECT:
                RzLogUtils.d("ActionListener", "CONNECT action success");
                try {
                    // 完成自动订阅
                    if (config != null) {
                        // SubscribeListener only logs, so a failed auto-subscribe leaves the
                        // connection up without the topic. The success log below is sent
                        // regardless of how the subscribe turns out.
                        MqttConnectionManager.getInstance()
                                .subscribe(config.getClientId(),config.getTopic(), config.getQos(), new SubscribeListener(MqttConnectListener.this));
                    }
                } catch (Exception e) {
                    Log.e("ActionListener", "Failed to Auto-Subscribe: " + e.getMessage());
                }
                // 埋点
                ViewFinder.putResult(bundle, LogResult.Success);
                RzLogSender.sendLog(context,bundle.getString("appid"),bundle);
                break;
            default:
                break;
        }
    }
}
