// Stand-in for the ImagePicker library (com.ypx.imagepicker, not served here; R8 put its builder
// in package picker): there is no gallery page. It picks from the files given to it in `source`
// (the device's pictures), keeps the images already selected, offers only the allowed types and
// hands at most the allowed count to the listener, each with its media-store uri as a gallery
// picker hands it. With nothing to pick and the camera shown, it asks the presenter before the
// camera, as the real picker does; there is no camera here.
package picker

import android.app.Activity
import android.content.ContentValues
import android.provider.MediaStore
import com.ypx.imagepicker.activity.PBaseLoaderFragment
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.bean.MimeType
import com.ypx.imagepicker.bean.selectconfig.a_2
import com.ypx.imagepicker.bean.selectconfig.d_2
import com.ypx.imagepicker.data.OnImagePickCompleteListener
import java.io.File

class ImagePickBuilder(private val presenter: c1.a_2) {

    companion object {
        /** The pictures on the device the picker may offer. */
        @JvmField
        val source: MutableList<File> = mutableListOf()
    }

    val selectConfig: a_2 = d_2()

    private val selected = ArrayList<ImageItem>()

    fun filterMimeType(vararg types: MimeType): ImagePickBuilder {
        selectConfig.k = selectConfig.k - types.toSet()
        return this
    }

    fun setSelectedImages(images: List<ImageItem>): ImagePickBuilder {
        selected.clear()
        selected.addAll(images)
        return this
    }

    fun pick(activity: Activity, listener: OnImagePickCompleteListener) {
        presenter.c(activity)
        val config = selectConfig
        val offered = source.filter { file -> file.isFile && config.k.any { it.matches(file) } }
        if (offered.isEmpty() && config is d_2 && config.e) {
            val camera = object : PBaseLoaderFragment() {
                override fun v() {}
            }
            if (!presenter.i(activity, camera)) camera.v()
            return
        }
        val result = ArrayList(selected)
        offered.filter { file -> result.none { it.path == file.path } }.forEach { result.add(ImageItem(it.path, mediaUri(activity, it))) }
        if (result.size > config.a) presenter.o(activity, config.a)
        val picked = ArrayList(result.take(config.a))
        if (picked.isEmpty()) {
            presenter.r(activity, ArrayList<ImageItem?>(picked))
        } else if (!presenter.s(activity, ArrayList<ImageItem?>(picked), config)) {
            listener.onImagePickComplete(picked)
        }
    }

    /** Enters the picked file in the device's media store (as its scanner does) and gives its content:// uri. */
    private fun mediaUri(activity: Activity, file: File): String {
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DATA, file.path)
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
        // Runs on each pick for every file not already selected, so a file picked again without
        // going through setSelectedImages gets a new row and a new uri. The library lists rows the
        // media store already has and adds none.
        return activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!.toString()
    }
}
