/*
 * Routes LiveData-style updates to one of several screens: each UiChangeDispatcher pairs a target
 * screen with an integer kind, and onChanged casts both the target and the emitted value to the
 * types that kind expects. The branches then refresh adapter-backed lists, swap icons, toggle
 * visibility or start and stop an animation on the target. A mismatched target, value type or null
 * value makes the cast throw, so the caller must register each observer with the matching kind and
 * screen.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.view.View
import androidx.lifecycle.Observer
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.BabyInfo
import com.cmcc.hbb.android.app.hbbqm.bean.FeedbackType
import com.cmcc.hbb.android.app.hbbqm.bean.GoodsResult
import com.cmcc.hbb.android.app.hbbqm.bean.HelpInfoList
import com.cmcc.hbb.android.app.hbbqm.bean.ReportInfo
import com.cmcc.hbb.android.app.hbbqm.bean.StoryInfo
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.BabyListFragment
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.FeedbackFragment
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.HelpFragment
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.MessageFragment
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.ParentSettingFragment
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.StudyInfoFragment
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView
import com.cmcc.hbb.android.app.hbbqm.util.stopAndReset

/**
 * Observer whose kind selects the branch in onChanged; any kind outside 0 to 10 falls through to
 * the StudyInfoFragment branch.
 */
