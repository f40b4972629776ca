/*
 * Fetches reading progress on creation and again on refreshProgress. It posts an empty list when
 * the response has no pages or the request fails, so observers always receive a list.
 */
package com.cmcc.hbb.android.app.hbbqm.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cmcc.hbb.android.app.hbbqm.bean.ProgressPageInfo
import com.cmcc.hbb.android.app.hbbqm.http.HttpManager

class ReadHistoryViewModel : ViewModel() {
  val progressList = MutableLiveData<List<ProgressPageInfo>>()

  init {
    HttpManager.progressPage({
      progressList.postValue(it?.pageInfo ?: emptyList())
    }, { code, msg ->
      println("code=${code},msg=${msg}")
      // A failure is logged and shown as an empty list rather than as an error state.
      progressList.postValue(emptyList())
    })
  }

  fun refreshProgress() {
    HttpManager.progressPage({
      progressList.postValue(it?.pageInfo ?: emptyList())
    }, { code, msg ->
      println("code=${code},msg=${msg}")
      progressList.postValue(emptyList())
    })
  }
}
