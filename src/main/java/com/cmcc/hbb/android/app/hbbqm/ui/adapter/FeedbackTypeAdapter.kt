/*
 * Lists feedback type strings as a single-choice column. The first and last rows get top and
 * bottom shapes, and the selected row gets a filled variant with white text. selectedPosition
 * starts at -1, meaning nothing is selected. A click stores the holder's current adapter position,
 * rebinds the old and new rows so their looks swap, and then reports the index through onClick.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TextRowCompactBinding
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener

class FeedbackTypeAdapter(
    val context: Context, val infoList: List<String>,
    val onClick: (Int) -> (Unit)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Index of the chosen row, or -1 before any click. Only the click handler below changes it.
     */
    var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            TextRowCompactBinding.inflate(
                LayoutInflater.from(
                    context
                ), null, false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as ViewHolder

        val selected = position == selectedPosition

        // The position checks run in order, so a single-item list takes the top shape and never
        // reaches the bottom branch.
        val backRes = if (position == 0) {
            if (selected) {
                R.drawable.shape_type_list_select_top
            } else {
                R.drawable.shape_type_list_top
            }
        } else if (position == infoList.size - 1) {
            if (selected) {
                R.drawable.shape_type_list_select_bottom
            } else {
                R.drawable.shape_type_list_bottom
            }
        } else {
            if (selected) {
                R.drawable.shape_type_list_select
            } else {
                R.drawable.shape_type_list
            }
        }
        itemHolder.binding.textView.setBackgroundResource(backRes)

        val textColor = if (selected) {
            Color.WHITE
        } else {
            // Unselected rows use a fixed ARGB color parsed from its hex string on each bind.
            Color.parseColor("#FFAE3C04")
        }
        itemHolder.binding.textView.setTextColor(textColor)

        itemHolder.binding.textView.text = infoList[position]

        itemHolder.binding.textView.setDebouncedClickListener {
            // Refresh both the previously and the newly selected row
            val lastPosition = selectedPosition
            // Reads adapterPosition when the click happens rather than the position captured at
            // bind time, so the stored index matches the row as it currently is.
            selectedPosition = itemHolder.adapterPosition
            notifyItemChanged(lastPosition)
            notifyItemChanged(selectedPosition)

            onClick(selectedPosition)
            false
        }
    }


    override fun getItemCount(): Int {
        return infoList.size
    }

    class ViewHolder(val binding: TextRowCompactBinding) :
        RecyclerView.ViewHolder(binding.rootView)
}
