// Stand-in for the ImagePicker library (com.ypx.imagepicker, not served here): the options of a
// multi-image pick (camera, preview, crop switches the callers set).
package com.ypx.imagepicker.bean.selectconfig

class d_2 : a_2() {
    @JvmField var e: Boolean = false
    @JvmField var f: Boolean = false
    @JvmField var i: Boolean = false
    @JvmField var j: Boolean = false
    @JvmField var o: Boolean = false
    @JvmField var r: Boolean = false
    @JvmField var s: Boolean = false
    @JvmField var t: Boolean = false
    @JvmField var u: Boolean = false
    @JvmField var v: Int = 0
}
