/*
 * Shows a list of messages from the activity-scoped ParentSettingViewModel, ordered by descending
 * sendTime. onCreateView builds the binding from two required child views. onViewCreated wires the
 * back button, attaches the adapter and observes messageList. Each onResume asks for a fresh
 * query, and results come back through the observer into updateMessages.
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
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RecyclerPanelBinding
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.MessageItem
import com.cmcc.hbb.android.app.hbbqm.model.ParentSettingViewModel
import com.cmcc.hbb.android.app.hbbqm.toast.ViewFinder
import com.cmcc.hbb.android.app.hbbqm.ui.adapter.MessageAdapter
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.EmptyTipDialog
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// 查询消息

class MessageFragment : Fragment() {

    /**
     * Set in onCreateView and read with !! in onViewCreated, so onCreateView must run first.
     */
    private var binding: RecyclerPanelBinding? = null
    private var adapter: MessageAdapter? = null
    private var emptyDialog: EmptyTipDialog? = null

    val viewModel by activityViewModels<ParentSettingViewModel>()

    /**
     * Only cleared and refilled, never reassigned, so the list handed to the adapter stays the
     * same object.
     */
    private var messages = mutableListOf<MessageItem>()

    fun updateMessages(list: List<MessageItem>) {
        messages.clear()
        messages.addAll(list)
        // Descending order turns sendTime values 5, 9, 7 into 9, 7, 5.
        if (messages.size > 1) {
            messages.sortByDescending { it.sendTime }
        }

        adapter?.notifyDataSetChanged()
        // An empty result while not resumed shows no dialog. An earlier dialog is dismissed first,
        // so repeated empty results do not stack dialogs.
        if (list.isEmpty() && isResumed) {
            if (emptyDialog != null) {
                emptyDialog?.dismiss()
            }
            emptyDialog = EmptyTipDialog(requireContext(), "暂无消息数据", {})

            emptyDialog?.show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val root: View = inflater.inflate(R.layout.fragment_message, container, false)
        val iv_back: AppCompatImageView?
        val rv_list: RecyclerView?
        iv_back = ViewFinder.findChildViewById(root, R.id.iv_back)
        // Fails fast with the missing view's resource name rather than building a binding with a
        // null view.
        if (iv_back == null) {
            val missingId: String = root.getResources().getResourceName(R.id.iv_back)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        rv_list = ViewFinder.findChildViewById(root, R.id.rv_list)
        if (rv_list == null) {
            val missingId: String = root.getResources().getResourceName(R.id.rv_list)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        binding = RecyclerPanelBinding(root as ConstraintLayout, iv_back, rv_list)
        return root as ConstraintLayout
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the detail screen queries again. The call
        // happens after 500 ms on an IO thread.
        with(ViewFinder.lifecycleScope(this)) {
            launch(Dispatchers.IO) {
                delay(500)
                viewModel.queryMessage()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = requireContext()

        // 返回
        binding!!.imageView.setDebouncedClickListener { requireActivity().onBackPressed() }

        // The Int from a row click reaches the detail destination under "msg_id".
        adapter = MessageAdapter(context, messages) {
            NavHostFragment.findNavController(this).navigate(R.id.action_message_to_message_detail, Bundle().apply {
                putInt("msg_id", it)
            }, null)
        }
        binding!!.recyclerView.adapter = adapter

        viewModel.messageList.observe(viewLifecycleOwner) {
            updateMessages(it)
        }

    }

}
