/*
 * Immutable integer left, top and range values; Keep stops shrinkers from renaming them.
 */
package com.cmcc.hbb.android.app.hbbqm.bean.view

import androidx.annotation.Keep

@Keep
data class PositionInfo(val left: Int, val top: Int, val range: Int)
