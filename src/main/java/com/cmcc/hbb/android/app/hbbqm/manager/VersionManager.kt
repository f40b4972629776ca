/*
 * Fetches upgrade info over HTTP and posts it to upgradeInfo; postValue lets the HttpManager
 * callback run on any thread.
 */
package com.cmcc.hbb.android.app.hbbqm.manager

import androidx.lifecycle.MutableLiveData
import com.cmcc.hbb.android.app.hbbqm.bean.UpgradeInfo
import com.cmcc.hbb.android.app.hbbqm.http.HttpManager

/**
 * 版本号查询
 */
object VersionManager {
    val upgradeInfo = MutableLiveData<UpgradeInfo>()


    fun queryVersion() {
        HttpManager.getVersion({
            upgradeInfo.postValue(it)
        })
    }
}
