/*
 * Walks one reader-type item from start to finish: opening it from the activity map, waiting for
 * its download from the reader server, then driving the reader SDK's activity through its overlay
 * views. Before the first call, the test gives the app a signing certificate and two TTS languages
 * and initialises the shared EllaReaderApi, all of which the flow relies on. The test advances
 * with StandIns.await loops that move the main looper in 20 ms steps wherever the SDK posts
 * delayed work. The reader server is stopped on the last line.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.content.pm.Signature
import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.cmcc.hbb.android.app.hbbqm.App
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.SurePayDialog
import com.cmcc.hbb.android.app.hbbqm.ui.ella.EllaReaderActivity
import com.quanozo.saassdk.EllaReaderApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import standin.reader.ReaderServer
import java.io.File
import java.time.Duration
import java.util.Locale

/** A reader-type item of the activity map: sign, download from the reader stand-in, open, pause, resume, the try book's end, exit. */
@RunWith(RobolectricTestRunner::class)
class EllaReaderTest {
    @Test
    fun readerItemDownloadsOpensPausesResumesAndExits() {
        val reader = ReaderServer.start(0)
        val app = RuntimeEnvironment.getApplication() as App
        // an installed app has its signing certificate; the device has TTS voices
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("3082010a"))
        ShadowTextToSpeech.addLanguageAvailability(Locale.US)
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA)
        // Configures the shared SDK instance before any screen opens, with its files kept under
        // filesDir/quanozo.
        EllaReaderApi.getInstance().setLinkMode(0).setRootPath(File(app.filesDir, "quanozo").absolutePath)
            .setDownloadZipMode(1).init(app)

        // story 103 is a members' reader story: its first item opens the reader screen, in try mode
        val open = openMapItem("13100000302", 11L, 103L, 1, needVipLevel = "2")
        assertEquals(EllaReaderActivity::class.java.name, open.component!!.className)

        // sign from ella/getSign, download with progress, then the SDK's reader activity
        val screen = Robolectric.buildActivity(EllaReaderActivity::class.java, open).setup().get()
        // the SDK hands the finished download on after 500 ms of the main looper's clock
        StandIns.await {
            // Each pass moves the clock 20 ms, so the 500 ms hand-on is reached after about 25
            // passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            shadowOf(screen).peekNextStartedActivity() != null
        }
        // By the time the SDK activity is started, the progress text reads 100%.
        assertEquals("100%", screen.binding.progressTv.text.toString())
        val sdkIntent = shadowOf(screen).nextStartedActivity
        assertEquals(com.quanozo.saassdk.EllaReaderActivity::class.java.name, sdkIntent.component!!.className)
        val sdk = Robolectric.buildActivity(com.quanozo.saassdk.EllaReaderActivity::class.java, sdkIntent).setup()
        // readerUse is set once the SDK screen is set up; its page counter reads current/total, so
        // 1/3 means the first of three pages.
        val use = androidx.collection.AppGlobals.readerUse!!
        StandIns.await { use.pageText?.text.toString() == "1/3" }

        // pause and resume through the overlay, then exit
        use.pauseView!!.performClick()
        // After pause the play view shows, and after play the pause view shows again.
        StandIns.await { use.playView!!.visibility == View.VISIBLE }
        use.playView!!.performClick()
        StandIns.await { use.pauseView!!.visibility == View.VISIBLE }

        // not a member: the try book, paged to its end, brings the buy prompt
        for (page in 2..3) {
            use.downView!!.performClick()
            StandIns.await { use.pageText?.text.toString() == "$page/3" }
        }
        // The buy prompt arrives after a delay, so the clock keeps moving until a SurePayDialog is
        // both latest and showing.
        StandIns.await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            ShadowDialog.getLatestDialog() is SurePayDialog && ShadowDialog.getLatestDialog().isShowing
        }
        use.exitView!!.performClick()
        StandIns.await { sdk.get().isFinishing }
        // Runs the SDK activity through the rest of its lifecycle, then drains the looper so
        // whatever its exit posted reaches the outer screen.
        sdk.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        // Exiting the SDK reader also finishes the app's own reader screen.
        assertTrue(screen.isFinishing)
        reader.stop()
    }
}
