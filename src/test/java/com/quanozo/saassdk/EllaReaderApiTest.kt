package com.quanozo.saassdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.Signature
import android.os.Looper
import android.view.View
import com.quanozo.saassdk.data.BookInfo
import com.quanozo.saassdk.data.QuestResult
import com.quanozo.saassdk.data.Sentence
import com.quanozo.saassdk.data.WordDetails
import com.quanozo.saassdk.tts.TTSConfig
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech
import standin.reader.ReaderServer
import java.io.File
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EllaReaderApiTest {
    companion object {
        const val BOOK = ReaderServer.BOOK_CODE
        // what the app's ella/getSign hands out for a book
        const val SIGN = "{\"appKey\":\"hbbqm\",\"bookCode\":\"qz1001\"}"
        private lateinit var server: ReaderServer

        @BeforeClass @JvmStatic fun startServer() { server = ReaderServer.start(0) }
        @AfterClass @JvmStatic fun stopServer() { server.stop() }
    }

    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val api get() = EllaReaderApi.getInstance()
    private val root get() = File(app.filesDir, "quanozo")

    @Before
    fun initLikeApp() {
        // an installed app always has its signing certificate; Robolectric's package has none
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("3082010a"))
        // as App.initThirdSdk does
        api.setLinkMode(0).setRootPath(root.absolutePath).setDownloadZipMode(1)
            .setLaunchLogoPath(File(app.filesDir, "logo.jpg").absolutePath, 255f, 111f, 111f, 111f).init(app)
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            Thread.sleep(2)
        }
    }

    private class Downloads : IDownloadListener {
        val events = CopyOnWriteArrayList<String>()
        val progress = CopyOnWriteArrayList<Float>()
        override fun onStart(bookCode: String) { events += "start $bookCode" }
        override fun onProgress(bookCode: String, progress: Float) { this.progress += progress }
        override fun onFinish(bookCode: String) { events += "finish $bookCode" }
        override fun onError(bookCode: String, errorCode: Int, errorMsg: String) { events += "error $errorCode $errorMsg" }
    }

    private fun download(sign: String = SIGN): Downloads {
        val downloads = Downloads()
        api.startDownload(Robolectric.buildActivity(Activity::class.java).setup().get(), BOOK, sign, downloads)
        waitFor("download end") { downloads.events.any { it.startsWith("finish") || it.startsWith("error") } }
        return downloads
    }

    @Test
    fun initThenDownloadFetchesAndUnzipsTheBookWithProgress() {
        assertTrue(root.isDirectory)
        val downloads = download()
        assertEquals(listOf("start $BOOK", "finish $BOOK"), downloads.events)
        assertEquals(100f, downloads.progress.last())
        assertEquals(downloads.progress.sorted(), downloads.progress)
        assertTrue(File(root, "$BOOK/Iphone1334/json.txt").isFile)
        assertTrue(api.checkIsDownloaded(BOOK, 1))
    }

    @Test
    fun downloadAndReaderRefuseBadRequests() {
        val refused = download(sign = "no-sign")
        assertEquals(listOf("error 1021 sign invalid"), refused.events)

        val use = RecordingUse()
        api.startReader(Robolectric.buildActivity(Activity::class.java).setup().get(), BookInfo(BOOK, "", use))
        waitFor("missing sign") { use.events.isNotEmpty() }
        api.startReader(Robolectric.buildActivity(Activity::class.java).setup().get(), BookInfo("qz404", SIGN, use))
        waitFor("not downloaded") { use.events.size == 2 }
        assertEquals(listOf("error 1042 sign should not be null",
            "error 1043 the book:[qz404] is not download, please download first"), use.events)
    }

    @Test
    fun readerOpensTheBookTurnsPagesPausesResumesAndExits() {
        download()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val use = RecordingUse()
        val signsAsked = CopyOnWriteArrayList<String>()
        val ellaSign = IEllaSign { bookCode, callBack -> signsAsked += bookCode; callBack.onGetSign(SIGN) }
        api.startReader(host, BookInfo(BOOK, SIGN, use).setEllaSign(ellaSign))
        waitFor("reader activity") { shadowOf(host).peekNextStartedActivity() != null }
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(EllaReaderActivity::class.java.name, intent.component!!.className)

        // the device's TTS voices
        ShadowTextToSpeech.addLanguageAvailability(Locale.US)
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA)
        val reader = Robolectric.buildActivity(EllaReaderActivity::class.java, intent).setup()
        waitFor("page 1") { "progress $BOOK 1/3" in use.events }
        val control = use.control!!

        // page 2 is Chinese: its subtitle goes to segmentation with the sign the app hands in
        assertTrue(control.nextPage())
        waitFor("segmented subtitle") { use.sentences.any { it.isChineseSentence } }
        assertEquals(listOf("小猫", "在", "睡觉"), use.sentences.last().wordList)
        assertEquals(listOf(BOOK), signsAsked)
        assertTrue("progress $BOOK 2/3" in use.events)
        // each page's subtitle is read aloud by EllaTTs
        assertEquals(listOf("Little Cat", "小猫在睡觉"), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).spokenTextList)

        assertTrue(control.pause())
        waitFor("paused") { "mediaPlay false" in use.events }
        assertTrue(control.resume())
        waitFor("resumed") { "mediaPlay true" in use.events }

        control.exit()
        waitFor("finishing") { reader.get().isFinishing }
        reader.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("exit", use.events.last())
    }

    @Test
    fun translateLooksTheWordUpThroughEllaNet() {
        val found = CopyOnWriteArrayList<WordDetails>()
        api.translate(app, "req-1", "Cat", 0, object : ITranslateListener {
            override fun onSuccess(wordDetails: WordDetails) { found += wordDetails }
            override fun onError(errorCode: String, errorMsg: String) {}
        })
        waitFor("word") { found.isNotEmpty() }
        assertEquals("cat" to "n. 猫", found.single().word to found.single().explains)
    }

    private class RecordingUse : IEllaReaderUse {
        val events = CopyOnWriteArrayList<String>()
        val sentences = CopyOnWriteArrayList<Sentence>()
        var control: IEllaReaderControl? = null
        override fun onProgressChanged(bookCode: String, page: Int, totalPage: Int) { events += "progress $bookCode $page/$totalPage" }
        override fun onControllerReady(readerControl: IEllaReaderControl) { control = readerControl }
        override fun onMediaPlay(play: Boolean) { events += "mediaPlay $play" }
        override fun onError(errorCode: Int, err: String) { events += "error $errorCode $err" }
        override fun onSubtitleSentence(sentences: List<Sentence>) { this.sentences += sentences }
        override fun onSubtitleErr(errMsg: String) { events += "subtitleErr $errMsg" }
        override fun onExit() { events += "exit" }
        override fun genControlView(context: Context): View = View(context)
        override fun genLoadingView(context: Context): View? = null
        override fun getSubtitleDeaconConfig(): TTSConfig? = null
        override fun canExitWithKEYBACK() = false
        override fun logoRightMargin() = 50
        override fun logoTopMargin() = 14
        override fun onBookEnd() {}
        override fun onClassModeEnd() {}
        override fun onClassModeResult(results: Array<QuestResult>) {}
        override fun onReaderSuccess() {}
        override fun onReaderModeChanged(mode: Int) {}
        override fun onSuccess() {}
        override fun onViewerReady(ready: Boolean) {}
        override fun loadingErr(errorCode: Int) {}
        override fun loadingSuccess() {}
        override fun onLoadComplete(rootView: View) {}
        override fun onTryEnd() {}
        override fun onSubtitleStart() {}
        override fun onStart() {}
        override fun onResume() {}
        override fun onPause() {}
        override fun onStop() {}
    }
}
