/*
 * Ties a fixed position index to a mutable left and top offset.
 */
package com.cmcc.hbb.android.app.hbbqm.bean.view

data class PuzzleItemViewInfo(val position: Int, var left: Float, var top: Float)
