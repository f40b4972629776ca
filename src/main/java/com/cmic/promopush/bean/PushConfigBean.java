/*
 * Holds one immutable set of MQTT connection values; all fields are final, set only by the
 * constructor, and stored without range or null checks.
 */
package com.cmic.promopush.bean;

/**
 * MQTT connection settings from getConnInfo. keepAlive and autoReconnectInterval are in seconds.
 */
public class PushConfigBean {

    private final String host;
    private final int port;
    private final String clientId;
    private final String username;
    private final String topic;
    private final int keepAlive;
    /**
     * The MQTT quality-of-service level, which the protocol defines as 0, 1 or 2; it is stored as
     * given.
     */
    private final int qos;
    /**
     * The MQTT clean-session flag: whether the broker drops earlier session state on connect.
     */
    private final boolean cleanSession;
    /**
     * Stored as given next to autoReconnectInterval; nothing here enforces a limit.
     */
    private final int autoReconnectTimes;
    private final int autoReconnectInterval;

    public PushConfigBean(String host, int port, String clientId, String username, String topic, int keepAlive,
                          int qos, boolean cleanSession, int autoReconnectTimes, int autoReconnectInterval) {
        this.host = host;
        this.port = port;
        this.clientId = clientId;
        this.username = username;
        this.topic = topic;
        this.keepAlive = keepAlive;
        this.qos = qos;
        this.cleanSession = cleanSession;
        this.autoReconnectTimes = autoReconnectTimes;
        this.autoReconnectInterval = autoReconnectInterval;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getClientId() {
        return clientId;
    }

    public String getUsername() {
        return username;
    }

    public String getTopic() {
        return topic;
    }

    public int getKeepAlive() {
        return keepAlive;
    }

    public int getQos() {
        return qos;
    }

    public boolean isCleanSession() {
        return cleanSession;
    }

    public int getAutoReconnectTimes() {
        return autoReconnectTimes;
    }

    public int getAutoReconnectInterval() {
        return autoReconnectInterval;
    }
}
