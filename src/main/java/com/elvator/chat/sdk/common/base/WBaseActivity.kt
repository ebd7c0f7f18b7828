package com.elvator.chat.sdk.common.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvator.chat.sdk.ProgressCommonUtil
import com.star.sdk.network.view.LoadingDialog
import java.lang.reflect.ParameterizedType

/**
 * Base of the SDK's screens: VB (the layout's binding) and VM (the screen's view model) come from
 * the type arguments of the subclass; onCreate inflates VB, shows it, gets VM, then calls initView
 * and initData in that order.
 */
abstract class WBaseActivity<VB : ViewDataBinding, VM : ViewModel> : AppCompatActivity() {

    lateinit var binding: VB
        private set

    lateinit var viewModel: VM
        private set

    private val loading: LoadingDialog by lazy { ProgressCommonUtil.createLoadingDialog(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val types = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments
        @Suppress("UNCHECKED_CAST")
        binding = (types[0] as Class<VB>).getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as VB
        binding.setLifecycleOwner(this)
        setContentView(binding.root)
        @Suppress("UNCHECKED_CAST")
        viewModel = ViewModelProvider(this)[types[1] as Class<VM>]
        initView()
        initData()
    }

    abstract fun initView()

    abstract fun initData()

    fun loadingShow() {
        if (!isFinishing && !loading.isShowing) loading.show()
    }

    fun loadingDismiss() {
        if (loading.isShowing) loading.dismiss()
    }

    fun getActivity(): AppCompatActivity = this
}
