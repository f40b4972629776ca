/*
 * Pairs three audio format constants with lowercase names in value.
 */
package com.lorvivio;

public enum AudioFormat {
    PCM("pcm"),
    WAV("wav"),
    MP3("mp3");
    public String value;

    AudioFormat(String value) {
        this.value = value;
    }
}
