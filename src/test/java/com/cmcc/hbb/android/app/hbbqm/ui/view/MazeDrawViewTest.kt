/*
 * Gives MazeDrawView three checkpoints on the line y = 10, at x 10, 50 and 90, and draws strokes
 * along that line. isSuccess turns true only after every checkpoint has been touched in path
 * order. clearLine takes back what the last stroke counted, and clearAll starts over. Once graded,
 * later strokes are ignored.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.view

import android.graphics.PointF
import android.view.MotionEvent
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The maze rule: checkpoints count only in order, Clear takes back a stroke's checkpoints. */
@RunWith(RobolectricTestRunner::class)
class MazeDrawViewTest {
    private val view = MazeDrawView(RuntimeEnvironment.getApplication()).apply {
        rightPath = listOf(PointF(10f, 10f), PointF(50f, 10f), PointF(90f, 10f))
        // Every stroke point lies exactly on a checkpoint's x, so a range of 5 decides no hit
        // here.
        range = 5f
    }

    /**
     * Each stroke is a DOWN at the first x, MOVEs through the rest, then an UP at the last x.
     */
    private fun stroke(vararg xs: Float) = xs.forEachIndexed { i, x ->
        val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 10f, 0))
    }.also { view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, xs.last(), 10f, 0)) }

    @Test
    fun checkpointsCountInOrderAndClearDropsTheLastStrokes() {
        // The end is touched before the middle, so it is not counted by the first stroke.
        stroke(10f, 90f, 50f)
        // The second stroke now hits the end in order, and clearLine then takes it back, so the
        // path isn't complete.
        stroke(90f)
        view.clearLine()
        assertFalse(view.isSuccess())

        view.clearAll()
        stroke(10f, 90f, 50f)
        stroke(90f)
        // The same two strokes without clearLine complete the path in order.
        assertTrue(view.isSuccess())
        // Graded: further strokes are ignored until clearAll.
        view.clearLine()
        stroke(90f)
        // clearLine still removes the end checkpoint, and the ignored stroke can't restore it, so
        // isSuccess falls back to false.
        assertFalse(view.isSuccess())
    }
}
