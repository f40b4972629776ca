/*
 * Shows goods for sale, each with an image loaded by Glide from its URL and either a purchased
 * label or a price. Unpaid items pass their product code, not their list position, to onItemClick
 * through a debounced listener. Purchased items have their click listener removed, so they accept
 * no taps.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.GoodsInfo
import com.cmcc.hbb.android.app.hbbqm.toast.ViewFinder
import com.cmcc.hbb.android.app.hbbqm.util.DebouncedClickListener
import app.ui.binding.TextItemBinding

class MallAdapter(
    val context: Context,
    val infoList: MutableList<GoodsInfo>,
    val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class ViewHolder(val binding: TextItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MallAdapter.ViewHolder).let {
            val goodInfo = infoList[position]
            Glide.with(context).load(goodInfo.imgUrl).into(it.binding.icon)
            // Purchased items get a fixed label in place of a price.
            if (goodInfo.hasPay) {
                it.binding.textView.text = "已购买"
                // The listener must be cleared because a recycled holder may still carry one from
                // an unpaid item it showed before.
                it.binding.icon.setOnClickListener(null)
            } else {
                it.binding.textView.text =
                    (goodInfo.price.toFloat() / 100).toString() + "元"
                it.binding.icon.run {
                    // Each bind installs a new DebouncedClickListener built with 1000, replacing
                    // any earlier listener on this view.
                    setOnClickListener(DebouncedClickListener({
                        onItemClick(goodInfo.productCode)
                    },1000))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // With a null parent, the inflater does not apply the root's layout parameters from the
        // XML.
        val view = LayoutInflater.from(context).inflate(R.layout.item_mall, null, false)
        // missingId follows the lookups so the exception names whichever of the three views was
        // missing first.
        var missingId = R.id.iv_img
        val imageView = ViewFinder.findChildViewById(view, R.id.iv_img) as AppCompatImageView?
        if (imageView != null) {
            missingId = R.id.tv_name
            val nameView = ViewFinder.findChildViewById(view, R.id.tv_name) as AppCompatTextView?
            if (nameView != null) {
                missingId = R.id.tv_price
                val priceView = ViewFinder.findChildViewById(view, R.id.tv_price) as AppCompatTextView?
                if (priceView != null) {
                    return ViewHolder(TextItemBinding(view as ConstraintLayout, imageView, nameView, priceView))
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount() = infoList.size
}
