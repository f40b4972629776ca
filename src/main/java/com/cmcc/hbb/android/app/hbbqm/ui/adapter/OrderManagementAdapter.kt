/*
 * Renders the full order list with the same OrderItemBinding rows as OrderAdapter and adds the
 * order number and a styled payment-state label. Each bind reads one OrderInfo, builds the
 * labelled strings and loads the rounded icon with Glide. It then sets the state style, the state
 * text and the validity visibility, all from the same state code. Nothing is cached between binds,
 * so every shown view is rewritten each time.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.OrderItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.OrderInfo

class OrderManagementAdapter(
    private val context: Context,
    private val orders: List<OrderInfo>,

    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A whole-pixel radius read once from p20 and shared by every icon request.
     */
    private val imageRadius: Int =
        context.resources.getDimensionPixelOffset(R.dimen.p20)

    class ViewHolder(val binding: OrderItemBinding) : RecyclerView.ViewHolder(binding.rootView)

    override fun getItemCount(): Int {
        return orders.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        with(viewHolder) {
            with(binding) {
                val order = orders[position]
                val orderState = order.state
                val iconUrl = order.iconUrl
                val name = order.name
                // buyType 1 swaps in the permanent label; any other value shows validPeriod
                // unchanged.
                val forever = order.buyType == 1 // 是否是永久
                val validPeriod = forever.run {
                    if (this) {
                        "永久"
                    } else {
                        order.validPeriod
                    }
                }
                val validTime = "有效期：${validPeriod}"
                //获取订单编号
                val orderNo = "订单编号：${order.orderNo}"
                //获取订单时间
                val orderDate = "购买日期：${order.createTime}"
                //格式化订单价格
                val format = String.format("%.2f", order.payAmount / 100F)
                //拼接元
                val price = "${format}元"

                // Cropping comes first and rounding second, so the rounded corners match the
                // visible image bounds.
                Glide.with(context).asDrawable().load(iconUrl).apply(RequestOptions().transform(CenterCrop(), RoundedCorners(imageRadius)))
                    .into(imageView)
                titleView.text = name
                validTimeView.text = validTime
                orderTimeView.text = orderDate
                orderNoView.text = orderNo
                priceView.text = price
                //状态样式
                if (orderState == 1) {
                    stateView.setBackgroundResource(R.drawable.shape_order_state)
                    stateView.setTextColor(Color.parseColor("#FF0C8C57"))
                } else {
                    stateView.setBackgroundResource(R.drawable.shape_order_state_fail)
                    stateView.setTextColor(Color.parseColor("#FF797979"))
                }
                // Codes other than 0, 1 and 2 show the unknown label instead of failing.
                stateView.text = when (orderState) {
                    0 -> {
                        "未支付"
                    }

                    1 -> {
                        "支付成功"
                    }

                    2 -> {
                        "支付失败"
                    }

                    else -> {
                        "未知"
                    }
                }
                // Validity shows for paid orders only, and it is set on every bind so recycled
                // rows are reset.
                validTimeView.visibility = if (orderState == 1) View.VISIBLE else View.GONE

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(OrderItemBinding.inflate(LayoutInflater.from(context), parent, false))


    }


}
