/*
 * Shows the user's reprinted voices as avatar cards followed by one trailing add row, and supports
 * an edit mode for single selection. Outside edit mode, a card click reports the item's taskId and
 * whether its state is 1 or 2. In edit mode, a click moves the selection and rebinds the old and
 * new rows. editMode and selectedPosition are read during bind and again at click time, so a
 * change to either only shows on screen after rows are rebound.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.VoiceReprintInfoItem
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import app.ui.binding.SelectItemBaseBinding

class VoiceListAdapter(
    private val context: Context,
    private val infoList: List<VoiceReprintInfoItem>,
    private val onItemClick: (String,Boolean) -> Unit,
    val onAddClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class ViewHolder(val binding: SelectItemBaseBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Adapter position of the selected card, or -1 for none.
     */
    var selectedPosition: Int = -1
    var editMode: Boolean = false

    /**
     * One extra row past the data holds the add button.
     */
    override fun getItemCount(): Int {
        return infoList.size + 1
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        holder.binding.ivSelect.visibility = View.GONE
        if (position == infoList.size) {
            // The add row is hidden while editing.
            holder.binding.root.visibility = if (editMode) View.GONE else View.VISIBLE
            holder.binding.ivItemBg.setImageResource(R.drawable.ic_add_voice_reprint)
            holder.binding.ivItem.visibility = View.GONE
            holder.binding.tvName.text = "添加新声音"
            holder.binding.ivItemBg.setOnClickListener { onAddClick() }
            holder.binding.ivSelect.visibility = View.GONE
            holder.binding.tvState.visibility = View.GONE
        } else {
            val item = infoList[position]
            val name = item.name
            val headerUrl = item.avatar
            val status = item.state

            holder.binding.root.visibility = View.VISIBLE
            holder.binding.ivItemBg.setImageResource(R.drawable.bg_item_voice_reprint)
            holder.binding.ivItem.visibility = View.VISIBLE
            holder.binding.tvName.text = name
            val avatar = holder.binding.ivItem
            Glide.with(context)
                .asBitmap()
                .load(headerUrl)
                .apply(
                    RequestOptions().transform(CenterCrop(), RoundedCorners(100))
                )
                .into(avatar)
            holder.binding.ivItemBg.setDebouncedClickListener {
                if (editMode) {
                    // Uses the position at click time, not the bound one; clicking the already
                    // selected card changes nothing.
                    if (selectedPosition == holder.adapterPosition) return@setDebouncedClickListener true
                    val preSelectedPosition = selectedPosition
                    selectedPosition = holder.adapterPosition
                    // Both rows are rebound so the old check mark hides and the new one shows.
                    notifyItemChanged(preSelectedPosition)
                    notifyItemChanged(selectedPosition)
                    true
                } else {
                    // The flag is true for states 1 and 2; the lambda returns false here and true
                    // in edit mode.
                    onItemClick(item.taskId,
                        item.state == 2 || item.state == 1)
                    false
                }
            }

            // The check mark follows the bound position, which is compared against
            // selectedPosition as set from adapterPosition.
            holder.binding.ivSelect.visibility = if (selectedPosition == position) View.VISIBLE else View.GONE
            // State 1 hides the label and yields null, so no text is set; other codes set a label
            // and show it, and unlisted codes get a fallback label.
            val stateText = when (status) {
                -1 -> "未完成"
                0 -> "失败"
                1 -> {
                    holder.binding.tvState.visibility = View.GONE
                    null
                }
                2 -> "训练中"
                else -> "未知"
            }
            if (stateText != null) {
                holder.binding.tvState.text = stateText
                holder.binding.tvState.visibility = View.VISIBLE
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.item_voice_list,
                null,
                false
            )
        )
    }
}
