package com.cmcc.hbb.android.app.hbbqm.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import bindings.ItemSettingListBinding
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener

/**
 * Shows one text row per string. The click callback gets the row's position in settings.
 */
class ParentSettingAdapter(
    private val context: Context,
    private val settings: List<String>,
    private val onClick: (position: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class ViewHolder(val binding: ItemSettingListBinding) : RecyclerView.ViewHolder(binding.g)

    override fun getItemCount(): Int {
        return settings.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        with(viewHolder) {
            with(binding) {
                contentText.text = settings[position]
                // Only contentText gets the listener. The position is the one at bind time, so it
                // indexes settings as passed in.
                contentText.setDebouncedClickListener {
                    onClick.invoke(position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        // Inflated without a parent. The cast throws ClassCastException if item_setting_list does
        // not yield an ItemSettingListBinding.
        val binding = ViewDataBinding.D(inflater, R.layout.item_setting_list, null, false, null) as ItemSettingListBinding
        return ViewHolder(binding)

    }
}
