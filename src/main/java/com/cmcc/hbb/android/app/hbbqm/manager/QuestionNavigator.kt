/*
 * Holds process-wide state for stepping through a question list and opens the screen for the
 * current question. Callers set questions, albumId, storyId and index, either directly or through
 * findFirstIncomplete over reportInfo, and then call openQuestion. The next, previous and advance
 * methods move index by one, reopen through openQuestion with zero animation resource ids, and
 * finish the calling activity. Because this is a singleton, index carries over from screen to
 * screen and must stay within the bounds of questions.
 */
package com.cmcc.hbb.android.app.hbbqm.manager

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.MutableLiveData
import com.cmcc.hbb.android.app.hbbqm.bean.QuestionInfoItem
import com.cmcc.hbb.android.app.hbbqm.bean.ReportInfo
import com.cmcc.hbb.android.app.hbbqm.ui.game.FindRuleActivity
import com.cmcc.hbb.android.app.hbbqm.ui.game.MazeActivity
import com.cmcc.hbb.android.app.hbbqm.ui.game.PictureColorActivity
import com.cmcc.hbb.android.app.hbbqm.ui.game.PictureLineActivity
import com.cmcc.hbb.android.app.hbbqm.ui.game.PictureSelectDragActivity
import com.cmcc.hbb.android.app.hbbqm.ui.game.PuzzleActivity
import com.cmcc.hbb.android.app.hbbqm.ui.game.SelectActivity
import com.cmcc.hbb.android.app.hbbqm.ui.game.SelectColorActivity
import com.cmcc.hbb.android.app.hbbqm.ui.game.SelectTailActivity
import com.cmcc.hbb.android.app.hbbqm.ui.game.TimePhotoActivity

object QuestionNavigator {
    /**
     * Stays -1 until it is set. openQuestion indexes questions with it directly, so calling
     * openQuestion first throws.
     */
    var index: Int = -1
    var albumId: Long = 0
    var storyId: Long = 0
    var questions: List<QuestionInfoItem>? = null
    val reportInfo = MutableLiveData<ReportInfo>()
    var pendingCallback: (() -> Unit)? = null

    /**
     * 当前未答完的问题 index
     */
    fun findFirstIncomplete() {
        index = 0
        val r = reportInfo.value ?: return
        // Picks the first report entry whose tof is null. For example, if tof is set on entries 0
        // and 1 but null on 2, index becomes 2. With no report, or when every entry has tof, index
        // stays 0.
        for ((n, q) in r.withIndex()) {
            if (q.tof == null) {
                index = n
                return
            }
        }
    }

    /**
     * 打开问题页面
     * @param pendingCallback 问题列表为空时调用的回调
     */
    fun openQuestion(activity: Activity, optionsCompat: Bundle?, pendingCallback: (() -> Unit)?) {
        // Throws if questions was never set. Only an empty list reaches the callback parameter,
        // which shadows the pendingCallback field.
        val questions = questions!!
        if (questions.isEmpty()) {
            pendingCallback?.invoke()
            return
        }
        // 打开指定游戏
        val q = questions[index]
        // 根据题型选择页面
        val cls = when (q.questionType) {
            3 -> PictureLineActivity::class.java
            4 -> SelectActivity::class.java
            5 -> SelectColorActivity::class.java
            6 -> PictureColorActivity::class.java
            7 -> SelectTailActivity::class.java
            8 -> PictureSelectDragActivity::class.java
            9 -> MazeActivity::class.java
            10 -> PuzzleActivity::class.java
            11 -> TimePhotoActivity::class.java
            13 -> FindRuleActivity::class.java
            else -> null
        }
        if (cls != null) {
            val intent = Intent(activity, cls)
            intent.putExtra("album_id", albumId)
            intent.putExtra("story_id", storyId)
            intent.putExtra("question_info", q)
            // The first match wins: index 0 gives 1, the last index gives 2, and any other index
            // gives -1. With 5 questions, index 4 gives 2. A single question gives 1 because 0 is
            // checked first.
            intent.putExtra("show_arrow",
                when (index) {
                    0 -> 1
                    questions.size - 1 -> 2
                    else -> -1
                }
            )
            activity.startActivity(intent, optionsCompat)
        }
    }

    fun openNextQuestion(activity: Activity) {
        val questions = questions!!
        if (index < questions.size - 1) {
            index += 1
            openQuestion(activity, ActivityOptionsCompat.makeCustomAnimation(
                activity,
                0,0
            ).toBundle(), null)
        }
        // This runs even at the last question, so there the current screen simply closes.
        activity.finish()
    }

    fun openPreviousQuestion(activity: Activity) {
        // At the first question nothing happens, and the current screen stays open.
        if (index > 0) {
            index -= 1
            openQuestion(activity, ActivityOptionsCompat.makeCustomAnimation(
                activity,
                0,0
            ).toBundle(), null)
            activity.finish()
        }
    }

    /**
     * 尝试打开下一道问题
     * 如果下一道问题存在则被打开
     * @return true：已经到头了
     */
    fun tryAdvance(activity: Activity): Boolean {
        val questions = questions!!
        // Unlike openNextQuestion, at the last question this leaves the activity open for the
        // caller.
        if (index < questions.size - 1) {
            index += 1
            openQuestion(activity, ActivityOptionsCompat.makeCustomAnimation(
                activity,
                0,0
            ).toBundle(), null)
            activity.finish()
            // 当前页面退出
            return false
        } else {
            return true
        }
    }

    /**
     * Invokes the field that callers set; openQuestion never assigns it.
     */
    fun runPendingCallback() {
        pendingCallback?.invoke()
    }
}
