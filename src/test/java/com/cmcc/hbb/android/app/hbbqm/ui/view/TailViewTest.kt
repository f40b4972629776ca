package com.cmcc.hbb.android.app.hbbqm.ui.view

import android.app.Activity
import android.app.Application
import android.graphics.PointF
import android.os.Looper
import android.view.ViewGroup
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** SelectTail's anchors: the tail point is a fraction of the measured view, set once it is measured. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TailViewTest {

    @Test
    fun tailIsPlacedByFractionOnceMeasured() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val tail = TailView(activity, null)
        tail.updateTail(PointF(0.25f, 0.5f), 0.5f, 0.2f)       // not measured yet: retried later
        assertEquals(0f, tail.tailWidth, 0f)
        activity.setContentView(tail, ViewGroup.LayoutParams(200, 100))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        tail.translationX = 10f
        tail.translationY = 20f
        assertEquals(100f, tail.tailWidth, 0f)
        assertEquals(20f, tail.tailHeight, 0f)
        assertEquals(10f + 50f, tail.getTailX(), 0f)
        assertEquals(20f + 50f, tail.getTailY(), 0f)
    }
}
