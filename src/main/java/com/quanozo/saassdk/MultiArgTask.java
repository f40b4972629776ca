/*
 * Runnable that holds a target and two untyped arguments and casts them to the types the chosen
 * call needs only when run, so a mismatch surfaces as ClassCastException there. Mode 0 reports a
 * missing package to an IDecompressionListener with two strings, mode 1 hands an ExoPlayer
 * AudioRendererEventListener.EventDispatcher a Format and DecoderReuseEvaluation through its e
 * method, and any other mode hands a DrmSessionEventListener.EventDispatcher a listener and an
 * Exception through its e method.
 */
package com.quanozo.saassdk;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;

public final class MultiArgTask implements Runnable{
    public final int mode;
    public final Object target;
    public final Object first;
    public final Object second;

    public MultiArgTask(Object target, Object first, Object second, int mode){
        this.mode = mode;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    public final void run(){
        switch (mode) {
            case 0:
                EllaReaderApi.reportPackageMissingStatic(((IDecompressionListener) target), ((String) first), ((String) second));
                return;
            case 1:
                AudioRendererEventListener.EventDispatcher.e(((AudioRendererEventListener.EventDispatcher) target), ((Format) first), ((DecoderReuseEvaluation) second));
                return;
            default:
                DrmSessionEventListener.EventDispatcher.e(((DrmSessionEventListener.EventDispatcher) target), ((DrmSessionEventListener) first), ((Exception) second));
                return;
        }
    }
}
