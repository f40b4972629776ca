/*
 * Serializable picker completion listener that passes the whole picked list to onResult, unchanged
 * and in the order the picker gives it.
 */
package com.cmcc.hbb.android.app.hbbqm.util

import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.data.OnImagePickCompleteListener
import java.io.Serializable

// 可序列化的回调类
class ImagePickCallback(private val onResult: (ArrayList<ImageItem>) -> Unit) : OnImagePickCompleteListener, Serializable {
    override fun onImagePickComplete(images: ArrayList<ImageItem>) {
        onResult(images)
    }
}
