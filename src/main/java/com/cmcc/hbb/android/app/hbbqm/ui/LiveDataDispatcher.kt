/*
 * Routes LiveData changes to one of ten screens. Each instance holds an owner and an integer kind,
 * and onChanged casts the owner and the new value to the types that kind expects, then updates
 * views, adapters, navigation or shared navigator state on that owner. Kinds 0 to 9 each match one
 * screen type, and any other kind falls to the voice list case. A dispatcher must therefore be
 * observed on a LiveData whose value type matches its kind. The only state it keeps is the two
 * constructor values; everything else is read from or written to the owner.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.BabyInfo
import com.cmcc.hbb.android.app.hbbqm.bean.HelpDetail
import com.cmcc.hbb.android.app.hbbqm.bean.ProgressInfo
import com.cmcc.hbb.android.app.hbbqm.bean.QuestionInfoItem
import com.cmcc.hbb.android.app.hbbqm.bean.UpgradeInfo
import com.cmcc.hbb.android.app.hbbqm.bean.VideoInfo
import com.cmcc.hbb.android.app.hbbqm.bean.VoiceContentInfoItem
import com.cmcc.hbb.android.app.hbbqm.manager.QuestionNavigator
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.BabyListFragment
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.HelpFragment
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.OneKeyLoginFragment
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.StudyInfoFragment
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.VersionFragment
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.VoiceContentFragment
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.VoiceListFragment
import com.cmcc.hbb.android.app.hbbqm.util.parseJson

// 按 kind 将 LiveData 的变化分发给对应页面
class LiveDataDispatcher(
    val owner: Any,
    val kind: Int,
) : Observer<Any?> {
    /**
     * Every branch starts with an `as` cast on the owner and the value, so a mismatched owner or
     * value type throws ClassCastException before any view is touched.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val `this` = owner as FollowReadActivity
                val it = value as Pair<*, Int>?
                val isReady = `this`.viewModel.isLastPosition()
                val isActive = `this`.viewModel.isAllDownloaded()

                // The group appears only while a pair is present; the two flags above are read
                // from the view model whatever the value is.
                `this`.binding.group.visibility = if (it != null) View.VISIBLE else View.GONE
                `this`.binding.secondImage.visibility =
                    if (!isReady && it != null) View.VISIBLE else View.GONE
                // This depends only on the top player state and the download state, so it can show
                // even when the pair is null.
                `this`.binding.seventhImage.visibility = if (!`this`.isTopPlaying && isActive) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                `this`.binding.fifthImage.visibility = if (isReady && isActive) View.VISIBLE else View.GONE

                if (it != null) {
                    // The pair's second element is a score. 100 enables both images, 70 to 99
                    // enables only tenthImage, and anything lower disables both; for example, 85
                    // leaves eleventhImage off and tenthImage on. A score above 100 also takes the
                    // 70 branch.
                    val progress = it.second
                    when {
                        progress == 100 -> {
                            `this`.binding.eleventhImage.isEnabled = true
                            `this`.binding.tenthImage.isEnabled = true
                        }
                        progress >= 70 -> {
                            `this`.binding.eleventhImage.isEnabled = false
                            `this`.binding.tenthImage.isEnabled = true
                        }
                        else -> {
                            `this`.binding.eleventhImage.isEnabled = false
                            `this`.binding.tenthImage.isEnabled = false
                        }
                    }
                }
            }
            1 -> {
                val `this` = owner as LoginActivity
                val it = value as String?
                if (!it.isNullOrEmpty()) {
                    val navController = `this`.binding.navHostContainer.findNavController()
                    navController.navigate(R.id.nav_one_key)
                }
            }
            2 -> {
                val `this` = owner as QuestionLevelActivity
                val data = value as List<QuestionInfoItem>
                // An empty list is ignored, so the previous map and list stay on screen.
                if (data.isNotEmpty()) {
                    try {
                        // Both collections are cleared first so that repeated emissions do not
                        // pile up entries.
                        `this`.itemMap.clear()
                        `this`.items.clear()
                        // With a single question the entry is opened at once and the activity
                        // finishes, which skips the grouping, navigator setup and padding below.
                        if (data.size == 1) {
                            `this`.itemMap[data[0].questionType] = data[0]
                            `this`.onItemClick(data[0].questionType)
                            `this`.finish()
                        } else {
                            for (i in data) {
                                val questionType = i.questionType

                                // Types 1, 2 and 14 each keep their own key, and a later item of
                                // the same type overwrites an earlier one.
                                if (questionType == 1 || questionType == 2 || questionType == 14) {
                                    `this`.itemMap[questionType] = i
                                } else {
                                    // 其他类型归为一类游戏
                                    if (`this`.itemMap[12] == null) {
                                        `this`.itemMap[12] = QuestionInfoItem(
                                            answerType = 0,
                                            id = 0,
                                            questionAudio = "",
                                            questionStructure = "",
                                            questionName = "Game Time",
                                            questionIntroduce = "",
                                            questionType = 12,
                                            tof = null,
                                            unlock = i.unlock!!
                                        )
                                    }
                                    `this`.items.add(i)
                                }
                            }
                            // The report entry under key 20 is added only when at least one
                            // grouped game exists.
                            if (`this`.itemMap[12] != null) {
                                `this`.itemMap[20] = QuestionInfoItem(
                                    answerType = 0,
                                    id = 0,
                                    questionAudio = "",
                                    questionStructure = "",
                                    questionName = "Story Report",
                                    questionIntroduce = "",
                                    questionType = 20,
                                    tof = true,
                                    unlock = true
                                )
                            }
                            // 初始化导航数据
                            QuestionNavigator.albumId = `this`.albumId
                            QuestionNavigator.storyId = `this`.storyId
                            QuestionNavigator.questions = `this`.items
                            QuestionNavigator.pendingCallback = `this`.onRefresh()

                            // 获取视频封面
                            val item = `this`.itemMap[1]
                            val videoInfo = parseJson(item?.questionStructure, VideoInfo::class.java)
                            if (`this`.adapter != null && videoInfo != null) {
                                videoInfo.coverImg
                            }

                            // 补齐本地Map中的缺失项
                            while (`this`.itemMap.size < 4) {
                                val num = `this`.itemMap.size + 111
                                `this`.itemMap[num] = QuestionInfoItem(
                                    answerType = 0,
                                    id = -1,
                                    questionAudio = "",
                                    questionStructure = "",
                                    questionName = "",
                                    questionIntroduce = "",
                                    questionType = num,
                                    tof = null,
                                    unlock = null
                                )
                            }

                            // 设置游戏名称
                            val games = `this`.model.gamesName.value
                            // Name types 1 to 5 map to keys 1, 2, 12, 14 and 20. Unknown types,
                            // and keys that are absent from the map, rename nothing.
                            games?.forEach {
                                val name = it.name
                                val value = when (it.type) {
                                    1 -> `this`.itemMap[1]
                                    2 -> `this`.itemMap[2]
                                    3 -> `this`.itemMap[12]
                                    4 -> `this`.itemMap[14]
                                    5 -> `this`.itemMap[20]
                                    else -> null
                                }
                                value?.questionName = name
                            }
                            `this`.adapter?.notifyDataSetChanged()
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            3 -> {
                val `this` = owner as VideoActivity
                val it = value as Boolean
                // INVISIBLE is used instead of GONE, so the hidden controls keep their layout
                // space.
                val visibility = if (it) View.VISIBLE else View.INVISIBLE

                `this`.binding.backIcon.visibility = visibility
                `this`.binding.seekBar.visibility = visibility
                `this`.binding.closeIcon.visibility = visibility
                `this`.binding.timeText.visibility = visibility

                // Showing slides the content back to 0. Hiding shifts it right by its measured
                // width: a 400 px layout moves to translationX 400 over 500 ms. Before measurement
                // the width is 0, so nothing moves.
                val offset = if (it) 0 else `this`.binding.contentLayout.measuredWidth
                `this`.binding.contentLayout.animate().setDuration(500)
                    .translationX(offset.toFloat())
                    .start()
            }
            4 -> {
                val `this` = owner as BabyListFragment
                val it = value as BabyInfo
                `this`.adapter?.let { adapter ->
                    adapter.selectedCode = it.code ?: -1L
                    adapter.notifyDataSetChanged()
                }
            }
            5 -> {
                val `this` = owner as HelpFragment
                val it = value as Map<Int, HelpDetail>
                `this`.adapter?.let { adapter ->
                    adapter.detailMap = it
                    adapter.notifyDataSetChanged()
                }
            }
            6 -> {
                val `this` = owner as OneKeyLoginFragment
                val it = value as String?
                val number = it ?: ""
                // Keeps the first three and the last digits. "13812345678" becomes "138 ****
                // 5678". Null becomes "", and any string shorter than seven characters throws
                // inside substring and shows "****".
                val maskedNumber = try {
                    "${number.substring(0, 3)} **** ${number.substring(7)}"
                } catch (e: Exception) {
                    "****"
                }
                // The `!!` throws if the fragment's binding is null at this point.
                `this`.binding!!.thirdText.text = maskedNumber
            }
            7 -> {
                val `this` = owner as StudyInfoFragment
                val it = value as ProgressInfo
                `this`.binding!!.apply {
                    readStoryCntText.text = it.readStoryCnt.toString()
                    studyDaysText.text = it.studyDays.toString()
                }
            }
            8 -> {
                val `this` = owner as VersionFragment
                val it = value as UpgradeInfo
                // Results that arrive while loading is still true are dropped, so neither message
                // is shown.
                if (`this`.viewModel.loadingState.value == true) {
                    return
                }
                `this`.binding!!.apply {
                    // Both branches show the tip and hide the progress. Only the update case shows
                    // the icon and stores versionName, using "" when newVersionNo is null.
                    if (it.hasUpdate) {
                        groupTip.visibility = View.VISIBLE
                        upgradeIcon.visibility = View.VISIBLE
                        `this`.setProgressVisible(false)
                        newestText.text = "最新版本："
                        `this`.versionName = (it.newVersionNo ?: "")
                        newestNumText.text = `this`.versionName
                    } else {
                        groupTip.visibility = View.VISIBLE
                        upgradeIcon.visibility = View.INVISIBLE
                        `this`.setProgressVisible(false)
                        newestText.text = "已是最新版本"
                        newestNumText.text = ""
                    }
                }
            }
            9 -> {
                val `this` = owner as VoiceContentFragment
                val it = value as VoiceContentInfoItem
                // The segment text is handed to the fragment's own formatting helper together with
                // the target view.
                `this`.setIndentedText(`this`.binding!!.percentText, it.segText)
            }
            else -> {
                // Catches every kind outside 0 to 9, so a wrong kind ends up casting to
                // VoiceListFragment.
                val `this` = owner as VoiceListFragment
                val value = value as Boolean
                with(`this`.adapter) {
                    editMode = value
                    // When edit mode is turned off, the old selected position is saved before it
                    // is reset to -1. This lets the previously selected row be redrawn without its
                    // selection.
                    if (!value) {
                        val i = selectedPosition
                        selectedPosition = -1
                        notifyItemChanged(i)
                    }
                }
            }
        }
    }
}
