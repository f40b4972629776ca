// Stand-in for the ImagePicker library (com.ypx.imagepicker, not served here): image types the
// picker may offer, told apart by file extension.
package com.ypx.imagepicker.bean

import java.io.File

/**
 * Images only; the library's enum also lists videos.
 */
enum class MimeType(private vararg val extensions: String) {
    JPEG("jpg", "jpeg"),
    PNG("png"),
    GIF("gif"),
    BMP("bmp"),
    WEBP("webp");

    fun matches(file: File): Boolean = file.extension.lowercase() in extensions

    companion object {
        /** All image types. */
        @JvmStatic
        fun h(): MutableSet<MimeType> = values().toMutableSet()
    }
}
