/*
 * Tests the voice-cloning screen, VoiceReprintActivity, against the server from StandIns. Each
 * test logs in with a fresh phone number and creates one voice task through HttpManager. It then
 * opens the screen and follows the navigation graph hosted in nav_host_voice_reprint. The helpers
 * tap after the click debounce and drain the main looper, lay out a RecyclerView so its rows
 * exist, find a touchable by its text, and poll until a fragment type becomes the primary
 * navigation fragment. Assertions read both the views and the server's stored voices for the
 * current phone.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.Manifest
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.http.HttpManager
import com.cmcc.hbb.android.app.hbbqm.manager.LoginManager
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.VoiceAddFragment
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.VoiceContentFragment
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.VoiceContentListFragment
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.VoiceListFragment
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Voice cloning against the stand-in server: list, add (name checked), train a sentence, delete. */
@RunWith(RobolectricTestRunner::class)
class VoiceCloneTest {
    /**
     * Set by open. voices is keyed by it, so reading voices before open throws on the unset
     * lateinit.
     */
    private lateinit var phone: String
    private lateinit var screen: VoiceReprintActivity
    /**
     * These are getters, so each use asks the server afresh; voices is re-read after every action
     * rather than cached.
     */
    private val server get() = StandIns.server()
    private val voices get() = server.voicesOf(phone)

