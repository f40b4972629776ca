/*
 * Checks the banner view's measured width on every global layout pass and redraws the banner only
 * when that width differs from the last one recorded in the activity's pendingIndex, which it then
 * updates.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.view.ViewTreeObserver
import com.cmcc.hbb.android.app.lib.banner.Banner

class BannerLayoutListener(private val activity: MainActivity,
private val banner: Banner) : ViewTreeObserver.OnGlobalLayoutListener{
    override fun onGlobalLayout() {
        activity.apply {
            //布局完成后获取banner的宽度
            val width = binding.bannerView.measuredWidth
            if (width != pendingIndex) {
                //宽度变化时重新绘制banner
                pendingIndex = width
                banner.postInvalidate()
            }
        }
    }

}
