/*
 * Backs the parent settings screens: each query method sends one HttpManager request and posts the
 * response into its own LiveData, which the screen observes. Creating the view model also calls
 * BabyInfoManager.refreshStudyInfo(). Help details are cached by message id in one shared map, and
 * pendingHelpIds stops the same id from being requested twice. VIP state is not fetched here but
 * read straight from VipManager.
 */
package com.cmcc.hbb.android.app.hbbqm.model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cmcc.hbb.android.app.hbbqm.bean.FeedbackType
import com.cmcc.hbb.android.app.hbbqm.bean.HelpDetail
import com.cmcc.hbb.android.app.hbbqm.bean.HelpInfoList
import com.cmcc.hbb.android.app.hbbqm.bean.Menu
import com.cmcc.hbb.android.app.hbbqm.bean.MessageItem
import com.cmcc.hbb.android.app.hbbqm.bean.OrderInfo
import com.cmcc.hbb.android.app.hbbqm.bean.ProgressInfo
import com.cmcc.hbb.android.app.hbbqm.bean.ProgressPageInfo
import com.cmcc.hbb.android.app.hbbqm.bean.WeekInfo
import com.cmcc.hbb.android.app.hbbqm.http.HttpManager
import com.cmcc.hbb.android.app.hbbqm.manager.BabyInfoManager
import com.cmcc.hbb.android.app.hbbqm.manager.VipManager
import com.tencent.mmkv.MMKV

class ParentSettingViewModel(app: Application) : AndroidViewModel(app) {
    init {
        BabyInfoManager.refreshStudyInfo()
    }

    val messageList = MutableLiveData<List<MessageItem>>()
    val helpInfo = MutableLiveData<HelpInfoList>()
    /**
     * Holds ids that have been requested or already loaded. An id is removed only when its request
     * fails, so it can then be requested again.
     */
    val pendingHelpIds = mutableListOf<Int>()
    val helpDetailMap = MutableLiveData<MutableMap<Int, HelpDetail>>()
    val feedbackTypes = MutableLiveData<List<FeedbackType>>()
    val mmkv: MMKV = MMKV.defaultMMKV()

    val menuList = MutableLiveData<MutableList<Menu>>()

    val switchState = MutableLiveData<Boolean>()

    /**
     * Only republishes the flag; nothing is sent to the server or stored.
     */
    fun updateSwitch(isOpen: Boolean) {
        switchState.postValue(isOpen)
    }

    fun queryFeedbackType() {
        HttpManager.feedbackType({
            feedbackTypes.postValue(it)
        })
    }


    fun queryHelpDetail(msgId: Int) {
        if (pendingHelpIds.contains(msgId)) return
        pendingHelpIds.add(msgId)

        HttpManager.helpDetail(msgId, {
            helpDetailMap.run {
                // Adds to the existing map rather than replacing it: with {3: A} loaded, a reply B
                // for id 5 gives {3: A, 5: B}. Reassigning value notifies observers.
                val data = value ?: mutableMapOf()
                data[msgId] = it
                value = data
            }

        },
            { code, msg ->
                pendingHelpIds.remove(msgId)
                println("code=${code},msg=$msg")
            })
    }

    fun queryHelpInfo() {
        HttpManager.helpList({
            helpInfo.postValue(it)
        })
    }

    fun queryMessage() {
        HttpManager.queryMessage({
            messageList.postValue(it.messageItem)
        })
    }

    val vipStatus: LiveData<Boolean> = VipManager.isVip


    fun queryOrderInfo() {

        // A failed request still posts an empty list, so observers get a value and can stop
        // waiting.
        HttpManager.orderPage(null, { orderList.postValue(it.result) }) { code, msg ->
            println("code=${code},msg=${msg}")
            orderList.postValue(listOf())
        }
    }

    val orderList = MutableLiveData<List<OrderInfo>>()
    val studyProgress = MutableLiveData<ProgressInfo>()
    val progressPages = MutableLiveData<List<ProgressPageInfo>>()
    val weekInfo = MutableLiveData<WeekInfo>()

    val loadingState = MutableLiveData<Boolean>()

    fun queryProgressItem() {

        HttpManager.progressPage({
            // A null response posts nothing, so the previous page list stays in place.
            it?.run {
                progressPages.postValue(this.pageInfo)
            }
        }, HttpManager.baseErrorFun)

    }

    fun queryStudyProgress() {
        HttpManager.studyProgress({
            studyProgress.postValue(it)
        })
    }

    fun queryWeekInfo() {
        HttpManager.weekInfo({
            weekInfo.postValue(it)
        })
    }
}
