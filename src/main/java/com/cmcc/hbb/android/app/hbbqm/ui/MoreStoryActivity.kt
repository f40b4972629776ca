/*
 * Builds a story browser: a horizontally scrolling tab bar of categories with left and right arrow
 * buttons above a four-column grid of stories. onCreate binds the views by hand, sets the window
 * flags, wires the clicks, asks the view model for tags, observes them and then attaches the
 * adapter to the shared stories list. The scroll listener and the arrow handlers share
 * scrollOffset: the listener records the latest scrollX and shows or hides the arrows, and the
 * arrows work out their targets from it. Tapping a story either shows a freeze dialog or opens
 * QuestionLevelActivity with the story's details.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.media.b_2
import android.view.View
import android.view.View.GONE
import android.view.View.OnScrollChangeListener
import android.view.View.VISIBLE
import android.view.WindowManager
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ActivityMoreStoryBinding
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.MoreStoryInfo
import com.cmcc.hbb.android.app.hbbqm.model.MoreStoryViewModel
import com.cmcc.hbb.android.app.hbbqm.toast.ViewFinder
import com.cmcc.hbb.android.app.hbbqm.ui.adapter.MoreStoryAdapter
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.FreezeDialog
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView
import com.cmcc.hbb.android.app.hbbqm.util.makeNoAnimationBundle
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import com.google.android.material.tabs.TabLayout

class MoreStoryActivity :AppCompatActivity() {

    val viewModel by viewModels<MoreStoryViewModel>()
    lateinit var binding: ActivityMoreStoryBinding
    /**
     * Last horizontal scroll position, written only by the scroll listener; it stays
     * DEFAULT_SCROLL_X until the first scroll event.
     */
    var scrollOffset: Int = DEFAULT_SCROLL_X
    var adapter: MoreStoryAdapter? = null
    /**
     * The adapter receives this same list instance and the click handler indexes it, so it must be
     * changed in place, not replaced, or the two will disagree.
     */
    val stories = mutableListOf<MoreStoryInfo>()

    private companion object {
        const val DEFAULT_SCROLL_X = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 布局视图绑定
        val rootView = layoutInflater.inflate(R.layout.activity_more_story, null, false)
        // If any view is missing, requireChildView throws with the resource name, so a layout
        // mismatch fails here at startup.
        val horScroll = rootView.requireChildView<HorizontalScrollView>(R.id.hor_scroll)
        val ivBack = rootView.requireChildView<AppCompatImageView>(R.id.iv_back)
        val ivLeft = rootView.requireChildView<AppCompatImageView>(R.id.iv_left)
        val ivRight = rootView.requireChildView<AppCompatImageView>(R.id.iv_right)
        val ivSearch = rootView.requireChildView<AppCompatImageView>(R.id.iv_search)
        val recView = rootView.requireChildView<RecyclerView>(R.id.rec_view)
        val tabLayout = rootView.requireChildView<TabLayout>(R.id.tab_layout)
        val tvTitle = rootView.requireChildView<FontTextView>(R.id.tv_title)
        // The cast assumes the layout's root is a ConstraintLayout; any other root throws
        // ClassCastException.
        val rootLayout = rootView as ConstraintLayout
        binding = ActivityMoreStoryBinding(rootLayout, horScroll, ivBack, ivLeft, ivRight, ivSearch, recView, tabLayout, tvTitle)
        setContentView(rootLayout)
        //状态栏相关。
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT //设置颜色
        // The secure flag is set unless b_2.u returns true for these arguments.
        if(!b_2.u("login.phone", "13000000000", false, 2, null)){
            //防录屏
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }
        //点击返回
        binding.ivBack.setOnClickListener(NavigationClickListener(this, 1))
        //搜索
        binding.ivSearch.setDebouncedClickListener {
            startActivity(Intent(this, MoreStorySearchActivity::class.java))
        }
        //点击右箭头
        binding.ivRight.setDebouncedClickListener {
            // At offset 0 the live scrollX is used; otherwise the step adds to the recorded
            // offset, so 350 becomes 550.
            val targetX = if (scrollOffset == DEFAULT_SCROLL_X) {
                binding.horScroll.scrollX + 200
            } else {
                scrollOffset + 200
            }
            binding.horScroll.smoothScrollTo(targetX, binding.horScroll.y.toInt())
        }
        //点击左箭头
        binding.ivLeft.setDebouncedClickListener {
            // Near the start it snaps to 0 rather than going negative: an offset of 150 scrolls to
            // 0, while 450 scrolls to 250.
            if (scrollOffset < 200) {
                binding.horScroll.smoothScrollTo(DEFAULT_SCROLL_X, binding.horScroll.y.toInt())
            } else {
                binding.horScroll.smoothScrollTo(scrollOffset - 200, binding.horScroll.y.toInt())
            }
        }
        //监听水平滑动
        binding.horScroll.setOnScrollChangeListener(object :OnScrollChangeListener{
            override fun onScrollChange(
                v: View?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // With a width of 1000 and a child width of 1600, scrollX 600 gives 1600, which is
                // not less than 1600, so the right arrow hides at the end.
                scrollOffset = scrollX
                binding.ivLeft.visibility = if (scrollX > 0) VISIBLE else GONE
                binding.ivRight.visibility = if (scrollX + binding.horScroll.width < binding.horScroll.getChildAt(0).width
                ) VISIBLE else GONE
            }
        })
        //获取Tag
        with(viewModel){
            // The fetch is started before the observer is attached; the observer is tied to this
            // activity's lifecycle.
            getMoreTags()
            // Tabs (with tab_item views), the first category's stories and the tab listener
            // (MoreStoryOnCreateTabListener) come from ObserverDispatcher kind 1.
            tagList.observe(this@MoreStoryActivity, ObserverDispatcher(this@MoreStoryActivity, 1))
        }
        //故事列表
        binding.recView.layoutManager = GridLayoutManager(this, 4)
        binding.recView.adapter = MoreStoryAdapter(this, stories).also {
            adapter = it
            // item is the clicked position, used as an index into stories.
            it.onItemClick = { item ->
                val storyInfo = stories[item]
                if (storyInfo.freezeFlag) {
                    // Any earlier freeze dialog is dismissed first, so repeated taps do not stack
                    // dialogs.
                    with(freezeDialog) { this?.dismiss() }
                    FreezeDialog(this).also { freezeDialog = it }.show()
                } else {
                    startActivity(
                        Intent(this, QuestionLevelActivity::class.java).apply {
                            // The album and story ids are sent as Long, so the receiver must read
                            // them with getLongExtra.
                            putExtra("album_id", storyInfo.albumId.toLong())
                            putExtra("story_id", storyInfo.storyId.toLong())
                            putExtra("need.vip.level", storyInfo.needVipLevel)
                            putExtra("story_name", storyInfo.storyName)
                            putExtra("story_exp_id", storyInfo.expId)
                        },
                        makeNoAnimationBundle()
                    )
                }
            }
        }
    }

    /**
     * Holds the freeze dialog most recently shown, so the next tap can dismiss it.
     */
    private var freezeDialog: FreezeDialog? = null

    // 查找布局中必需的子视图，缺失时抛出异常
    private inline fun <reified T : View> View.requireChildView(id: Int): T =
        ViewFinder.findChildViewById(this, id) as T?
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

    /**
     * Colours the tab's custom view, using color_f27b0f when selected and white otherwise; it
     * expects a TextView with id tv and does nothing if the custom view or the TextView is absent.
     */
    fun updateTabColor(tab: TabLayout.Tab, isSelected: Boolean) {
        val textColor = if (isSelected) {
            ContextCompat.getColor(this, R.color.color_f27b0f)
        } else {
            ContextCompat.getColor(this, R.color.white)
        }
        val view = tab.customView
        view?.findViewById<TextView>(R.id.tv)?.setTextColor(textColor)
        tab.customView = view
    }
}
