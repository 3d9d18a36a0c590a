/*
 * Builds each page from a ViewBinding supplied by the subclass, and can stack a shared title bar
 * above it. After that it obtains the ViewModel and a loading dialog, then runs initObserver,
 * initData and initClick in that order. Subclasses provide the binding and the ViewModel class.
 * The binding, viewModel and loadingDialog fields can be read only after onCreate has assigned
 * them, so overridden hooks must not use them earlier.
 */
package com.quatetia.seeplusearn.common.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.quatetia.seeplusearn.databinding.LayoutCommonTitleBarBinding
import com.quatetia.seeplusearn.ui.dialog.LoadingDialog

abstract class BaseActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity() {

    // ViewBinding 实例
    lateinit var binding: VB
        protected set

    // ViewModel 实例
    lateinit var viewModel: VM
        protected set

    // Loading 对话框
    lateinit var loadingDialog: LoadingDialog
        protected set

    // 通用标题栏，仅 useCommonTitleBar() 为 true 时存在
    private var titleBarBinding: LayoutCommonTitleBarBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 1. 初始化 ViewBinding，需要时在内容上方加通用标题栏
        binding = getViewBinding()
        // With the title bar, a vertical LinearLayout holds the bar first and the page below it,
        // and that wrapper becomes the content view.
        if (useCommonTitleBar()) {
            val container = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
            titleBarBinding = LayoutCommonTitleBarBinding.inflate(layoutInflater, container, true).apply {
                ivBack.setOnClickListener { onBackPressed() }
            }
            // Height 0 with weight 1 lets the page take all the space left below the title bar.
            container.addView(binding.root, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            setContentView(container)
            // Only this branch pads for the status bar automatically; pages without the title bar
            // can call setupWindowInsetsForTopBar themselves.
            setupWindowInsetsForTopBar()
        } else {
            setContentView(binding.root)
        }

        // 2. 初始化 ViewModel 与 Loading 对话框
        viewModel = ViewModelProvider(this)[getViewModelClass()]
        loadingDialog = LoadingDialog(this)

        // 3. 执行业务流程：initData 先于 initClick
        initObserver()
        initData()
        initClick()
    }

    /**
     * JvmName keeps this function from clashing on the JVM with the getViewModel getter generated
     * for the viewModel property.
     */
    @JvmName("requireViewModel")
    fun getViewModel(): VM = viewModel

    fun showLoadingDialog() {
        // Showing a dialog on a finishing activity can fail with a window token error, so the call
        // is skipped then.
        if (!isFinishing) {
            loadingDialog.show()
        }
    }

    fun dismissLoadingDialog() {
        loadingDialog.dismiss()
    }

    /**
     * 设置通用标题栏文字
     */
    fun setTitle(title: String) {
        // Does nothing when the common title bar is not used.
        titleBarBinding?.let { it.tvTitle.text = title }
    }

    /**
     * 顶部留出状态栏高度（沉浸式页面）
     */
    protected fun setupWindowInsetsForTopBar() {
        // Pads the LinearLayout wrapper when the title bar exists, and otherwise the page's own
        // root view.
        val root: View = titleBarBinding?.root?.parent as? View ?: binding.root
        // The original padding is captured once, so repeated inset dispatches do not accumulate;
        // e.g. 8px original plus a 72px status bar gives 80px every time.
        val paddingTop = root.paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(v.paddingLeft, paddingTop + statusBars.top, v.paddingRight, v.paddingBottom)
            insets
        }
        // Requests an inset dispatch so the listener also runs when insets were already applied
        // before it was set.
        ViewCompat.requestApplyInsets(root)
    }

    protected abstract fun getViewBinding(): VB

    protected abstract fun getViewModelClass(): Class<VM>

    /**
     * 是否使用通用标题栏 (LayoutCommonTitleBarBinding)
     */
    protected open fun useCommonTitleBar(): Boolean = false

    protected open fun initObserver() {}

    protected open fun initData() {}

    protected open fun initClick() {}
}
