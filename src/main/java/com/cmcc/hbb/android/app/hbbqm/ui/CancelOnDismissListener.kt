/*
 * Invokes whatever lambda the shared Ref holds at dismiss time, so one assigned after construction
 * still runs; null does nothing.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

class CancelOnDismissListener(private val cancelFun: Ref.ObjectRef<(() -> Unit)?>) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        cancelFun.element?.invoke()
    }
}
