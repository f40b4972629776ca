package com.cmcc.hbb.android.app.hbbqm.ui

import android.content.Intent
import android.content.pm.Signature
import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.cmcc.hbb.android.app.hbbqm.App
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.manager.LoginManager
import com.cmcc.hbb.android.app.hbbqm.manager.VipManager
import com.cmcc.hbb.android.app.hbbqm.ui.ella.EllaReaderActivity
import com.quanozo.saassdk.EllaReaderApi
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import standin.reader.ReaderServer
import java.io.File
import java.util.Locale

/** A reader-type item of the activity map: sign, download from the reader stand-in, open, pause, resume, exit. */
@RunWith(RobolectricTestRunner::class)
class EllaReaderTest {
    @Test
    fun readerItemDownloadsOpensPausesResumesAndExits() {
        val server = StandIns.server()
        val reader = ReaderServer.start(0)
        val app = RuntimeEnvironment.getApplication() as App
        Thread.setDefaultUncaughtExceptionHandler(null)
        // an installed app has its signing certificate; the device has TTS voices
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("3082010a"))
        ShadowTextToSpeech.addLanguageAvailability(Locale.US)
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA)
        EllaReaderApi.getInstance().setLinkMode(0).setRootPath(File(app.filesDir, "quanozo").absolutePath)
            .setDownloadZipMode(1).init(app)
        MMKV.defaultMMKV().encode("refresh_token", server.issueRefreshToken("13100000302"))
        var loggedIn: Boolean? = null
        LoginManager.needLogin { loggedIn = it }
        StandIns.await { loggedIn != null }
        VipManager.vipLevel.value = 0
        // mobile data was agreed to (the activity map asks on a non-Wi-Fi network)
        MMKV.defaultMMKV().encode("lte.default", 1)
        MMKV.defaultMMKV().encode("lte_default_time", System.currentTimeMillis() / 1000)

        // story 103 is a reader story: its first item opens the reader screen
        val levels = Robolectric.buildActivity(QuestionLevelActivity::class.java,
            Intent(app, QuestionLevelActivity::class.java).putExtra("album_id", 11L).putExtra("story_id", 103L)).setup().get()
        StandIns.await { levels.itemMap[1] != null }
        levels.onItemClick(1)
        val open = shadowOf(levels).nextStartedActivity
        assertEquals(EllaReaderActivity::class.java.name, open.component!!.className)

        // sign from ella/getSign, download with progress, then the SDK's reader activity
        val screen = Robolectric.buildActivity(EllaReaderActivity::class.java, open).setup().get()
        StandIns.await { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals("100%", screen.binding.progressTv.text.toString())
        val sdkIntent = shadowOf(screen).nextStartedActivity
        assertEquals(com.quanozo.saassdk.EllaReaderActivity::class.java.name, sdkIntent.component!!.className)
        val sdk = Robolectric.buildActivity(com.quanozo.saassdk.EllaReaderActivity::class.java, sdkIntent).setup()
        val use = androidx.collection.b_2.i!!
        StandIns.await { use.pageText?.text.toString() == "1/3" }

        // pause and resume through the overlay, then exit
        use.pauseView!!.performClick()
        StandIns.await { use.playView!!.visibility == View.VISIBLE }
        use.playView!!.performClick()
        StandIns.await { use.pauseView!!.visibility == View.VISIBLE }
        use.exitView!!.performClick()
        StandIns.await { sdk.get().isFinishing }
        sdk.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
        reader.stop()
    }
}
