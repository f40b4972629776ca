/*
 * start checks for a running recording and opens the microphone under the object lock, gives the
 * recording its own token (an AtomicInteger starting at RUNNING) and runs record on a new thread.
 * record loops while isRecording is set and its token is still RUNNING, then releases the
 * microphone, finishes the file and picks the last callback from the token. stop only clears
 * isRecording, while cancel and cancelQuiet first write their end kind into the token. Callbacks
 * run on the recording thread, except the onError calls made by start itself.
 */
package com.mivezo.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared 16 kHz 16-bit PCM recorder of the speech SDK. One recording at a time: it hands the
 * silent pre-roll and then every microphone buffer to the callback, saves them to the path
 * (type 0 WAV, 2 PCM; 1 MP3 is not encoded here, so nothing is saved for it), and ends with
 * onRecordStop after stop(), the time limit or a read error, or with onCancel / onCancelQuiet.
 */
public class XSAudioRecorder {
    private static final String TAG = "XSAudioRecorder";
    private static final int SAMPLE_RATE = 16000;
    /**
     * End kinds stored in a recording's token; RUNNING means that neither cancel nor a newer start
     * has ended it.
     */
    private static final int END_STOP = 0;
    private static final int END_CANCEL = 1;
    private static final int END_CANCEL_QUIET = 2;
    private static final int RUNNING = -1;

    private static XSAudioRecorder instance;

    public final AtomicBoolean isRecording = new AtomicBoolean(false);
    // end kind of the latest recording, RUNNING until it ends; guarded by this
    private AtomicInteger current;

    public static synchronized XSAudioRecorder getInstance() {
        if (instance == null) {
            instance = new XSAudioRecorder();
        }
        return instance;
    }

