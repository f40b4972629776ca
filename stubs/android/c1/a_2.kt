// Stand-in for the ImagePicker library (com.ypx.imagepicker, not served here; R8 put its presenter
// interface in package c1): what the app supplies to the picker: UI config, image loading, camera
// permission, progress dialog, messages and hooks.
package c1

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.View
import com.ypx.imagepicker.adapter.PickerItemAdapter
import com.ypx.imagepicker.bean.ImageItem

interface a_2 {
    /** UI config of the picker page. */
    fun c(context: Context?): d1.a_2
    /** Loads an image into a view. */
    fun f(view: View, item: ImageItem, requestWidth: Int, isSmallImage: Boolean)
    /** Before the camera: true when the app handles the permission itself. */
    fun i(activity: Activity?, takePhoto: com.ypx.imagepicker.data.a_2?): Boolean
    /** A progress dialog. */
    fun k(activity: Activity?, mode: com.ypx.imagepicker.data.i_2?): DialogInterface
    /** Told when more than maxCount images are picked. */
    fun o(context: Context?, maxCount: Int)
    /** A message to the user. */
    fun m(context: Context?, text: String?)
    /** Hook on confirm; true = handled. */
    fun s(activity: Activity?, selectedList: ArrayList<ImageItem?>?, selectConfig: com.ypx.imagepicker.bean.selectconfig.a_2?): Boolean
    /** Hook on cancel; true = handled. */
    fun r(activity: Activity?, selectedList: ArrayList<ImageItem?>?): Boolean
    /** Hook on item tap; true = handled. */
    fun q(
        activity: Activity?, currentItem: ImageItem?, itemList: ArrayList<ImageItem?>?, selected: ArrayList<ImageItem?>?,
        selectConfig: com.ypx.imagepicker.bean.selectconfig.a_2?, adapter: PickerItemAdapter?, isUpdateSelectedList: Boolean,
        dataCallback: com.ypx.imagepicker.data.b_2?
    ): Boolean
}
