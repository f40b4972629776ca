/*
 * Copies each emitted order list into the fragment's list and refreshes its adapter. When the list
 * is empty, it shows a tip dialog; otherwise it dismisses any dialog already kept on the fragment.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.fragment

import android.content.Context
import androidx.lifecycle.Observer
import com.cmcc.hbb.android.app.hbbqm.bean.OrderInfo
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.EmptyTipDialog

class OrderListObserver(private val fragment: OrderManagementFragment, private val context: Context) : Observer<Any?> {
    override fun onChanged(listOrders: Any?) {
        val listFrame: OrderManagementFragment = fragment
        val listContext = context
        // This is an unchecked cast: a null or non-list emission throws here.
        val ordersList = listOrders as List<OrderInfo>
        val resetPassword =
            listFrame
        // The list is replaced in place, not reassigned, because the adapter keeps this same list,
        // and notifyDataSetChanged redraws every row.
        resetPassword.orders.clear()
        resetPassword.orders.addAll(ordersList)
        resetPassword.adapter?.notifyDataSetChanged()
        if (resetPassword.orders.isEmpty()) {
            // A dialog that is already showing is reused, so repeated empty results do not stack
            // dialogs. A dismissed dialog is replaced by a new one and stored.
            resetPassword.dialog?.takeIf { it.isShowing }
                ?: EmptyTipDialog(
                    listContext,
                    "暂无订单数据",
                    orderDialogClose(resetPassword)
                ).also {
                    resetPassword.dialog = it
                    it.show()
                }
        } else {
            resetPassword.dialog?.dismiss()
        }
    }
}
