package com.cmcc.hbb.android.app.hbbqm.ui.game

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.QuestionInfoItem
import com.cmcc.hbb.android.app.hbbqm.http.HttpManager
import com.cmcc.hbb.android.app.hbbqm.manager.LoginManager
import com.cmcc.hbb.android.app.hbbqm.manager.QuestionNavigator
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.ResultDialog
import com.cmcc.hbb.android.app.hbbqm.ui.view.DragImageView
import com.cmcc.hbb.android.app.hbbqm.ui.view.DragLayout
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.server.AppServer

/**
 * Games part 2, each opened from story 101's question list the way the activity map opens it
 * (QuestionNavigator.openQuestion): a right and a wrong answer reach the stand-in server as the
 * question's tof and show the matching result dialog; the dialog's replay starts the game again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GamesPart2Test {

    companion object {
        val server: AppServer by lazy { AppServer.start() }
    }

    private fun idle(until: () -> Boolean = { true }) {
        val end = System.currentTimeMillis() + 8000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
        throw AssertionError("timed out")
    }

    @Before
    fun logIn() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        MMKV.defaultMMKV().encode("refresh_token", server.issueRefreshToken("13800000000"))
        var done: Boolean? = null
        LoginManager.needLogin { done = it }
        idle { done != null }
    }

    private fun questions(): List<QuestionInfoItem> {
        var list: List<QuestionInfoItem>? = null
        HttpManager.getQuestionList(12, 101, { list = it.data!!.questionList }, { c, m -> throw AssertionError("$c $m") })
        idle { list != null }
        return list!!
    }

    private fun tof(type: Int): Boolean? = questions().first { it.questionType == type }.tof

    /** Opens the game of this type through QuestionNavigator, as QuestionLevelActivity does. */
    private fun <T : Activity> open(type: Int, cls: Class<T>): T {
        val list = questions()
        QuestionNavigator.questions = list
        QuestionNavigator.index = list.indexOfFirst { it.questionType == type }
        QuestionNavigator.albumId = 12
        QuestionNavigator.storyId = 101
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        QuestionNavigator.openQuestion(host, null, null)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        val game = Robolectric.buildActivity(cls, intent).setup().get()
        idle()
        return game
    }

    /** Waits for the result dialog; returns whether it is the right-answer one. */
    private fun result(type: Int, right: Boolean) {
        idle { (ShadowDialog.getLatestDialog() as? ResultDialog)?.isShowing == true }
        assertEquals(right, tof(type))
    }

    /** Answers right, checks, replays, answers wrong, checks. */
    private fun rightThenWrong(type: Int, answer: (Boolean) -> Unit) {
        answer(true)
        result(type, true)
        replay()
        answer(false)
        result(type, false)
    }

    /** Presses the dialog's replay button (a debounced click, so after the debounce time). */
    private fun replay() {
        Thread.sleep(600)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_result_retry).performClick()
        idle()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    /** Lets go of a drag at (x, y) (its top-left, as its touch handler reports it); true if placed. */
    private fun drop(drag: View, x: Float, y: Float): Boolean = when (drag) {
        is DragImageView -> drag.checkRight!!(x.toInt(), y.toInt()) { _, _ -> }
        else -> (drag as DragLayout).checkRight!!(x.toInt(), y.toInt()) { _, _ -> }
    }

    private fun drop(drag: View, target: View) = assert(drop(drag, target.x, target.y))

    /** The right slots, or for a wrong answer the first two swapped. */
    private fun targets(right: List<Int>, isRight: Boolean) =
        if (isRight) right else listOf(right[1], right[0]) + right.drop(2)

    @Suppress("UNCHECKED_CAST")
    private fun <T> Any.field(name: String): T =
        javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this) as T

    @Test
    fun timePhoto() {
        val game = open(11, TimePhotoActivity::class.java)
        val b = game.field<app.ui.binding.AbstractGuideBinding>("binding")
        val drags = listOf(b.itemOne, b.itemTwo, b.itemThree, b.itemFour)
        val slots = listOf(b.imageOne, b.imageTwo, b.imageThree, b.imageFour)
        rightThenWrong(11) { right ->
            val order = game.field<List<Int>>("order")
            // photo order[i] belongs in slot order[i]; a wrong answer swaps the first two
            val to = targets(order, right)
            drags.forEachIndexed { i, d -> drop(d, slots[to[i]]) }
            assertFalse(b.itemOne.isEnabled)
        }
    }

    @Test
    fun selectTail() {
        val game = open(7, SelectTailActivity::class.java)
        val b = game.field<app.ui.binding.PuzzleLayoutBaseBinding>("binding")
        val drags = listOf(b.dragLayout1, b.dragLayout2, b.dragLayout3)
        val tails = listOf(b.tailView1, b.tailView2, b.tailView3)
        rightThenWrong(7) { right ->
            val order = game.field<List<Int>>("answerOrder")
            val to = targets(order, right)
            drags.forEachIndexed { i, d ->
                val tail = tails[to[i]]
                drop(d, tail.x + (b.ivSign1.width - d.width) / 2f, tail.y + (b.ivSign1.height - d.height) / 2f)
            }
            // the blocks themselves are locked, so a dismissed dialog can't lead to a second post
            val down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0)
            assertFalse(b.dragLayout3.onTouchEvent(down))
        }
    }

    @Test
    fun findRule() {
        val game = open(13, FindRuleActivity::class.java)
        val drags = listOf(game.binding.dragImageOne, game.binding.dragImageTwo)
        rightThenWrong(13) { right ->
            // drag j carries the picture of the gap in row answerPairs[j].first.first
            val rows = game.answerPairs.map { it.first.first }
            val to = if (right) rows else rows.reversed()
            drags.forEachIndexed { j, d ->
                val gap = game.answerViews[to[j]]
                drop(d, gap.x, gap.y + (gap.parent as View).y)
            }
        }
    }

    @Test
    fun selectColor() {
        val game = open(5, SelectColorActivity::class.java)
        val b = game.field<app.ui.binding.DragBoardBinding>("binding")
        val drags = listOf(b.dragLayoutTop, b.dragLayoutBottom, b.dragLayoutLeft, b.dragLayoutRight)
        val cards = listOf(b.layoutSlot1, b.layoutSlot2, b.layoutSlot3, b.layoutSlot4)
        rightThenWrong(5) { right ->
            // picture k goes on the card showing its colour, card answerIndexes[k]
            val colour = game.field<List<Int>>("answerIndexes")
            val to = targets(colour, right)
            drags.forEachIndexed { k, d -> drop(d, cards[to[k]]) }
        }
    }

    @Test
    fun pictureLine() {
        val game = open(3, PictureLineActivity::class.java)
        val b = game.field<app.ui.binding.AbstractMainBinding>("binding")
        val pictures = listOf(b.iconTwo, b.iconFour, b.iconEight, b.iconSix)
        val words = listOf(b.enTextOne, b.enTextTwo, b.enTextFour, b.enTextThree)
        val items = listOf("rabbit", "bird", "tree", "sun")
        rightThenWrong(3) { right ->
            items.forEachIndexed { k, text ->
                val word = words.first { it.text == text }
                val other = words.first { it.text == items[(k + 1) % 4] }
                line(b.drawLineView, pictures[k], if (right) word else other)
            }
        }
    }

    private fun line(view: View, from: View, to: View) {
        val t = System.currentTimeMillis()
        fun ev(a: Int, v: View) = view.dispatchTouchEvent(
            MotionEvent.obtain(t, t, a, v.x + v.width / 2f, v.y + v.height / 2f, 0))
        ev(MotionEvent.ACTION_DOWN, from); ev(MotionEvent.ACTION_MOVE, to); ev(MotionEvent.ACTION_UP, to)
    }
}
