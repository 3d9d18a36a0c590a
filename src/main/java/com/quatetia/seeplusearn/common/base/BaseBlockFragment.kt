/*
 * Sets up an embedded fragment in two stages. onCreateView creates the binding, then onViewCreated
 * obtains a ViewModel scoped to this fragment and a loading dialog before running the three init
 * hooks in order. Subclasses supply the binding and the ViewModel class.
 */
package com.quatetia.seeplusearn.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.quatetia.seeplusearn.ui.dialog.LoadingDialog

/**
 * 页面内嵌块（轮播、标签页）用的 Fragment：与 BaseFragment 相同的流程，但不处理系统栏 insets，
 * 宿主页面已处理。
 */
abstract class BaseBlockFragment<VB : ViewBinding, VM : BaseViewModel> : Fragment() {

    // ViewBinding 实例
    lateinit var binding: VB
        protected set

    // ViewModel 实例
    lateinit var viewModel: VM
        protected set

    // Loading 对话框
    lateinit var loadingDialog: LoadingDialog
        protected set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // getViewBinding must return a newly inflated binding, because its root is returned as the
        // fragment's view.
        binding = getViewBinding()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProvider(this) scopes the ViewModel to this fragment, not to the host activity.
        viewModel = ViewModelProvider(this)[getViewModelClass()]
        loadingDialog = LoadingDialog(requireContext())
        initObserver()
        initData()
        initClick()
    }

    protected open fun showLoadingDialog() {
        // The isInitialized guard turns calls made before onViewCreated into a silent no-op
        // instead of an exception.
        if (::loadingDialog.isInitialized) {
            loadingDialog.show()
        }
    }

    protected open fun dismissLoadingDialog() {
        if (::loadingDialog.isInitialized) {
            loadingDialog.dismiss()
        }
    }

    protected abstract fun getViewBinding(): VB

    protected abstract fun getViewModelClass(): Class<VM>

    protected open fun initObserver() {}

    protected open fun initData() {}

    protected open fun initClick() {}
}
