/*
 * Shows search results with every case-insensitive match of the search key tinted, and under each
 * result the name of its category, looked up in the home list. The key, the home list and the
 * customer flag are read at bind time, so they must be set before the rows are drawn. A tap opens
 * the result as an article.
 */
package com.elvator.chat.sdk.adapter.faq

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.activity.faq.FaqDetailsActivity
import com.elvator.chat.sdk.bean.FaqBean

/**
 * FAQ 搜索结果：问题中的关键字高亮，下面是所属分类
 */
class FaqSearchAdapter : BaseQuickAdapter<FaqBean, BaseViewHolder>(R.layout.star_faq_item_search) {
    private var showCustomer = false
    private var searchKey = ""
    // 首页列表，用来查分类名
    private var faqList: List<FaqBean>? = null

    init {
        setOnItemClickListener { _, _, position ->
            val item = getItem(position)
            // A result without a category is opened with conId 0.
            FaqDetailsActivity.start(context, conId = item.category_id ?: 0, articleId = item.id, type = 1, showCusBt = showCustomer)
        }
    }

    fun setShowCustomer(show: Boolean) {
        showCustomer = show
    }

    fun setFaqListBean(list: List<FaqBean>?) {
        faqList = list
    }

    fun setSearchKey(key: String) {
        searchKey = key
    }

    override fun convert(holder: BaseViewHolder, item: FaqBean) {
        val title = item.title ?: ""
        val span = SpannableString(title)
        if (!TextUtils.isEmpty(searchKey)) {
            val color = ContextCompat.getColor(context, R.color.star_096dd9)
            var start = title.indexOf(searchKey, ignoreCase = true)
            // The search resumes after each match, so matches never overlap. For example, "Reward
            // not arrived reward" with the key "reward" tints 0 to 6 and 19 to 25.
            while (start >= 0) {
                span.setSpan(ForegroundColorSpan(color), start, start + searchKey.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                start = title.indexOf(searchKey, start + searchKey.length, ignoreCase = true)
            }
        }
        holder.setText(R.id.tv_faq_title, span)
        // Only a category entry (no category_id) whose id equals the result's category_id is used.
        // If there is no such entry, or no home list, the label is empty.
        holder.setText(R.id.tv_faq_category, faqList?.firstOrNull { it.category_id == null && it.id == item.category_id }?.title ?: "")
    }
}
