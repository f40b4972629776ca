/*
 * Routes a click to one of several screens according to the action code fixed at construction.
 * Each branch casts the stored target to the type that code expects and calls into it. Target and
 * code must be paired correctly, because a mismatched target makes the cast throw
 * ClassCastException at click time. Any code outside 0 to 6 lands in the final branch.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.ella

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.BabyModifyFragment
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.StudyInfoFragment
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.VoiceAddFragment
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.VoiceContentFragment
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.VoiceListFragment
import com.cmcc.hbb.android.app.hbbqm.ui.game.SelectActivity
import com.quanozo.saassdk.EllaReaderApi

class ActionClickListener(private val target : Any, private val actionType: Int) :
    View.OnClickListener {

    /**
     * These are the action codes passed as the second constructor argument; EllaReaderUseImpl
     * passes 1 (cancelPause) for its pause button.
     */
    companion object {
        const val cancelBackEvent: Int = 0
        const val cancelPause: Int = 1

        const val activityBack: Int = 2
        const val modifyQuery: Int = 3
        const val hideKb: Int = 4
        const val nextQuestion: Int = 5
        const val taskBing: Int = 6

    }

    override fun onClick(view: View?) {

        when (actionType) {
            // 退出绘本
            cancelBackEvent -> {
                val taskTarget = target as EllaReaderActivity
                // Stops any SDK download, asks the globally held reader control to exit, then
                // finishes the activity; the ?. calls skip the exit when no reader or control is
                // held.
                EllaReaderApi.getInstance().stopDownload()
                androidx.collection.AppGlobals.readerUse?.readerControl?.exit()
                taskTarget.finish()
            }
            // 暂停
            cancelPause -> {
                val readerUse = target as EllaReaderUseImpl
                // pause() returns Boolean?, and only a true result swaps the controls, so a null
                // control or a refused pause leaves the buttons untouched. On success the pause
                // button hides, play shows, and both page arrows hide.
                val bl = readerUse.readerControl?.pause()
                if (bl == true){
                    view?.visibility = View.GONE
                    readerUse.playView?.visibility = View.VISIBLE
                    readerUse.upView?.visibility = View.GONE
                    readerUse.downView?.visibility = View.GONE
                }
            }
            activityBack -> {
                val taskTarget = target as BabyModifyFragment
                taskTarget.requireActivity().onBackPressed()
            }
            modifyQuery -> {
                val taskTarget = target as StudyInfoFragment
                taskTarget.viewModel.updateSwitch(false)
            }
            // 隐藏键盘
            hideKb -> {
                val taskTarget = target as Context
                val inputMethodManager = taskTarget.getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager
                // HIDE_NOT_ALWAYS asks the input method to hide unless it was shown with
                // SHOW_FORCED.
                inputMethodManager.hideSoftInputFromWindow(view?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
            nextQuestion -> {
                val taskTarget = target as VoiceContentFragment
                val value = taskTarget.viewModel.refreshing.value
                // A null refreshing value counts as not refreshing; while refreshing or uploading
                // the click is ignored, and a null index from nextUnfinishedIndex means nothing is
                // selected.
                if (!(value == true) && !taskTarget.isUploading) {
                    val index = taskTarget.viewModel.nextUnfinishedIndex()
                    if (index != null) {
                        taskTarget.viewModel.selectIndex(index)
                    }
                }
            }
            taskBing -> {
                val taskTarget = target as VoiceListFragment
                taskTarget.viewModel.setLoading(true)
            }
            else -> {
                val taskTarget = target as SelectActivity
                // Forwards the click by simulating a tap on eighthImage, so that view's own
                // listener does the work.
                taskTarget.binding.eighthImage.performClick()
            }
        }
    }


}
