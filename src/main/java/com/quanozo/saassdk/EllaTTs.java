/*
 * Wraps Android TextToSpeech for speaking text aloud. The constructor starts the engine with the
 * application from SaasApp. Once the asynchronous init callback reports success, the optional
 * TTSConfig voice, engine, pitch and rate are applied. speak chooses Chinese or US English for
 * each text and replaces anything already playing.
 */
package com.quanozo.saassdk;

import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;
import android.util.Log;

import com.quanozo.saassdk.data.Sentence;
import com.quanozo.saassdk.tts.TTSConfig;

import java.util.Locale;

class EllaTTs {

    private TextToSpeech tts;



    public EllaTTs(TTSConfig config) {
        // onInit runs later, so a speak call made right after construction can reach an engine
        // whose config is not yet applied.
        tts = new TextToSpeech(SaasApp.getApplication(), status -> onInit(config, status));
    }

    private void applyConfig(TTSConfig config) {
        if (config != null) {
            if (config.voice != null) {
                ReaderUtils.logDebug("EllaTTs", "setVoice status =" + tts.setVoice(config.voice));
            }
            if (!TextUtils.isEmpty(config.enginePackageName)) {
                ReaderUtils.logDebug("EllaTTs", "setEngineByPackageName status =" + tts.setEngineByPackageName(config.enginePackageName));
            }
            // Only positive pitch and rate are applied; zero or negative values keep the engine
            // defaults.
            if (config.pitch > 0) {
                ReaderUtils.logDebug("EllaTTs", "setPitch status =" + tts.setPitch(config.pitch));
            }
            if (config.speechRate > 0) {
                ReaderUtils.logDebug("EllaTTs", "setSpeechRate status =" + tts.setSpeechRate(config.speechRate));
            }
        }
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
            }

            @Override
            public void onError(String utteranceId) {
            }
        });

    }

    private void onInit(TTSConfig config, int status) {
        // On ERROR no config is applied and no progress listener is installed.
        if (status == TextToSpeech.ERROR) {
            Log.e("EllaTTs", "TTS init fail");
        } else {
            applyConfig(config);
        }
    }

    public void shutdown() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
    }

    public void speak(String text) {
        if (tts.isSpeaking()) {
            tts.stop();
        }
        int result;
        // The locale is set again on every call, so Chinese and English texts can alternate.
        if (Sentence.isChinese(text)) {
            result = tts.setLanguage(Locale.CHINA);
        } else {
            result = tts.setLanguage(Locale.US);
        }
        // Text is dropped with only a log when language data is missing or unsupported.
        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            Log.e("EllaTTs", "language not supported or missing data");
            return;
        }
        // QUEUE_FLUSH discards queued speech; the current time in milliseconds serves as the
        // utterance id.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, String.valueOf(System.currentTimeMillis()));
    }

    public void stopSpeaking() {
        if (tts != null && tts.isSpeaking()) {
            tts.stop();
        }
    }
}
