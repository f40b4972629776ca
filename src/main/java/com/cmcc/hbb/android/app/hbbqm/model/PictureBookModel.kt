/*
 * Holds the observable state for the picture book screen. On creation it requests the voice
 * reprint list and publishes only the entries whose state equals 1. The other fields start with
 * fixed default values.
 */
package com.cmcc.hbb.android.app.hbbqm.model

import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cmcc.hbb.android.app.hbbqm.bean.VoiceReprintInfo
import com.cmcc.hbb.android.app.hbbqm.bean.VoiceReprintInfoItem
import com.cmcc.hbb.android.app.hbbqm.http.HttpManager

class PictureBookModel : ViewModel() {

    var pageIndex = 0
    val titleText = MutableLiveData<String>("")
    val loadingFlag = MutableLiveData<Boolean>()
    val countValue = MutableLiveData<Int>(1)
    val progressPair = MutableLiveData<Pair<Int, Int>>()
    val indexMap = SparseArray<Int>()
    val reprintItems = MutableLiveData<List<VoiceReprintInfoItem>>()

    init {
        HttpManager.vocList({
            val items = mutableListOf<VoiceReprintInfoItem>()
            it.forEach {
                // Entries with any other state are dropped. If every entry is dropped, an empty
                // list is posted, not null.
                if (it.state == 1) {
                    items.add(it)
                }
            }
            reprintItems.postValue(items)

        })
    }


}
