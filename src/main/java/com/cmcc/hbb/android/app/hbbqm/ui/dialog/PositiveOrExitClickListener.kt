/*
 * A dialog button listener. Depending on its mode, it either runs a stored lambda or exits the
 * reader of an EllaReaderUseImpl and cancels the dialog.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.dialog

import android.content.DialogInterface
import com.cmcc.hbb.android.app.hbbqm.ui.ella.EllaReaderUseImpl

class PositiveOrExitClickListener(target: Any, mode: Int) : DialogInterface.OnClickListener {
    private val target: Any =
        target

    private val mode: Int =
        mode

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            // In mode 0, target must be a () -> Unit. Kotlin can check only that it is some
            // zero-argument function.
            0 -> (target as (() -> Unit)).invoke()
            else -> {
                with(target as EllaReaderUseImpl) {
                    // If readerControl is null, only the dialog is cancelled.
                    readerControl?.exit()
                    dialog.cancel()
                }
            }
        }
    }
}
