/*
 * Maps each source constant to a digit string; collectEvalFiles filters with it.
 */
package com.lorvivio;

public enum OffLineSource {
    SOURCE_EN("0"),
    SOURCE_CH("1"),
    SOURCE_BOTN("2");

    public String value;

    OffLineSource(String value) {
        this.value = value;
    }
}
