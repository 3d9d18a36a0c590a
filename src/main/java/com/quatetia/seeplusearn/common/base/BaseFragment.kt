/*
 * Base fragment that takes its view from a subclass binding, then in onViewCreated creates a
 * fragment-scoped ViewModel and a loading dialog, pads the root by system-bar insets and runs the
 * hooks initObserver, initData, initClick in that order. Hide/show transactions and resume/pause
 * are merged into one onFragmentVisibilityChanged callback.
 */
package com.quatetia.seeplusearn.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.quatetia.seeplusearn.ui.dialog.LoadingDialog

abstract class BaseFragment<VB: ViewBinding, VM: BaseViewModel> :  Fragment() {

    // ViewBinding 实例
    lateinit var binding: VB
        protected set

    // ViewModel 实例
    lateinit var viewModel: VM
        protected set

    // Loading 对话框
    lateinit var loadingDialog: LoadingDialog
        protected set

    /**
     * The container and saved state are not used; getViewBinding receives no inflater or parent,
     * so the subclass inflates the binding by its own means.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // 1. 初始化 ViewBinding
        binding = getViewBinding()
        
        // 2. 返回根布局
        val rootView = binding.root

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 3. 初始化 ViewModel
        // 使用 this 自动获取对应的 ViewModelStoreOwner
        viewModel = ViewModelProvider(this)[getViewModelClass()]

        // 4. 初始化 Loading 对话框
        loadingDialog = LoadingDialog(requireContext())
        
        // 5. 处理沉浸式状态栏/导航栏
        initInsets()

        // 6. 执行业务流程
        initObserver()
        // Runs after initObserver, so data produced while loading reaches observers already
        // attached.
        initData()
        initClick()
        
        // 7. 错误处理监听
        viewModel.errorState.observe(viewLifecycleOwner) { }
    }

    /**
     * 显示 Loading 对话框
     */
    protected open fun showLoadingDialog() {
        // The check makes calls made before onViewCreated do nothing instead of throwing.
        if (::loadingDialog.isInitialized) {
            loadingDialog.show()
        }
    }

    /**
     * 隐藏 Loading 对话框
     */
    protected open fun dismissLoadingDialog() {
        if (::loadingDialog.isInitialized) {
            loadingDialog.dismiss()
        }
    }

    /**
     * 处理沉浸式效果 (Edge-to-Edge)
     */
    private fun initInsets() {
        // setPadding replaces any padding set on the root in its layout; returning the insets
        // passes them on to children.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
    }

    /**
     * 子类初始化 ViewBinding
     */
    protected abstract fun getViewBinding(): VB

    /**
     * 子类提供 ViewModel 类
     */
    protected abstract fun getViewModelClass(): Class<VM>

    /**
     * 初始化观察者
     */
    protected open fun initObserver() {}

    /**
     * 加载数据
     */
    protected open fun initData() {}

    /**
     * 初始化点击事件
     */
    protected open fun initClick() {}
    /**
     * 可见性变化（子类可重写）
     * isVisible=true 表示可见，false 表示不可见
     */
    protected open fun onFragmentVisibilityChanged(isVisible: Boolean) {}

    /**
     * Fires only for hide/show transactions, not for lifecycle changes.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // hide/show 切换：hidden=true 表示隐藏，false 表示显示
        onFragmentVisibilityChanged(!hidden)
    }

    /**
     * A hidden fragment reports nothing on resume or pause, so it stays reported as invisible
     * across going to background and back.
     */
    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            // 只有在当前可见时，生命周期回到 RESUMED 才视为可见（如从后台返回）
            onFragmentVisibilityChanged(true)
        }
    }

    override fun onPause() {
        super.onPause()
        if (!isHidden) {
            // 仅当之前是可见状态时，暂停时置为不可见
            onFragmentVisibilityChanged(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
