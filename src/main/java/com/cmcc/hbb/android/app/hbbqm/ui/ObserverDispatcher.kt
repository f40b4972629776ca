/*
 * Routes every LiveData emission to one of nine screens, chosen by kind, by casting target to that
 * screen and value to the data type it expects. Most branches replace a screen's backing list and
 * then call notifyDataSetChanged on its adapter, while others rebuild tabs, open a dialog or
 * toggle view visibility. The kind and target must be paired correctly, because a mismatch throws
 * ClassCastException on the first emission. Any kind outside 0 to 8 falls through to the
 * VoiceListFragment branch.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.ProgressPageInfo
import com.cmcc.hbb.android.app.hbbqm.bean.GamesName
import com.cmcc.hbb.android.app.hbbqm.bean.RelationInfo
import com.cmcc.hbb.android.app.hbbqm.bean.StoryCategoryInfo
import com.cmcc.hbb.android.app.hbbqm.bean.VoiceContentInfo
import com.cmcc.hbb.android.app.hbbqm.bean.VoiceReprintInfo
import com.cmcc.hbb.android.app.hbbqm.bean.VoiceReprintInfoItem
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.NoDataDialog
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.CodeLoginFragment
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.StudyInfoFragment
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.VoiceContentFragment
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.VoiceContentListFragment
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.VoiceListFragment

/**
 * 观察者分发器。
 *
 * 按 kind 把各页面 LiveData 的数据变化分发到对应页面的处理逻辑，target 为对应的页面。
 */
class ObserverDispatcher(
    val target: Any,
    val kind: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // Names are appended without clearing first, so each further emission adds its
                // names again.
                val ctx = target as CreateBabyInfoActivity
                (value as List<RelationInfo>).forEach { ctx.relationNames.add(it.name) }
            }
            1 -> {
                val ctx = target as MoreStoryActivity
                val list = value as List<StoryCategoryInfo>
                // An empty list leaves the title, the tabs and the story request untouched.
                if (list.isNotEmpty()) {
                    ctx.binding.tvTitle.text = list[0].name
                    val moreStoryId = list[0].id.toString()
                    // Only the first category's stories are requested here, matching the tab that
                    // starts out selected.
                    ctx.viewModel.getMoreTagStory(moreStoryId, MoreStoryGetMoreStoryCallback(ctx))
                    list.forEach { info ->
                        val tabItem =
                            LayoutInflater.from(ctx).inflate(R.layout.tab_item, null)
                        val textView = tabItem.findViewById<TextView>(R.id.tv)
                        textView.text = info.name
                        textView.textSize = ctx.resources.getDimension(R.dimen.p13)
                        // 第一个添加的标签默认选中
                        with(ctx.binding.tabLayout) {
                            // tabCount == 0 is true only for the first addTab call, so only the
                            // first tab is selected; the tag carries the category id.
                            addTab(newTab().setText(info.name).setTag(info.id)
                                .setCustomView(tabItem), tabCount == 0)
                        }
                    }
                    // The listener is attached after the tabs are added, so the initial selection
                    // of the first tab does not reach it.
                    ctx.binding.tabLayout.addOnTabSelectedListener(MoreStoryOnCreateTabListener(ctx))
                }
            }
            2 -> {
                val ctx = target as PictureBookActivity
                (value as List<VoiceReprintInfoItem>).forEach { item ->
                    ctx.voiceReprintPairs.add(item.avatar to item.name)
                }
            }
            3 -> {
                val ctx = target as QuestionLevelActivity
                val games = value as List<GamesName>
                // If itemMap is still empty when the names arrive, they are dropped; this branch
                // does not retry.
                if (ctx.itemMap.isEmpty()) return
                // 按游戏类型更新对应关卡的题目名称
                games.forEach { item ->
                    val name = item.name
                    // Game types map to item keys 1→1, 2→2, 3→12, 4→14 and 5→20. Other types are
                    // ignored, and a missing key is skipped by the safe call.
                    when (item.type) {
                        1 -> ctx.itemMap[1]?.questionName = name
                        2 -> ctx.itemMap[2]?.questionName = name
                        3 -> ctx.itemMap[12]?.questionName = name
                        4 -> ctx.itemMap[14]?.questionName = name
                        5 -> ctx.itemMap[20]?.questionName = name
                    }
                }
            }
            4 -> {
                val ctx = target as ReadHistoryActivity
                val list = value as List<ProgressPageInfo>
                // The list is cleared before the empty check, so an empty result also empties the
                // screen.
                ctx.progressPages.clear()
                if (list.isEmpty()) {
                    // Any earlier dialog is dismissed first so that repeated empty results do not
                    // stack dialogs.
                    ctx.dialog?.dismiss()
                    val dialog =
                        NoDataDialog(ctx, { ctx.onBackPressed() }, "您还没有阅读任何故事哦")
                    ctx.dialog = dialog
                    // Because the dialog cannot be cancelled, it is left only through its
                    // callback, which navigates back.
                    dialog.setCancelable(false)
                    dialog.show()
                } else {
                    ctx.progressPages.addAll(list)
                }
                ctx.adapter?.notifyDataSetChanged()
            }
            5 -> {
                val ctx = target as CodeLoginFragment
                // Both null and an empty string hide the label.
                val s = value as String?
                ctx.binding.labelText.visibility =
                    if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            6 -> {
                val ctx = target as StudyInfoFragment
                val list = value as List<ProgressPageInfo>
                ctx.progressPages.clear()
                ctx.progressPages.addAll(list)
                ctx.adapter?.notifyDataSetChanged()
            }
            7 -> {
                val ctx = target as VoiceContentFragment
                val currentPosition = value as Int
                // contentList is read once at this moment and is not observed, so a later change
                // to it does not refresh the label.
                val infoList = ctx.viewModel.contentList.value
                if (infoList != null) {
                    // Position is zero-based, so position 0 of 5 items shows "1/5". The label is
                    // left unchanged until contentList has a value.
                    val index = currentPosition + 1
                    val subtitle = "${index}/${infoList.size}"
                    ctx.binding.englishText.text = subtitle
                }
            }
            8 -> {
                val ctx = target as VoiceContentListFragment
                val items = value as VoiceContentInfo
                ctx.voiceItems.clear()
                var count = 0
                // Only items with status 1 are kept. For example, if 3 of 5 items have status 1,
                // count is 3, which differs from 5, so titleView is shown and subtitleView is
                // hidden.
                items.forEach { item ->
                    if (item.status == 1) {
                        count++
                        ctx.voiceItems.add(item)
                    }
                }
                ctx.adapter?.notifyDataSetChanged()
                // When every item qualifies, including an empty result where 0 equals 0, titleView
                // is hidden. subtitleView is then shown only while taskStatus is false.
                ctx.binding.titleView.visibility =
                    if (count == items.size) View.GONE else View.VISIBLE
                ctx.binding.subtitleView.visibility =
                    if (count == items.size && !ctx.taskStatus) View.VISIBLE else View.GONE
            }
            else -> {
                val ctx = target as VoiceListFragment
                val list = value as VoiceReprintInfo
                ctx.items.clear()
                // The loading value acts as the edit-mode flag here, and null is treated as false.
                val editMode = ctx.viewModel.loading.value ?: false
                // thirdImage is hidden while in edit mode or when there are no items to show.
                val visibility = if (editMode || list.isEmpty()) View.GONE else View.VISIBLE
                ctx.binding!!.thirdImage.visibility = visibility
                ctx.items.addAll(list)
                ctx.adapter.notifyDataSetChanged()
            }
        }
    }
}
