package com.cmcc.hbb.android.app.hbbqm.ui.dialog

import android.view.View
import androidx.collection.AppGlobals

internal class BuyDialogOnCreate4(dialog: BaseDialog) : (View) -> Unit {
    override fun invoke(v: View) {
        // The pause runs before the throw, so it still takes effect.
        AppGlobals.player?.pause()
        // this action has no handler and always fails
        throw NullPointerException()
    }
}
