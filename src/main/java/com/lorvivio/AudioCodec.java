/*
 * Maps each codec constant to the lowercase string held in its value field.
 */
package com.lorvivio;

public enum AudioCodec {
    MP3("mp3"),
    OGG("ogg"),
    AMR("amr"),
    PCM("pcm"),
    WAV("wav"),
    opus("opus"),
    OGG_OPUS("ogg_opus"),
    WECHAT_SPEEX("wechat_speex"),
    ;


    public String value;

    AudioCodec(String value) {
        this.value = value;
    }
}
