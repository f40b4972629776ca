/*
 * Loads an album's stories. The same call also caches the game-name list as JSON for
 * QuestionLevelModel to read.
 */
package com.cmcc.hbb.android.app.hbbqm.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cmcc.hbb.android.app.hbbqm.bean.StoryInfo
import com.cmcc.hbb.android.app.hbbqm.http.HttpManager
import com.google.gson.Gson
import com.tencent.mmkv.MMKV

class StoryModel : ViewModel() {
  val stories = MutableLiveData<List<StoryInfo>>()
  fun loadStories(albumId: Long) {
    HttpManager.getStoryList(albumId, {
      stories.postValue(it.data)
    })

    HttpManager.getGamesName({
      // An empty result leaves any earlier cache in place.
      if (it.isNotEmpty()) {
        MMKV.defaultMMKV().encode("game_name", Gson().toJson(it))
      }
    })
  }
}
