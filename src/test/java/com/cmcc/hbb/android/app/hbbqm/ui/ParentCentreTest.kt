/*
 * Robolectric tests that drive the parent settings screens through their navigation graph, plus
 * the mall and pay pages, checking both the screen and what AppServer recorded. Before each test,
 * setUp stores a refresh token issued by the server and waits for LoginManager to answer. The
 * helpers share one rhythm: navigate or click, idle the main looper so posted work runs, then poll
 * with waitFor for results that arrive later. Settings are seeded and read back through the
 * default MMKV instance.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.BabyInfo
import com.cmcc.hbb.android.app.hbbqm.http.ApiFactory
import com.cmcc.hbb.android.app.hbbqm.http.HttpManager
import com.cmcc.hbb.android.app.hbbqm.manager.BabyInfoManager
import com.cmcc.hbb.android.app.hbbqm.manager.ConfigManager
import com.cmcc.hbb.android.app.hbbqm.manager.LoginManager
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.DatePickerDialog
import com.cmcc.hbb.android.app.hbbqm.ui.view.BrokenLineView
import com.cmcc.hbb.android.app.hbbqm.ui.view.X5PayWebView
import com.tencent.mmkv.MMKV
import java.io.File
import java.security.GeneralSecurityException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import picker.ImagePickBuilder
import standin.media.MediaStoreStandIn
import standin.server.AppServer

/** The parent centre and the mall against the stand-in server on 127.0.0.1, from a logged-in start. */
@RunWith(RobolectricTestRunner::class)
class ParentCentreTest {
    companion object {
        /**
         * A getter, so every use calls StandIns.server() again; PHONE is the account setUp logs in
         * as.
         */
        val server: AppServer get() = StandIns.server()
        const val PHONE = "13100000013"
    }

    /**
     * Read fresh on each use; tests seed keys here before opening a screen and check what the
     * screens wrote.
     */
    private val kv get() = MMKV.defaultMMKV()

    @Before
    fun setUp() {
        server
        Thread.setDefaultUncaughtExceptionHandler(null)
        // The token is emptied and a refresh token for PHONE stored, so LoginManager has to log in
        // again from the refresh token.
        ApiFactory.token = ""
        kv.encode("refresh_token", server.issueRefreshToken(PHONE))
        // done stays null until the callback fires, and any Boolean ends the wait, so setUp does
        // not itself check that login succeeded.
        var done: Boolean? = null
        LoginManager.needLogin { done = it }
        waitFor { done != null }
    }

    private fun waitFor(cond: () -> Boolean) = StandIns.await(cond)

    private fun open(): ActivityController<ParentSettingActivity> =
        Robolectric.buildActivity(ParentSettingActivity::class.java).setup()

    private fun nav(a: Activity) =
        (a as ParentSettingActivity).supportFragmentManager.findFragmentById(R.id.nav_host_parent_setting)
            .let { NavHostFragment.findNavController(it!!) }

    /**
     * Navigates, idles the main looper so the fragment transaction and its views are in place,
     * then returns the window's decor view so later lookups by id reach the new page.
     */
    private fun go(a: Activity, action: Int, args: Bundle? = null): View {
        nav(a).navigate(action, args)
        shadowOf(Looper.getMainLooper()).idle()
        return a.window.decorView
    }

