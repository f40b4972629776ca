// Stand-in for the ImagePicker library (com.ypx.imagepicker, not served here): the picker's theme
// colour, as WeChatPresenter sets it.
package com.ypx.imagepicker

object a_2 {
    /** Theme colour of every picker opened afterwards. */
    @JvmField
    var b: Int = 0
}
