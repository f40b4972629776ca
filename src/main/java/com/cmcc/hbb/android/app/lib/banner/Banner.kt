/*
 * Keeps the page index and jump logic in one pager callback: selections are passed on as real
 * indices, and once scrolling settles on an extra end page the pager jumps to its twin. Side
 * padding on ViewPager2's inner RecyclerView makes room for the neighbours, and a margin
 * transformer followed by the shared scale transformer positions them.
 */
package com.cmcc.hbb.android.app.lib.banner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.cmcc.hbb.android.app.lib.banner.adapter.BannerAdapter
import com.cmcc.hbb.android.app.lib.banner.transformer.ScaleInTransformer

/**
 * A carousel around a [ViewPager2]. With more than one item and [isInfiniteLoop] the adapter holds
 * one extra page at each end (see [BannerAdapter.getLoopPosition]); when the pager comes to rest on
 * such a page it jumps, without animation, to the real page it stands for, so the pages run round.
 * Neighbouring pages show beside the current one ([setPageWidthAndMargin]) and shrink with their
 * distance from the centre ([ScaleInTransformer]).
 */
class Banner @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val viewPager = ViewPager2(context)

    /**
     * Has an effect only with an adapter whose data has more than one item.
     */
    var isInfiniteLoop = true

    var bannerAdapter: BannerAdapter<*, *>? = null

    /** Called with the real (not looped) page index when a page is selected. */
    var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /** The first real page: 1 when the adapter has the extra loop pages, else 0. */
    val startPosition: Int
        get() = if (isInfiniteLoop && (bannerAdapter?.getDataSize() ?: 0) > 1) 1 else 0

    /** Puts the pager back on the first real page whenever the data changes. */
    val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            // Without animation, so the reset isn't seen as a scroll across pages.
            viewPager.setCurrentItem(startPosition, false)
        }
    }

    private val transformer = ScaleInTransformer(0.85f)
    private var pageWidth = 0
    private var pageMargin = 0

    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Two pages are kept on each side so the peeking neighbours are already laid out.
        viewPager.offscreenPageLimit = 2
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val adapter = bannerAdapter ?: return
                adapter.currentPosition = position
                val looped = isInfiniteLoop && adapter.getDataSize() > 1
                // With three items the pages are 0..4; page 0 stands for real page 3 and page 4
                // for real page 1, so neither is reported, and the idle jump to 3 or 1 reports it
                // instead.
                if (looped && (position == 0 || position == adapter.getDataSize() + 1)) {
                    return // the jump to the real page reports it
                }
                pageChangeCallback?.onPageSelected(adapter.getLoopPosition(looped, position, adapter.getDataSize()))
            }

            override fun onPageScrollStateChanged(state: Int) {
                val adapter = bannerAdapter ?: return
                // Jumps only once scrolling has stopped, so a swipe in progress is never cut
                // short.
                if (state != ViewPager2.SCROLL_STATE_IDLE || !isInfiniteLoop || adapter.getDataSize() <= 1) return
                when (viewPager.currentItem) {
                    0 -> viewPager.setCurrentItem(adapter.getDataSize(), false)
                    adapter.getDataSize() + 1 -> viewPager.setCurrentItem(1, false)
                }
            }
        })
    }

    /** [listener] gets every page and its offset from the centre (0 = centred, ±1 = one page away). */
    fun setOnChangeOffset(listener: (page: View, position: Float) -> Unit) {
        transformer.transformListener = listener
    }

    /** Each page [width] px wide with [margin] px between pages; the rest of the banner shows the neighbours. */
    fun setPageWidthAndMargin(width: Int, margin: Int) {
        pageWidth = width
        pageMargin = margin
        // A new composite is built each call; margin runs before scale, so pages are spaced and
        // then shrunk.
        viewPager.setPageTransformer(CompositePageTransformer().apply {
            addTransformer(MarginPageTransformer(margin))
            addTransformer(transformer)
        })
        // measuredWidth is 0 before the first layout, which gives no padding until onSizeChanged
        // applies it.
        applyPadding(measuredWidth)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        applyPadding(w)
    }

    private fun applyPadding(bannerWidth: Int) {
        // ViewPager2's first child is its RecyclerView; any other child leaves the padding
        // unchanged.
        val recyclerView = viewPager.getChildAt(0) as? RecyclerView ?: return
        // A 1080 px banner with 900 px pages gets 90 px on each side; a page width of 0, or not
        // less than the banner's, gives none.
        val side = if (pageWidth in 1 until bannerWidth) (bannerWidth - pageWidth) / 2 else 0
        recyclerView.setPadding(side, 0, side, 0)
        // With clipping off, the padded area draws the neighbouring pages instead of hiding them.
        recyclerView.clipToPadding = false
    }
}
