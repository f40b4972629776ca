/*
 * Toggles the holder's showItem flag on each click; the title text is shown and the icon enabled
 * only when showItem is now true and content is non-empty.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.adapter

import android.view.View
import app.ui.binding.ResultItemBinding

class HelpItemClickListener(
    private val holder: HelpItemAdapter.ViewHolder,
    private val content: String?,
    private val binding: ResultItemBinding
) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.showItem = !holder.showItem
        val show = holder.showItem && !(content.isNullOrEmpty())
        binding.icon.isEnabled = show
        binding.titleText.visibility = if (show) View.VISIBLE else View.GONE
    }
}
