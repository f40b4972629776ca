/*
 * Lists setting titles as plain text rows and reports taps by position to the onClick callback
 * passed in. Rows are inflated through DataBindingUtil from item_setting_list. Each bind sets the
 * text and replaces the click listener.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TextContentBinding
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener

class ParentSettingAdapter(
    private val context: Context,
    private val settings: List<String>,
    private val onClick: (position: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The holder's item view is the data-binding root property, not a hand-built rootView as in
     * the other adapters.
     */
    class ViewHolder(val binding: TextContentBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return settings.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        with(viewHolder) {
            with(binding) {
                contentText.text = settings[position]
                // Only the text view is clickable, and the position is captured at bind time, so
                // the callback receives the index the row had when it was last bound.
                contentText.setDebouncedClickListener {
                    onClick.invoke(position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        // Inflated without a parent; the mapper binds item_setting_list to TextContentBinding.
        val binding: TextContentBinding = DataBindingUtil.inflate(inflater, R.layout.item_setting_list, null, false)
        return ViewHolder(binding)

    }
}
