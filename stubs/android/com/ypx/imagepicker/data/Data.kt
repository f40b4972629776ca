// Stand-in for the ImagePicker library (com.ypx.imagepicker, not served here): its callbacks and
// the progress-dialog mode.
package com.ypx.imagepicker.data

import com.ypx.imagepicker.bean.ImageItem

/** Receives the picked images. */
interface OnImagePickCompleteListener {
    fun onImagePickComplete(images: ArrayList<ImageItem>)
}

/** Something that can take a photo. */
interface a_2

/** Callback of the preview page. */
interface b_2

/** Progress-dialog mode. */
enum class i_2 { loadMediaItem, crop }
