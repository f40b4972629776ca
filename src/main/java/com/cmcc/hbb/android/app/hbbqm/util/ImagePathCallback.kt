/*
 * Hands only the crop path of the first picked image to onResult and prints that path; an empty
 * image list throws at images[0].
 */
package com.cmcc.hbb.android.app.hbbqm.util

import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.data.OnImagePickCompleteListener
import java.io.Serializable

class ImagePathCallback(private val onResult: (String) -> Unit) : OnImagePickCompleteListener, Serializable {
    override fun onImagePickComplete(images: ArrayList<ImageItem>) {
        val image =  images[0]
        onResult(image.cropUrl)
        println("path = " + image.cropUrl)
    }
}
