// Stand-in for the ImagePicker library (com.ypx.imagepicker, not served here): the picker page's
// parts a presenter may replace.
package com.ypx.imagepicker.views.base

import android.content.Context
import android.widget.FrameLayout

/**
 * Bare here; the library's classes are abstract with methods.
 */
open class PickerControllerView(context: Context) : FrameLayout(context)
open class PickerFolderItemView(context: Context) : FrameLayout(context)
open class PickerItemView(context: Context) : FrameLayout(context)
open class PreviewControllerView(context: Context) : FrameLayout(context)
open class SingleCropControllerView(context: Context) : FrameLayout(context)
