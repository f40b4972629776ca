/*
 * Shows the order list from the activity-scoped ParentSettingViewModel with the same
 * fetch-then-observe flow as OrderFragment. The differences are OrderManagementAdapter, a
 * different title, ActionClickListener2 on the back button and an OrderListObserver built from
 * this fragment and its context. adapter, orders and dialog are public, so code outside the class
 * can read and replace them.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.ui.binding.FragmentOrderManagementBinding
import com.cmcc.hbb.android.app.hbbqm.bean.OrderInfo
import com.cmcc.hbb.android.app.hbbqm.model.ParentSettingViewModel
import com.cmcc.hbb.android.app.hbbqm.ui.ActionClickListener2
import com.cmcc.hbb.android.app.hbbqm.ui.adapter.OrderManagementAdapter
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.EmptyTipDialog

/**
 * 订单管理
 */
class OrderManagementFragment : Fragment() {
    private var binding: FragmentOrderManagementBinding? = null
    private val viewModel: ParentSettingViewModel by activityViewModels()
    var adapter: OrderManagementAdapter? = null
    /**
     * Passed to the adapter in onViewCreated, so any refresh should mutate this instance rather
     * than assign a new list.
     */
    val orders = mutableListOf<OrderInfo>()
    var dialog: EmptyTipDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The query is made once per fragment instance, and results reach the view only after
        // onViewCreated registers the observer.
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
        binding!!.titleView.text = "订单管理"
        adapter = OrderManagementAdapter(ctx, orders)
        binding!!.listView.adapter = adapter
        // The observer is bound to viewLifecycleOwner, so it is removed with the view and gets the
        // latest list again when the view is recreated.
        binding!!.backButton.setOnClickListener(ActionClickListener2(this, 11))
        // Orders in every state are listed; the adapter styles paid, unpaid and failed ones.
        viewModel.orderList.observe(viewLifecycleOwner, OrderListObserver(this, ctx))
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
