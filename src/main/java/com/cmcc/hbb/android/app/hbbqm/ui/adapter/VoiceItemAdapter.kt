/*
 * Lists voice presenters in up to two sections, a self list and a general list, each headed by a
 * title row, and reports clicks as signed numbers. Item count, view type and binding all derive
 * row positions from the two list sizes alone. Rows are inflated without a parent, and their
 * bindings are built by hand from child lookups. The selectedIndex passed in uses the same signed
 * numbering as the click callback, so the row whose number matches gets the selected end icon.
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.toast.ViewFinder
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import app.ui.binding.TextRowBinding
import app.ui.binding.TitleRowBinding

class VoiceItemAdapter(
    val context: Context,
    val selectedIndex: Int,
    val selfInfoList: List<Pair<String, String>>,
    val infoList: List<Pair<String, String>>,
    val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
    }

    class ViewHolder(val binding: TitleRowBinding) : RecyclerView.ViewHolder(binding.rootView)
    class TitleViewHolder(val binding: TextRowBinding) :
        RecyclerView.ViewHolder(binding.rootView)

    /**
     * An empty list adds nothing; a non-empty one adds its items plus a title row, so sizes 2 and
     * 3 give 3 + 4 = 7 rows.
     */
    override fun getItemCount(): Int {
        // 没有个人主播的情况
        val containSelf1 = selfInfoList.size < 1
        val containSelf2 = infoList.size < 1
        return (if (containSelf1) 0 else selfInfoList.size + 1) +
                (if (containSelf2) 0 else infoList.size + 1)
    }

    /**
     * Type 1 is a title: row 0 always, plus row selfInfoList.size + 1 when both lists have items;
     * with sizes 2 and 3 that is rows 0 and 3.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> {
                1
            }

            selfInfoList.isNotEmpty() && infoList.isNotEmpty() && position == selfInfoList.size + 1 -> {
                1
            }

            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TitleViewHolder) {
            // Row 0 gets the self section title only when that list has items; otherwise the lone
            // title heads the general list.
            if (selfInfoList.isNotEmpty() && position == 0) {
                holder.binding.textView.text = "个人主播"
            } else {
                holder.binding.textView.text = "优质主播"
            }
        } else if (holder is ViewHolder) {
            // With self items, rows 1..size map to selfInfoList, and later rows skip those rows
            // and the second title, so with sizes 2 and 3 row 4 gives index 4 - 1 - 3 = 0. With no
            // self items, only row 0 is below size + 1, and it is a title, so items start at
            // infoList[0] from row 1.
            val index = when {
                position < selfInfoList.size + 1 -> {
                    position - 1
                }

                else -> {
                    position - 1 - (if (selfInfoList.isEmpty()) 0 else (selfInfoList.size + 1))
                }
            }
            val item = when {
                position < selfInfoList.size + 1 -> {
                    selfInfoList[position - 1]
                }

                else -> {
                    infoList[position - 1 - (if (selfInfoList.isEmpty()) 0 else (selfInfoList.size + 1))]
                }
            }

            val headerUrl = item.first
            val avatar = holder.binding.iconStart
            Glide.with(context)
                .asBitmap()
                .load(headerUrl)
                .apply(
                    RequestOptions().transform(CenterCrop(), RoundedCorners(100))
                )
                .into(avatar)
            holder.binding.titleText.text = item.second
            holder.binding.rootView.setDebouncedClickListener {
                // items of the self list are reported with negative numbers
                if (position < selfInfoList.size + 1) {
                    // A self row with index 1 reports -2 and a general row with index 0 reports 1,
                    // so zero is never reported.
                    onItemClick((index + 1) * -1)
                } else {
                    onItemClick(index + 1)
                }
            }

            // The selected icon shows where the row's signed number equals selectedIndex, so a
            // selectedIndex of 0 marks no row.
            if ((position < selfInfoList.size + 1 && selectedIndex * -1 == index + 1) ||
                ((position >= selfInfoList.size + 1 && selectedIndex == index + 1))
            ) {
                holder.binding.iconEnd.setImageResource(R.drawable.item_select_change_dialog)
            } else {
                holder.binding.iconEnd.setImageResource(R.drawable.item_change_dialog)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_title_change_voice_dialog, null, false)
            // Title rows need tv_title; if it is missing, a NullPointerException naming the
            // resource is thrown.
            val textView = ViewFinder.findChildViewById(view, R.id.tv_title) as AppCompatTextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.tv_title)
                )
            val binding = TextRowBinding(view as ConstraintLayout, textView)
            return TitleViewHolder(binding)
        } else {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_change_voice_dialog, null, false)
            // id of the first child view that could not be found
            var missingId = R.id.iv_img
            val iconStart = ViewFinder.findChildViewById(view, R.id.iv_img) as AppCompatImageView?
            if (iconStart != null) {
                missingId = R.id.iv_img_bg
                val iconEnd = ViewFinder.findChildViewById(view, R.id.iv_img_bg) as AppCompatImageView?
                if (iconEnd != null) {
                    missingId = R.id.tv_name
                    val titleText = ViewFinder.findChildViewById(view, R.id.tv_name) as AppCompatTextView?
                    if (titleText != null) {
                        val binding = TitleRowBinding(view as ConstraintLayout, iconStart, iconEnd, titleText)
                        return ViewHolder(binding)
                    }
                }
            }
            // Reached only when one of the three lookups returned null.
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }
    }

}
