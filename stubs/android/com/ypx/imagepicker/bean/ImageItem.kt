// Stand-in for the ImagePicker library (com.ypx.imagepicker, not served here): one picked image.
package com.ypx.imagepicker.bean

import android.net.Uri
import java.io.Serializable

class ImageItem(
    /** Path of the picked file. */
    val path: String,
    /** The image's media-store uri (content://media/...), as a gallery picker hands it. */
    private val uri: String,
) : Serializable {
    /** Path of the image after cropping; the stand-in does not crop, so it is the picked file. */
    var cropUrl: String = path

    /** The image's uri. */
    fun a(): Uri = Uri.parse(uri)
}
