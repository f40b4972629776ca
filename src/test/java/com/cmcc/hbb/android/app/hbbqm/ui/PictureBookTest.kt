/*
 * Runs one long scenario through PictureBookActivity after preparing everything it reads: a login
 * from a server-issued refresh token, the config, a trained own voice, the question list and the
 * story list. Each preparation step goes through HttpManager or a manager with callbacks, and
 * StandIns.await pumps the main looper until the callback has set its local variable. The activity
 * is then checked through its binding, its TextViews by id, and clip, the URI of the item loaded
 * in ExoPlayerManager's player.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.QuestionInfo
import com.cmcc.hbb.android.app.hbbqm.bean.StoryInfo
import com.cmcc.hbb.android.app.hbbqm.http.HttpManager
import com.cmcc.hbb.android.app.hbbqm.manager.ConfigManager
import com.cmcc.hbb.android.app.hbbqm.manager.ExoPlayerManager
import com.cmcc.hbb.android.app.hbbqm.manager.LoginManager
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.ChangeVoiceDialog
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The picture book from the activity map: the server's pages, narration, voices, words, share. */
@RunWith(RobolectricTestRunner::class)
class PictureBookTest {
    private val kv get() = MMKV.defaultMMKV()
    /**
     * The safe calls yield a null URI when there is no player or item, and toString() turns that
     * into the text "null", which then fails the endsWith checks.
     */
    private val clip get() = ExoPlayerManager.player?.currentMediaItem?.localConfiguration?.uri.toString()

    @Test
    fun readsTheServersPagesNarratesSwitchesVoiceShowsATappedWordTurnsAndShares() {
        val server = StandIns.server()
        Thread.setDefaultUncaughtExceptionHandler(null) // App installs one that ends the process
        kv.encode("refresh_token", server.issueRefreshToken("13100000301"))
        var loggedIn: Boolean? = null
        LoginManager.needLogin { loggedIn = it }
        StandIns.await { loggedIn != null }
        ConfigManager.initConfig { }
        // A stored share value marks the config as loaded; the share panel at the end uses it.
        StandIns.await { kv.decodeString("share") != null }
        // an own cloned voice, trained
        var taskId: String? = null
        // addTask returns the new task id through its first callback. The error callback is
        // ignored, so a failure shows up as the await timing out.
        HttpManager.addTask("妈妈", "avatar.png", false, { taskId = it }, { _, _ -> })
        StandIns.await { taskId != null }
        for (n in 1..3) { // its training sentences read
            var read = false
            // Posts the three recordings one after another, with ids taskId-1 to taskId-3 and the
            // server's files s1 to s3.m4a.
            HttpManager.addAudio(taskId!!, "$taskId-$n", server.fileUrl("s$n.m4a"), { read = true }, { _, _ -> })
            StandIns.await { read }
        }
        var trained = false
        HttpManager.trainStart(taskId!!, { trained = true }, { _, _ -> })
        StandIns.await { trained }
        var questions: QuestionInfo? = null
        // Loads the question list for album 12 and story 101; the picture book is the entry whose
        // questionType is 2.
        HttpManager.getQuestionList(12, 101, { questions = it.data }, { _, _ -> })
        StandIns.await { questions != null }
        val book = questions!!.questionList.first { it.questionType == 2 }
        var stories: List<StoryInfo>? = null // as the story page has it, which hands its expId on
        HttpManager.getStoryList(12, { stories = it.data })
        StandIns.await { stories != null }

        val intent = Intent(RuntimeEnvironment.getApplication(), PictureBookActivity::class.java)
            .putExtra("album_id", 12L).putExtra("story_id", 101L).putExtra("story_name", "小兔")
            .putExtra("story_exp_id", stories!!.first { it.id == 101L }.expId).putExtra("question_info", book)
        val activity = Robolectric.buildActivity(PictureBookActivity::class.java, intent).setup().get()
        val b = activity.binding
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

        // page 1: English text, counter, the anchor's narration
        StandIns.await { b.tvEnText.text.toString() == "The rabbit goes out." }
        assertEquals("1/2", text(R.id.tv_page))
        assertTrue(clip.endsWith("anchor1.mp3"))

        // the highlighted word is tappable: its card and its audio
        val words = (b.tvEnText.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        words.single().onClick(b.tvEnText)
        assertEquals(View.VISIBLE, b.layoutHighWord.visibility)
        assertEquals("rabbit" to "兔子", text(R.id.tv_high_word) to text(R.id.tv_high_word_cn))
        assertTrue(clip.endsWith("w_rabbit.mp3"))

        // change voice: the own voice (listed first, after its header) is synthesised and read
        StandIns.pastClickDebounce()
        // Tapping the cover opens the voice dialog.
        b.ivCover.performClick()
        val dialog = ShadowDialog.getLatestDialog() as ChangeVoiceDialog
        val list = dialog.findViewById<RecyclerView>(R.id.rv_list)
        // The dialog's list is measured and laid out by hand, so its view holders exist before
        // position 1 is looked up.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        StandIns.pastClickDebounce()
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Choosing a voice closes the dialog. The clip then changes to a synthesised file,
        // recognised by tts_ in its URI, whose name ends in _1 for page 1.
        assertTrue(!dialog.isShowing)
        StandIns.await { clip.contains("tts_") }
        assertTrue(clip.endsWith("_1.mp3"))

        // next page: turned, counted, the own voice goes on, and the finished book is answered
        StandIns.pastClickDebounce()
        // The right arrow turns to page 2 of 2.
        activity.findViewById<View>(R.id.iv_img_right).performClick()
        StandIns.await { b.tvEnText.text.toString() == "It meets a bird." }
        assertEquals("2/2", text(R.id.tv_page))
        StandIns.await { clip.endsWith("_2.mp3") }
        // Finishing the book must post exactly one course/practice request.
        StandIns.await { server.requestCount("course/practice") == 1 }

        // share (the stored config's): without the WeChat app the SDK refuses the request and the panel closes
        assertEquals(View.VISIBLE, b.ivShare.visibility)
        // Before the share tap the panel's buttons are not shown; afterwards both are shown.
        assertFalse(b.ivWeChat.isShown || b.ivMoments.isShown) // the panel holds its buttons
        b.ivShare.performClick()
        assertEquals(View.VISIBLE, b.layoutShare.visibility)
        assertTrue(b.ivWeChat.isShown && b.ivMoments.isShown)
        StandIns.pastClickDebounce()
        // The WeChat share tap must close the share panel.
        b.ivWeChat.performClick()
        assertEquals(View.GONE, b.layoutShare.visibility)
    }
}
