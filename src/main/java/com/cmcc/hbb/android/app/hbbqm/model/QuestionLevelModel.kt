/*
 * Loads a story's question list and practice record, then publishes both together, and supplies
 * game names from a local cache or the network. The question request triggers the record request,
 * and the game-name lookup runs alongside them.
 */
package com.cmcc.hbb.android.app.hbbqm.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cmcc.hbb.android.app.hbbqm.bean.GamesName
import com.cmcc.hbb.android.app.hbbqm.bean.QuestionInfoItem
import com.cmcc.hbb.android.app.hbbqm.bean.ReportInfo
import com.cmcc.hbb.android.app.hbbqm.http.HttpManager
import com.cmcc.hbb.android.app.hbbqm.toast.ToastHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

/**
 * view model
 */
class QuestionLevelModel : ViewModel() {

  var price = 0
  val questionList = MutableLiveData<List<QuestionInfoItem>?>()
  var type = ""
  val reportInfo = MutableLiveData<ReportInfo?>()
  val gamesName = MutableLiveData<List<GamesName>?>()

  fun loadGamesName() {
    // Fetches only while no names are held. An empty list also triggers a fetch.
    if (gamesName.value.isNullOrEmpty()) {
      HttpManager.getGamesName({
        gamesName.postValue(it)
      })
    }
  }

  fun loadQuestionLevel(albumId: Long, storyId: Long) {
    HttpManager.getQuestionList(albumId, storyId, success = {
      it.data?.let { info ->
        HttpManager.getPracticeRecord(albumId, storyId, {
          val taskInfo = it.data
          if (taskInfo != null) {
            val _needBuy = info.needBuy
            price = info.price
            type = info.type
            // Uses setValue, so these callbacks must arrive on the main thread. reportInfo is set
            // before questionList, so list observers can read the matching report.
            reportInfo.value = it.data
            questionList.value = info.questionList
          }
        }, { code, msg ->
          ToastHelper.show(msg)
        })
      }
    }, error = { code, msg ->
      ToastHelper.show(msg)
    })

    // Reads the JSON that StoryModel caches under this same key.
    val cache = MMKV.defaultMMKV().decodeString("game_name")
    if (cache.isNullOrEmpty()) {
      loadGamesName()
    } else {
      //将JSON的String 转成一个List对象
      try {
        val type = object : TypeToken<List<GamesName>>() {}.type
        val gameInfo = Gson().fromJson<List<GamesName>>(cache, type)
        gamesName.postValue(gameInfo)
      } catch (e: Exception) {
        // Cached JSON that cannot be parsed falls back to a network fetch.
        loadGamesName()
      }
    }
  }
}
