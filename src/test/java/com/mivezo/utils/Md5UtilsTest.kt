/*
 * Pins Md5Utils.md5 to the lowercase hex digest of its input, and to an empty string, not a
 * digest, for both empty and null input.
 */
package com.mivezo.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Md5UtilsTest {
    @Test
    fun md5IsLowercaseHexWithLeadingZerosAndEmptyForNoInput() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.md5("abc"))
        assertEquals("", Md5Utils.md5(""))
        assertEquals("", Md5Utils.md5(null))
    }
}
