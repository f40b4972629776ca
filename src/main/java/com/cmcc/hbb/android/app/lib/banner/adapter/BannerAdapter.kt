/*
 * Base RecyclerView adapter for a looping banner. With more than one item it reports
 * extraItemCount extra positions, and getLoopPosition maps an adapter position back to a data
 * index. Each ViewHolder stretches its binding root to fill its parent.
 */
package com.cmcc.hbb.android.app.lib.banner.adapter

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BannerAdapter<T, VH : ViewDataBinding>(val dataList: List<T>) : RecyclerView.Adapter<BannerAdapter.ViewHolder<VH>>() {

    var extraItemCount = 2


    var currentPosition = 0

    fun getDataSize() = dataList.size


    override fun getItemCount(): Int {
        return if (getDataSize() > 1)
            getDataSize() + extraItemCount
        else
            getDataSize()
    }

    /**
     * Positions 0 and dataSize+1 wrap to the last and the first item, and every other position
     * shifts down by one. For dataSize 3 and item count 5, positions 0 to 4 map to 2, 0, 1, 2, 0.
     */
    fun getLoopPosition(isLoop: Boolean, position: Int, dataSize: Int): Int {
        if (!isLoop) {
            return position
        }
        if (position == 0) {
            return dataSize - 1
        }
        return if (position == dataSize + 1) {
            0
        } else position - 1

    }


    class ViewHolder<VH : ViewDataBinding>(private val binding: VH) : RecyclerView.ViewHolder(binding.root) {

        init {
            val p = binding.root.layoutParams
            p.width = ViewGroup.LayoutParams.MATCH_PARENT
            p.height = ViewGroup.LayoutParams.MATCH_PARENT
            binding.root.layoutParams = p
        }

        fun getBinding() = binding

    }

}
