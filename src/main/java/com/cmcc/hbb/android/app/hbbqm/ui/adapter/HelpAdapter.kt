/*
 * Shows a list of help categories, each row a title above a nested question list run by
 * HelpItemAdapter. Each ViewHolder owns an item list and a detail map that it hands by reference
 * to its nested adapter when the holder is created. onBindViewHolder therefore refills those
 * collections in place and then tells the nested adapter to redraw. Answer details come in through
 * the externally set detailMap, and question ids go back out through queryDetail. Tapping a title
 * shows or hides the nested list.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.HelpDetail
import com.cmcc.hbb.android.app.hbbqm.bean.HelpInfo
import com.cmcc.hbb.android.app.hbbqm.bean.HelpInfoItem
import com.cmcc.hbb.android.app.hbbqm.toast.ViewFinder
import app.ui.binding.ListPageBinding

class HelpAdapter(
    val context: Context,
    val infoList: List<HelpInfo>,
    val queryDetail: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Answer details keyed by question id; null until set from outside, and copied into each
     * holder on bind.
     */
    var detailMap: Map<Int, HelpDetail>? = null

    class ViewHolder(val binding: ListPageBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Shared by reference with this holder's HelpItemAdapter, so it must be changed in place
         * rather than replaced.
         */
        val itemList: MutableList<HelpInfoItem> = mutableListOf()
        val detailMap: MutableMap<Int, HelpDetail> = mutableMapOf()
        lateinit var adapter: HelpItemAdapter
        /**
         * The expanded state is stored on the holder rather than per position, and starts
         * collapsed.
         */
        var showItem = false
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).let {
            val info = infoList[position]
            // When the map is null or empty, the holder keeps whatever details it copied on an
            // earlier bind.
            if (this.detailMap.isNullOrEmpty().not()) {
                it.detailMap.clear()
                it.detailMap.putAll(detailMap!!)
            }
            it.itemList.clear()
            it.itemList.addAll(info.itemList)
            // The nested adapter already points at these collections, so notifying it is enough
            // and no new adapter is created per bind.
            it.adapter.notifyDataSetChanged()
            it.binding.titleText.text = info.title
            it.binding.recyclerView.visibility =
                if (it.showItem) View.VISIBLE else View.GONE

            // Expands or collapses the question list
            it.binding.titleText.setOnClickListener { _ ->
                it.showItem = !it.showItem
                it.binding.recyclerView.visibility =
                    if (it.showItem) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_help, null, false)
        // missingId tracks the lookup in progress so the exception names the first view not found,
        // e.g. tv_title when rv_list exists but the title does not.
        var missingId = R.id.rv_list
        val recyclerView = ViewFinder.findChildViewById(view, R.id.rv_list) as RecyclerView?
        if (recyclerView != null) {
            missingId = R.id.tv_title
            val titleText = ViewFinder.findChildViewById(view, R.id.tv_title) as AppCompatTextView?
            if (titleText != null) {
                // The inflated root must be a ConstraintLayout or this cast throws
                // ClassCastException.
                val holder = ViewHolder(ListPageBinding(view as ConstraintLayout, recyclerView, titleText))
                val adapter = HelpItemAdapter(context, holder.itemList, holder.detailMap) { questionId ->
                    queryDetail(questionId)
                }
                holder.adapter = adapter
                recyclerView.adapter = adapter
                return holder
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount() = infoList.size
}
