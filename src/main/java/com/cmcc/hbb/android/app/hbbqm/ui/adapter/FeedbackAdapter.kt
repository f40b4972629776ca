/*
 * Shows up to maxCount picked image Uris, plus a trailing add cell while fewer than maxCount have
 * been picked. getItemCount and onBindViewHolder rely on the same rule. With 2 images the count is
 * 3 and position 2 becomes the add cell. With 3 images the count is 3 and every cell is an image.
 * Adding and deleting go back to the owner through onAdd and onDelete(position), and the adapter
 * never edits infoList itself.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SelectRowBinding
import com.bumptech.glide.Glide
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.ui.ActionClickListener4
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener

class FeedbackAdapter(
    val context: Context,
    val infoList: List<Uri>,
    val onAdd: () -> (Unit),
    val onDelete: (Int) -> (Unit)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Upper limit on picked images. It also caps the item count.
     */
    val maxCount = 3

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            SelectRowBinding.inflate(
                LayoutInflater.from(
                    context
                ), null, false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as ViewHolder

        // The last cell acts as the add button until maxCount images are picked
        if (position == itemCount - 1 && infoList.size < maxCount) {
            itemHolder.binding.iconEnd.visibility = View.INVISIBLE
            itemHolder.binding.iconStart.setImageResource(R.drawable.add_img_feedback)
            itemHolder.binding.iconStart.setDebouncedClickListener {
                onAdd()
            }
        } else {
            itemHolder.binding.iconEnd.visibility = View.VISIBLE
            Glide.with(context).load(infoList[position])
                .into(itemHolder.binding.iconStart)
            // Clears the add-cell click that a recycled holder may still carry.
            itemHolder.binding.iconStart.setOnClickListener(ActionClickListener4.noop)
            itemHolder.binding.iconEnd.setDebouncedClickListener {
                onDelete(position)
            }
        }
    }


    override fun getItemCount(): Int {
        // If infoList somehow holds more than maxCount entries, only the first maxCount are shown.
        return if (infoList.size < maxCount) infoList.size + 1 else maxCount
    }

    class ViewHolder(val binding: SelectRowBinding) :
        RecyclerView.ViewHolder(binding.rootView)
}
