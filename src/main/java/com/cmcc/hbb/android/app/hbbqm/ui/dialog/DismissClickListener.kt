/*
 * A click listener that dismisses a dialog. A numeric mode chooses which of three dialog types the
 * target is cast to.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.dialog

import android.app.Dialog
import android.view.View

class DismissClickListener(target: Dialog, mode: Int) : View.OnClickListener {
    private val target: Any =
        target

    private val mode: Int =
        mode

    override fun onClick(v: View?) {
        // Mode 0 expects a ChangeVoiceDialog, 1 a ConfirmTipDialog, and any other value a
        // TipDialog. A target of the wrong type throws ClassCastException.
        when (mode) {
            0 -> (target as ChangeVoiceDialog).dismiss()
            1 -> (target as ConfirmTipDialog).dismiss()
            else -> (target as TipDialog).dismiss()
        }
    }
}
