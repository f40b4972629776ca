// Stand-in for the ImagePicker library (com.ypx.imagepicker, not served here): the grid's adapter,
// as a presenter receives it.
package com.ypx.imagepicker.adapter

/**
 * Empty here; the library's adapter is a RecyclerView adapter.
 */
class PickerItemAdapter
