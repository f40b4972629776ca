/*
 * Shows a help centre screen with a back button, a list of help entries and a feedback link.
 * onCreate asks the activity-scoped ParentSettingViewModel for the help entries. onCreateView
 * inflates the layout and stores its three required views in a ListItemHolder. onViewCreated then
 * wires clicks and observers through that holder, so it relies on onCreateView having already set
 * binding.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListItemHolder
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.HelpInfo
import com.cmcc.hbb.android.app.hbbqm.model.ParentSettingViewModel
import com.cmcc.hbb.android.app.hbbqm.toast.ViewFinder
import com.cmcc.hbb.android.app.hbbqm.ui.LiveDataDispatcher
import com.cmcc.hbb.android.app.hbbqm.ui.adapter.HelpAdapter
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener

/***********************************************************************
 * 帮助中心
 * *********************************************************************/
class HelpFragment : Fragment() {
    private var binding: ListItemHolder? = null
    /**
     * Scoped to the host activity, so any fragment of that activity using activityViewModels gets
     * this same model and its help data.
     */
    private val viewModel by activityViewModels<ParentSettingViewModel>()
    lateinit var adapter: HelpAdapter
    /**
     * Backing list handed to the adapter; it is refilled in place on each update, so the adapter
     * keeps the same list instance.
     */
    val helpList = mutableListOf<HelpInfo>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The query is issued in onCreate, so it runs once per fragment instance rather than each
        // time the view is recreated.
        viewModel.queryHelpInfo()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_help, container, false)
        // id of the view being looked up, reported if it is missing
        var id = R.id.iv_back
        // Each lookup sets id before it runs, so the exception below names the first required view
        // that was not found.
        val ivBack = ViewFinder.findChildViewById(root, R.id.iv_back) as AppCompatImageView?
        if (ivBack != null) {
            id = R.id.rv_list
            val rvList = ViewFinder.findChildViewById(root, R.id.rv_list) as RecyclerView?
            if (rvList != null) {
                id = R.id.tv_feedback
                val tvFeedback = ViewFinder.findChildViewById(root, R.id.tv_feedback) as FontTextView?
                if (tvFeedback != null) {
                    return ListItemHolder(root as ConstraintLayout, ivBack, rvList, tvFeedback)
                        .also { binding = it }.root
                }
            }
        }
        val resourceName = root.resources.getResourceName(id)
        // A missing view fails here instead of leaving binding null for the binding!! calls in
        // onViewCreated.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val mContext = requireContext()
        binding!!.icon.setDebouncedClickListener {
            requireActivity().onBackPressed()
        }
        // The click callback forwards the tapped row position to queryHelpDetail.
        adapter = HelpAdapter(mContext, helpList) { position: Int ->
            viewModel.queryHelpDetail(position)
        }
        binding!!.list.adapter = adapter
        viewModel.helpInfo.observe(viewLifecycleOwner, {
            // Clearing first makes each update replace the list, and a null or empty update leaves
            // it empty before the adapter is notified.
            helpList.clear()
            if (!it.isNullOrEmpty()) {
                helpList.addAll(it)
            }
            adapter.notifyDataSetChanged()
        })
        //查询帮助详情
        viewModel.helpDetailMap.observe(viewLifecycleOwner, LiveDataDispatcher(this, 5))
        (binding!!.extra as FontTextView).setDebouncedClickListener {
            findNavController().navigate(R.id.action_help_to_feedback)
        }
    }

companion object{
    const val DEFAULT_POSITION = 0
}



}
