/*
 * Singleton observer that publishes each ReportInfo to QuestionNavigator and, after storing it,
 * runs the pending callback only while QuestionNavigator.index is -1.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import androidx.lifecycle.Observer
import com.cmcc.hbb.android.app.hbbqm.bean.ReportInfo
import com.cmcc.hbb.android.app.hbbqm.manager.QuestionNavigator

object ReportInfoObserver : Observer<Any?> {
    override fun onChanged(it: Any?) {
        QuestionNavigator.reportInfo.value = it as ReportInfo
        if (QuestionNavigator.index == -1) {
            QuestionNavigator.runPendingCallback()
        }
    }
}
