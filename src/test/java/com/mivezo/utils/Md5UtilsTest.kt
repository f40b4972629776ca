package com.mivezo.utils

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class Md5UtilsTest {
    @Test
    fun md5IsLowercaseHexWithLeadingZerosAndEmptyForNoInput() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.md5("abc"))
        assertEquals("", Md5Utils.md5(""))
        assertEquals("", Md5Utils.md5(null))
    }
}
