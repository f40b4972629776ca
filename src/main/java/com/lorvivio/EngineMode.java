/*
 * Pairs three engine mode constants with lowercase names in value.
 */
package com.lorvivio;

public enum EngineMode {
    CLOUD("cloud"),
    NATIVE("native"),
    AUTO("auto");

    public String value;

    EngineMode(String value) {
        this.value = value;
    }
}