    /**
     * Each tap first goes through StandIns.pastClickDebounce, then idles the looper so handlers
     * posted by the click have run before the next assertion.
     */
    private fun tap(v: View) {
        StandIns.pastClickDebounce()
        v.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun list(v: View) = v.findViewById<RecyclerView>(R.id.rv_list)

    /**
     * Loads the config with an empty callback and treats the appearance of "about_phone" in MMKV
     * as the sign it has arrived.
     */
    private fun config() {
        ConfigManager.initConfig {}
        waitFor { kv.decodeString("about_phone") != null }
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    @Test
    fun menuFromTheServersConfigPutsPersonalSettingsSecondAndOpensIt() {
        config()
        val a = open().get()
        // The menu rows come from the config loaded above, so they appear only after it arrives;
        // more than two lets the first two be checked.
        waitFor { list(a.window.decorView).childCount > 2 }
        assertEquals("宝贝列表", text(list(a.window.decorView).getChildAt(0), R.id.tv_content))
        val row = list(a.window.decorView).getChildAt(1)
        assertEquals("个性化设置", text(row, R.id.tv_content))
        tap(row.findViewById<View>(R.id.tv_content))
        assertEquals(R.id.user_set, nav(a).currentDestination!!.id)
    }

    @Test
    fun logOutAsksFirstThenLeavesWith250() {
        val a = open().get()
        tap(a.findViewById<View>(R.id.iv_account))
        shadowOf(Looper.getMainLooper()).idle()
        // The tv_log_off path is only answered with cancel, so usr/destroy must still have had no
        // request. The 250 result and the finishing come from the separate tv_log_out button.
        tap(a.findViewById<View>(R.id.tv_log_off))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(0, server.requestCount("usr/destroy")) // nothing deleted before the answer
        tap(dialog.findViewById<View>(R.id.tv_cancel))
        tap(a.findViewById<View>(R.id.tv_log_out))
        tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm))
        assertEquals(250, shadowOf(a).resultCode)
        assertTrue(a.isFinishing)
        assertNull(kv.decodeString("refresh_token"))
    }

