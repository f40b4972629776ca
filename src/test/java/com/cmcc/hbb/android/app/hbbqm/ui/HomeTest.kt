/*
 * Exercises the home screen and the screens it leads to against the server from StandIns. Each
 * test is logged in by StandIns.autoLogin for one phone, with its baby list loaded first. home
 * builds MainActivity, gives the banner a 1080 by 800 layout so its pages exist, and waits for the
 * albums. page then lays out the banner's inner RecyclerView to fetch one page by adapter
 * position. click waits out the click debounce and drains the main looper, so started activities
 * and dialogs can be read at once. The other tests go straight to the screen they cover, with
 * Intent extras built from server data.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.BabyInfo
import com.cmcc.hbb.android.app.hbbqm.bean.LevelInfo
import com.cmcc.hbb.android.app.hbbqm.http.ApiFactory
import com.cmcc.hbb.android.app.hbbqm.http.HttpManager
import com.cmcc.hbb.android.app.hbbqm.manager.AnswerManager
import com.cmcc.hbb.android.app.hbbqm.manager.BabyInfoManager
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.UpgradeDialog
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.VerifyDialog
import com.google.android.exoplayer2.Player
import com.google.android.material.tabs.TabLayout
import com.tencent.mmkv.MMKV
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.server.AppServer

/** The home screen and the pages it opens, logged in by a server-issued refresh token, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    companion object {
        val server: AppServer get() = StandIns.server()
        const val PHONE = "13100000007"
        /**
         * These are ten characters indexed 0 to 9, so indexOf turns a shown numeral back into its
         * digit for the parent gate.
         */
        private val numerals = "零壹贰叁肆伍陆柒捌玖"
    }

    private val kv get() = MMKV.defaultMMKV()

    @Before
    fun setUp() {
        // Clears any default handler an earlier test left, so uncaught exceptions are not routed
        // to it.
        Thread.setDefaultUncaughtExceptionHandler(null)
        // An empty token before autoLogin means each test works with the token from its own login.
        ApiFactory.token = ""
        StandIns.autoLogin(PHONE)
        var babies: List<BabyInfo>? = null
        BabyInfoManager.queryBabyList({ babies = it }, null)
        // The list must have arrived before a test starts, because the level test reads
        // babyInfoLiveData right away.
        waitFor { babies != null }
    }

    private fun waitFor(cond: () -> Boolean) = StandIns.await { cond() }

    private fun home(): MainActivity {
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Without an exact measure and layout the banner has no size and creates no pages.
        a.binding.bannerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        a.binding.bannerView.layout(0, 0, 1080, 800)
        // albums fills from the server asynchronously.
        waitFor { a.albums.isNotEmpty() }
        return a
    }

    /** The page the banner shows at [position] of its looping adapter. */
    private fun page(a: MainActivity, position: Int): View {
        // The ViewPager2's first child is its internal RecyclerView, which holds the page views.
        val pages = a.binding.bannerView.viewPager.getChildAt(0) as RecyclerView
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        pages.layout(0, 0, 1080, 800)
        // Only bound positions have a view holder, so the !! fails the test if the position is not
        // laid out.
        return pages.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun click(v: View) {
        StandIns.pastClickDebounce()
        v.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun homeShowsTheServersAlbumsLevelAndBaby() {
        val a = home()
        // level 1 (the first the server lists) and its two albums, looped with one extra page each side
        assertEquals("启蒙", a.binding.levelText.text.toString())
        assertEquals(listOf("上新推荐", "森林的朋友"), a.albums.map { it.albumName })
        // Two albums plus one extra copy on each side make 4 adapter items, so position 1 is the
        // first real album.
        assertEquals(4, a.adapter.itemCount)
        assertEquals("上新推荐", page(a, 1).findViewById<TextView>(R.id.tv_name).text.toString())
        // Widths are compared after layout, so a cover narrower than its page fails here.
        assertEquals(page(a, 1).width, page(a, 1).findViewById<View>(R.id.iv_img_bg).width) // the cover fills its page
        waitFor { a.selectedBaby != null }
        assertEquals(server.fileUrl("avatar1.png"), a.selectedBaby!!.avatarUrl)
        waitFor { a.viewModel.isVip.value != null }
        assertEquals(View.GONE, a.binding.vipBadge.visibility) // level 0 user
    }

    @Test
    fun swipingMovesTheCentredAlbumAndATapOpensIt() {
        val a = home()
        // a one-frame star animation (the layout names none), so the transition ends
        a.binding.starAnimation.setComposition(com.airbnb.lottie.LottieCompositionFactory.fromJsonStringSync(
            """{"v":"5.5.7","fr":60,"ip":0,"op":2,"w":10,"h":10,"layers":[]}""", null).value!!)
        // Jumping to position 2 without smooth scrolling centres the second album.
        a.binding.bannerView.viewPager.setCurrentItem(2, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, a.adapter.currentPosition)
        // the page-change sound (a raw resource) is found and played
        val sound = androidx.collection.AppGlobals.player!!
        // Polls in 100 ms steps until the player either errors or reaches STATE_READY or later;
        // the next line requires that it did not error.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); sound.playerError != null || sound.playbackState >= Player.STATE_READY }
        assertNull(sound.playerError)
        // a side page is brought to the centre, not opened
        click(page(a, 1).findViewById(R.id.iv_img))
        assertEquals(1, a.binding.bannerView.viewPager.currentItem)
        assertNull(shadowOf(a).nextStartedActivity)
        // The same tap on the now-centred page opens the album; the start follows the transition,
        // hence the timed wait.
        click(page(a, 1).findViewById(R.id.iv_img))
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); shadowOf(a).peekNextStartedActivity() != null }
        val story = shadowOf(a).nextStartedActivity
        assertEquals(StoryActivity::class.java.name, story.component!!.className)
        // The first album carries id 11 in the album_id extra.
        assertEquals(11L, story.getLongExtra("album_id", -1))
    }

    @Test
    fun theAdShowsOnlyForAStoredBannerAndItsPictureOpensAndClosesWithItsContainer() {
        // With no stored banners, the ad title, picture and close button all stay hidden.
        kv.removeValueForKey("banners") // a first start
        val first = home()
        assertFalse(first.binding.adTitleText.isShown || first.binding.adImage.isShown || first.binding.adCloseButton.isShown)
        // One stored banner with text and an empty imgUrl, read by the second MainActivity when it
        // starts.
        kv.encode("banners", """[{"content":"新故事上线啦","imgUrl":""}]""")
        val a = home()
        assertTrue(a.binding.adTitleText.isShown)
        // The picture waits for a tap on the title, and close hides the picture and the button
        // together.
        assertFalse(a.binding.adImage.isShown)
        click(a.binding.adTitleText)
        assertTrue(a.binding.adImage.isShown && a.binding.adCloseButton.isShown)
        click(a.binding.adCloseButton)
        assertFalse(a.binding.adImage.isShown || a.binding.adCloseButton.isShown)
    }

    @Test
    fun parentGateRefusesAWrongProductAndPassesTheRightOne() {
        val a = home()
        click(a.binding.parentCenterButton)
        val dialog = ShadowDialog.getLatestDialog() as VerifyDialog
        // Multiplies the two digits the dialog shows: if the left numeral is index 3 and the right
        // is index 4, the answer is 12.
        fun product() = numerals.indexOf(dialog.binding.tvNumLeft.text.toString()) *
            numerals.indexOf(dialog.binding.tvNumRight.text.toString())
        fun type(n: Int) {
            val keys = dialog.binding.rvList
            // The keypad list is laid out before each press so the needed view holder exists.
            keys.measure(0, 0); keys.layout(0, 0, 1000, 400)
            // keypad order 1..9 then 0
            keys.findViewHolderForAdapterPosition(if (n == 0) 9 else n - 1)!!.itemView.findViewById<View>(R.id.iv_img).performClick()
        }
        // Changes only the tens digit: for 12 it gives 2 + 10 × ((1 + 1) % 10) = 22, and for 81 it
        // gives 1 + 10 × 9 = 91, so the answer is always wrong.
        val wrong = product() % 10 + 10 * ((product() / 10 + 1) % 10)
        // The answer is always typed as two digits, tens then ones.
        type(wrong / 10); type(wrong % 10)
        // One second of looper time lets the dialog judge the two digits.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertTrue(dialog.isShowing)
        // A wrong answer leaves the dialog open with its result field cleared and nothing started.
        assertEquals("", dialog.binding.tvNumResult.text.toString())
        assertNull(shadowOf(a).nextStartedActivity)
        // The right product is typed the same way, so 6 is typed as 0 then 6.
        type(product() / 10); type(product() % 10)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertFalse(dialog.isShowing)
        assertEquals(ParentSettingActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun anotherBabyIsChosenAndReturnsOk() {
        // a second baby, saved on the server the way the app's save request sends it
        okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(server.baseUrl() + "baby/save/new")
            .header("x-token", ApiFactory.token)
            .post("""{"babyList":[{"babyName":"二宝","babySex":false,"babyBirthday":"2022-01-01","relateType":2}]}"""
                .toRequestBody("application/json".toMediaType())).build()).execute().close()
        // Adds a third baby on the server side, so the query below must return three.
        server.addBaby(PHONE, "三宝")
        var babies: List<BabyInfo>? = null
        BabyInfoManager.queryBabyList({ babies = it }, null)
        waitFor { babies?.size == 3 }
        val first = babies!![0]
        val c = Robolectric.buildActivity(SelectBabyActivity::class.java,
            Intent().putExtra("baby_info", first)).setup()
        val s = c.get()
        // the first baby's avatar from the server, on its head
        waitFor { s.findViewById<ImageView>(R.id.iv_head_1).drawable is BitmapDrawable }
        // the third baby is chosen and confirmed
        click(s.binding.ivIcon3)
        assertEquals(View.VISIBLE, s.findViewById<View>(R.id.iv_ok).visibility)
        click(s.findViewById(R.id.iv_ok))
        assertTrue(s.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(s).resultCode)
        // Confirming stores the chosen code under baby_code_value and sets the shared live data to
        // that baby.
        assertEquals(babies!![2].code, kv.decodeLong("baby_code_value", -1L))
        assertEquals(babies!![2].code, BabyInfoManager.babyInfoLiveData.value!!.code)
    }

    @Test
    fun levelsAboveTheBabysAgeAreRefusedAndAnOpenOneIsReturned() {
        var levels: LevelInfo? = null
        // Levels come from the server and are passed into the screen's Intent.
        HttpManager.getLevelList({ levels = it })
        waitFor { levels != null }
        val baby = BabyInfoManager.babyInfoLiveData.value!! // five years old
        val s = Robolectric.buildActivity(SelectLevelActivity::class.java, Intent()
            .putExtra("selected_level", 1).putExtra("level_info_list", levels).putExtra("select_baby", baby)).setup().get()
        val list = s.findViewById<RecyclerView>(R.id.rv_list)
        // Measures with 0 specs and lays out 2000 wide, so both level items get view holders.
        list.measure(0, 0); list.layout(0, 0, 2000, 400)
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_level).performClick()
        // For the five-year-old, the level at position 1 is refused: OK stays hidden, and clicking
        // it does not finish the screen.
        assertEquals(View.GONE, s.findViewById<View>(R.id.iv_ok).visibility)
        s.findViewById<View>(R.id.iv_ok).performClick()
        assertFalse(s.isFinishing)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_level).performClick()
        s.findViewById<View>(R.id.iv_ok).performClick()
        assertTrue(s.isFinishing)
        // The screen finishes with result code 2022, with level 1 both in the result Intent and in
        // MMKV.
        assertEquals(2022, shadowOf(s).resultCode)
        assertEquals(1, shadowOf(s).resultIntent.getIntExtra("selected_level", 0))
        assertEquals(1, kv.decodeInt("selected_level", -1))
        // before the baby has loaded the screen opens too
        val noBaby = Robolectric.buildActivity(SelectLevelActivity::class.java, Intent()
            .putExtra("selected_level", 1).putExtra("level_info_list", levels)).setup().get()
        assertFalse(noBaby.isFinishing)
    }

    @Test
    fun readHistoryListsTheServersProgressAndReopensTheStory() {
        // an answer to story 101's first question (album 12; the server numbers it 101 * 100 + 1), as the screens post it
        var posted = false
        // The callback only flags completion, and the wait keeps the history screen from opening
        // before the server has the answer.
        AnswerManager.postAnswer(12L, 101L, 10101L, true, System.currentTimeMillis()) { posted = true }
        waitFor { posted }
        val r = Robolectric.buildActivity(ReadHistoryActivity::class.java).setup().get()
        val list = r.findViewById<RecyclerView>(R.id.rv_list)
        waitFor { list.adapter!!.itemCount > 0 }
        // Laid out after the items arrive, so row 0 has a holder.
        list.measure(0, 0); list.layout(0, 0, 2000, 600)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("小兔找朋友", row.findViewById<TextView>(R.id.tv_name).text.toString())
        // Tapping the row's v_center reopens the story with its story_id.
        click(row.findViewById(R.id.v_center))
        val story = shadowOf(r).nextStartedActivity
        assertEquals(StoryActivity::class.java.name, story.component!!.className)
        assertEquals(101L, story.getLongExtra("story_id", -1))
    }

    @Test
    fun moreStoriesByCategoryAndBySearchOpenTheStory() {
        val m = Robolectric.buildActivity(MoreStoryActivity::class.java).setup().get()
        val list = m.findViewById<RecyclerView>(R.id.rec_view)
        waitFor { list.adapter!!.itemCount == 2 } // tag 1: 小兔找朋友, 大象的鼻子
        assertEquals("动物", m.binding.tvTitle.text.toString())
        val tabs = m.findViewById<TabLayout>(R.id.tab_layout)
        // Selecting the second tab loads that category's stories and changes the title.
        tabs.selectTab(tabs.getTabAt(1))
        waitFor { m.stories.map { it.storyName }.contains("春天来了") }
        assertEquals("自然", m.binding.tvTitle.text.toString())

        val s = Robolectric.buildActivity(MoreStorySearchActivity::class.java).setup().get()
        val results = s.findViewById<RecyclerView>(R.id.rec_view)
        s.findViewById<AppCompatEditText>(R.id.et_search).apply {
            setText("大象")
            // Fires the keyboard's search action, which runs the query for the typed text.
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        waitFor { results.adapter!!.itemCount == 1 }
        results.measure(0, 0); results.layout(0, 0, 1080, 600)
        click(results.findViewHolderForAdapterPosition(0)!!.itemView)
        val open = shadowOf(s).nextStartedActivity
        assertEquals(QuestionLevelActivity::class.java.name, open.component!!.className)
        // A search hit opens QuestionLevelActivity rather than StoryActivity, carrying story 102
        // and its need.vip.level extra.
        assertEquals(102L, open.getLongExtra("story_id", -1))
        assertEquals("2", open.getStringExtra("need.vip.level"))
    }

    @Test
    fun aNewerVersionFromTheServerShowsTheUpgradeDialog() {
        val a = home()
        // The upgrade dialog appears on its own once the server reports a newer version, 1.5.0
        // here.
        waitFor { ShadowDialog.getLatestDialog() is UpgradeDialog }
        val dialog = ShadowDialog.getLatestDialog() as UpgradeDialog
        assertTrue(dialog.isShowing)
        assertEquals("1.5.0", dialog.findViewById<TextView>(R.id.tv_version).text.toString())
        assertTrue(a.upgradeDialog === dialog)
        // the upgrade downloads; once done, a second tap hands it to the installer
        click(dialog.findViewById(R.id.tv_upgrade))
        // The download id is read from MMKV's download_id to find the request in the shadow
        // DownloadManager.
        val download = shadowOf(a.getSystemService(DownloadManager::class.java)).getRequest(kv.decodeLong("download_id"))
        // Marking the download successful is what the dialog waits for before showing its upgrade
        // button again.
        shadowOf(download).status = DownloadManager.STATUS_SUCCESSFUL
        waitFor { dialog.findViewById<View>(R.id.tv_upgrade).visibility == View.VISIBLE }
        click(dialog.findViewById(R.id.tv_upgrade))
        val install = shadowOf(a).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", install.type)
        // The package is handed to the installer through the app's FileProvider authority.
        assertEquals("com.cmcc.hbb.android.app.hbbqm.all.fileProvider", install.data!!.authority)
    }
}
