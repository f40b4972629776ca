/*
 * Shows a list of MessageItem rows in a RecyclerView, each with a title, send time, unread dot and
 * an icon loaded by Glide. onCreateViewHolder inflates item_message, looks up its five child views
 * and wraps them in an ItemMessageBinding held by ViewHolder. onBindViewHolder then fills that
 * binding from the item at the given position. Tapping a row passes the item's id, not its
 * position, to the onItemClick callback supplied by the caller.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.adapter

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemMessageBinding
import com.bumptech.glide.Glide
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.MessageItem
import com.cmcc.hbb.android.app.hbbqm.toast.ViewFinder
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener

class MessageAdapter(
    private val context: Context,
    private val items: List<MessageItem>,
    private val onItemClick: (id: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds one row's binding, so each bind reuses the views found at creation instead of
     * searching the layout again.
     */
    class ViewHolder(val binding: ItemMessageBinding) : RecyclerView.ViewHolder(binding.rootView)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The cast holds because onCreateViewHolder only returns this adapter's ViewHolder.
        val viewHolder = holder as ViewHolder
        val item: MessageItem = items[position]

        with(viewHolder) {
            with(binding) {
                titleView.text = item.title
                timeView.text = item.sendTime
                // INVISIBLE rather than GONE keeps the dot's space, so the row layout does not
                // shift when a message turns read.
                readSignView.visibility = if (item.isRead) View.INVISIBLE else View.VISIBLE
                // The listener is replaced on every bind, so a recycled row reports the id of the
                // item it shows now.
                rootView.setDebouncedClickListener {
                    onItemClick.invoke(item.id)
                }

                // The transparent placeholder and error drawables replace the previous item's icon
                // while loading or after a failed load, so a recycled row does not keep showing
                // the earlier image.
                Glide.with(context)
                    .load(item.icon)
                    .placeholder(
                        ColorDrawable(
                            context.getColor(android.R.color.transparent)
                        )
                    )
                    .error(
                        ColorDrawable(
                            context.getColor(android.R.color.transparent)
                        )
                    )
                    .into(iconView)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_message, null, false)
        // Look up every required child view, remembering the id that is missing
        var missingId = R.id.iv_icon
        // missingId is advanced just before each lookup, so the exception names the first absent
        // view; a layout lacking tv_time fails naming tv_time even if v_line is also absent.
        val iconView = ViewFinder.findChildViewById(view, R.id.iv_icon) as AppCompatImageView?
        if (iconView != null) {
            missingId = R.id.tv_msg
            val msgView = ViewFinder.findChildViewById(view, R.id.tv_msg) as AppCompatTextView?
            if (msgView != null) {
                missingId = R.id.tv_time
                val timeView = ViewFinder.findChildViewById(view, R.id.tv_time) as AppCompatTextView?
                if (timeView != null) {
                    missingId = R.id.v_line
                    val lineView: View? = ViewFinder.findChildViewById(view, R.id.v_line)
                    if (lineView != null) {
                        missingId = R.id.v_read_sign
                        val readSign: View? = ViewFinder.findChildViewById(view, R.id.v_read_sign)
                        if (readSign != null) {
                            // If item_message's root is not a ConstraintLayout, this cast throws
                            // ClassCastException rather than the NullPointerException below.
                            val layout = view as ConstraintLayout
                            return ViewHolder(
                                ItemMessageBinding(layout, iconView, msgView, timeView, lineView, readSign)
                            )
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

}
