/*
 * Turns positions 0–8 into values 1–9 and position 9 into 0, then passes that value to the
 * adapter's onClick.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.adapter

import android.view.View

class IndexClickListener(val position: Int, val adapter: VerifyAdapter) : View.OnClickListener {

    override fun onClick(v: View) {
        var row = position + 1
        if (row == 10) {
            row = 0
        }
        adapter.onClick(row)
    }
}
