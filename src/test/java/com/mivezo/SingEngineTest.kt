/*
 * Runs SingEngine against a SpeechStandIn HTTPS server that is shared by the class, with a WAV
 * tone as the microphone. The cloud test asserts the config, HTTP DNS and health check requests,
 * scores one recording, and cancels a second with no result. It then has an unsupported core type
 * fail and upload the engine log. The native test checks that the unzipped resource's MD5 record
 * matches, corrupts the file, and checks that unzipResource restores it. Events records listener
 * calls on the engine's threads, and await reads them in order while skipping others.
 */
package com.mivezo

import android.Manifest
import android.app.Application
import android.media.AudioRecord
import android.os.Environment
import com.cmcc.hbb.android.app.hbbqm.ui.StandIns
import com.lorvivio.EngineMode
import com.lorvivio.OffLineSource
import com.lorvivio.ResultBody
import com.mivezo.record.XSAudioRecorder
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import speech.callback.ResultCallback
import standin.speech.SpeechStandIn
import java.io.File
import java.io.RandomAccessFile
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS on both ends of the loopback HTTPS
class SingEngineTest {
    companion object {
        /**
         * One server serves both tests; it starts before the first and stops after the last.
         */
        private lateinit var server: SpeechStandIn

        @BeforeClass @JvmStatic
        fun startServer() {
            server = SpeechStandIn.start()
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    /** The caller's listener: every event but volume and buffers, in order. */
    private class Events : ResultCallback {
        /**
         * The engine calls back from its own threads, so a blocking queue hands events to the test
         * thread.
         */
        val queue = LinkedBlockingQueue<Pair<String, Any?>>()
        fun await(name: String, seconds: Long = 30): Any? {
            while (true) {
                // The timeout applies to each event taken. Events with other names are consumed
                // and lost, so awaits must follow the order events arrive.
                val e = queue.poll(seconds, TimeUnit.SECONDS) ?: throw AssertionError("no $name")
                if (e.first == name) return e.second
            }
        }
        override fun onBegin() { queue.add("begin" to null) }
        override fun onReady() { queue.add("ready" to null) }
        override fun onUpdateVolume(vol: Int) {}
        override fun onRecordStop() { queue.add("recordStop" to null) }
        override fun onEnd(body: ResultBody) { queue.add("end" to body) }
        override fun onResult(result: JSONObject) { queue.add("result" to result) }
        override fun onPlayCompeleted() {}
        override fun onFrontVadTimeOut() {}
        override fun onBackVadTimeOut() {}
        override fun onRecordLengthOut() {}
        override fun onRecordingBuffer(buffer: ByteArray, length: Int) {}
        override fun onPartialResult(partialBody: JSONObject) {}
    }

    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * init runs last, after mode, listener and both JSON bodies are set.
     */
    private fun engine(mode: EngineMode, events: Events) = SingEngine(app).apply {
        serverType = mode
        listener = events
        initParams = buildInitJson("appkey-1", "secret-1")
        startJson = buildStartJson("user-1", JSONObject().put("coreType", "en.word.score").put("refText", "apple"))
        init("appkey-1")
    }

    /** 0.4 s of a 440 Hz tone, 16 kHz 16-bit mono, as a WAV file the microphone then plays. */
    private fun microphoneFromWav(): Int {
        // 12800 bytes is 6400 16-bit samples, which at 16 kHz is 0.4 s.
        val pcm = ByteArray(12800)
        for (i in 0 until pcm.size / 2) {
            // An amplitude of 8000 stays well inside the 16-bit range of ±32767.
            val s = (8000 * sin(2 * Math.PI * 440 * i / 16000)).toInt()
            // Each sample is stored little-endian, low byte first.
            pcm[2 * i] = s.toByte(); pcm[2 * i + 1] = (s shr 8).toByte()
        }
        val wav = File(app.filesDir, "apple.wav")
        wav.writeBytes(ByteArray(44) + pcm)
        // One source per AudioRecord, so repeated reads by the same recorder continue through the
        // file instead of restarting.
        val sources = HashMap<AudioRecord, ShadowAudioRecord.AudioRecordSource>()
        ShadowAudioRecord.setSourceProvider { record ->
            sources.getOrPut(record) {
                /**
                 * Reading starts past the 44-byte header, so only PCM reaches the recorder.
                 */
                val file = RandomAccessFile(wav, "r").apply { seek(44) }
                object : ShadowAudioRecord.AudioRecordSource {
                    override fun readInByteArray(data: ByteArray, off: Int, size: Int, block: Boolean) =
                        maxOf(0, file.read(data, off, size))
                }
            }
        }
        return pcm.size
    }

    /**
     * Tries 100 times, 50 ms apart, about 5 s in all. It holds the logs' lock while searching
     * because the server thread appends to that list.
     */
    private fun awaitLog(eid: String, content: String): SpeechStandIn.LogUpload {
        repeat(100) {
            synchronized(server.logs) { server.logs.firstOrNull { it.query["eid"] == eid && it.content.contains(content) } }
                ?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no log upload eid=$eid with $content")
    }

    @Test
    fun cloudEngineFindsItsServerByHttpDnsScoresAWavCancelsAndUploadsItsLog() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val pcmBytes = microphoneFromWav()
        val events = Events()
        val engine = engine(EngineMode.CLOUD, events)
        events.await("ready")
        val server = engine.initParams.getJSONObject("cloud").getString("server")
        // The engine writes the cloud server it chose into initParams, and it must be a loopback
        // wss address on some port.
        assertTrue(server, server.matches(Regex("wss://127\\.0\\.0\\.1:\\d+")))
        assertTrue(Companion.server.requests.containsAll(listOf("/entry_param_config", "/YOUR_HTTPDNS_ACCOUNT_ID/d", "/healthy_check")))

        engine.start()
        events.await("begin")
        // 300 ms of recording reads part of the tone before stop.
        Thread.sleep(300)
        engine.stop()
        val result = events.await("result") as JSONObject
        assertEquals(0, (events.await("end") as ResultBody).code)
        val score = result.getJSONObject("result")
        // The overall score must fall in 50 to 90 for the tone against "apple".
        assertTrue(score.toString(), score.getInt("overall") in 50..90)
        // The saved audio must hold at least a header and all the PCM: 44 + 12800 = 12844 bytes.
        assertTrue(File(engine.audioPath).length() >= 44 + pcmBytes)

        // the result may come before the engine's own stop clears isRecording; a start then is refused (70012)
        StandIns.await { !engine.isRecording }
        engine.start()
        events.await("begin")
        // Cancelling the shared recorder stops recording without scoring, so only recordStop
        // follows.
        XSAudioRecorder.getInstance().cancel()
        events.await("recordStop")
        // 200 ms gives any late result or end time to arrive before the check.
        Thread.sleep(200)
        assertTrue(events.queue.none { it.first == "result" || it.first == "end" })

        // a type the engine can't score: its error uploads the engine's log (the config asks for it)
        engine.startJson.getJSONObject("request").put("coreType", "en.free.score")
        engine.start()
        assertEquals(41030, (events.await("end") as ResultBody).code)
        // The upload that contains ssound_start carries the task id. A second upload must then
        // name that same id in its content.
        val taskId = awaitLog("49", "ssound_start").query["task_id"]!!
        awaitLog("59", "taskId: $taskId")
    }

    @Test
    fun nativeEngineUnzipsItsResourceAndRedoesAFileWhoseMd5NoLongerMatches() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // Mounted external storage with these StatFs block counts gives the engine free space for
        // unzipping.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 90000, 90000)
        val events = Events()
        val engine = engine(EngineMode.NATIVE, events)
        events.await("ready")
        val res = File(engine.initParams.getJSONObject("native").getJSONObject("en.word.score").getString("res"))
        // The MD5 record is JSON in shared preferences named by ZipMD5Manager's class string,
        // keyed by file name.
        val record = JSONObject(app.getSharedPreferences(ZipMD5Manager::class.java.toString(), 0).getString("ssound_sdk", "")!!)
        assertEquals(ZipMD5Manager.getFileMd5(res), record.getString("eng.wrd.bin"))
        val original = res.readText()

        res.writeText("changed")
        // The destination given is two directories above the one holding res. The changed file's
        // MD5 no longer matches its record, so it is unzipped again.
        val dir = engine.resourceManager.unzipResource(engine.resourceName, null, res.parentFile!!.parentFile!!.parent, OffLineSource.SOURCE_EN, null)
        assertNotNull(dir)
        assertEquals(original, res.readText())
    }
}
