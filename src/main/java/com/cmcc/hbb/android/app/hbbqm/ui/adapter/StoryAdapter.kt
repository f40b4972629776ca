/*
 * Renders story items and marks one position as selected by swapping that item from a normal view
 * group to a selected view group. selectedPosition is the only shared state. A click compares the
 * tapped position against it and reports the tap through onClick. On a new selection, the click
 * stores the new position and redraws every item, so the previous item reverts. Each bind also
 * sets a lock foreground for frozen stories and vip badges and backgrounds from needVip. It loads
 * the same icon into both groups so either group can be shown.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.StoryInfo
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import app.ui.binding.ItemBinding
import androidx.databinding.DataBindingUtil

class StoryAdapter(
    private val context:Context,
    var selectedPosition: Int,
    private val infoList: List<StoryInfo>,
    private val onClick: (View,Int, Boolean) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return infoList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding =
            DataBindingUtil.inflate<ItemBinding>(LayoutInflater.from(context), R.layout.item_story, null, false)
        return ViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        val itemInfo = infoList[position]
        val binding = viewHolder.binding

        binding.nameText.text = itemInfo.storyName
        binding.root.setDebouncedClickListener {
            // Reads the holder's position at click time rather than the position it was bound
            // with, because the item may have moved since binding.
            val adapterPosition = viewHolder.adapterPosition
            val currentSelected = selectedPosition == adapterPosition
            onClick(binding.root,adapterPosition,currentSelected)
            // onClick always runs first with the old selection state. Tapping the already selected
            // item reports true and causes no redraw, while tapping any other item selects it and
            // rebinds all rows.
            if (!currentSelected) {
                selectedPosition = adapterPosition
                notifyDataSetChanged()
            }
            true
        }
        // Both image views get a foreground on every bind, and the transparent drawable clears a
        // lock left over from a recycled frozen item.
        if (itemInfo.freezeFlag) {
            val lockBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ic_story_item_lock)
            val lockDrawable = BitmapDrawable(context.resources, lockBitmap)
            binding.itemImage.foreground = lockDrawable
            binding.itemSelectImage.foreground = lockDrawable
        } else {
            val emptyDrawable = ColorDrawable(Color.TRANSPARENT)
            binding.itemImage.foreground = emptyDrawable
            binding.itemSelectImage.foreground = emptyDrawable
        }

        Glide.with(context)
            .asBitmap()
            .load(itemInfo.iconImgUrl)
            .placeholder(R.drawable.ic_def_common) //头预加载生效前的图
            .error(R.drawable.ic_def_common) //错误的时候显示的图片
            .centerCrop()
            .into(binding.itemImage)
        Glide.with(context)
            .asBitmap()
            .load(itemInfo.iconImgUrl)
            .placeholder(R.drawable.ic_def_common) //头预加载生效前的图
            .error(R.drawable.ic_def_common) //错误的时候显示的图片
            .centerCrop()
            .into(binding.itemSelectImage)
        val needVip = itemInfo.needVip()
        binding.vipSign.isVisible=needVip
        binding.selectVipSign.isVisible=needVip
        binding.itemImageBg.setImageResource(
            if(needVip) R.drawable.shape_story_vip else R.drawable.shape_story
        )
        binding.itemSelectBg.setImageResource(
            if(!needVip) R.drawable.shape_story else R.drawable.shape_story_vip
        )
        // The lines above set both badges from needVip, and each branch then hides the badge that
        // belongs to the group not shown.
        if (selectedPosition == position) {
            binding.run {
                itemGroup.isVisible=false
                selectedGroup.isVisible=true
                vipSign.isVisible=false
            }
        } else {
            binding.run {
                itemGroup.isVisible=true
                selectedGroup.isVisible=false
                selectVipSign.isVisible=false
            }
        }


    }

    class ViewHolder(val binding: ItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
