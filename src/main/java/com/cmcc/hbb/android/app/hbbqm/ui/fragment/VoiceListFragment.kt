/*
 * Shows the voice list screen on top of a VoiceReprintViewModel scoped to the activity, so the
 * same instance is shared with any fragment of that activity. onCreateView inflates the binding
 * and hands it the view model. onViewCreated wires the clicks, builds the adapter over the items
 * list and subscribes to the view model's LiveData. onResume reloads the list each time the screen
 * returns, and a successful delete of the selected item reloads it again.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.SimpleItemAnimator
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.VoiceContentInfo
import com.cmcc.hbb.android.app.hbbqm.bean.VoiceReprintInfoItem
import com.cmcc.hbb.android.app.hbbqm.http.HttpManager
import com.cmcc.hbb.android.app.hbbqm.model.VoiceReprintViewModel
import com.cmcc.hbb.android.app.hbbqm.toast.ToastHelper
import com.cmcc.hbb.android.app.hbbqm.ui.ActionClickListener2
import com.cmcc.hbb.android.app.hbbqm.ui.LiveDataDispatcher
import com.cmcc.hbb.android.app.hbbqm.ui.ObserverDispatcher
import com.cmcc.hbb.android.app.hbbqm.ui.adapter.VoiceListAdapter
import com.cmcc.hbb.android.app.hbbqm.ui.ella.ActionClickListener
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import app.ui.binding.VoiceReprintBinding

class VoiceListFragment : Fragment() {
    /**
     * Passed by reference to the adapter and indexed by its selected position, so it must hold the
     * same rows the adapter shows.
     */
    val items = mutableListOf<VoiceReprintInfoItem>()
    val viewModel: VoiceReprintViewModel by activityViewModels()
    /**
     * Nullable because it exists only between onCreateView and the view's destruction; code
     * elsewhere reads it with !!.
     */
    var binding: VoiceReprintBinding? = null
    /**
     * Assigned in onViewCreated; the loading observer of kind 4 touches it, so that observer is
     * registered only after the assignment.
     */
    lateinit var adapter: VoiceListAdapter
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = VoiceReprintBinding.inflate(inflater, container, false).apply {
            // Lets the layout's binding expressions observe LiveData for as long as the view
            // lives.
            lifecycleOwner = viewLifecycleOwner
            setViewModel(this@VoiceListFragment.viewModel)
        }
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the add or content screens, so the list
        // reflects changes made there.
        viewModel.refreshVocList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.apply {
            thirdImage.setOnClickListener(ActionClickListener(this@VoiceListFragment, 6))
            firstImage.setOnClickListener(ActionClickListener2(this@VoiceListFragment, 14))
            secondImage.setDebouncedClickListener {
                // The adapter reports -1 when nothing is selected, and in that case the click does
                // nothing.
                val curIndex = adapter.selectedPosition
                // -1 means no item is selected
                val id = if (curIndex == -1) {
                    null
                } else {
                    items[curIndex].id
                }
                id?.let {
                    // The id is sent as a string. Both callbacks clear the loading flag, but only
                    // success reloads the list, so a failed delete leaves the current rows in
                    // place.
                    HttpManager.vocDelete(
                        it.toString(),
                        success = {
                            ToastHelper.show("删除成功")
                            this@VoiceListFragment.viewModel.setLoading(false)
                            this@VoiceListFragment.viewModel.refreshVocList()
                        },
                        error = { code: String, message: String ->
                            ToastHelper.show("删除失败：" + message)
                            this@VoiceListFragment.viewModel.setLoading(false)
                        }
                    )
                }
            }

            this@VoiceListFragment.viewModel.loading
                .observe(viewLifecycleOwner, LiveDataDispatcher(this@VoiceListFragment, 10))


            // The cast assumes the RecyclerView still has its default SimpleItemAnimator. Turning
            // off change animations keeps the single-row notifyItemChanged from cross-fading the
            // row.
            val itemAnimator = recyclerView.itemAnimator as SimpleItemAnimator
            itemAnimator.supportsChangeAnimations = false


            // First callback: a tapped item's task id is looked up, and navigation happens only
            // when content comes back non-null, passing the task id and training flag as
            // arguments.
            adapter = VoiceListAdapter(requireContext(), items, { taskId: String, inTraining: Boolean ->
                this@VoiceListFragment.viewModel.queryVoiceContent(taskId) { info: VoiceContentInfo? ->
                    if (null != info) {
                        findNavController().navigate(
                            R.id.action_voice_list_to_voice_content_list,
                            Bundle().apply {
                                putString("task_id", taskId)
                                putBoolean("task_status", inTraining)
                            },
                            null
                        )
                    }
                }

            }, {
                // Second callback: opens the add-voice screen with no arguments.
                findNavController().navigate(
                    R.id.action_voice_list_to_voice_add,
                    null
                )
            })
            recyclerView.adapter = adapter
            // vocInfo is observed through the view lifecycle, so the observer stops when the view
            // is destroyed and is not stacked up again when the view is recreated.
            this@VoiceListFragment.viewModel.vocInfo
                .observe(viewLifecycleOwner, ObserverDispatcher(this@VoiceListFragment, 9))
            // Registered after the adapter exists; the kind 4 branch reads vocInfo and notifies
            // the adapter each time loading changes.
            this@VoiceListFragment.viewModel.loading
                .observe(viewLifecycleOwner, ViewModelObserver(this@VoiceListFragment, 4))
        }
    }

}
