/*
 * Holds the setup and gestures the game tests share. Before each test it logs in by refresh token
 * as one fixed phone number. A game activity is opened through QuestionNavigator the way the
 * activity map does it, then played with clicks, drops or finger gestures. Each round is judged by
 * the ResultDialog's stars and the tof the server stored for that question type. idle is the one
 * pump that advances the main looper while other threads run in real time. click and finger share
 * lastClick to keep taps apart, and field reads private state of activities and dialogs by
 * reflection.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.game

import android.app.Activity
import android.graphics.PointF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.QuestionInfoItem
import com.cmcc.hbb.android.app.hbbqm.http.HttpManager
import com.cmcc.hbb.android.app.hbbqm.manager.LoginManager
import com.cmcc.hbb.android.app.hbbqm.manager.QuestionNavigator
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.ResultDialog
import com.cmcc.hbb.android.app.hbbqm.ui.StandIns
import com.cmcc.hbb.android.app.hbbqm.ui.view.DragImageView
import com.cmcc.hbb.android.app.hbbqm.ui.view.DragLayout
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.server.AppServer
import java.time.Duration

/**
 * What the games tests share: a user logged in to the stand-in server by refresh token, a game of
 * story 101 opened from the activity map's game list through QuestionNavigator.openQuestion, and
 * the result dialog (3 stars right, 1 wrong), the tof the server kept, and the dialog's replay.
 */
abstract class GameTestBase {
    companion object {
        val server: AppServer get() = AppServer.shared()
        /**
         * The time of the last click or gesture. It lives in the companion, so a new test also
         * waits out the previous test's last tap.
         */
        private var lastClick = 0L
    }

    /** Runs the main looper in step with real time (coroutine delays and network run on threads). */
    fun idle(until: () -> Boolean = { true }) {
        // The wait fails after 10 seconds of wall-clock time.
        val end = System.currentTimeMillis() + 10000
        while (true) {
            // The looper's clock moves 20 ms, then the thread sleeps 20 ms, keeping scheduled
            // delays roughly in step with real-time work on other threads. until is checked after
            // each step, so the default returns after one step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (until()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }

    @Before
    fun logIn() {
        StandIns.clearSharedPlayer()
        MMKV.defaultMMKV().encode("refresh_token", server.issueRefreshToken("13800000000"))
        var done: Boolean? = null
        LoginManager.needLogin { done = it }
        idle { done != null }
    }

    private fun questions(): List<QuestionInfoItem> {
        var list: List<QuestionInfoItem>? = null
        // Album 12, story 101; the error callback raises an AssertionError.
        HttpManager.getQuestionList(12, 101, { list = it.data!!.questionList }, { c, m -> throw AssertionError("$c $m") })
        idle { list != null }
        return list!!
    }

    /**
     * The list is fetched again, so tof is what the server holds after the result. first throws if
     * no question has this type.
     */
    private fun tof(type: Int): Boolean? = questions().first { it.questionType == type }.tof

    /** Opens the game of this type as the activity map does: its games (types but 1, 2, 14) in order. */
    fun <T : Activity> open(type: Int, cls: Class<T>): T {
        // Types 1, 2 and 14 are left out, so index counts only among the games. indexOfFirst gives
        // -1 for a type that is not present.
        val list = questions().filter { it.questionType !in listOf(1, 2, 14) }
        QuestionNavigator.questions = list
        QuestionNavigator.index = list.indexOfFirst { it.questionType == type }
        QuestionNavigator.albumId = 12
        QuestionNavigator.storyId = 101
        // A bare Activity launches the game, so the started intent can be read from its shadow and
        // its class checked before the game is built from it.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        QuestionNavigator.openQuestion(host, null, null)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get().also { idle() }
    }

    /** Waits until the game's intro lock (its `animating` flag) is off. */
    fun ready(game: Activity) = idle { !game.field<Boolean>("animating") }

    /** A tap, after the app-wide 500 ms click debounce. */
    fun click(v: View) {
        // Sleeps until 600 ms after the last tap, 100 ms beyond the debounce. For example, a tap
        // 200 ms after the previous one waits 400 ms.
        Thread.sleep(maxOf(0L, lastClick + 600 - System.currentTimeMillis()))
        v.performClick()
        lastClick = System.currentTimeMillis()
    }

    /** Waits for the result dialog: 3 stars for right, 1 for wrong, and the server keeps the tof. */
    fun result(type: Int, right: Boolean) {
        idle { (ShadowDialog.getLatestDialog() as? ResultDialog)?.isShowing == true }
        // starVariant true counts as the 3-star result and false as the 1-star one.
        assertEquals(if (right) 3 else 1, if (ShadowDialog.getLatestDialog().field<Boolean>("starVariant")) 3 else 1)
        assertEquals(right, tof(type))
    }

    /** Answers right, checks, replays, answers wrong, checks. */
    fun rightThenWrong(type: Int, answer: (Boolean) -> Unit) {
        answer(true)
        result(type, true)
        // The replay must close the first dialog; otherwise the wait in result would pass at once
        // on the old dialog.
        replay()
        answer(false)
        result(type, false)
    }

    fun replay() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_result_retry))
        idle()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    /** Lets go of a drag at (x, y) (its top-left, as its touch handler reports it); true if placed. */
    fun drop(drag: View, x: Float, y: Float): Boolean = when (drag) {
        is DragImageView -> drag.checkRight!!(x.toInt(), y.toInt()) { _, _ -> }
        else -> (drag as DragLayout).checkRight!!(x.toInt(), y.toInt()) { _, _ -> }
    }

    /**
     * Drops at the target's x and y, its position within its parent, and asserts that the drag was
     * placed.
     */
    fun drop(drag: View, target: View) = assert(drop(drag, target.x, target.y))

    /** Where a view's centre lies in its window (a scale or turn about the centre leaves it there). */
    fun centre(v: View): PointF {
        // The parent's window location is added to x and y plus half the size; x and y include
        // translation. For example, a parent at (100, 50) and a view at x 20 with width 40 give a
        // centre x of 140.
        val at = IntArray(2).also { (v.parent as View).getLocationInWindow(it) }
        return PointF(at[0] + v.x + v.width / 2f, at[1] + v.y + v.height / 2f)
    }

    /** A finger on the game's window: down at the first point, moved through the rest, up at the last. */
    fun finger(game: Activity, vararg at: PointF) {
        // A single point is a tap, so it waits out the debounce like click; a multi-point drag
        // starts at once.
        if (at.size == 1) Thread.sleep(maxOf(0L, lastClick + 600 - System.currentTimeMillis()))
        // All the events share one down time and event time, t.
        val t = SystemClock.uptimeMillis()
        at.forEachIndexed { i, p ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
            game.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, p.x, p.y, 0))
        }
        // The up goes to the last point, so a one-point finger is a down then an up at the same
        // spot.
        game.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, at.last().x, at.last().y, 0))
        lastClick = System.currentTimeMillis()
        idle()
    }

    /** The right slots, or for a wrong answer the first two swapped. */
    fun targets(right: List<Int>, isRight: Boolean) =
        if (isRight) right else listOf(right[1], right[0]) + right.drop(2)

    /**
     * Reads a field declared on the object's own class, not a superclass. The cast is unchecked,
     * so a wrong T fails only where the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> Any.field(name: String): T =
        javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this) as T
}
