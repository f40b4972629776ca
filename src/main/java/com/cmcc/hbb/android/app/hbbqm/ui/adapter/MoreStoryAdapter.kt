/*
 * Lays out story cards in a RecyclerView and sizes each card and its cover image from the screen
 * width, so four cards span the width minus a margin. Views come from item_more_story and are
 * wrapped in a ViewRefs held by ViewHolder. onBindViewHolder resizes them, sets the story name and
 * loads the cover with Glide. The click callback is a nullable property the caller may set at any
 * time, and taps do nothing while it is null.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ViewRefs
import com.bumptech.glide.Glide
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.MoreStoryInfo
import com.cmcc.hbb.android.app.hbbqm.toast.ViewFinder
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import com.ypx.imagepicker.utils.PViewSizeUtils

class MoreStoryAdapter(
    private val context: Context,
    private val dataList: List<MoreStoryInfo>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read once at construction, so a later change in screen width does not change card sizes.
     */
    internal var screenWidth: Int = context.resources.displayMetrics.widthPixels

    private val screenHeight = context.resources.displayMetrics.heightPixels

    class ViewHolder(val binding: ViewRefs) : RecyclerView.ViewHolder(binding.rootView)

    /**
     * Receives the position captured when the row was last bound.
     */
    var onItemClick: ((position: Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as ViewHolder) {
            with(this) {
                with(binding) {
                    //卡片大小：宽 = (屏宽-左右边界距离)/4，高 = 宽*0.94
                    val marginSize = context.resources.getDimension(R.dimen.p90)
                    val offset = PViewSizeUtils.dp(context, marginSize)
                    // Example: on a 1080-pixel screen with an offset of 120, each card is (1080 -
                    // 120) / 4 = 240 wide and 240 * 0.94 = 225.6, truncated to 225, tall.
                    val itemWidth = (screenWidth - offset) / 4
                    val itemLp = contentView.layoutParams
                    itemLp.width = itemWidth
                    itemLp.height = (itemWidth * 0.94).toInt()
                    // Reassigning layoutParams requests a new layout; changing its fields alone
                    // would not.
                    contentView.layoutParams = itemLp
                    textView.text = dataList[position].storyName
                    //图片大小：宽 = 卡片宽*0.83，高 = 图片宽*0.56
                    val lp = iconView.layoutParams
                    // For a 240-wide card the image is 199.2, stored as 199, wide and 199.2 * 0.56
                    // = 111.55, stored as 111, tall; the height uses the unrounded width.
                    val imageWidth = itemWidth * 0.83
                    lp.width = imageWidth.toInt()
                    lp.height = (imageWidth * 0.56).toInt()
                    iconView.layoutParams = lp
                    Glide.with(context).load(dataList[position].coverImgUrl).into(iconView)
                    // The listener goes on contentView and is replaced on each bind, so a recycled
                    // card reports its current position.
                    contentView.setDebouncedClickListener {
                        onItemClick?.invoke(position)
                    }

                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_more_story, parent, false)
        // The cast runs before the lookups, so a root that is not a ConstraintLayout fails with
        // ClassCastException before any missing-view check.
        val layout = view as ConstraintLayout
        // Look up every required child view, remembering the id that is missing
        var missingId = R.id.iv_story
        // missingId moves ahead of each lookup, so the thrown message names the first view that is
        // absent.
        val storyImage = ViewFinder.findChildViewById(view, R.id.iv_story) as AppCompatImageView?
        if (storyImage != null) {
            missingId = R.id.tv_story
            val storyName = ViewFinder.findChildViewById(view, R.id.tv_story) as FontTextView?
            if (storyName != null) {
                // The same ConstraintLayout fills the first two arguments of ViewRefs.
                return ViewHolder(ViewRefs(layout, layout, storyImage, storyName))
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
