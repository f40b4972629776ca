package com.cmcc.hbb.android.app.hbbqm.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VideoModel : ViewModel() {
  val toolsVisible = MutableLiveData(true)
  internal var hideJob: Job? = null
  private val hideDelay = 3000L // 3秒

  fun scheduleHideTools() {
    // Cancelling the pending job restarts the 3000 ms countdown on every call. Nothing here sets
    // toolsVisible back to true.
    hideJob?.cancel()
    hideJob = viewModelScope.launch(Dispatchers.IO) {
      delay(hideDelay)
      toolsVisible.postValue(false)
    }
  }

  /** An applause tap counts as using the controls: the tools stay up for another 3 s. */
  fun onApplaudClick() = scheduleHideTools()

  /** A flower tap counts as using the controls: the tools stay up for another 3 s. */
  fun sendFlower() = scheduleHideTools()
}
