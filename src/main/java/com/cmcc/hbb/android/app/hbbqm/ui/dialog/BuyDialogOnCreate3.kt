package com.cmcc.hbb.android.app.hbbqm.ui.dialog

import android.view.View
import androidx.collection.AppGlobals

internal class BuyDialogOnCreate3(dialog: BaseDialog) : (View) -> Any {
    override fun invoke(v: View): Any {
        // The pause runs before the throw, so it still takes effect.
        AppGlobals.player?.pause()
        // this action has no handler and always fails
        throw NullPointerException()
    }
}
