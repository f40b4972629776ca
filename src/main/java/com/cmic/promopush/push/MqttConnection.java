package com.cmic.promopush.push;

/**
 * Type of PromoPush's mConnection field, which nothing assigns or reads: connections are held
 * by MqttConnectionManager.
 */
public class MqttConnection {
}
