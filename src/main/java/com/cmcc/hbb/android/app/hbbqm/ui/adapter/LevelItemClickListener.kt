/*
 * Forwards its fixed position, captured when the listener is built, to LevelAdapter.selectItem on
 * click.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.adapter

import android.view.View

class LevelItemClickListener(
    private val adapter: LevelAdapter,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.selectItem(position)
    }
}
