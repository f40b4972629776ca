/*
 * Shows a fixed list of ProgressPageInfo entries as reading-history rows. Each row has a
 * Glide-loaded cover, the story name, the last answer time and a sign that appears only for
 * completed entries. The adapter reads the list by index and never changes it, so whoever replaces
 * the items must notify the adapter itself. A tap on a row's centre view passes that row's entry
 * back through onItemClick.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.ProgressPageInfo
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import app.ui.binding.ItemReadHistoryBinding

class ReadHistoryAdapter(
    private val context: Activity,
    private val infoList: List<ProgressPageInfo>,
    private val onItemClick: (ProgressPageInfo) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return infoList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            ItemReadHistoryBinding.bind(
                LayoutInflater.from(context).inflate(R.layout.item_read_history, null, false)
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as ViewHolder).binding

        val info = infoList[position]
        Glide.with(context)
            .load(info.coverImgUrl)
            .into(binding.ivImg)

        binding.tvName.text = info.storyName
        binding.tvTime.text = info.lastAnswerTime
        // isInvisible keeps the sign's space in the layout while hidden, so rows line up whether
        // or not the entry is complete.
        binding.ivSign.isInvisible = !info.isComplete

        binding.vCenter.setDebouncedClickListener {
            onItemClick(info)
        }
    }

    class ViewHolder(val binding: ItemReadHistoryBinding) :
        RecyclerView.ViewHolder(binding.root)
}
