/*
 * Loads the mall goods list through HttpManager and posts the result into goodsResult, where
 * observers receive it.
 */
package com.cmcc.hbb.android.app.hbbqm.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cmcc.hbb.android.app.hbbqm.bean.GoodsResult
import com.cmcc.hbb.android.app.hbbqm.http.HttpManager

class MallViewModel : ViewModel() {
    val goodsResult = MutableLiveData<GoodsResult>()

    fun queryGoodsInfo() {
        HttpManager.goodsList({ goodsResult.postValue(it) })
    }
}
