/*
 * Refreshes one row when run: updateType 0 calls notifyItemChanged on a QuestionLevelAdapter
 * target, and any other type calls updateItem on a PictureLineActivity target.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.adapter

import com.cmcc.hbb.android.app.hbbqm.ui.game.PictureLineActivity

class DeferredUpdateRunnable(
    private val target: Any,
    private val position: Int,
    private val updateType: Int
) : Runnable {

    override fun run() {
        when (updateType) {
            0 -> (target as QuestionLevelAdapter).notifyItemChanged(position)
            else -> (target as PictureLineActivity).updateItem(position)
        }
    }
}