    /**
     * @param maxTime  longest recording in seconds (the engine's recordTimeout); 0 for no limit
     * @param reserved passed as false by the engine; no use of it is known
     * @param mute     silence handed to the callback (and saved) before the first microphone buffer
     * @param path     file path without suffix
     * @param channels 1 mono, 2 stereo
     * @param type     0 WAV, 1 MP3, 2 PCM
     * @return false when a recording is already running or the microphone cannot be opened
     */
    public boolean start(long maxTime, boolean reserved, byte[] mute, String path, int channels, int type,
                         final OnAudioDataCallback callback) {
        final int channelConfig = channels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        // getMinBufferSize may return a negative error code, and Math.max then leaves 3200 bytes,
        // which is 100 ms of 16 kHz 16-bit mono (16000 × 2 × 0.1).
        int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        final int bufferSize = Math.max(minSize, 3200);
        final AudioRecord record;
        final AtomicInteger own;
        // Checking isRecording and claiming it under one lock keeps two concurrent starts from
        // both opening the microphone.
        synchronized (this) {
            if (isRecording.get()) {
                return false;
            }
            try {
                record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, channelConfig,
                        AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            } catch (RuntimeException e) {
                // Open failures report onError type 1 on the caller's thread and leave isRecording
                // false.
                callback.onError(1, "AudioRecord create failed: " + e.getMessage());
                return false;
            }
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                callback.onError(1, "AudioRecord not initialized, check the record permission");
                return false;
            }
            // A previous thread may still be in its loop after stop; setting its token to END_STOP
            // ends that loop even though isRecording is set again below, and that thread then
            // reports onRecordStop.
            if (current != null) {
                current.compareAndSet(RUNNING, END_STOP);
            }
            own = new AtomicInteger(RUNNING);
            // record clears isRecording only while its token is current, so an older thread that
            // finishes late can't stop this recording.
            current = own;
            isRecording.set(true);
        }
        // Type 1 gets no file; any type other than 1 and 2 gets the .wav suffix, but only type 0
        // gets the header.
        final File file = type == 1 ? null : new File(path + (type == 2 ? ".pcm" : ".wav"));
        final boolean wav = type == 0;
        // E.g. maxTime 60 gives 60000 ms; 0 or less disables the check in the loop.
        final long maxMillis = maxTime * 1000;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                record(record, bufferSize, mute, file, wav, channels, maxMillis, callback, own);
            }
        }, TAG);
        thread.start();
        return true;
    }

    private void record(AudioRecord record, int bufferSize, byte[] mute, File file, boolean wav, int channels,
                        long maxMillis, OnAudioDataCallback callback, AtomicInteger own) {
        RandomAccessFile out = null;
        long dataSize = 0;
        try {
            if (file != null) {
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                out = new RandomAccessFile(file, "rw");
                // rw mode keeps old content, so the length is reset to drop a file left at the
                // same path by an earlier recording.
                out.setLength(0);
                if (wav) {
                    out.write(new byte[44]);
                }
            }
            record.startRecording();
            callback.onBeginRecorder();
            // The time limit counts from here, and the length of the mute pre-roll is not counted
            // against it.
            long begin = System.currentTimeMillis();
            if (mute != null && mute.length > 0) {
                callback.onAudioData(mute, mute.length);
                dataSize += write(out, mute, mute.length);
            }
            byte[] buffer = new byte[bufferSize];
            while (isRecording.get() && own.get() == RUNNING) {
                int read = record.read(buffer, 0, buffer.length);
                // A negative read is an AudioRecord error code; the loop ends and, unless the
                // recording was cancelled, it reports onRecordStop.
                if (read < 0) {
                    Log.e(TAG, "read error: " + read);
                    break;
                }
                if (read > 0) {
                    // Each callback gets its own copy, since the next read reuses buffer.
                    byte[] chunk = new byte[read];
                    System.arraycopy(buffer, 0, chunk, 0, read);
                    callback.onAudioData(chunk, read);
                    dataSize += write(out, chunk, read);
                } else {
                    Thread.sleep(10);
                }
                // Checked after each read, so a recording can run past the limit by up to one
                // read.
                if (maxMillis > 0 && System.currentTimeMillis() - begin >= maxMillis) {
                    break;
                }
            }
        } catch (IOException | InterruptedException | RuntimeException e) {
            Log.e(TAG, "recording failed", e);
            // Failures report onError type 2, and the end callback below still follows.
            callback.onError(2, String.valueOf(e.getMessage()));
        } finally {
            synchronized (this) {
                if (current == own) {
                    isRecording.set(false);
                }
            }
            try {
                // stop throws when recording never started, e.g. when opening the file failed
                // first; that is ignored so that release still runs.
                record.stop();
            } catch (IllegalStateException ignored) {
            }
            record.release();
            if (out != null) {
                try {
                    if (wav) {
                        out.seek(0);
                        out.write(wavHeader(dataSize, channels));
                    }
                    out.close();
                    // onAudioCreate is sent only after the file closed without error, and never
                    // for type 1.
                    callback.onAudioCreate(file.getPath());
                } catch (IOException e) {
                    Log.e(TAG, "closing the audio file failed", e);
                }
            }
        }
        // Decided after the file is finished, so any onAudioCreate comes before the end callback;
        // END_STOP and RUNNING both give onRecordStop.
        if (own.get() == END_CANCEL) {
            callback.onCancel();
        } else if (own.get() == END_CANCEL_QUIET) {
            callback.onCancelQuiet();
        } else {
            callback.onRecordStop();
        }
    }

    private static long write(RandomAccessFile out, byte[] data, int size) throws IOException {
        if (out == null) {
            return 0;
        }
        out.write(data, 0, size);
        return size;
    }

    private static byte[] wavHeader(long dataSize, int channels) {
        // E.g. mono gives 16000 × 2 × 1 = 32000 bytes per second, and stereo gives 64000.
        long byteRate = SAMPLE_RATE * 2L * channels;
        byte[] h = new byte[44];
        putAscii(h, 0, "RIFF");
        // The RIFF chunk size is the file length minus 8, which is the 36 header bytes after this
        // field plus the data.
        putLe(h, 4, 36 + dataSize, 4);
        putAscii(h, 8, "WAVEfmt ");
        putLe(h, 16, 16, 4);
        putLe(h, 20, 1, 2);
        putLe(h, 22, channels, 2);
        putLe(h, 24, SAMPLE_RATE, 4);
        putLe(h, 28, byteRate, 4);
        putLe(h, 32, 2L * channels, 2);
        putLe(h, 34, 16, 2);
        putAscii(h, 36, "data");
        putLe(h, 40, dataSize, 4);
        return h;
    }

    private static void putAscii(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[at + i] = (byte) s.charAt(i);
        }
    }

    private static void putLe(byte[] b, int at, long value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            b[at + i] = (byte) (value >> (8 * i));
        }
    }

    /** Ends the recording; the callback gets onRecordStop. */
    public void stop() {
        // The token stays RUNNING, so the thread reports onRecordStop; when nothing is recording,
        // only the flag is touched.
        isRecording.set(false);
    }

    /** Ends the recording; the callback gets onCancel. */
    public void cancel() {
        end(END_CANCEL);
    }

    /** Ends the recording; the callback gets onCancelQuiet. */
    public void cancelQuiet() {
        end(END_CANCEL_QUIET);
    }

    /**
     * Synchronized with start, so the kind reaches the current token before the flag drops; the
     * call is ignored when nothing is recording.
     */
    private synchronized void end(int kind) {
        if (isRecording.get()) {
            current.set(kind);
            isRecording.set(false);
        }
    }

    public interface OnAudioDataCallback {
        void onAudioData(byte[] buffer, int size);

        void onBeginRecorder();

        void onCancel();

        void onRecordStop();

        void onAudioCreate(String fileName);

        void onCancelQuiet();

        /**
         * Type 1 comes from start when the microphone can't be opened, and type 2 comes from the
         * recording thread.
         */
        void onError(int type, String msg);
    }
}
