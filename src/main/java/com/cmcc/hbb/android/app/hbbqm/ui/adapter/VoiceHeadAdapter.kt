/*
 * Shows a row of head images loaded from URLs, followed by one trailing add cell. Every cell
 * inflates item_voice_add, which holds both iv_add and iv_head. onBindViewHolder picks the role by
 * position: it shows one image and makes the other INVISIBLE, so every cell keeps the same size.
 * Tapping the add cell invokes onAdd, and a head cell hands its URL to a ViewClickDispatcher.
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import app.ui.binding.TwoImageItemBinding
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.toast.ViewFinder
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener

class VoiceHeadAdapter(val context: Context, val infoList: List<String>, val onAdd: () -> Unit, val onSelect: (str: String) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The pixel radius for the rounded corners of every loaded head image, read once per adapter.
     */
    val headSize = context.resources.getDimensionPixelOffset(R.dimen.p10)
    /**
     * The extra slot is the add cell; for example, three URLs give 4 items, and position 3 is the
     * add button. An empty list still shows the add button.
     */
    override fun getItemCount(): Int =  infoList.size + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ViewHolder
        val binding = vh.binding
        // 最后一项为添加按钮
        if (position == itemCount - 1) {
            binding.firstImage.visibility = View.VISIBLE
            binding.secondImage.visibility = View.INVISIBLE
            binding.firstImage.setDebouncedClickListener {
                onAdd.invoke()
            }
        } else {
            // position is always below infoList.size here, because the last index is taken by the
            // add branch.
            val url = infoList[position]
            binding.firstImage.visibility = View.INVISIBLE
            binding.secondImage.visibility = View.VISIBLE
            // The listener gets this adapter, the URL and 0; what a tap does is decided inside
            // ViewClickDispatcher.
            binding.secondImage.setOnClickListener(ViewClickDispatcher(this, url, 0))
            // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped square.
            // Loading into the same view again replaces Glide's earlier request for it.
            Glide.with(context)
                .asDrawable()
                .load(url)
                .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(headSize)))
                .into(binding.secondImage)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val root = LayoutInflater.from(context).inflate(R.layout.item_voice_add, null, false)
        // missingId follows whichever lookup runs next, so the exception names the first missing
        // view: iv_add if that is absent, otherwise iv_head.
        var missingId = R.id.iv_add
        val addImage = ViewFinder.findChildViewById(root, R.id.iv_add) as AppCompatImageView?
        if (addImage != null) {
            missingId = R.id.iv_head
            val headImage = ViewFinder.findChildViewById(root, R.id.iv_head) as AppCompatImageView?
            if (headImage != null) {
                // This cast requires the root of item_voice_add to be a ConstraintLayout.
                val binding = TwoImageItemBinding(root as ConstraintLayout, addImage, headImage)

                return ViewHolder(binding)
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    class ViewHolder(val binding: TwoImageItemBinding) : RecyclerView.ViewHolder(binding.root)
}
