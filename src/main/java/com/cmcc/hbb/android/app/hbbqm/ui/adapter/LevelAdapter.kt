/*
 * Shows a row of level badges, with at most one selected. Each bind picks a drawable by building
 * its resource name from the lock state, the selection and the position. It loads that drawable
 * with Glide and scales the selected badge up. Taps on the badge or its icon go through
 * selectItem, which reports the position to onItemClick and rebinds only the old and new selected
 * rows.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.LevelInfoItem
import com.cmcc.hbb.android.app.hbbqm.toast.ViewFinder
import app.ui.binding.ImageItemBinding2

class LevelAdapter(
    val context: Context,
    val infoList: MutableList<LevelInfoItem>,
    val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 使用变量来保存当前选中的位置
    var selectedPosition: Int = -1

    class ViewHolder(val binding: ImageItemBinding2) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).let {
            // Only an isLock of 1 takes the locked branch; any other value is treated as unlocked.
            if (infoList[position].isLock == 1) {

                // Locked items switch between big and small artwork with selection, e.g. a
                // selected locked item at position 3 loads level_lock_big_3; getIdentifier returns
                // 0 when no drawable has that name.
                val resId = if (selectedPosition == position) {
                    context.resources.getIdentifier(
                        "level_lock_big_$position",
                        "drawable",
                        context.packageName
                    )
                } else {
                    context.resources.getIdentifier(
                        "level_lock_small_$position",
                        "drawable",
                        context.packageName
                    )
                }
                Glide.with(context).load(resId).into(it.binding.badge)
                updateItemState(selectedPosition == position,it)
            } else {
                // Unlocked artwork is level_used_<position> whether or not the item is selected;
                // only the scale and the icon mark the selection.
                val resId = context.resources.getIdentifier(
                    "level_used_$position",
                    "drawable",
                    context.packageName
                )

                Glide.with(context).load(resId).into(it.binding.badge)

                updateItemState(selectedPosition == position,it)
            }
            it.binding.apply {
                // Both listeners capture the position from this bind, and each rebind after a
                // selection change replaces them.
                badge.setOnClickListener {
                    selectItem(position)
                }
                icon.setOnClickListener {
                    selectItem(position)
                }
            }
        }
    }

    /**
     * Both branches set every property because holders are recycled. A selected badge is drawn at
     * 1.2 times size with the icon shown. Others return to normal size with the icon INVISIBLE,
     * which keeps its layout space so the row does not shift.
     */
    fun updateItemState(isSelected: Boolean, holder: ViewHolder) {
        if (isSelected) {
            with(holder) {
                binding.badge.scaleX = 1.2f
                binding.badge.scaleY = 1.2f
                binding.icon.visibility = View.VISIBLE
            }
        } else {
            with(holder) {
                binding.badge.scaleX = 1.0f
                binding.badge.scaleY = 1.0f
                binding.icon.visibility = View.INVISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_level_select, null, false)
        var missingId = R.id.iv_bottom
        val bottomView = ViewFinder.findChildViewById(view, R.id.iv_bottom) as AppCompatImageView?
        if (bottomView != null) {
            missingId = R.id.iv_level
            val levelView = ViewFinder.findChildViewById(view, R.id.iv_level) as AppCompatImageView?
            if (levelView != null) {
                return ViewHolder(ImageItemBinding2(view as ConstraintLayout, bottomView, levelView))
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount() = infoList.size

    /**
     * onItemClick fires even when the position is already selected; only the redraw is skipped
     * then. Example: with 2 selected, tapping 5 reports 5 and rebinds rows 2 and 5; tapping 5
     * again reports 5 and changes nothing else.
     */
    fun selectItem(position: Int) {
        onItemClick(position)
        if (selectedPosition == position) return

        val currentPosition = selectedPosition
        selectedPosition = position

        // -1 means nothing was selected, so there is no old row to redraw.
        if (currentPosition != -1) {
            notifyItemChanged(currentPosition)
        }
        notifyItemChanged(selectedPosition)
    }
}
