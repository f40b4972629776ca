/*
 * When the dialog is dismissed, invokes whatever function the shared ObjectRef holds at that
 * moment, if any.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.ella

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

class DismissCancelListener(private val cancelFunRef: Ref.ObjectRef<(() -> Unit)?>) :
    DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        cancelFunRef.element?.invoke()
    }
}
