/*
 * Lists the entries of a ReportInfo, which the adapter reads like a list, by size and by index.
 * Each row shows the question name and a star image chosen from the item's nullable tof flag. The
 * adapter has no click handling and does not change its data.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.ReportInfo
import com.cmcc.hbb.android.app.hbbqm.bean.ReportInfoItem
import app.ui.binding.ItemSignNameBinding as ItemReportBinding
import androidx.databinding.DataBindingUtil

class ReportAdapter(
    private val context: Context,
    private val infoList: ReportInfo,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return infoList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            DataBindingUtil.inflate<ItemReportBinding>(LayoutInflater.from(context), R.layout.item_report, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        val itemInfo: ReportInfoItem = infoList[position]

        viewHolder.binding.tvName.text = itemInfo.quesName
        viewHolder.binding.ivSign.setImageResource(
            when (itemInfo.tof) {
                null -> R.drawable.report_star_0
                false -> R.drawable.report_star_1
                true -> R.drawable.report_star_3
            }
        )
    }

    class ViewHolder(val binding: ItemReportBinding) :
        RecyclerView.ViewHolder(binding.root)
}