class UiChangeDispatcher(val target: Any, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val activity = target as FollowReadActivity
                val play = value as Boolean
                if (play) {
                    // The drawable is stored on the activity before starting, so the false branch
                    // can later stop the same AnimationDrawable instance.
                    val animation = activity.binding.ninthImage.drawable as AnimationDrawable
                    activity.voiceAnimation = animation
                    animation.start()
                } else {
                    activity.voiceAnimation.stopAndReset()
                }
            }

            1 -> {
                val activity = target as LoginActivity
                val agreed = value as Boolean
                activity.binding.agreeIcon.setImageResource(if (agreed) R.drawable.icon_agree else R.drawable.icon_agree_uncheck)
            }

            2 -> {
                val activity = target as MallActivity
                val goodsResult = value as GoodsResult
                // Clear then addAll replaces the contents of the activity's list in place, so the
                // adapter holding that list sees the new items after notifyDataSetChanged.
                activity.goodsList.clear()
                activity.goodsList.addAll(goodsResult)
                activity.adapter?.notifyDataSetChanged()
            }

            3 -> {
                val activity = target as ReportActivity
                val report = value as ReportInfo
                activity.reportInfo.clear()
                activity.reportInfo.addAll(report)
                activity.adapter.notifyDataSetChanged()
                activity.binding.tvContent.text = activity.getHighString()
            }

            4 -> {
                val activity = target as SelectBabyActivity
                val userInfo = value as List<BabyInfo>
                // Only the first three babies get an avatar, in order ivIcon5, ivIcon6, ivIcon7;
                // further entries are skipped, and with fewer entries the remaining icons keep
                // whatever they showed before. A null avatarUrl is passed as an empty string.
                userInfo.forEachIndexed { index, babyInfo ->
                    val avatar = babyInfo.avatarUrl ?: ""
                    when (index) {
                        0 -> { activity.loadAvatar(avatar, activity.binding.ivIcon5) }
                        1 -> { activity.loadAvatar(avatar, activity.binding.ivIcon6) }
                        2 -> { activity.loadAvatar(avatar, activity.binding.ivIcon7) }
                    }
                }
            }

            5 -> {
                val activity = target as StoryActivity
                val storyList = value as List<StoryInfo>
                // An empty list leaves the current stories, selection and bound story untouched.
                if (storyList.isNotEmpty()) {
                    activity.storyList.clear()
                    activity.storyList.addAll(storyList)
                    activity.adapter.notifyDataSetChanged()

                    // A selectedIndex of -1 means nothing is selected yet; selection defaults to
                    // index 0 unless storyId matches an item, for example storyId 42 found at
                    // index 3 gives selectedIndex 3. Later updates keep the existing selection.
                    if (activity.selectedIndex == -1) {
                        activity.selectedIndex = 0
                        activity.adapter.selectedPosition = 0
                        if (activity.storyId != -1L) {
                            for ((index, item) in activity.storyList.withIndex()) {
                                if (item.id == activity.storyId) {
                                    activity.selectedIndex = index
                                    activity.adapter.selectedPosition = index
                                    break
                                }
                            }
                        }
                        // Called a second time so the adapter redraws with the new
                        // selectedPosition.
                        activity.adapter.notifyDataSetChanged()
                    }

                    // If storyId matches no item, currentStory stays null here and the fallback
                    // below binds the first story, while selectedIndex keeps the value set above.
                    if (activity.currentStory == null && activity.storyId != -1L) {
                        for ((index, info) in storyList.withIndex()) {
                            if (info.id == activity.storyId) {
                                activity.currentStory = info
                                activity.selectedIndex = index
                                break
                            }
                        }
                    }

                    if (activity.currentStory == null) {
                        activity.currentStory = storyList[0]
                        activity.bindStory(storyList[0])
                    } else {
                        activity.bindStory(activity.currentStory!!)
                    }
                    activity.showDescription(false, null)
                }
            }

            6 -> {
                val activity = target as BabyListFragment
                val userInfo = value as List<BabyInfo>
                // With three or more babies the extra view is hidden, with two or fewer it is
                // shown.
                if (userInfo.size >= 3) {
                    (activity.binding!!.extra as FontTextView).visibility = View.GONE
                } else {
                    (activity.binding!!.extra as FontTextView).visibility = View.VISIBLE
                }
                activity.babyList.clear()
                // Each entry is copied, so the fragment's list holds its own objects rather than
                // those inside the observed list.
                activity.babyList.addAll(userInfo.map { it.copy() })
                activity.adapter?.notifyDataSetChanged()
            }

            7 -> {
                val fragment = target as FeedbackFragment
                val userType = value as List<FeedbackType>
                fragment.typeNames.clear()
                // Only the names are kept, in the same order as the emitted FeedbackType list.
                fragment.typeNames.addAll(userType.map { it.name })
                fragment.typeAdapter?.notifyDataSetChanged()
            }

            8 -> {
                val fragment = target as HelpFragment
                val helpInfo = value as HelpInfoList
                fragment.helpList.clear()
                fragment.helpList.addAll(helpInfo)
                fragment.adapter?.notifyDataSetChanged()
            }

            9 -> {
                val fragment = target as MessageFragment
                // The element type is not checked at runtime, so the list is handed to
                // updateMessages as is.
                @Suppress("UNCHECKED_CAST")
                val messages = value as List<Nothing>
                fragment.updateMessages(messages)
            }

            10 -> {
                val fragment = target as ParentSettingFragment
                val two = value as Boolean
                // True shows ivDetail and false removes it from layout.
                fragment.binding!!.ivDetail.visibility = if (two) View.VISIBLE else View.GONE
            }

            else -> {
                val fragment = target as StudyInfoFragment
                val isLeft = value as Boolean
                // isLeft decides which tab is active: the active tab gets white text and the
                // selected background, the other gets the fixed default color and the plain
                // background.
                fragment.binding!!.space.visibility = if (isLeft) View.GONE else View.VISIBLE
                fragment.binding!!.layoutExtra.visibility = if (isLeft) View.VISIBLE else View.GONE
                val defaultColor = Color.parseColor("#FFAE3C04")
                fragment.binding!!.tabLeftText.setTextColor(if (isLeft) Color.WHITE else defaultColor)
                fragment.binding!!.tabRightText.setTextColor(if (isLeft) defaultColor else Color.WHITE)
                fragment.binding!!.tabLeftText.setBackgroundResource(if (isLeft) R.drawable.study_tab_selected else R.drawable.study_tab)
                fragment.binding!!.tabRightText.setBackgroundResource(if (isLeft) R.drawable.study_tab else R.drawable.study_tab_selected)
                // INVISIBLE rather than GONE keeps the hidden content's space in the layout while
                // the other side is shown.
                fragment.binding!!.leftContent.visibility = if (isLeft) View.VISIBLE else View.INVISIBLE
                fragment.binding!!.rightContent.visibility = if (isLeft) View.INVISIBLE else View.VISIBLE
            }
        }
    }
}
