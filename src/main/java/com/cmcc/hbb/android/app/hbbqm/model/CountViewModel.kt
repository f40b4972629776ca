/*
 * Holds one nullable count as LiveData, updated by setCount through postValue.
 */
package com.cmcc.hbb.android.app.hbbqm.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class CountViewModel : ViewModel() {
  val count = MutableLiveData<Int?>()
  fun setCount(count: Int) {
    this.count.postValue(count)
  }
}
