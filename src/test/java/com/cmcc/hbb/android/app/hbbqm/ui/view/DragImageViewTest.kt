/*
 * Places a 50 by 50 piece at margins 20 and 30 in a 300 by 300 ConstraintLayout, then drags it by
 * equal x and y offsets. checkRight decides the outcome: it is given the dropped left and top and
 * may call animateTo with a final place. Each drag ends with 600 ms of looper time and a fresh
 * layout, so the asserted left and top are where the layout leaves the piece, not mid-animation.
 * onEndDrag records each drag's outcome in order.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.view

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The drop rule every drag game rests on: checkRight places a piece, a refusal sends it home. */
@RunWith(RobolectricTestRunner::class)
class DragImageViewTest {
    private val parent = ConstraintLayout(RuntimeEnvironment.getApplication())
    private val piece = DragImageView(parent.context).also {
        parent.addView(it, ConstraintLayout.LayoutParams(50, 50).apply {
            startToStart = 0; topToTop = 0; marginStart = 20; topMargin = 30
        })
        // The piece is laid out once on creation, so its origin (20, 30) is known before any drag.
        layout()
    }
    private val ends = mutableListOf<Boolean>()

    private fun layout() {
        val spec = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY)
        parent.measure(spec, spec)
        parent.layout(0, 0, 300, 300)
    }

    private fun dragBy(d: Float) {
        // The same value goes into x and y, so dragBy(100f) moves the piece by 100 along both
        // axes.
        for ((action, at) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to d, MotionEvent.ACTION_UP to d))
            piece.onTouchEvent(MotionEvent.obtain(0, 0, action, at, at, 0))
        // 600 ms of main-looper time lets the snap or return animation run to its end before the
        // layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        layout()
    }

    @Test
    fun acceptedDropSnapsWhereCheckRightSaysAndRefusedOneReturnsToOrigin() {
        piece.onEndDrag = { ends.add(it) }
        var droppedAt = listOf<Int>()
        piece.checkRight = { left, top, animateTo -> droppedAt = listOf(left, top); animateTo(200, 210); true }
        dragBy(100f)
        // The drop point is the origin plus the drag: 20 + 100 = 120 and 30 + 100 = 130.
        assertEquals(listOf(120, 130), droppedAt)
        assertEquals(listOf(200, 210), listOf(piece.left, piece.top))

        piece.checkRight = { _, _, _ -> false }
        // From (200, 210) a move of -50 would end at (150, 160). The refusal sends the piece to
        // its layout origin instead.
        dragBy(-50f)
        assertEquals(listOf(20, 30), listOf(piece.left, piece.top))
        // With no checkRight at all, the drop is treated as refused and reported as true.
        piece.checkRight = null
        dragBy(10f)
        // onEndDrag(true) means refused, false means placed.
        assertEquals(listOf(false, true, true), ends)
    }
}
