/*
 * Runs the app's own network layer and managers against the local AppServer under Robolectric,
 * then checks what reached the server and what the app stored in MMKV. Each test logs in with its
 * own phone number, so per-phone state on the shared server does not carry from one test to the
 * next. The calls are asynchronous, so the tests poll with waitFor until the expected change shows
 * up.
 */
package com.cmcc.hbb.android.app.hbbqm.http

import com.cmcc.hbb.android.app.hbbqm.App
import com.cmcc.hbb.android.app.hbbqm.bean.QuestionInfo
import com.cmcc.hbb.android.app.hbbqm.bean.ReportInfo
import com.cmcc.hbb.android.app.hbbqm.manager.AnswerManager
import com.cmcc.hbb.android.app.hbbqm.manager.BabyInfoManager
import com.cmcc.hbb.android.app.hbbqm.manager.ConfigManager
import com.cmcc.hbb.android.app.hbbqm.manager.VipManager
import com.cmcc.hbb.android.app.hbbqm.model.LoginViewModel
import com.cmcc.hbb.android.app.hbbqm.ui.LoginActivity
import com.tencent.mmkv.MMKV
import java.security.GeneralSecurityException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.cmcc.hbb.android.app.hbbqm.ui.StandIns
import standin.server.AppServer

/** The app's own HttpManager and managers against the stand-in server on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class NetJobsTest {
    companion object {
        // one per JVM, started before HttpManager is first used, so its base URL (hbbqm.api.base) points here
        val server: AppServer get() = AppServer.shared()
    }

    private lateinit var app: App
    private val kv get() = MMKV.defaultMMKV()

    @Before
    fun setUp() {
        // Read only for its side effect: the getter starts the server if it is not running yet.
        server
        app = RuntimeEnvironment.getApplication() as App
        Thread.setDefaultUncaughtExceptionHandler(null) // App installs one that ends the process
        // Clearing the static token and its time makes every test begin logged out, so no test
        // inherits another's login.
        ApiFactory.token = ""
        ApiFactory.tokenTime = -1
    }

    private fun waitFor(cond: () -> Boolean) = StandIns.await { cond() }

    private fun autoLogin(phone: String) = StandIns.autoLogin(phone)

    @Test
    fun autoLoginRefreshesAndStoresTheToken() {
        assertEquals(true, autoLogin("13100000001"))
        val access = kv.decodeString("access_token")!!
        assertEquals(access, ApiFactory.token)
        assertEquals(access, server.lastHeader("x-token")) // the baby list went out with it
    }

    @Test
    fun sendCodeAndLoginStopAtTheHiddenKeyAndSendNothing() {
        val vm = LoginViewModel(app).apply { phone.value = "13100000002"; password.value = "123456" }
        // All three calls must throw before any request goes out. The sleep gives a stray
        // asynchronous request time to reach the server, so the zero counts below show that none
        // was sent.
        assertThrows(GeneralSecurityException::class.java) { vm.sendCode({}, { _, _ -> }) }
        assertThrows(GeneralSecurityException::class.java) { vm.doLogin({}, { _, _ -> }) }
        assertThrows(IllegalArgumentException::class.java) { HttpManager.oneKeyLogin("13100000002", {}, { _, _ -> }) }
        Thread.sleep(100)
        assertEquals(0, server.requestCount("sms/send/code"))
        assertEquals(0, server.requestCount("login/sms/code/new"))
        assertEquals(0, server.requestCount("login/self"))
    }

    @Test
    fun babiesAreReadAndTheSelectedOneGoesOutAsXBaby() {
        autoLogin("13100000003")
        // The server's codes for this phone must equal the app's list in the same order. The
        // selected baby's code must be the one stored under baby_code_value.
        val codes = server.babiesOf("13100000003").map { it["code"].asLong }
        assertEquals(codes, BabyInfoManager.babyListLiveData.value!!.map { it.code })
        val selected = BabyInfoManager.babyInfoLiveData.value!!.code!!
        assertEquals(selected, kv.decodeLong("baby_code_value"))
        // Counting before the refresh and then waiting for a higher count tells this refresh's
        // request apart from the ones login sent.
        val calls = server.requestCount("usr/identity")
        VipManager.refreshVipState()
        waitFor { server.requestCount("usr/identity") > calls }
        assertEquals(selected.toString(), server.lastHeader("x-baby"))
    }

    @Test
    fun tokenExpiryAnswerSendsTheAppToLogin() {
        autoLogin("13100000004")
        server.expireTokens("13100000004")
        VipManager.refreshVipState()
        // The removal of the refresh token shows the app has acted on the expiry answer, and only
        // after that is the started activity checked.
        waitFor { kv.decodeString("refresh_token") == null }
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aSessionLastsTheDayTheAppKeepsItsToken() {
        autoLogin("13100000008")
        server.ageTokens("13100000008", 23) // late on the day the token was stored for
        server.setVipLevel("13100000008", 2)
        // vipLevel is reset to 0 first, so a value of 2 can come only from this refresh;
        // refresh_token must still be stored afterwards.
        VipManager.vipLevel.value = 0
        VipManager.refreshVipState()
        waitFor { VipManager.vipLevel.value == 2 }
        assertEquals(true, kv.containsKey("refresh_token"))
    }

    @Test
    fun anAnswerPostedForAStoryShowsInTheReport() {
        autoLogin("13100000005")
        var questions: QuestionInfo? = null
        HttpManager.getQuestionList(12, 101, { questions = it.data }, { _, _ -> })
        waitFor { questions != null }
        // Question types 1, 2 and 14 are left out, and the first remaining question is the one
        // answered.
        val game = questions!!.questionList.first { it.questionType !in listOf(1, 2, 14) }
        var posted = false
        AnswerManager.postAnswer(12, 101, game.id, true, System.currentTimeMillis() - 3000) { posted = true }
        waitFor { posted }
        var report: ReportInfo? = null
        HttpManager.getPracticeRecord(12, 101, { report = it.data }, { _, _ -> })
        waitFor { report != null }
        // The report row is matched by question name, and tof must be true because the answer was
        // posted with true.
        assertEquals(true, report!!.first { it.quesName == game.questionName }.tof)
    }

    @Test
    fun configAndVipStateAreRead() {
        autoLogin("13100000006")
        server.setVipLevel("13100000006", 2)
        ConfigManager.initConfig { }
        // The test waits on video_free_time as the sign that config is stored. url_agreement must
        // equal the server's file URL, so the app keeps the address the server sent.
        waitFor { kv.containsKey("video_free_time") }
        assertEquals(server.fileUrl("agreement.html"), kv.decodeString("url_agreement"))
        assertEquals(5, kv.decodeInt("video_free_time"))
        VipManager.refreshVipState()
        waitFor { VipManager.vipLevel.value == 2 }
        assertEquals(true, VipManager.isVip.value)
    }
}
