/*
 * Shows a study summary screen backed by the activity-scoped ParentSettingViewModel. onCreate
 * registers a result launcher and starts three view-model queries. onCreateView inflates the
 * layout, looks up each child view and builds a StudyInfoBinding from them, or throws if one is
 * absent. onViewCreated wires the back button, edge padding for the list, a StudyProgressAdapter
 * over progressPages and the click listeners, then observes four LiveData fields. Those observers
 * deliver the query results. Tapping a progress item opens StoryActivity through the launcher
 * registered in onCreate.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.fragment

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.StudyInfoBinding
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.ProgressPageInfo
import com.cmcc.hbb.android.app.hbbqm.model.ParentSettingViewModel
import com.cmcc.hbb.android.app.hbbqm.toast.ViewFinder
import com.cmcc.hbb.android.app.hbbqm.ui.ActivityCallbackListener
import com.cmcc.hbb.android.app.hbbqm.ui.LiveDataDispatcher
import com.cmcc.hbb.android.app.hbbqm.ui.MultiClickListener
import com.cmcc.hbb.android.app.hbbqm.ui.ObserverDispatcher
import com.cmcc.hbb.android.app.hbbqm.ui.StoryActivity
import com.cmcc.hbb.android.app.hbbqm.ui.UiChangeDispatcher
import com.cmcc.hbb.android.app.hbbqm.ui.adapter.StudyProgressAdapter
import com.cmcc.hbb.android.app.hbbqm.ui.ella.ActionClickListener
import com.cmcc.hbb.android.app.hbbqm.ui.view.BrokenLineView
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener

class StudyInfoFragment : Fragment() {

    companion object {
        private const val ZERO_INDEX = 0
    }

    lateinit var binding: StudyInfoBinding
    lateinit var adapter: StudyProgressAdapter
    lateinit var launcher: ActivityResultLauncher<Intent>
    val viewModel: ParentSettingViewModel by activityViewModels()
    /**
     * The adapter holds this same list instance, and the item decoration reads its size to find
     * the last item, so both see any change made to it in place.
     */
    val progressPages: MutableList<ProgressPageInfo> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        // AndroidX requires registerForActivityResult to be called before the fragment reaches
        // STARTED, which is why it runs here and not when an item is clicked.
        launcher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityCallbackListener(this, 1)::onActivityResult
        )
        super.onCreate(savedInstanceState)
        // These queries run once per fragment instance, not once per view, so a view rebuilt from
        // the back stack does not query again. Results reach the UI only through the LiveData
        // observed in onViewCreated.
        viewModel.queryStudyProgress()
        viewModel.queryProgressItem()
        viewModel.queryWeekInfo()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This runs on every view creation, so the switch state is set to true each time the view
        // is rebuilt.
        viewModel.updateSwitch(true)
        val root = inflater.inflate(R.layout.fragment_study_info, container, false)
        // Look up every required child view; the id of the first missing one is reported
        var id = R.id.broken_line
        // Each lookup leaves the block through return@run when its view is absent, so id still
        // holds that view's id. For example, if group_report is missing, id equals
        // R.id.group_report and the exception names it.
        run {
            val brokenLine = ViewFinder.findChildViewById(root, id) as BrokenLineView? ?: return@run
            id = R.id.group_progress
            val groupProgress = ViewFinder.findChildViewById(root, id) as Group? ?: return@run
            id = R.id.group_report
            val groupReport = ViewFinder.findChildViewById(root, id) as Group? ?: return@run
            id = R.id.iv_back
            val ivBack = ViewFinder.findChildViewById(root, id) as AppCompatImageView? ?: return@run
            id = R.id.rv_list
            val rvList = ViewFinder.findChildViewById(root, id) as RecyclerView? ?: return@run
            id = R.id.space_base
            val spaceBase = ViewFinder.findChildViewById(root, id) as Space? ?: return@run
            id = R.id.space_progress
            val spaceProgress = ViewFinder.findChildViewById(root, id) as Space? ?: return@run
            id = R.id.space_report
            val spaceReport = ViewFinder.findChildViewById(root, id) as Space? ?: return@run
            id = R.id.tv_day
            val tvDay = ViewFinder.findChildViewById(root, id) as AppCompatTextView? ?: return@run
            id = R.id.tv_day_num
            val tvDayNum = ViewFinder.findChildViewById(root, id) as AppCompatTextView? ?: return@run
            id = R.id.tv_progress
            val tvProgress = ViewFinder.findChildViewById(root, id) as AppCompatTextView? ?: return@run
            id = R.id.tv_read
            val tvRead = ViewFinder.findChildViewById(root, id) as AppCompatTextView? ?: return@run
            id = R.id.tv_read_num
            val tvReadNum = ViewFinder.findChildViewById(root, id) as AppCompatTextView? ?: return@run
            id = R.id.tv_report
            val tvReport = ViewFinder.findChildViewById(root, id) as AppCompatTextView? ?: return@run
            id = R.id.tv_report_bottom
            val tvReportBottom = ViewFinder.findChildViewById(root, id) as AppCompatTextView? ?: return@run
            id = R.id.tv_report_title
            val tvReportTitle = ViewFinder.findChildViewById(root, id) as AppCompatTextView? ?: return@run
            id = R.id.v_center
            val vCenter = ViewFinder.findChildViewById<View>(root, id) ?: return@run
            id = R.id.v_line
            val vLine = ViewFinder.findChildViewById<View>(root, id) ?: return@run
            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            val layout = root as ConstraintLayout
            binding = StudyInfoBinding(
                layout, brokenLine, groupProgress, groupReport, ivBack, rvList,
                spaceBase, spaceProgress, spaceReport, tvDay, tvDayNum,
                tvProgress, tvRead, tvReadNum, tvReport, tvReportBottom,
                tvReportTitle, vCenter, vLine
            )
            // On success onCreateView returns from inside the block, so the lines after it run
            // only when a lookup failed.
            return layout
        }
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val ctx = requireContext()
        // 顶部返回键
        binding!!.ivBack.setDebouncedClickListener {
            requireActivity().onBackPressed()
        }
        // 学习进度列表
        binding!!.rvList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // The offset is read once, when the decoration is created, and reused for every item.
            private val offset = resources.getDimensionPixelOffset(R.dimen.p70)
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Only the first and last positions get padding. With three pages, item 0 gets
                // left = offset, item 2 gets right = offset and item 1 gets neither. A single page
                // gets both.
                val index = parent.getChildAdapterPosition(view)
                if (index == ZERO_INDEX) {
                    outRect.left = offset
                } else {
                    outRect.left = 0
                }
                // If progressPages is empty, size - 1 is -1, which equals the position a detached
                // view reports.
                if (index == progressPages.size - 1) {
                    outRect.right = offset
                } else {
                    outRect.right = 0
                }
            }
        })
        // The lambda receives the clicked item and forwards its albumId and storyId as the
        // "album_id" and "story_id" extras.
        adapter = StudyProgressAdapter(ctx, progressPages) {
            val intent = Intent(ctx, StoryActivity::class.java)
            intent.putExtra("album_id", it.albumId)
            intent.putExtra("story_id", it.storyId)
            // Going through the launcher sends StoryActivity's result to the
            // ActivityCallbackListener registered in onCreate.
            launcher.launch(intent)
        }
        binding!!.rvList.adapter = adapter
        binding!!.tabLeftText.setOnClickListener(
            MultiClickListener(this, 12)
        )
        binding!!.tabRightText.setOnClickListener(
            ActionClickListener(this, 3)
        )
        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and a recreated view does not register duplicates.
        viewModel.switchState.observe(
            viewLifecycleOwner,
            UiChangeDispatcher(this, 11)
        )
        viewModel.studyProgress.observe(
            viewLifecycleOwner, LiveDataDispatcher(this, 7)
        )
        viewModel.progressPages.observe(
            viewLifecycleOwner, ObserverDispatcher(this, 6)
        )
        viewModel.weekInfo.observe(
            viewLifecycleOwner, ViewModelObserver(this, 3)
        )
    }

}
