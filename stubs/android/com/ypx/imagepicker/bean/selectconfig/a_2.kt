// Stand-in for the ImagePicker library (com.ypx.imagepicker, not served here): the select options
// every picker has.
package com.ypx.imagepicker.bean.selectconfig

import com.ypx.imagepicker.bean.MimeType

open class a_2 {
    /** Most images that may be picked. */
    @JvmField var a: Int = 1
    /** Columns of the grid. */
    @JvmField var d: Int = 4
    /** Image types offered. */
    @JvmField var k: Set<MimeType> = MimeType.h()
}
