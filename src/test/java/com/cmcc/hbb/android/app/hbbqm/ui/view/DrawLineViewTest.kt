package com.cmcc.hbb.android.app.hbbqm.ui.view

import android.app.Application
import android.view.MotionEvent
import org.robolectric.RuntimeEnvironment
import com.cmcc.hbb.android.app.hbbqm.bean.view.LineMatchInfo
import com.cmcc.hbb.android.app.hbbqm.bean.view.PointInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** PictureLine's line drawing: start on a vertex, finish on the other side, one line per vertex. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DrawLineViewTest {

    private fun DrawLineView.stroke(vararg xy: Float) {
        val t = System.currentTimeMillis()
        for (i in xy.indices step 2) {
            val action = when (i) {
                0 -> MotionEvent.ACTION_DOWN
                xy.size - 2 -> MotionEvent.ACTION_UP
                else -> MotionEvent.ACTION_MOVE
            }
            onTouchEvent(MotionEvent.obtain(t, t, action, xy[i], xy[i + 1], 0))
        }
    }

    @Test
    fun linesMatchPicturesToWordsAndEndWhenEveryPictureHasOne() {
        val view = DrawLineView(RuntimeEnvironment.getApplication())
        // pictures on the left at y 0 and 200, words on the right
        view.addItemPointInfo(PointInfo(0f, 0f, 100, 100), PointInfo(0f, 200f, 100, 100))
        view.addNamePointInfo(PointInfo(300f, 0f, 100, 100), PointInfo(300f, 200f, 100, 100))
        var ended: List<LineMatchInfo>? = null
        view.onEndListener = { ended = it.toList() }

        view.stroke(50f, 50f, 350f, 250f, 350f, 250f)              // picture 0 -> word 1
        view.stroke(50f, 50f, 350f, 50f, 350f, 50f)                // again from picture 0: replaces it
        view.stroke(50f, 250f, 200f, 250f, 50f, 50f, 50f, 50f)     // back to the picture side: cancelled
        view.stroke(50f, 250f, 200f, 250f, 200f, 250f)             // lifted between: removed
        assertNull(ended)

        view.stroke(350f, 250f, 50f, 250f, 50f, 250f)              // from word 1 to picture 1
        assertEquals(listOf(LineMatchInfo(0, 0), LineMatchInfo(1, 1)), ended)

        ended = null
        view.stroke(50f, 50f, 350f, 250f, 350f, 250f)              // locked once all are drawn
        assertNull(ended)
        view.replay()
        view.stroke(50f, 50f, 350f, 250f, 350f, 250f)
        view.stroke(50f, 250f, 350f, 50f, 350f, 50f)
        assertEquals(listOf(LineMatchInfo(0, 1), LineMatchInfo(1, 0)), ended)
    }
}
