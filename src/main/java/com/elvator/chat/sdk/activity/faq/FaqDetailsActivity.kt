/*
 * Shows FAQ content in one of two modes chosen from its intent: a single article's title and HTML
 * answer, or the list of entries under a category. initData registers both observers before asking
 * the view model for one result, so either result is handled, and each observer hides the loading
 * indicator. start builds the intent this screen reads; FaqAdapter opens the screen the same way
 * when an item is tapped.
 */
package com.elvator.chat.sdk.activity.faq

import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.View
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.StarCustomerManage
import com.elvator.chat.sdk.adapter.faq.FaqAdapter
import com.elvator.chat.sdk.common.base.WBaseActivity
import com.elvator.chat.sdk.databinding.StarActFaqDetailsBinding
import com.elvator.chat.sdk.vm.FaqViewModel

/**
 * FAQ 详情：type 为 1 时显示一个问题（articleId），否则显示分类（conId）下的问题
 */
class FaqDetailsActivity : WBaseActivity<StarActFaqDetailsBinding, FaqViewModel>() {

    private val adapter: FaqAdapter by lazy {
        FaqAdapter()
    }

    private val conId: Int by lazy {
        intent.getIntExtra("conId", 0)
    }

    private val articleId: Int by lazy {
        intent.getIntExtra("articleId", 0)
    }

    private val type: Int by lazy {
        intent.getIntExtra("type", 0)
    }

    /**
     * When true, the list passes the flag on to the screens it opens, and the bottom button opens
     * the customer chat.
     */
    private val showCusBt: Boolean by lazy {
        intent.getBooleanExtra("showCusBt", false)
    }

    override fun initView() {
        binding.topBar.setActivity(this)
        binding.recyclerView.adapter = adapter
        adapter.setShowCustomer(showCusBt)
        binding.tvCustomer.visibility = if (showCusBt) View.VISIBLE else View.GONE
        binding.tvCustomer.setOnClickListener {
            StarCustomerManage.getInstance().loginCustomer()
        }
    }

    override fun initData() {
        loadingShow()
        viewModel.liveDataFaqDetails.observe(this) {
            binding.recyclerView.visibility = View.GONE
            binding.layoutArticle.visibility = View.VISIBLE
            binding.tvFaqTitle.text = it?.title
            binding.tvFaqContent.text = Html.fromHtml(it?.content ?: "")
            loadingDismiss()
        }
        viewModel.liveDataFaqCategory.observe(this) {
            adapter.setNewInstance(it)
            // The empty view is set together with the data, so an empty category shows the empty
            // layout.
            adapter.setEmptyView(R.layout.star_faq_empty)
            loadingDismiss()
        }
        // An article id of 0 falls back to the category list. For example, type 1 with no
        // articleId loads category conId.
        if (type == 1 && articleId != 0) {
            viewModel.getFaqDetails(articleId)
        } else {
            viewModel.getFaqCategory(conId)
        }
    }

    companion object {
        /**
         * @param conId     分类 id.
         * @param articleId 问题 id（type 为 1 时）.
         * @param entryType 打开它的入口类型（自定义入口时）.
         * @param showCusBt 是否显示客服入口.
         */
        fun start(
            context: Context = ChatApplication.INSTANT,
            conId: Int = 0,
            articleId: Int? = null,
            type: Int = 0,
            entryType: Int = 0,
            showCusBt: Boolean = false,
        ) {
            val intent = Intent(context, FaqDetailsActivity::class.java)
            intent.putExtra("conId", conId)
            // A null articleId is stored as 0, which initData reads as no article.
            intent.putExtra("articleId", articleId ?: 0)
            intent.putExtra("type", type)
            intent.putExtra("entryType", entryType)
            intent.putExtra("showCusBt", showCusBt)
            // The new-task flag is always added because the default context is the application,
            // which can only start an activity in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
