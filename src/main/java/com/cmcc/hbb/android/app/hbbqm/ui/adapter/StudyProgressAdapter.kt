/*
 * Shows a fixed list of ProgressPageInfo entries as study-progress cards. Each card has a rounded
 * cover, a completion label, the last answer time, the last question name and the story name. Only
 * the card's menu icon is clickable, and it passes that card's entry to onCLick. The adapter never
 * alters the list.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.ProgressPageInfo
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import app.ui.binding.ItemStudyStoryBinding

class StudyProgressAdapter(
    private val context: Context,
    private val infoList: List<ProgressPageInfo>,
    private val onCLick: (ProgressPageInfo) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return infoList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding = ItemStudyStoryBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.item_study_story, null, false)
        )
        return ViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        val itemInfo = infoList[position]

        // CenterCrop runs before RoundedCorners, so the cover is first cropped to the view's shape
        // and then rounded with a 20-pixel radius. In the reverse order, the crop could cut the
        // rounded corners off.
        Glide.with(context)
            .asBitmap()
            .load(itemInfo.coverImgUrl)
            .apply(
                RequestOptions()
                    .transform(CenterCrop(), RoundedCorners(20))
            )
            .into(viewHolder.binding.ivImg)
        viewHolder.binding.run {
            tvComplete.isVisible =itemInfo.isComplete
            tvTime.text=itemInfo.lastAnswerTime
            tvName.text=itemInfo.lastQuesName
            tvStoryName.text=itemInfo.storyName
            ivMenu.setDebouncedClickListener {
                onCLick(itemInfo)
            }
        }




    }

    class ViewHolder(val binding: ItemStudyStoryBinding) :
        RecyclerView.ViewHolder(binding.root)
}
