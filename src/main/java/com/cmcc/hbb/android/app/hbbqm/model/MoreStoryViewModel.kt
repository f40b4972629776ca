/*
 * Fetches story category tags into the observable tagList, and fetches the stories for a given tag
 * id and passes them to a caller callback. Both requests show the server's error message as a
 * toast and ignore the error code.
 */
package com.cmcc.hbb.android.app.hbbqm.model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.cmcc.hbb.android.app.hbbqm.bean.MoreStoryInfo
import com.cmcc.hbb.android.app.hbbqm.bean.StoryCategoryInfo
import com.cmcc.hbb.android.app.hbbqm.http.HttpManager
import com.cmcc.hbb.android.app.hbbqm.toast.ToastHelper

class MoreStoryViewModel(app: Application) : AndroidViewModel(app) {
    var tagList = MutableLiveData<MutableList<StoryCategoryInfo>>()

    init {
        // Instance is created and not stored.
        MutableLiveData<MutableList<StoryCategoryInfo>>()
    }


    fun getMoreTagStory(id: String, success: (MutableList<MoreStoryInfo>) -> Unit) {

        HttpManager.getMoreTagStory(id, {
            // Prints each received story to standard output before passing the list on.
            it.forEach {
                println(it.toString())
            }
            success.invoke(it.toMutableList())

        }, { code, msg ->
            ToastHelper.show(msg)
        })
    }

    fun getMoreTags() {
        HttpManager.getMoreTags({
            tagList.postValue(it.toMutableList())
        }, { code, msg ->
            ToastHelper.show(msg)
        })
    }
}
