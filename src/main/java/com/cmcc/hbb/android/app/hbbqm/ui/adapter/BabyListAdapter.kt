/*
 * Binds a list of BabyInfo into rows that show the name, the sex buttons, the birthday and a
 * rounded avatar, and sends modify and delete taps back to the owner through the onModify and
 * onDelete callbacks. The owner sets selectedCode, and it hides the delete button on the matching
 * baby. The delete button is also hidden whenever only one baby is listed. The adapter only reads
 * infoList and never changes it.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BabyListItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.BabyInfo
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener

class BabyListAdapter(
    val context: Activity, val infoList: List<BabyInfo>,
    val onDelete: (String, Long) -> Unit,
    val onModify: (BabyInfo) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Code of the baby whose delete button stays hidden. It starts at -1 and is compared with each
     * row's data.code during binding.
     */
    var selectedCode:Long = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflating with a null parent means the root's layout_* attributes are not resolved
        // against the RecyclerView.
        return ViewHolder(
            BabyListItemBinding.inflate(
                LayoutInflater.from(
                    context
                ), null, false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as ViewHolder

        val data = infoList[position]
        itemHolder.binding.etName.text = data.babyName
        // A true babySex (a boy) gives btnBoy the selected background; false gives it to btnGirl.
        if(data.babySex){
            itemHolder.binding.btnBoy.setBackgroundResource(R.drawable.btn_sex_selected)
            itemHolder.binding.btnGirl.setBackgroundResource(R.drawable.btn_sex)
        }else{
            itemHolder.binding.btnBoy.setBackgroundResource(R.drawable.btn_sex )
            itemHolder.binding.btnGirl.setBackgroundResource(R.drawable.btn_sex_selected)
        }
        itemHolder.binding.tvBirthday.text = data.birthday ?: ""
        // The placeholder shows while the image loads and the same drawable shows on failure.
        // RoundedCorners(100) is a corner radius in pixels, applied after the center crop.
        Glide.with(context).load(data.avatarUrl ?: "")
            .apply(
                RequestOptions()
                    .transform(CenterCrop(), RoundedCorners(100))
            )
            .placeholder(R.drawable.ic_baby_head)
            .error(R.drawable.ic_baby_head)
            .into(itemHolder.binding.ivBaby)

        // Listeners are set again on every bind because a recycled holder may still carry closures
        // over another row's data.
        itemHolder.binding.tvModify.setDebouncedClickListener {
            onModify(data)
        }

        // Only the last row hides its divider. INVISIBLE keeps the row height the same as the
        // others.
        if (position == infoList.size - 1) {
            itemHolder.binding.vLine.visibility = View.INVISIBLE
        } else {
            itemHolder.binding.vLine.visibility = View.VISIBLE
        }
        // Example: with two babies and selectedCode equal to the first baby's code, the first row
        // hides delete and the second shows it. With a single baby, delete is hidden whatever
        // selectedCode is.
        if(infoList.size>1 && selectedCode!=data.code){
            itemHolder.binding.btnDelete.visibility=View.VISIBLE
        }else{
            itemHolder.binding.btnDelete.visibility=View.INVISIBLE
        }
        // Yields false once the delete callback ran, true when the baby has no code
        itemHolder.binding.btnDelete.setDebouncedClickListener {
            data.code?.let {
                onDelete(
                    data.babyName, it
                )
                false
            } ?: true
        }
    }

    override fun getItemCount(): Int {
        return infoList.size
    }

    class ViewHolder(val binding: BabyListItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
