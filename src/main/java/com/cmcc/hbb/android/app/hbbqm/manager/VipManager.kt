/*
 * Queries the VIP level over HTTP and publishes it together with a VIP flag derived from it.
 */
package com.cmcc.hbb.android.app.hbbqm.manager

import androidx.lifecycle.MutableLiveData
import com.cmcc.hbb.android.app.hbbqm.http.HttpManager

object VipManager {

    /** 是否是 VIP 用户 */
    val isVip = MutableLiveData<Boolean>()
    /** VIP 等级 */
    val vipLevel = MutableLiveData<Int>()

    /**
     * 刷新 VIP 状态
     */
    fun refreshVipState() {
        HttpManager.queryVip({
            // Level 2 and above counts as VIP; level 1 does not.
            isVip.postValue(it >= 2)
            vipLevel.postValue(it)
        })
    }

}
