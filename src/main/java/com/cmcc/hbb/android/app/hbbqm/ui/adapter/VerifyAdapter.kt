/*
 * Shows a fixed set of ten digit images, in the order num_1 through num_9 and then num_0, like a
 * keypad. The item list is filled once at construction and never changes here. Each cell is
 * inflated from item_verify, and its iv_img view is wrapped in an ImageItemBinding. On binding,
 * each image gets an IndexClickListener built from its position and this adapter.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageItemBinding
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.toast.ViewFinder

class VerifyAdapter(val context: Context, val onClick: (Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Filled only in init, so getItemCount is always 10; position 9 holds num_0, so a position is
     * an index into this list, not the digit itself.
     */
    val iconResIds = mutableListOf<Int>()

    init {
        iconResIds.add(R.drawable.num_1)
        iconResIds.add(R.drawable.num_2)
        iconResIds.add(R.drawable.num_3)
        iconResIds.add(R.drawable.num_4)
        iconResIds.add(R.drawable.num_5)
        iconResIds.add(R.drawable.num_6)
        iconResIds.add(R.drawable.num_7)
        iconResIds.add(R.drawable.num_8)
        iconResIds.add(R.drawable.num_9)
        iconResIds.add(R.drawable.num_0)
    }

    override fun getItemCount(): Int = iconResIds.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ViewHolder
        vh.binding.image.setImageResource(iconResIds[position])
        // Rebinding a recycled holder replaces its previous listener, so a tap always reports the
        // position the cell is bound to now.
        vh.binding.image.setOnClickListener(IndexClickListener(position, this))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val root = LayoutInflater.from(context).inflate(R.layout.item_verify, null, false)
        // A layout without iv_img fails here, and the message gives the resource name rather than
        // failing later on a null binding.
        val image = ViewFinder.findChildViewById(root, R.id.iv_img) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.iv_img))
        // The cast requires item_verify's root to be a ConstraintLayout, or it throws
        // ClassCastException.
        val binding: ImageItemBinding = ImageItemBinding(root as ConstraintLayout, image)

        return ViewHolder(binding)
    }

    class ViewHolder(val binding: ImageItemBinding) : RecyclerView.ViewHolder(binding.root)
}
