/*
 * A function object given to the dialog as its close callback, going back just as a back press
 * would.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

/**
 * Closing ReadHistoryActivity's "no history" dialog leaves the page.
 */
class ReadHistoryEmptyDialogListener(private val activity: ReadHistoryActivity) : () -> Unit {
    override fun invoke() {
        activity.onBackPressed()
    }
}
