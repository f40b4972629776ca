/*
 * Holds LiveData state for a baby-creation screen; relation options are fetched once when the view
 * model is built.
 */
package com.cmcc.hbb.android.app.hbbqm.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.cmcc.hbb.android.app.hbbqm.bean.RelationInfo
import com.cmcc.hbb.android.app.hbbqm.http.HttpManager

class CreateBabyViewModel : ViewModel() {

    val relations = MutableLiveData<List<RelationInfo>>()

    val enabled = MutableLiveData<Boolean>()

    val hintText = MutableLiveData<String>()

    val errorText = MutableLiveData<String>()

    init {
        HttpManager.queryRelation({
            // A null payload returns early, so relations keeps no value.
            val data = it.data ?: return@queryRelation
            relations.postValue(data)
        })
    }
}