    @Test
    fun messagesOpenTheirDetail() {
        val a = open().get()
        val v = go(a, R.id.action_parent_setting_to_message)
        waitFor { list(v).childCount > 0 }
        // v is the decor view, so after the tap the same v finds the detail page's views; their
        // text is polled because it fills in after the navigation.
        tap(list(v).getChildAt(0))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.message_detail, nav(a).currentDestination!!.id)
        // the newest message's title, time and content
        waitFor { text(v, R.id.tv_content) == "《小兔找朋友》已上线。" }
        assertEquals("新故事上线" to "2024-05-08 09:30", text(v, R.id.tv_title) to text(v, R.id.tv_time))
    }

    @Test
    fun studyInfoDrawsTheWeek() {
        val a = open().get()
        val v = go(a, R.id.action_parent_setting_to_study_info)
        waitFor { v.findViewById<BrokenLineView>(R.id.broken_line).labels.isNotEmpty() }
        // the tabs switch one area under them between the stories' list and the week's chart
        val chart = v.findViewById<View>(R.id.broken_line)
        assertTrue(list(v).isShown && !chart.isShown)
        tap(v.findViewById(R.id.tv_progress))
        assertTrue(chart.isShown && !list(v).isShown)
        // Positions are window coordinates: the chart's top must be at or below the tab's bottom.
        // For example, a tab at y 100 and 40 high needs the chart at y 140 or lower.
        val tab = IntArray(2).also { v.findViewById<View>(R.id.tv_progress).getLocationInWindow(it) }
        val area = IntArray(2).also { chart.getLocationInWindow(it) }
        assertTrue(chart.height > 0 && area[1] >= tab[1] + v.findViewById<View>(R.id.tv_progress).height)
    }

    @Test
    fun newAlbumToggleIsStored() {
        kv.encode("is_open_new", true)
        val a = open().get()
        tap(go(a, R.id.action_personalized_setting_to_user_set).findViewById<View>(R.id.switch_btn))
        // The default of true makes a missing key fail too, so the switch must have written false.
        assertFalse(kv.decodeBool("is_open_new", true))
    }

    @Test
    fun birthdayPastTheYearlyLimitIsRefusedAndSavingStopsAtTheHiddenKey() {
        val baby = server.babiesOf(PHONE)[0]
        // Built from the server's first baby with a 2020-01-01 birthday and handed straight to the
        // modify page as "baby_info", bypassing the list rows.
        val info = BabyInfo(baby.get("babyName").asString, false, "2020-01-01", 1, null, baby.get("code").asLong, 0, 0)
        val a = open().get()
        val v = go(a, R.id.action_parent_setting_to_baby_list)
        nav(a).navigate(R.id.action_baby_list_to_baby_modify, Bundle().apply { putParcelable("baby_info", info) })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.tv_limit_info).visibility)
        tap(v.findViewById<View>(R.id.tv_show_birthday))
        assertNull(ShadowDialog.getLatestDialog()) // no date picker
        // saveBaby throws synchronously, and the zero count shows no save request reached the
        // server.
        assertThrows(GeneralSecurityException::class.java) { BabyInfoManager.saveBaby(listOf(info)) {} }
        assertEquals(0, server.requestCount("baby/save/new"))
    }

    @Test
    fun birthdayChangeFromTheBabyListUsesTheYearsAllowanceAndIsShown() {
        val a = open().get()
        val v = go(a, R.id.action_parent_setting_to_baby_list)
        waitFor { list(v).childCount == 1 }
        // Tapping modify first shows how many birthday changes are left this year; that dialog is
        // closed before the birthday is tapped.
        tap(list(v).getChildAt(0).findViewById(R.id.tv_modify))
        val left = ShadowDialog.getLatestDialog()
        assertEquals("今年修改宝宝年龄的次数\n还剩3次", left.findViewById<TextView>(R.id.tv_content).text.toString())
        tap(left.findViewById(R.id.iv_close))
        val before = text(v, R.id.tv_show_birthday)
        tap(v.findViewById(R.id.tv_show_birthday))
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        val years = picker.findViewById<ViewGroup>(R.id.wheel).getChildAt(0) // dragged down: earlier years
        // The events go straight to the year column's onTouchEvent: down at y 0, then move and up
        // at y 400.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_UP to 400f))
            years.onTouchEvent(MotionEvent.obtain(0, 0, action, 0f, y, 0))
        tap(picker.findViewById(R.id.tv_submit))
        // A string comparison, which orders dates by time when written year first with fixed
        // widths, e.g. "2019-06-01" < "2020-01-01".
        assertTrue(text(v, R.id.tv_show_birthday) < before)
    }

    @Test
    fun theBabysSexIsShownOnTheListAndTheEditPageAndFollowsATap() {
        val a = open().get()
        val v = go(a, R.id.action_parent_setting_to_baby_list)
        waitFor { list(v).childCount == 1 }
        val row = list(v).getChildAt(0)
        assertTrue(chosen(row, R.id.btn_boy) && !chosen(row, R.id.btn_girl)) // the server's baby is a boy
        tap(row.findViewById(R.id.tv_modify))
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_close))
        // On the modify page the server's value is shown first; the girl tap then moves the
        // selected background.
        assertTrue(chosen(v, R.id.btn_boy) && !chosen(v, R.id.btn_girl))
        tap(v.findViewById(R.id.btn_girl))
        assertTrue(chosen(v, R.id.btn_girl) && !chosen(v, R.id.btn_boy))
    }

    /**
     * A button counts as chosen when its background shares a ConstantState with btn_sex_selected,
     * as drawables loaded from one resource do.
     */
    private fun chosen(v: View, id: Int) = v.findViewById<View>(id).background.constantState ==
        v.context.getDrawable(R.drawable.btn_sex_selected)!!.constantState

    @Test
    fun feedbackWithAPhotoReachesTheServerWithIt() {
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY) // the device's media store
        // The three-byte file is the only entry ImagePickBuilder.source offers, so picking an
        // image can only yield it; the storage permission flag is preset in MMKV.
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "photo.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        ImagePickBuilder.source.apply { clear(); add(photo) }
        kv.encode("permission_storage", true)
        // This test logs in as a second account, and its feedback is looked up under that same
        // account.
        StandIns.autoLogin("13100000014")
        val a = open().get()
        go(a, R.id.action_parent_setting_to_help)
        val v = go(a, R.id.action_help_to_feedback)
        waitFor { v.findViewById<RecyclerView>(R.id.rv_type_list).childCount > 0 }
        tap(v.findViewById<RecyclerView>(R.id.rv_type_list).getChildAt(0).findViewById(R.id.tv_type))
        v.findViewById<TextView>(R.id.et_content).text = "图片看不清"
        tap(v.findViewById<RecyclerView>(R.id.rv_img_list).getChildAt(0).findViewById(R.id.iv_img))
        tap(v.findViewById(R.id.tv_commit))
        waitFor { server.feedbackOf("13100000014").isNotEmpty() }
        // single() fails unless exactly one image was sent, and its URL must serve the same bytes
        // as the file.
        val sent = server.feedbackOf("13100000014")[0].getAsJsonArray("imgList").single().asString
        assertTrue(java.net.URL(sent).readBytes().contentEquals(photo.readBytes()))
    }

    @Test
    fun feedbackWithoutTextIsRefused() {
        val a = open().get()
        go(a, R.id.action_parent_setting_to_help)
        val v = go(a, R.id.action_help_to_feedback)
        waitFor { v.findViewById<RecyclerView>(R.id.rv_type_list).childCount > 0 }
        // A type is chosen, so the refusal comes from the empty text alone.
        tap(v.findViewById<RecyclerView>(R.id.rv_type_list).getChildAt(0).findViewById(R.id.tv_type))
        tap(v.findViewById<View>(R.id.tv_commit))
        assertEquals("请填写反馈意见", ShadowToast.getTextOfLatestToast())
        assertEquals(0, server.feedbackOf(PHONE).size)
    }

    @Test
    fun mallListsGoodsAndBuyingStaysUnpaid() {
        val a = Robolectric.buildActivity(MallActivity::class.java).setup().get()
        waitFor { list(a.window.decorView).childCount > 0 }
        // The tap opens a dialog, yet no pay/orderPay request is sent.
        tap(list(a.window.decorView).getChildAt(0).findViewById<View>(R.id.iv_img))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(0, server.requestCount("pay/orderPay"))
    }

    @Test
    fun babyDeleteAsksFirstAndSparesTheCurrentBaby() {
        server.addBaby(PHONE, "小二")
        val a = open().get()
        val v = go(a, R.id.action_parent_setting_to_baby_list)
        waitFor { list(v).childCount == 2 }
        // single() fails unless exactly one of the two rows shows its delete button, so the
        // current baby's row must hide it.
        val delete = (0..1).map { list(v).getChildAt(it).findViewById<View>(R.id.btn_delete) }.single { it.visibility == View.VISIBLE }
        tap(delete)
        // Before the confirm tap the server still has both babies; after it, both the server and
        // the list must drop to one.
        assertEquals(2, server.babiesOf(PHONE).size)
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm))
        waitFor { server.babiesOf(PHONE).size == 1 && list(v).childCount == 1 }
    }

    @Test
    fun ordersListTheBoughtStory() {
        // setPaid marks item 101 as paid for PHONE so the orders page has one bought story.
        server.setPaid(PHONE, 101)
        val v = go(open().get(), R.id.action_parent_setting_to_order)
        waitFor { list(v).childCount > 0 }
        assertEquals("小兔找朋友", text(list(v).getChildAt(0), R.id.tv_title))
    }

    @Test
    fun orderManagementListsUnpaidOrdersToo() {
        // payOrder runs synchronously through the token API, so an order for item 102 exists
        // before the page opens.
        HttpManager.getTokenApi().payOrder(mapOf("id" to 102)).execute() // bought in the mall, never paid
        val v = go(open().get(), R.id.action_parent_setting_to_order_management)
        waitFor { list(v).childCount > 0 }
        val rows = (0 until list(v).childCount).map { list(v).getChildAt(it) }
        assertTrue(rows.any { text(it, R.id.tv_title) == "大象的鼻子" && text(it, R.id.tv_state) == "未支付" })
    }

    @Test
    fun versionShowsTheNewestAndDownloadsIt() {
        val a = open().get()
        val v = go(a, R.id.action_parent_setting_to_version)
        waitFor { text(v, R.id.tv_newest_num) == "1.5.0" }
        tap(v.findViewById(R.id.iv_upgrade))
        // The upgrade tap must enqueue exactly one request with the shadow DownloadManager.
        assertEquals(1, shadowOf(a.getSystemService(DownloadManager::class.java)).requestCount)
    }

    @Test
    fun aboutShowsTheServiceLine() {
        config()
        val v = go(open().get(), R.id.action_parent_setting_to_about_me)
        assertEquals("客服电话：400-000-0000", text(v, R.id.tv_phone))
    }

    @Test
    fun payPageHandsOverToThePaymentAppAndStaysUnpaid() {
        val a = Robolectric.buildActivity(PayActivity::class.java, Intent().putExtra("html", "<p>待支付</p>")).setup().get()
        val web = a.findViewById<X5PayWebView>(R.id.web_view)
        // The URL must be handled by the page's WebViewClient, passed on as an intent whose data
        // is that URL, and leave the pay page open.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1"))
        assertEquals("weixin://wap/pay?prepayid=1", shadowOf(a).nextStartedActivity.dataString)
        assertFalse(a.isFinishing)
    }
}
