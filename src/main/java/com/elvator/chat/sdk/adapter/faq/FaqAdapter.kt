/*
 * Lists FAQ entries by title and opens FaqDetailsActivity when one is tapped. It passes the
 * showCustomer flag on, so the next screen shows the customer button the same way.
 */
package com.elvator.chat.sdk.adapter.faq

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.activity.faq.FaqDetailsActivity
import com.elvator.chat.sdk.bean.FaqBean

/**
 * FAQ 列表：分类打开分类详情，问题打开问题详情
 */
class FaqAdapter : BaseQuickAdapter<FaqBean, BaseViewHolder>(R.layout.star_item_faq) {
    private var showCustomer = false

    init {
        setOnItemClickListener { _, _, position ->
            val item = getItem(position)
            // A category (no category_id) opens its own entries with type 0. A question opens as
            // an article under its category with type 1.
            if (item.category_id == null) {
                FaqDetailsActivity.start(context, conId = item.id, showCusBt = showCustomer)
            } else {
                FaqDetailsActivity.start(context, conId = item.category_id, articleId = item.id, type = 1, showCusBt = showCustomer)
            }
        }
    }

    /**
     * 详情页是否显示客服入口
     */
    fun setShowCustomer(show: Boolean) {
        showCustomer = show
    }

    override fun convert(holder: BaseViewHolder, item: FaqBean) {
        holder.setText(R.id.tv_faq_title, item.title)
    }
}
