/*
 * Shows an error screen that asks ErrorViewModel for system info, saves each result through
 * AppDataManager, and lets a button copy the saved qq value to the clipboard; pressing back ends
 * the whole process.
 */
package com.quatetia.seeplusearn.ui.activity

import com.quatetia.seeplusearn.common.base.BaseActivity
import com.quatetia.seeplusearn.common.utils.ClipboardUtils
import com.quatetia.seeplusearn.data.model.local.AppDataManager
import com.quatetia.seeplusearn.databinding.ActivityErrorBinding
import com.quatetia.seeplusearn.viewmodel.ErrorViewModel
import kotlin.system.exitProcess

class ErrorActivity : BaseActivity<ActivityErrorBinding, ErrorViewModel>() {
    override fun getViewBinding(): ActivityErrorBinding {
        return ActivityErrorBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<ErrorViewModel> {
        return ErrorViewModel::class.java
    }

    override fun initObserver() {
        viewModel.systemInfoResult.observe(this) { result -> AppDataManager.setSystemInfoData(result) }
    }

    override fun initData() {
        binding.button.setOnClickListener {
            // The data is read when the button is clicked, so the copy uses whatever the observer
            // saved last, and it passes null if no result has arrived yet.
            ClipboardUtils.clip(
                this,
                AppDataManager.systemInfoData?.system?.qq,
                "客服QQ"
            )
        }
        viewModel.loadingInitialSystemInfo()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the default back handling, so the process exits with status 0 instead of
        // returning to an earlier screen.
        exitProcess(0)
    }
}
