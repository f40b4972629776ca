/*
 * Runs a keyword story search through HttpManager and passes the results to the caller's callback
 * as a mutable list. Nothing is kept in the view model.
 */
package com.cmcc.hbb.android.app.hbbqm.model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.cmcc.hbb.android.app.hbbqm.bean.MoreStoryInfo
import com.cmcc.hbb.android.app.hbbqm.http.HttpManager

class MoreStorySearchViewModel(app: Application) : AndroidViewModel(app) {
    fun searchMoreStory(keyWord: String, success: (MutableList<MoreStoryInfo>) -> Unit) {
        HttpManager.searchMoreStory(keyWord, { success.invoke(it.toMutableList()) })
    }
}
