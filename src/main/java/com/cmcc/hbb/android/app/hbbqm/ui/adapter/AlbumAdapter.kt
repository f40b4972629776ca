/*
 * Binds a banner of albums: each page shows an album's cover and name, and a debounced click on
 * the arrow image hands the album and position to onItemClick. Cover scaling depends on the
 * device's physical screen size, measured again on every bind from the window's display metrics.
 * Covers load through Glide with the same default drawable as both placeholder and error image.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.adapter

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.AlbumInfo
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import com.cmcc.hbb.android.app.lib.banner.adapter.BannerAdapter
import app.ui.binding.LoadingAnimBinding

class AlbumAdapter(private val context: Context, dataList: List<AlbumInfo>) :
    BannerAdapter<AlbumInfo, LoadingAnimBinding>(dataList) {
    /**
     * Click callback, null until set through setOnItemClick or assigned directly; its Boolean
     * result becomes the result of the debounced listener.
     */
    internal var onItemClick: ((AlbumInfo, Int) -> Boolean)? = null

    init {
        val width = context.resources.displayMetrics.widthPixels
        val height = context.resources.displayMetrics.heightPixels
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerAdapter.ViewHolder<LoadingAnimBinding> {
        return BannerAdapter.ViewHolder(
            DataBindingUtil.inflate<LoadingAnimBinding>(
                LayoutInflater.from(context), R.layout.item_album, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: BannerAdapter.ViewHolder<LoadingAnimBinding>, position: Int) {
        holder as BannerAdapter.ViewHolder<*>
        // Maps the holder position onto a dataList index through getLoopPosition, telling it
        // whether extraItemCount is 2.
        val data = dataList[getLoopPosition(extraItemCount == 2, position, getDataSize())]
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        // Pixels divided by dpi give inches, so the diagonal is the Pythagorean sum: 1080x2340 px
        // at 420 dpi gives about 2.57 and 5.57 inches, a diagonal near 6.1, so the icon gets
        // FIT_XY.
        val widthSquared = Math.pow((metrics.widthPixels / metrics.xdpi).toDouble(), 2.0)
        // a screen diagonal of at least 7 inches counts as a tablet
        if (Math.sqrt(Math.pow((metrics.heightPixels / metrics.ydpi).toDouble(), 2.0) + widthSquared) >= 7.0) {
            (holder.getBinding() as LoadingAnimBinding).ivIcon.scaleType = ImageView.ScaleType.CENTER_INSIDE
        } else {
            (holder.getBinding() as LoadingAnimBinding).ivIcon.scaleType = ImageView.ScaleType.FIT_XY
        }
        val url = data.coverImgUrl ?: ""
        Glide.with(context)
            .asBitmap()
            .load(url)
            .placeholder(R.drawable.ic_def_common)
            .error(R.drawable.ic_def_common)
            .centerInside()
            .into((holder.getBinding() as LoadingAnimBinding).ivIcon)
        (holder.getBinding() as LoadingAnimBinding).tvMessage.text = data.albumName
        (holder.getBinding() as LoadingAnimBinding).ivArrow.setDebouncedClickListener {
            // Passes the raw bound position, not the looped dataList index.
            onItemClick?.invoke(data, position)
        }

    }

    fun setOnItemClick(onItemClick: ((AlbumInfo, Int) -> Boolean)?) {
        this.onItemClick = onItemClick
    }


}
