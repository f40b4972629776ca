/*
 * Tests the follow-read screen opened from story 101's activity map: playing each sentence's clip,
 * recording and scoring it, moving between sentences and submitting, plus both outcomes of the
 * microphone request. The open and recordWithoutMicrophone helpers build on openMapItem, and tap
 * waits out the click debounce and drains the main looper. A recording is simulated by writing a
 * 64-byte file under the name the screen's recorder uses, so upload and scoring run on real bytes.
 * The clip helper reads the shared player's current URI, and the field helper reads private fields
 * by reflection.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.Manifest
import android.os.Looper
import android.content.pm.PackageManager
import android.widget.TextView
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.FirstPermissionDialog
import com.tencent.mmkv.MMKV
import app.ui.binding.AbstractLottieBinding
import app.ui.binding.AgreementDialogBaseBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.Duration
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Follow-read from story 101's activity map: listen, record, score, move, submit; the refused microphone. */
@RunWith(RobolectricTestRunner::class)
class FollowReadTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * If the player, media item or config is null, this gives the string "null", which then fails
     * the endsWith checks with that text as the message.
     */
    private val clip get() = androidx.collection.AppGlobals.player?.currentMediaItem?.localConfiguration?.uri.toString()

    @Suppress("UNCHECKED_CAST")
    private fun <T> Any.field(name: String) = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this) as T

    private fun tap(view: View) {
        StandIns.pastClickDebounce()
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the follow-read item of story 101's activity map. */
    private fun open(phone: String): FollowReadActivity {
        // 12L and 101L are the album and story ids, the same pair HomeTest's history test uses for
        // story 101.
        val next = openMapItem(phone, 12L, 101L, 14)
        assertEquals(FollowReadActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(FollowReadActivity::class.java, next).setup().get()
    }

    /** Opens follow-read and taps record without the microphone: first the app's own notice, agreed to, then the system request. */
    private fun recordWithoutMicrophone(phone: String): FollowReadActivity {
        val screen = open(phone)
        tap(screen.binding.eighthImage)
        val notice = ShadowDialog.getLatestDialog() as FirstPermissionDialog
        // The agree text sits in the dialog's private binding, so it is reached by reflection.
        tap(notice.field<AgreementDialogBaseBinding>("binding").agreeText)
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(screen).lastRequestedPermission.requestedPermissions[0])
        return screen
    }

    @Test
    fun playsRecordsScoresMovesAndSubmits() {
        val server = StandIns.server()
        // Both the system grant and the stored permission_audio flag are set beforehand, so the
        // record tap records at once with no notice.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        MMKV.defaultMMKV().encode("permission_audio", true)
        val screen = open("13100000401")
        val b = screen.binding
        // the first sentence is shown and read out
        StandIns.await { b.noteText.text.toString() == "The rabbit goes out." }
        // clip is also the failure message, so a mismatch shows the actual URI.
        assertTrue(clip, clip.endsWith("read1_1.mp3"))

        // record it (the microphone's take is a small file), stop: uploaded and scored
        tap(b.eighthImage)
        assertEquals(View.VISIBLE, b.ninthImage.visibility)
        // The key names the take, and the recorder's file for it is audio_<key>.m4a in audioDir.
        val key = screen.buildUrlKey()
        // Writes 64 bytes, counting 0 to 63, before stopping, so there is a file to upload.
        File(screen.recordeManager.audioDir, "audio_$key.m4a").writeBytes(ByteArray(64) { it.toByte() })
        tap(b.ninthImage)
        StandIns.await { screen.viewModel.getUrl(key) != null }
        val (url, score) = screen.viewModel.getUrl(key)!!
        assertTrue(url, url.startsWith("http://127.0.0.1"))
        // Together the two conditions accept any score from 50 to 100.
        assertTrue("$score", score == 100 || score in 50..99)
        StandIns.await { b.twelfthImage.visibility == View.VISIBLE }

        // next and previous sentence
        tap(b.secondImage)
        StandIns.await { b.noteText.text.toString() == "It is sunny." }
        assertTrue(clip, clip.endsWith("read1_2.mp3"))
        tap(b.firstImage)
        StandIns.await { b.noteText.text.toString() == "The rabbit goes out." }

        // OK: the result dialog; going on submits the read list to the server and closes the screen
        tap(b.fifthImage)
        val result = screen.resultDialog!!.field<AbstractLottieBinding>("binding")
        // Two seconds of looper time let the Lottie stars move past frame zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(result.lottieView.progress > 0f) // its stars play from the layout
        tap(result.primaryIcon)
        // Going on posts the read list to course/practice exactly once before the screen finishes.
        StandIns.await { server.requestCount("course/practice") == 1 }
        StandIns.await { screen.isFinishing }
    }

    @Test
    fun refusedMicrophoneShowsTheExplanation() {
        val screen = recordWithoutMicrophone("13100000402")
        // a refusal explains and offers the settings
        screen.onRequestPermissionsResult(2022, arrayOf(Manifest.permission.RECORD_AUDIO), intArrayOf(PackageManager.PERMISSION_DENIED))
        val explain = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(explain.isShowing)
        assertEquals("跟读需要录音权限", explain.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(false, screen.isRecording)
    }

    @Test
    fun aMicrophoneGrantedAtTheRequestRecordsAndStops() {
        val screen = recordWithoutMicrophone("13100000403")
        // Granting in the shadow first means any check the screen makes now agrees with the
        // callback's GRANTED result.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        screen.onRequestPermissionsResult(2022, arrayOf(Manifest.permission.RECORD_AUDIO), intArrayOf(PackageManager.PERMISSION_GRANTED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, screen.isRecording)
        assertEquals(View.VISIBLE, screen.binding.ninthImage.visibility)
        tap(screen.binding.ninthImage)
        // The stop is awaited because it completes after the click's looper pass.
        StandIns.await { !screen.isRecording }
    }
}
