/*
 * Shows a screen of FAQ entries that can be searched, built from launch extras that the
 * companion's start function writes and the lazy fields read back. The view model's full list
 * fills the main adapter. Each change of the search field triggers a search through startSearch,
 * which records searchKey. The search observer shows results only while that key is non-empty, and
 * otherwise the recycler view falls back to the main adapter. A separate customer-login status
 * stream toggles the loading overlay.
 */
package com.elvator.chat.sdk.activity.faq

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.StarChatManagement
import com.elvator.chat.sdk.StarCustomerManage
import com.elvator.chat.sdk.adapter.faq.FaqAdapter
import com.elvator.chat.sdk.adapter.faq.FaqSearchAdapter
import com.elvator.chat.sdk.common.base.WBaseActivity
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.view.TopBar
import com.elvator.chat.sdk.databinding.StarActFaqListBinding
import com.elvator.chat.sdk.vm.FaqViewModel

class FaqListActivity : WBaseActivity<StarActFaqListBinding, FaqViewModel>(), View.OnClickListener {

    /**
     * Shared between startSearch, which sets it, and the search observer, which reads it; an empty
     * value marks that the full list should be shown.
     */
    private var searchKey = ""

    private val adapter: FaqAdapter by lazy {
        FaqAdapter()
    }

    private val searchAdapter: FaqSearchAdapter by lazy {
        FaqSearchAdapter()
    }

    private val inputHint: String? by lazy {
        // The key must match the one start writes, spelled exactly as "inputHit".
        intent.getStringExtra("inputHit")
    }

    private val isShowCustomer: Boolean by lazy {
        intent.getBooleanExtra("isShowCustomer", false)
    }
    private val titleText: String? by lazy {
        intent.getStringExtra("title")
    }

    private val onRightImgClick = object : TopBar.OnRightClickListener {
        override fun onRightClick() {
            StarCustomerManage.getInstance().loginCustomer()
        }
    }

    override fun initView() {
        binding.topBar.apply {
            setActivity(this@FaqListActivity)
            if (!TextUtils.isEmpty(titleText)) {
                setTitle(titleText)
            }

            // The right image is hidden with GONE unless the launch extra asked for it, though its
            // click listener is attached either way.
            getRightImg().visibility = if (isShowCustomer) View.VISIBLE else View.GONE
            setOnRightClickListener(onRightImgClick)
        }
        binding.recyclerView.adapter = adapter
        adapter.setShowCustomer(isShowCustomer)
        searchAdapter.setShowCustomer(isShowCustomer)

        binding.inSearch.apply {
            imgClose.setOnClickListener(this@FaqListActivity)
            imgSearch.setOnClickListener(this@FaqListActivity)
            tvCancel.setOnClickListener(this@FaqListActivity)
        }

        initEditChat()
    }

    override fun initData() {
        loadingShow()
        viewModel.liveDataFaqList.observe(this) {
            binding.apply {
                // Each list update puts the main adapter back, even if search results were on
                // screen.
                recyclerView.adapter = adapter
                adapter.setNewInstance(it)
                adapter.setEmptyView(R.layout.star_faq_empty)
                searchAdapter.setFaqListBean(it)
            }
            loadingDismiss()
            // A search key given at start fills the field once the list is in, which runs its search.
            intent.getStringExtra("searchKey")?.let { key ->
                intent.removeExtra("searchKey")
                binding.inSearch.editText.setText(key)
            }
        }

        viewModel.liveDataFaqSearchList.observe(this) {
            // Results that arrive after the field was emptied are ignored, so a late reply cannot
            // replace the restored full list.
            if (!TextUtils.isEmpty(searchKey)) {
                searchAdapter.setSearchKey(searchKey)
                binding.apply {
                    recyclerView.adapter = searchAdapter
                    searchAdapter.setEmptyView(R.layout.star_faq_empty)
                    searchAdapter.setNewInstance(it)
                }
            }
        }

        // The request is made only after both observers are registered.
        viewModel.getFaqListData()
        //im登录结果的回调
        StarChatManagement.getInstance(this)?.viewModel?.liveDataCustomerLoginStatus?.observe(this) {
            // Status 0 shows the loading overlay, and any other value hides it.
            if (it == 0) {
                loadingShow()
            } else {
                loadingDismiss()
            }
        }
    }

    private fun initEditChat() {
        binding.inSearch.editText.also {
            //设置输入框的提示
            if (!TextUtils.isEmpty(inputHint)) {
                it.hint = inputHint
            }
            // Runs on every edit. Clearing the text therefore calls startSearch with an empty
            // string, which restores the main adapter and hides Cancel.
            WCommonUtil.onTextChanged(it) { editTextBean ->
                binding.inSearch.imgClose.visibility =
                    if (TextUtils.isEmpty(editTextBean.s)) View.INVISIBLE else View.VISIBLE
                if (!TextUtils.isEmpty(editTextBean.s)) {
                    binding.inSearch.tvCancel.visibility = View.VISIBLE
                }
                startSearch(editTextBean.s.toString())
            }
        }
    }

    private fun startSearch(str: String? = null) {
        // Given no argument, as from the search icon, the current field text is used instead.
        searchKey =
            str ?: binding.inSearch.editText.text.toString()
        if (TextUtils.isEmpty(searchKey)) {
            binding.inSearch.tvCancel.visibility = View.GONE
            binding.recyclerView.adapter = adapter
        } else {
            viewModel.faqSearch(searchKey)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_close -> {
                // The clearing edit itself restores the full list through the text watcher.
                binding.inSearch.editText.setText("")
            }

            R.id.tv_cancel -> {
                binding.inSearch.editText.setText("")
                binding.inSearch.tvCancel.visibility = View.GONE
                binding.recyclerView.adapter = adapter
                // Unlike the close icon, Cancel also hides the keyboard and resets the view
                // directly.
                WCommonUtil.hideKeyboard(binding.inSearch.editText)
            }

            R.id.img_search -> {
                startSearch()
            }
        }
    }


    companion object {
        /**
         * @param context   上下文.
         */
        fun start(
            context: Context = ChatApplication.INSTANT,
            navMsg: String? = null,
            searchMsg: String? = null,
            searchKey: String? = null,
            showCusBt: Boolean = false,
        ) {
            val intent = Intent(context, FaqListActivity::class.java)
            intent.putExtra("title", navMsg)
            intent.putExtra("inputHit", searchMsg)
            intent.putExtra("isShowCustomer", showCusBt)
            // The search key extra is written only when non-empty, so the activity reads null when
            // none was given and skips the prefill.
            if (!TextUtils.isEmpty(searchKey)) {
                intent.putExtra("searchKey", searchKey)
            }
            // This flag is required when starting an activity from a context that is not an
            // Activity, which the default context may be.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