    /**
     * Each tap first gets past the click debounce. Idling the main looper afterwards runs the work
     * the click posted, such as fragment navigation, before the test reads the result.
     */
    private fun tap(view: View) {
        StandIns.pastClickDebounce()
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The item view of row [pos], laid out. */
    private fun row(list: RecyclerView, pos: Int): View {
        // Measuring with zero specs and laying out in a fixed 1080 by 1920 box makes the list
        // create and bind its visible rows. Without it, findViewHolderForAdapterPosition has no
        // holder and the !! throws.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /** The tappable view that shows [word]. */
    private fun labelled(root: View, word: String): View =
        root.touchables.single { (it as? android.widget.TextView)?.text?.toString() == word }

    /**
     * The navigation graph's current destination id, compared with ids such as voice_add and
     * voice_list.
     */
    private fun destination() = Navigation.findNavController(screen, R.id.nav_host_voice_reprint).currentDestination!!.id

    private inline fun <reified F : Fragment> shown(): F {
        // The primary navigation fragment changes only once navigation is committed, so it is
        // polled rather than read once; the cast below then holds.
        StandIns.await {
            screen.supportFragmentManager.findFragmentById(R.id.nav_host_voice_reprint)!!
                .childFragmentManager.primaryNavigationFragment is F
        }
        return screen.supportFragmentManager.findFragmentById(R.id.nav_host_voice_reprint)!!
            .childFragmentManager.primaryNavigationFragment as F
    }

    /** Logs in as a new user who has one voice task on the server ("奶奶"), and opens the voice screen. */
    private fun open(number: String): String {
        phone = number
        Thread.setDefaultUncaughtExceptionHandler(null) // App installs one that ends the process
        // Logs in with a refresh token the server issued for this phone. needLogin reports through
        // its callback, which stays null until it answers.
        MMKV.defaultMMKV().encode("refresh_token", server.issueRefreshToken(phone))
        var loggedIn: Boolean? = null
        LoginManager.needLogin { loggedIn = it }
        StandIns.await { loggedIn != null }
        var taskId: String? = null
        // The task is created before the activity is built, so the list's first load already shows
        // it. Its error callback does nothing.
        HttpManager.addTask("奶奶", server.fileUrl("grandma.png"), false, { taskId = it }, { _, _ -> })
        StandIns.await { taskId != null }
        screen = Robolectric.buildActivity(VoiceReprintActivity::class.java).setup().get()
        return taskId!!
    }

    @Test
    fun listsTheServersVoicesAndAddsOneNamed() {
        // Avatar choices are read from MMKV as a JSON array of URLs. Here there is one picture, so
        // the avatar panel has only row 0.
        MMKV.defaultMMKV().encode("avatars", "[\"${StandIns.server().fileUrl("cat.png")}\"]")
        open("13100000411")
        val list = shown<VoiceListFragment>()
        // The count is the server's one task plus the row that leads to the add screen, which row
        // 1 is tapped for below.
        StandIns.await { list.adapter.itemCount == 2 }
        val grandma = row(list.binding!!.recyclerView, 0)
        assertEquals("奶奶", grandma.findViewById<android.widget.TextView>(R.id.tv_name).text.toString())
        assertEquals("未完成", grandma.findViewById<android.widget.TextView>(R.id.tv_state).text.toString()) // not trained yet
        tap(row(list.binding!!.recyclerView, 1).findViewById(R.id.iv_item_bg))
        val add = shown<VoiceAddFragment>()
        tap(labelled(add.requireView(), "点击选择头像"))
        assertTrue(add.binding!!.recyclerView.isShown) // the pictures' panel
        tap(row(add.binding!!.recyclerView, 0).findViewById(R.id.iv_head))
        tap(labelled(add.requireView(), "保存"))
        // Saving without a name only shows a toast, and the destination stays voice_add.
        assertEquals("请输入声音昵称", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.voice_add, destination())
        add.binding!!.nameEdit.setText("爸爸")
        tap(labelled(add.requireView(), "男声"))
        assertEquals(false, add.viewModel.enabled.value)
        tap(labelled(add.requireView(), "保存"))
        shown<VoiceContentFragment>()
        // The new voice is stored after the existing one, with sex 0 for the voice type chosen by
        // the 男声 label.
        assertEquals(listOf("奶奶", "爸爸"), voices.map { it.get("name").asString })
        assertEquals(0, voices[1].get("sex").asInt)
    }

    @Test
    fun recordsUploadsPollsAndStartsTraining() {
        val task = open("13100000412")
        // two of the three sentences were read before; the first is read now
        for (n in 2..3) {
            var done = false
            HttpManager.addAudio(task, "$task-$n", server.fileUrl("old$n.m4a"), { done = true }, { _, _ -> })
            StandIns.await { done }
        }
        // The RECORD_AUDIO permission is granted to the application, and the permission_audio flag
        // in MMKV is set too.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        MMKV.defaultMMKV().encode("permission_audio", true)
        val list = shown<VoiceListFragment>()
        StandIns.await { list.adapter.itemCount == 2 }
        tap(row(list.binding!!.recyclerView, 0).findViewById(R.id.iv_item_bg))
        val sentences = shown<VoiceContentListFragment>()
        StandIns.await { sentences.voiceItems.size == 3 }
        tap(sentences.binding.titleView)
        val content = shown<VoiceContentFragment>()
        // The content screen is awaited until its text ends with the sentence that has no audio
        // yet.
        StandIns.await { content.binding.percentText.text.toString().endsWith("小兔出门找朋友。") }
        tap(content.binding.iconLeft)
        // The file sits under externalCacheDir/audio as audio_<task>_<audio id>.m4a, with audio id
        // task-1. It is written between the two taps, and its 64 zero bytes are what gets
        // uploaded.
        File(RuntimeEnvironment.getApplication().externalCacheDir, "audio/audio_${task}_$task-1.m4a").writeBytes(ByteArray(64))
        tap(content.binding.iconRight)
        // uploaded, added to the task, polled until checked: back to the sentence list, where training starts
        val back = shown<VoiceContentListFragment>()
        // There is exactly one upload request, because the two earlier sentences were added by URL
        // without uploading.
        assertEquals(1, server.requestCount("voc/audio/upload"))
        StandIns.await { back.binding.subtitleView.visibility == View.VISIBLE }
        tap(back.binding.subtitleView)
        StandIns.await { destination() == R.id.voice_list }
        // The task's state on the server is 1 once training has been started from the subtitle
        // view.
        assertEquals(1, voices[0].get("state").asInt)
    }

    @Test
    fun deletesTheSelectedVoice() {
        open("13100000413")
        val list = shown<VoiceListFragment>()
        StandIns.await { list.adapter.itemCount == 2 }
        // thirdImage turns on edit mode, the row tap selects voice 0, and secondImage deletes the
        // selection.
        tap(list.binding!!.thirdImage) // edit mode
        tap(row(list.binding!!.recyclerView, 0).findViewById(R.id.iv_item_bg))
        tap(list.binding!!.secondImage)
        // Both the server list and the adapter are polled. The adapter keeps its add row, hence a
        // count of 1 once the only voice is gone.
        StandIns.await { voices.isEmpty() && list.adapter.itemCount == 1 }
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
    }
}
