/*
 * A plain holder with public fields; a new instance has voice and enginePackageName null and pitch
 * and speechRate 0.
 */
package com.quanozo.saassdk.tts;

import android.speech.tts.Voice;

/**
 * Settings EllaTTs applies to the platform TextToSpeech once it is ready. Unset (null or 0) values
 * keep the engine default.
 */
public class TTSConfig {
    public Voice voice;
    public String enginePackageName;
    public float pitch;
    public float speechRate;
}
