// Stand-in for the ImagePicker library (com.ypx.imagepicker, not served here): the page that
// loads the images and can take a photo.
package com.ypx.imagepicker.activity

import com.ypx.imagepicker.data.a_2

/**
 * No Fragment base here, unlike the library class.
 */
abstract class PBaseLoaderFragment : a_2 {
    /** Takes a photo. */
    abstract fun v()
}
