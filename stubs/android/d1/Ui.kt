// Stand-in for the ImagePicker library (com.ypx.imagepicker, not served here; R8 put its UI config
// in package d1): colours of the picker page and the provider of its parts.
package d1

import android.content.Context
import com.ypx.imagepicker.views.base.PickerControllerView
import com.ypx.imagepicker.views.base.PickerFolderItemView
import com.ypx.imagepicker.views.base.PickerItemView
import com.ypx.imagepicker.views.base.PreviewControllerView
import com.ypx.imagepicker.views.base.SingleCropControllerView
import com.ypx.imagepicker.views.wx.WXItemView

class a_2 {
    @JvmField var a: Int = 0
    @JvmField var b: Int = 0
    @JvmField var c: Int = 0
    @JvmField var d: Int = 0
    @JvmField var e: Int = 0
    @JvmField var f: Boolean = false
    @JvmField var g: Int = 0
    @JvmField var i: Int = 0
    @JvmField var n: b_2 = b_2()
}

open class b_2 {
    open fun getTitleBar(context: Context): PickerControllerView? = PickerControllerView(context)
    open fun getBottomBar(context: Context): PickerControllerView? = PickerControllerView(context)
    open fun getItemView(context: Context): PickerItemView = WXItemView(context)
    open fun getPreviewControllerView(context: Context): PreviewControllerView? = PreviewControllerView(context)
    open fun getFolderItemView(context: Context): PickerFolderItemView? = PickerFolderItemView(context)
    open fun getSingleCropControllerView(context: Context): SingleCropControllerView? = SingleCropControllerView(context)
}
