/*
 * Lists the questions of one help category, numbering each one and expanding its answer on tap.
 * detailMap is read on every bind, so an answer appears once the backing map has been filled and
 * the row is bound again. Each bind also reports the item's id through queryDetail so the owner
 * can fetch that answer. The arrow icon's enabled state mirrors whether the row is expanded.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.HelpDetail
import com.cmcc.hbb.android.app.hbbqm.bean.HelpInfoItem
import com.cmcc.hbb.android.app.hbbqm.toast.ViewFinder
import app.ui.binding.ResultItemBinding

class HelpItemAdapter(
    val context: Context,
    val infoList: List<HelpInfoItem>,
    val detailMap: Map<Int, HelpDetail>,
    val queryDetail: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class ViewHolder(val binding: ResultItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var showItem = false
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).let {
            val item = infoList[position]
            // Runs on every bind, including rebinds after scrolling or notifyDataSetChanged, so
            // the same id can be requested many times.
            queryDetail(item.id)

            // Numbering is one-based with a 、 separator: position 0 with question "Q" shows "1、Q".
            it.binding.subText.text = "${position + 1}、${item.question}"
            it.binding.icon.isEnabled = it.showItem
            val detail = detailMap[item.id]
            val answer = detail?.answer
            it.binding.titleText.text = answer ?: ""
            // The answer shows only when it is non-empty and the row is expanded; a missing detail
            // gives an empty, hidden text.
            it.binding.titleText.visibility = if (answer.isNullOrEmpty() || !it.showItem)  View.GONE else View.VISIBLE

            // Expands or collapses the answer
            it.binding.root.setOnClickListener { _ ->
                it.showItem = !it.showItem
                it.binding.icon.isEnabled = it.showItem
                // The listener keeps the answer captured at this bind, so a detail that arrives
                // later shows only after the row is bound again.
                it.binding.titleText.visibility =
                    if (answer.isNullOrEmpty() || !it.showItem) View.GONE else View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_item_help, null, false)
        // missingId names the first of the three views that could not be found, so the exception
        // points at the right id.
        var missingId = R.id.iv_arrow
        val arrowView = ViewFinder.findChildViewById(view, R.id.iv_arrow) as AppCompatImageView?
        if (arrowView != null) {
            missingId = R.id.tv_answer
            val answerView = ViewFinder.findChildViewById(view, R.id.tv_answer) as AppCompatTextView?
            if (answerView != null) {
                missingId = R.id.tv_question
                val questionView = ViewFinder.findChildViewById(view, R.id.tv_question) as AppCompatTextView?
                if (questionView != null) {
                    return ViewHolder(
                        ResultItemBinding(view as ConstraintLayout, arrowView, answerView, questionView)
                    )
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount() = infoList.size
}
