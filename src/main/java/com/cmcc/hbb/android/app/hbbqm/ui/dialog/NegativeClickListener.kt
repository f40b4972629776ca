/*
 * Adapts a Kotlin lambda to DialogInterface.OnClickListener and runs it whatever button was
 * clicked.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.dialog

import android.content.DialogInterface

class NegativeClickListener(negative: () -> Unit) : DialogInterface.OnClickListener {
    private val negative: () -> Unit

    init {
        this.negative = negative
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        negative.invoke()
    }
}
