// Stand-in for the ImagePicker library (com.ypx.imagepicker, not served here): the WeChat-style
// grid cell.
package com.ypx.imagepicker.views.wx

import android.content.Context
import com.ypx.imagepicker.views.base.PickerItemView

class WXItemView(context: Context) : PickerItemView(context)
