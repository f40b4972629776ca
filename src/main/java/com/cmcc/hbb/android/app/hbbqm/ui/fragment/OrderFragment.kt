/*
 * Lists the orders with state 1 that come from the activity-scoped ParentSettingViewModel, in a
 * list bound to OrderAdapter. onCreate starts the query, and onViewCreated wires the adapter to
 * the fragment's own orders list and observes orderList. Each emission runs refreshOrders, which
 * refills that same list in place so the adapter keeps seeing it. An empty result shows a tip
 * dialog whose callback navigates back, and a non-empty result dismisses that dialog.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.ui.binding.FragmentOrderManagementBinding
import com.cmcc.hbb.android.app.hbbqm.bean.OrderInfo
import com.cmcc.hbb.android.app.hbbqm.model.ParentSettingViewModel
import com.cmcc.hbb.android.app.hbbqm.ui.MultiClickListener
import com.cmcc.hbb.android.app.hbbqm.ui.adapter.OrderAdapter
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.EmptyTipDialog

class OrderFragment : Fragment() {
    private var binding: FragmentOrderManagementBinding? = null
    /**
     * activityViewModels scopes this instance to the host activity, so other fragments in the same
     * activity share the query state.
     */
    private val viewModel: ParentSettingViewModel by activityViewModels()
    private var adapter: OrderAdapter? = null
    /**
     * The adapter holds this exact instance, so it is only cleared and refilled, never reassigned.
     */
    private val orders = mutableListOf<OrderInfo>()
    private var dialog: EmptyTipDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, before any view exists; the result arrives later
        // through the orderList observer.
        viewModel.queryOrderInfo()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOrderManagementBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val ctx = requireContext()
        binding!!.titleView.text = "我的订购"
        adapter = OrderAdapter(ctx, orders)
        binding!!.listView.adapter = adapter
        binding!!.backButton.setOnClickListener(MultiClickListener(this, 11))
        // viewLifecycleOwner stops delivery when the view is destroyed, and LiveData hands the
        // latest list to a recreated view.
        viewModel.orderList.observe(viewLifecycleOwner) {
            refreshOrders(ctx, it)
        }
    }

    /**
     * For input states [1, 0, 1], orders ends with two entries and no dialog is shown; for [0] it
     * ends empty and the dialog appears.
     */
    fun refreshOrders(ctx: Context, list: List<OrderInfo>) {
        orders.clear()
        // Only orders in state 1 are listed
        list.forEach {
            if (it.state == 1) {
                orders.add(it)
            }
        }
        // The safe call does nothing if no adapter has been created yet.
        adapter?.notifyDataSetChanged()
        if (orders.isEmpty()) {
            // Repeated empty emissions would otherwise stack a new dialog over one still showing.
            if (dialog?.isShowing != true) {
                dialog = EmptyTipDialog(ctx, "暂无订购数据") {
                    requireActivity().onBackPressed()
                }.also {
                    it.show()
                }
            }
        } else {
            dialog?.dismiss()
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
