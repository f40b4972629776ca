/*
 * Records microphone audio to per-key .m4a files in a cache folder while holding exclusive
 * transient audio focus. startRecording either records at once or hands the work to the caller's
 * permission flow. releaseRecorder returns focus, then stops and frees the recorder, and both
 * stopRecording and cancelRecording go through it. Focus is tracked through focusRequest on API 26
 * and later and through focusListener below that.
 */
package com.cmcc.hbb.android.app.hbbqm.manager

import android.Manifest
import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaRecorder
import android.os.Build
import androidx.core.content.ContextCompat
import java.io.File

open class RecordeManager(private val context: Context) {

    private var recorder: MediaRecorder? = null
    private var recordingFile: File? = null
    /**
     * Kept so that releaseRecorder can abandon the same request or listener that was used to gain
     * focus.
     */
    private var focusRequest: AudioFocusRequest? = null
    private var focusListener: AudioManager.OnAudioFocusChangeListener? = null
    // 获取音频文件目录
    open val audioDir = File(context.externalCacheDir, "audio").also {
        // The folder is created once, at construction; deleteRecordings empties it but never
        // removes it.
        if (!it.exists()) {
            it.mkdirs()
        }
    }
    // 获取音频管理器
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Only a full AUDIOFOCUS_LOSS leads to an abandon call; every other change is ignored. lazy
     * lets the lambda refer to itself inside the listeners it builds.
     */
    private val focusChangeListener: (Int) -> Unit by lazy {
        { keyCode: Int ->
            if (keyCode == AudioManager.AUDIOFOCUS_LOSS) {
                // 焦点丢失，释放焦点
                if (Build.VERSION.SDK_INT >= 26) {
                    audioManager.abandonAudioFocusRequest(
                        AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
                            .setOnAudioFocusChangeListener {
                                focusChangeListener(it)
                            }
                            .build()
                    )
                } else {
                    audioManager.abandonAudioFocus {
                        focusChangeListener(it)
                    }
                }
            }
        }
    }

    fun deleteRecordings() {
        audioDir.listFiles()?.forEach {
            if (it.exists()) {
                it.delete()
            }
        }
    }

    /**
     * Returns whether the permission was already granted. When it was not, doRecording goes to
     * needRequestPermission and runs only if that caller invokes it.
     */
    fun startRecording(key: String, needRequestPermission: ((String, () -> Unit) -> Unit)): Boolean {
        val lastRecordeGranted = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.RECORD_AUDIO
        ) == android.content.pm.PackageManager.PERMISSION_GRANTED
        val permission = Manifest.permission.RECORD_AUDIO
        val doRecording = {
            recorder = MediaRecorder() // 初始化
            // 请求焦点
            if (Build.VERSION.SDK_INT >= 26) {
                val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
                    .setOnAudioFocusChangeListener(RequestFocusListener(focusChangeListener))
                    .build()
                focusRequest = request
                audioManager.requestAudioFocus(request)
            } else {
                val listener = AbandonFocusListener(focusChangeListener)
                focusListener = listener
                audioManager.requestAudioFocus(
                    listener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE
                )
            }
            recorder?.apply {
                setAudioSamplingRate(44100)
                setAudioEncodingBitRate(128000)
                setAudioChannels(1)
                // MediaRecorder requires this order: source, output format, encoder and output
                // file, then prepare and start. Any failure in prepare or start propagates out.
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                // Each key has one file; key q1 gives audio_q1.m4a, and a new recording replaces
                // the older file.
                val audioFile = File(audioDir, "audio_$key.m4a")
                if (audioFile.exists()) {
                    audioFile.delete()
                }
                setOutputFile(audioFile.absolutePath)
                recordingFile = audioFile
                prepare()
                start()
            }
        }
        if (!lastRecordeGranted) {
            needRequestPermission(permission) {
                doRecording()
            }
        } else {
            doRecording()
        }
        return lastRecordeGranted
    }

    fun releaseRecorder() {
        if (Build.VERSION.SDK_INT >= 26) {
            focusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
            focusRequest = null
        } else {
            focusListener?.let { audioManager.abandonAudioFocus(it) }
            focusListener = null
        }
        // stop throws when no valid data was recorded. The exception is ignored so that release
        // still runs.
        try {
            recorder?.stop()
        } catch (e: Exception) {
        }
        recorder?.release()
        recorder = null
    }

    /** Stops a recording in progress and discards its file. */
    fun cancelRecording() {
        // With no recorder, nothing is deleted.
        if (recorder == null) return
        releaseRecorder()
        recordingFile?.delete()
    }

    fun stopRecording(key: String, onEnd: ((File) -> Unit)) {
        releaseRecorder()
        // The path is rebuilt from key rather than taken from recordingFile, so onEnd receives it
        // whether or not that file was written.
        onEnd(File(audioDir, "audio_$key.m4a"))
    }
}
