/*
 * Covers the story path: home and the story page, the activity map and its screens, the
 * mobile-data notice, the buy prompt with its parent gate, the video trial and the report, all
 * under Robolectric against the shared AppServer. Each test first calls login with its own phone,
 * which waits for a successful login, the config and a fresh VIP level, and by default makes Wi-Fi
 * the active network. The helpers chain together: map opens QuestionLevelActivity and waits for
 * its itemMap, tapTile taps a tile by its type's position and returns the started intent, and
 * open(next, cls) checks that intent's class and builds the activity from it. holder and onScreen
 * lay views out at fixed sizes, because view holders and window positions exist only after layout.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.QuestionInfoItem
import com.cmcc.hbb.android.app.lib.banner.adapter.BannerAdapter
import app.ui.binding.LoadingAnimBinding
import com.cmcc.hbb.android.app.hbbqm.manager.AnswerManager
import com.cmcc.hbb.android.app.hbbqm.manager.ConfigManager
import com.cmcc.hbb.android.app.hbbqm.manager.LoginManager
import com.cmcc.hbb.android.app.hbbqm.manager.VipManager
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.FreezeDialog
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.SurePayDialog
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.VerifyDialog
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.WifiNoticeDialog
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.util.DataSource
import standin.server.AppServer
import java.time.Duration

/** Story page, activity map, mobile-data notice, buy prompt, video with its trial, report. */
@RunWith(RobolectricTestRunner::class)
class StoryJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val kv get() = MMKV.defaultMMKV()
    /**
     * Set by login; any use before login throws.
     */
    private lateinit var server: AppServer

    /** Logged in as [phone] by the stored refresh token, config and VIP state loaded; on Wi-Fi unless told. */
    private fun login(phone: String, wifi: Boolean = true) {
        server = StandIns.server()
        // Clears the shared player before every login, so a player left by an earlier test does
        // not block this one's clips.
        StandIns.clearSharedPlayer()
        Thread.setDefaultUncaughtExceptionHandler(null) // App installs one that ends the process
        kv.encode("refresh_token", server.issueRefreshToken(phone))
        var loggedIn: Boolean? = null
        LoginManager.needLogin { loggedIn = it }
        // Unlike a plain null check, this waits for true, so a refused login ends in a timeout.
        StandIns.await { loggedIn == true }
        ConfigManager.initConfig { }
        // A positive video_free_time shows that the config has been stored.
        StandIns.await { kv.decodeInt("video_free_time") > 0 }
        vip()
        // With wifi = false the network stays as Robolectric set it, which is the state in which
        // the mobile-data test expects the notice.
        if (wifi) shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true))
    }

    private fun vip() {
        // Reset to null first, so the await below cannot be satisfied by a stale level from an
        // earlier login.
        VipManager.vipLevel.value = null
        VipManager.refreshVipState()
        StandIns.await { VipManager.vipLevel.value != null }
    }

    /**
     * reified T lets one call build T from an Intent aimed at T with the given extras; the idle
     * runs whatever the creation posted.
     */
    private inline fun <reified T : Activity> open(extras: Intent.() -> Unit = {}): T =
        Robolectric.buildActivity(T::class.java, Intent(app, T::class.java).apply(extras)).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }

    private fun <T : Activity> open(next: Intent, cls: Class<T>): T {
        assertEquals(cls.name, next.component!!.className)
        return Robolectric.buildActivity(cls, next).setup().get()
    }

    /**
     * Scrolls to the position, then measures and lays out a 6000x1080 area, so the target holder
     * is bound. Without that, findViewHolderForAdapterPosition returns null and the !! fails.
     */
    private fun holder(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 6000, 1080)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Lays the screen out at 1920x1080. */
    private fun <T : Activity> onScreen(a: T): T = a.apply {
        window.decorView.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY))
        window.decorView.layout(0, 0, 1920, 1080)
    }

    private fun assertOnScreen(v: View) {
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        // The failure message carries the view's position and size.
        assertTrue("${at.toList()} ${v.width}x${v.height}", v.isShown && v.width > 0 && v.height > 0 && at[0] >= 0 && at[1] >= 0 && at[0] + v.width <= 1920 && at[1] + v.height <= 1080)
    }

    private fun tap(view: View) {
        StandIns.pastClickDebounce()
        view.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the tap's animations
    }

    private fun started(): Intent? = shadowOf(app).nextStartedActivity

    /**
     * Only a dialog that is still showing counts; a latest dialog that has been dismissed gives
     * null.
     */
    private fun shown(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun map(storyId: Long, vip: String = "0", albumId: Long = 12) = open<QuestionLevelActivity> {
        putExtra("album_id", albumId); putExtra("story_id", storyId); putExtra("need.vip.level", vip); putExtra("story_name", "故事")
    }.also { a -> StandIns.await { a.itemMap.isNotEmpty() } }

    /** Taps the map's tile of a question type; returns the screen it starts. */
    private fun tapTile(a: QuestionLevelActivity, type: Int): Intent? {
        // The tile's adapter position is its type's index in itemMap's key order; with the keys 1,
        // 2, 12, 14 and 20, type 12 is at position 2.
        tap(holder(a.binding.recyclerView, a.itemMap.keys.indexOf(type)).findViewById(R.id.lottie_item))
        return started()
    }

    /** Confirms the buy prompt, answers the parent gate's sum and returns the mall it opens. */
    private fun buyThroughTheGate(): Intent {
        tap(shown()!!.findViewById(R.id.tv_sure))
        val gate = shown() as VerifyDialog
        val digits = "零壹贰叁肆伍陆柒捌玖"
        // Each label is looked up by its position in digits, which gives a value from 0 to 9, and
        // the two values are multiplied. For example, 3 and 4 give 12, so the digits 1 and then 2
        // are tapped.
        val sum = digits.indexOf(gate.binding.tvNumLeft.text.toString()) * digits.indexOf(gate.binding.tvNumRight.text.toString())
        // Digit d sits at keypad position (d + 9) % 10: digit 1 is at 0, digit 9 at 8 and digit 0
        // at 9, so the digits 1 and 2 are at positions 0 and 1.
        for (d in listOf(sum / 10, sum % 10)) holder(gate.binding.rvList, (d + 9) % 10).findViewById<View>(R.id.iv_img).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return started()!!.also { assertEquals(MallActivity::class.java.name, it.component!!.className) }
    }

    private fun video(storyId: Long, vip: String): VideoActivity {
        // Registers story.mp4 with ShadowMediaPlayer as 20,000 ms long with no preparation delay,
        // so the seek bar's maximum is 20,000 and playback advances with looper time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.fileUrl("story.mp4")), ShadowMediaPlayer.MediaInfo(20_000, 0))
        return open(tapTile(map(storyId, vip), 1)!!, VideoActivity::class.java)
    }

    /**
     * Reads the activity's private mediaPlayer field through reflection.
     */
    private val VideoActivity.player get() =
        VideoActivity::class.java.getDeclaredField("mediaPlayer").apply { isAccessible = true }.get(this) as MediaPlayer

    @Test
    fun homeAlbumOpensItsStoryPage() {
        login("13100000801")
        val home = open<MainActivity>()
        StandIns.await { home.albums.isNotEmpty() }
        val pager = home.binding.bannerView.viewPager
        // Lays out the banner's inner RecyclerView to get the card at the pager's current item.
        val card = holder(pager.getChildAt(0) as RecyclerView, pager.currentItem)
        tap((((pager.getChildAt(0) as RecyclerView).getChildViewHolder(card) as BannerAdapter.ViewHolder<*>).getBinding() as LoadingAnimBinding).ivArrow)
        var next: Intent? = null
        StandIns.await { started()?.also { next = it } != null }
        val story = open(next!!, StoryActivity::class.java)
        // the album's first story is shown, its description plays
        StandIns.await { story.currentStory != null }
        assertEquals("《小兔找朋友》", story.findViewById<TextView>(R.id.tv_title).text.toString())
        tap(story.findViewById(R.id.iv_menu))
        assertTrue(androidx.collection.AppGlobals.player!!.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("story101_intro.mp3"))
        // Each Enter tap must start exactly one map: after 2 s of idling, no second intent is
        // pending.
        for (n in 1..2) { // each Enter opens one activity map
            tap(story.findViewById(R.id.iv_enter))
            StandIns.await { started()?.also { next = it } != null }
            assertEquals(101L, next!!.getLongExtra("story_id", 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            assertEquals(null, started())
        }
    }

    @Test
    fun storyPageListsTheAlbumDescribesAndEntersTheMapOrFreezes() {
        login("13100000802")
        val page = open<StoryActivity> { putExtra("album_id", 12L) }
        StandIns.await { page.storyList.size == 2 }
        tap(holder(page.findViewById(R.id.rv_list), 0))
        StandIns.await { page.currentStory?.id == 101L }
        assertEquals("《小兔找朋友》", page.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("小兔出门找朋友", page.findViewById<TextView>(R.id.tv_des).text.toString())
        tap(page.findViewById(R.id.iv_menu))
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.cl_des).visibility)
        tap(page.findViewById(R.id.iv_enter))
        var next: Intent? = null
        StandIns.await { started()?.also { next = it } != null }
        assertEquals(QuestionLevelActivity::class.java.name, next!!.component!!.className)
        assertEquals(101L, next!!.getLongExtra("story_id", 0))
        assertEquals("0", next!!.getStringExtra("need.vip.level"))

        // Entering story 301 of album 31 must show FreezeDialog and start nothing.
        val frozen = open<StoryActivity> { putExtra("album_id", 31L); putExtra("story_id", 301L) }
        StandIns.await { frozen.currentStory?.id == 301L }
        tap(frozen.findViewById(R.id.iv_enter))
        assertTrue(shown() is FreezeDialog)
        assertEquals(null, started())
    }

    @Test
    fun mapListsTheServersActivitiesAndEachTypeOpensItsScreen() {
        login("13100000803")
        val a = map(101)
        StandIns.await { a.itemMap[12]?.questionName == "Game Time" && a.itemMap[1]?.questionName == "Video Time" }
        // Both the order of the keys and the names are checked, because tapTile relies on that
        // order.
        assertEquals(listOf(1, 2, 12, 14, 20), a.itemMap.keys.toList())
        assertEquals(listOf("Video Time", "Listen Time", "Game Time", "Read Time", "Story Report"), a.itemMap.values.map { it.questionName })
        assertEquals(10, a.items.size) // the ten games behind "Game Time"
        // on the 1920x1080 screen every tile and its name show in full
        val tiles = onScreen(a).binding.recyclerView
        assertEquals(a.itemMap.size, tiles.childCount)
        for (i in 0 until tiles.childCount) for (id in listOf(R.id.lottie_item, R.id.tv_name)) assertOnScreen(tiles.getChildAt(i).findViewById(id))
        val screens = mapOf(1 to VideoActivity::class.java, 2 to PictureBookActivity::class.java,
            14 to FollowReadActivity::class.java, 20 to ReportActivity::class.java,
            12 to com.cmcc.hbb.android.app.hbbqm.ui.game.PictureLineActivity::class.java)
        for ((type, screen) in screens) {
            val next = tapTile(a, type)!!
            assertEquals(screen.name, next.component!!.className)
            // Type 12 opens a game screen directly, so only the other types are checked for a
            // question_info extra.
            if (type != 12) assertEquals(type, next.getParcelableExtra<QuestionInfoItem>("question_info")!!.questionType)
        }
        val reader = map(103, albumId = 11)
        // In album 11, the type-1 tile opens the reader instead of VideoActivity.
        assertEquals(com.cmcc.hbb.android.app.hbbqm.ui.ella.EllaReaderActivity::class.java.name, tapTile(reader, 1)!!.component!!.className)
    }

    @Test
    fun onMobileDataTheNoticeAsksFirstAndIsRemembered() {
        login("13100000804", wifi = false)
        val before = server.requestCount("course/getQuestionList")
        val a = open<QuestionLevelActivity> { putExtra("album_id", 12L); putExtra("story_id", 101L); putExtra("need.vip.level", "0") }
        val notice = shown() as WifiNoticeDialog
        // The notice appears before any question list is requested.
        assertEquals(before, server.requestCount("course/getQuestionList"))
        // Ticking iv_check before continuing makes the choice remembered, which is stored as
        // lte.default 1.
        tap(notice.findViewById(R.id.iv_check))
        tap(notice.findViewById(R.id.tv_continue))
        StandIns.await { a.itemMap.isNotEmpty() }
        assertFalse(notice.isShowing)
        assertEquals(1, kv.decodeInt("lte.default"))
        // A second map on the same login must load without showing the notice.
        map(101) // asked once: the next visit loads at once
        assertFalse(shown() is WifiNoticeDialog)
    }

    @Test
    fun nonVipContentShowsTheBuyPromptAndStaysLockedAfterTheMall() {
        login("13100000805")
        val a = map(102, vip = "2")
        // null means the tile started nothing; the buy prompt shows instead.
        assertEquals(null, tapTile(a, 2))
        assertTrue(shown() is SurePayDialog)
        val mall = buyThroughTheGate()
        // Delivers a cancelled result from the mall, so the content stays locked and the prompt
        // shows again.
        shadowOf(a).receiveResult(mall, Activity.RESULT_CANCELED, null) // back from the mall, nothing paid
        assertEquals(null, tapTile(a, 2))
        assertTrue(shown() is SurePayDialog)
        // a map closed while its parent gate is open reopens no buy prompt on its closed window
        val closing = Robolectric.buildActivity(QuestionLevelActivity::class.java, a.intent).setup()
        StandIns.await { closing.get().itemMap.isNotEmpty() }
        assertEquals(null, tapTile(closing.get(), 2))
        tap(shown()!!.findViewById(R.id.tv_sure))
        assertTrue(shown() is VerifyDialog)
        // Destroys the map while its gate dialog is open; idling afterwards must not bring up a
        // new SurePayDialog.
        closing.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ShadowDialog.getLatestDialog() is SurePayDialog)
        // Once the server raises the VIP level to 2 and vip() reloads it, the same tile opens the
        // picture book.
        server.setVipLevel("13100000805", 2)
        vip()
        assertEquals(PictureBookActivity::class.java.name, tapTile(a, 2)!!.component!!.className)
    }

    @Test
    fun videoPlaysPausesSeeksAndTheTrialStopsItUnpaid() {
        login("13100000806")
        val v = video(102, vip = "2")
        // Opening locked content sets buy_flag on the video's intent.
        assertTrue(v.intent.getBooleanExtra("buy_flag", false))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(v.player.isPlaying)
        assertEquals(20_000, v.binding.seekBar.max)
        tap(v.findViewById(R.id.iv_play))
        assertFalse(v.player.isPlaying)
        tap(v.findViewById(R.id.iv_play))
        assertTrue(v.player.isPlaying)
        val seek = shadowOf(v.binding.seekBar as SeekBar).onSeekBarChangeListener
        seek.onStartTrackingTouch(v.binding.seekBar)
        // A seek to 3,000 ms must land between 3,000 and 3,500 ms.
        v.binding.seekBar.progress = 3_000
        seek.onStopTrackingTouch(v.binding.seekBar)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(v.player.currentPosition in 3_000..3_500)
        // Three seconds of looper time from about 3 s reach the free time. Playback must stop
        // between 5,000 and 5,200 ms with the buy prompt shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) // past the 5 s free time
        assertFalse(v.player.isPlaying)
        assertTrue(v.player.currentPosition in 5_000..5_200)
        assertTrue(shown() is SurePayDialog)
        val mall = buyThroughTheGate()
        shadowOf(v).receiveResult(mall, Activity.RESULT_CANCELED, null)
        // Back from the mall, the story's purchase result is queried once and the prompt shows
        // again, while playback stays paused.
        StandIns.await { server.requestCount("order/query/storyResult") == 1 && shown() is SurePayDialog }
        assertFalse(v.player.isPlaying)
    }

    @Test
    fun aWatchedVideoIsPosted() {
        login("13100000807")
        val v = video(101, vip = "0")
        val before = server.requestCount("course/practice")
        // Idles 21 s, past the 20 s length, so playback completes, one practice is posted and the
        // activity finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        StandIns.await { server.requestCount("course/practice") == before + 1 }
        assertTrue(v.isFinishing)
    }

    @Test
    fun reportShowsTheStarsOfPostedAnswers() {
        login("13100000808")
        var posted = 0
        // Posts one correct and one wrong answer for two games of story 101; the report must
        // reflect both.
        AnswerManager.postAnswer(12, 101, 10104, true, System.currentTimeMillis()) { posted++ }
        AnswerManager.postAnswer(12, 101, 10105, false, System.currentTimeMillis()) { posted++ }
        StandIns.await { posted == 2 }
        val report = open(tapTile(map(101), 20)!!, ReportActivity::class.java)
        // Ten report rows: one per game.
        StandIns.await { report.reportInfo.size == 10 }
        val rows = onScreen(report).findViewById<RecyclerView>(R.id.rv_list) // all ten games fit on the screen
        assertEquals(10, rows.childCount)
        assertOnScreen(rows.getChildAt(9).findViewById(R.id.iv_sign))
        assertEquals("本故事共完成 2 个互动小游戏，获得了 4 颗星星！", report.findViewById<TextView>(R.id.tv_content).text.toString())
        val stars = (0 until 3).map {
            shadowOf((holder(report.findViewById(R.id.rv_list), it).findViewById<ImageView>(R.id.iv_sign)).drawable).createdFromResId
        }
        // The star drawables of the first three rows must be the 3-star, 1-star and 0-star images,
        // in that order.
        assertEquals(listOf(R.drawable.report_star_3, R.drawable.report_star_1, R.drawable.report_star_0), stars)
    }
}
