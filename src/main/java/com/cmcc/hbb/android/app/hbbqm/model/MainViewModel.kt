/*
 * Loads level info once on creation and album pages on request from HttpManager, posting the
 * results into LiveData; isVip exposes the LiveData shared by VipManager directly.
 */
package com.cmcc.hbb.android.app.hbbqm.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cmcc.hbb.android.app.hbbqm.bean.AlbumInfo
import com.cmcc.hbb.android.app.hbbqm.bean.LevelInfo
import com.cmcc.hbb.android.app.hbbqm.http.HttpManager
import com.cmcc.hbb.android.app.hbbqm.manager.VipManager

/**
 * 主界面的viewModel作用域，用于刷新相关内容
 */
class MainViewModel : ViewModel() {
    val isVip: LiveData<Boolean>
    val albumList: MutableLiveData<List<AlbumInfo>> = MutableLiveData()
    val levelInfo: MutableLiveData<LevelInfo> = MutableLiveData()

    init {
        // 加载等级信息
        HttpManager.getLevelList(success = {
            levelInfo.postValue(it)
        })
        isVip = VipManager.isVip
    }

    /**
     * Each call replaces albumList with only the returned page; earlier pages are not kept.
     */
    fun getAlbumList(page:Int) {
        HttpManager.getAlbumList(page, success = {
            albumList.postValue(it)
        })
    }

}
