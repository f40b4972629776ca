/*
 * Backs a voice-reprint screen. It loads the task list on creation, fetches a task's content
 * items, tracks the selected item by index, and finds the next item whose status is not 1. The
 * loading, enabled, refreshing and position values are plain LiveData for the screen to drive.
 */
package com.cmcc.hbb.android.app.hbbqm.model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.cmcc.hbb.android.app.hbbqm.bean.VoiceContentInfo
import com.cmcc.hbb.android.app.hbbqm.bean.VoiceContentInfoItem
import com.cmcc.hbb.android.app.hbbqm.bean.VoiceReprintInfo
import com.cmcc.hbb.android.app.hbbqm.http.HttpManager
import com.cmcc.hbb.android.app.hbbqm.toast.ToastHelper

class VoiceReprintViewModel(app: Application) : AndroidViewModel(app) {
    val loading = MutableLiveData(false)
    val enabled = MutableLiveData(true)

    // 列表
    val vocInfo = MutableLiveData<VoiceReprintInfo>()

    val selectedContent = MutableLiveData<VoiceContentInfoItem>()

    val contentList = MutableLiveData<VoiceContentInfo?>()
    var currentIndex = 0

    val position = MutableLiveData(0)

    val refreshing= MutableLiveData<Boolean>()


    init {
        refreshVocList()
    }

    fun setLoading(value: Boolean) {
        loading.postValue(value)
    }

    fun setRefreshing(value: Boolean) {
        refreshing.postValue(value)
    }

    fun queryVoiceContent(taskId: String, onResult: ((VoiceContentInfo?) -> Unit)?) {
        // Stores the result with setValue, so the success callback must arrive on the main thread.
        // onResult receives null on failure.
        HttpManager.vocContentAll(taskId, success = {
            contentList.value = it
            onResult?.invoke(it)
        }, error = { code, msg ->
            ToastHelper.show("查询文本失败：$msg")
            println("vocContentAll --> code=$code , msg=$msg")
            onResult?.invoke(null)

        })
    }

    fun refreshVocList() {
        HttpManager.vocList({ data ->
            vocInfo.postValue(data)
        })
    }

    // 选中指定索引的内容
    fun selectIndex(index: Int) {
        // currentIndex changes even when no content is loaded, but selectedContent is posted only
        // when a list exists.
        currentIndex = index
        contentList.value?.let {
            val item = it[index]
            selectedContent.postValue(item)
        }
    }

    /**
     * 查找下一个未完成内容的索引。规则：从 currentIndex 后开始查找第一个 status != 1(未完成) 的索引；
     * 若到末尾未找到，则从头查找 0..currentIndex；若全部完成则返回 null。
     */
    fun nextUnfinishedIndex(): Int? {
        val data = contentList.value ?: return null
        val size = data.size
        // For example, with four items, currentIndex 2 and statuses [1,0,1,1], the forward scan
        // checks only index 3 and finds nothing. The wrap scan then returns 1.
        val start = (currentIndex + 1)
        // 以 size 表示“未找到”
        var found = size
        // 先向后
        for (i in start until size) {
            if (!(data[i].status == 1)) {
                found = i
                break
            }
        }
        // 再从头到 currentIndex
        if (found == size) {
            // The wrap scan includes currentIndex itself, so the current item is returned when it
            // is the only unfinished one.
            for (i in 0 until start) {
                if (!(data[i].status == 1)) {
                    found = i
                    break
                }
            }
        }
        return if (found == size) null else found
    }
}
