/*
 * Entry page for youth mode: its button opens SettingYoungActivity with a mode string chosen from
 * two stored values, and the button text is recomputed on every resume so it reflects whatever
 * that page saved.
 */
package com.quatetia.seeplusearn.ui.activity

import android.content.Intent
import com.quatetia.seeplusearn.common.base.BaseActivity
import com.quatetia.seeplusearn.common.base.BaseViewModel
import com.quatetia.seeplusearn.common.utils.SpUtil
import com.quatetia.seeplusearn.databinding.ActivityYoungBinding

/**
 * 青少年模式页：未开启时设置（已设过则验证）6位密码后开启；已开启时验证密码后关闭
 */
class YoungActivity : BaseActivity<ActivityYoungBinding, BaseViewModel>() {

    override fun getViewBinding(): ActivityYoungBinding = ActivityYoungBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun initData() {
        setupWindowInsetsForTopBar()
    }

    override fun initClick() {
        binding.back.setOnClickListener { finish() }
        binding.openYoungMode.setOnClickListener {
            // mode() is read at tap time, so the extra always matches the stored state at that
            // moment.
            startActivity(Intent(this, SettingYoungActivity::class.java).putExtra("mode", mode()))
        }
    }

    override fun onResume() {
        super.onResume()
        // 从密码页返回后按最新状态刷新按钮
        binding.openYoungMode.text = if (mode() == "verify_disable") "关闭青少年模式" else "开启青少年模式"
    }

    /** SettingYoungActivity 读取的 mode：set / verify_enable / verify_disable */
    private fun mode() = when {
        // The enabled flag wins: when it is true the stored password is not consulted; when false,
        // an empty or absent password means one must be set first.
        SpUtil.getBoolean(this, "YOUNG_MODE_ENABLED", false) -> "verify_disable"
        SpUtil.getString(this, "YOUNG_MODE_PASSWORD").isNullOrEmpty() -> "set"
        else -> "verify_enable"
    }
}
