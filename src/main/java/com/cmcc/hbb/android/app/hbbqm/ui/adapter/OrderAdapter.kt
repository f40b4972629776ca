/*
 * Renders a list of OrderInfo rows showing an icon, name, validity, purchase date and price, with
 * the state and order-number views always hidden. Holders come from OrderItemBinding.inflate
 * against the parent. Each bind rebuilds every text and visibility from the order at that
 * position, so recycled rows carry nothing over.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.adapter

import android.content.Context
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

class OrderAdapter(
    private val context: Context,
    private val orders: List<OrderInfo>,

    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Corner radius in whole pixels, because getDimensionPixelOffset truncates the p20 dimension.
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
                // buyType 1 shows the fixed permanent label instead of validPeriod; any other
                // value shows validPeriod as it is.
                val forever = order.buyType == 1 // 是否是永久
                val validPeriod = forever.run {
                    if (this) {
                        "永久"
                    } else {
                        order.validPeriod
                    }
                }
                val validTime = "有效期：${validPeriod}"
                //获取订单时间
                val orderDate = "购买日期：${order.createTime}"
                //格式化订单价格
                val format = String.format("%.2f", order.payAmount / 100F)
                //拼接元
                val price = "${format}元"

                // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped
                // image and fall on the view's edges.
                Glide.with(context).asDrawable().load(iconUrl).apply(RequestOptions().transform(CenterCrop(), RoundedCorners(imageRadius)))
                    .into(imageView)
                titleView.text = name
                validTimeView.text = validTime
                orderTimeView.text = orderDate
                priceView.text = price
                stateView.visibility = View.GONE
                orderNoView.visibility = View.GONE
                // The validity line shows only for state 1; it is set on every bind so a recycled
                // row cannot keep an earlier visibility.
                validTimeView.visibility = if (orderState == 1) View.VISIBLE else View.GONE

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(OrderItemBinding.inflate(LayoutInflater.from(context), parent, false))


    }


}
