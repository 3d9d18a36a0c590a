/*
 * Settings screen. initData sets the title and asks AdShowManager to show a native ad in adsView,
 * passing a delegate built from the App-wide AdsViewModel with the SETTING_NATIVE trigger, along
 * with App.isVip. initClick connects each row to the screen it opens; the privacy and agreement
 * rows reuse WebviewActivity with a title and a url extra. onResume refreshes the nickname and
 * teen-mode labels, so changes made in those other screens appear when the user returns here. The
 * screen's own BaseViewModel is not used for any of this.
 */
package com.quatetia.seeplusearn.ui.activity

import android.content.Intent
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.ad.AdShowManager
import com.quatetia.seeplusearn.ad.AdTrigger
import com.quatetia.seeplusearn.ad.adaction.NativeAdStateDelegate
import com.quatetia.seeplusearn.common.base.BaseActivity
import com.quatetia.seeplusearn.common.base.BaseViewModel
import com.quatetia.seeplusearn.common.utils.SpUtil
import com.quatetia.seeplusearn.databinding.ActivitySettingBinding
import com.quatetia.seeplusearn.viewmodel.ad.AdsViewModel

class SettingActivity : BaseActivity<ActivitySettingBinding, BaseViewModel>() {
    /**
     * Taken lazily from the App singleton, so this screen shares one ads view model instead of
     * creating its own.
     */
    private val adsViewModel: AdsViewModel by lazy { App.adsViewModel }
    override fun getViewBinding() = ActivitySettingBinding.inflate(layoutInflater)
    override fun getViewModelClass(): Class<BaseViewModel> = BaseViewModel::class.java
    override fun initData() {
        setTitle(getString(R.string.setting))
        AdShowManager.showNativeAd(
            this,
            binding.adsView,
            object : NativeAdStateDelegate(adsViewModel, AdTrigger.SETTING_NATIVE.value) {

            },
            App.isVip
        )
    }

    override fun initClick() {
        binding.run {
            llNickname.setOnClickListener {
                startActivity(Intent(this@SettingActivity, NickNameChangeActivity::class.java))
            }
            llPrivacyPolicy.setOnClickListener {
                val intent = Intent(
                    this@SettingActivity,
                    WebviewActivity::class.java
                )
                // Typing the array as Pair<String, Any> lets the when pick the matching putExtra
                // overload. Both values here are strings, so only the String branch runs.
                arrayOf<Pair<String, Any>>(
                    "title" to "隐私政策",
                    "url" to "https://privacy.app.example"
                ).forEach { (key, value) ->
                    when (value) {
                        is String -> intent.putExtra(key, value)
                        is Int -> intent.putExtra(key, value)
                        is Long -> intent.putExtra(key, value)
                        is Boolean -> intent.putExtra(key, value)
                        is Float -> intent.putExtra(key, value)
                        is Double -> intent.putExtra(key, value)
                    }
                }
                startActivity(intent)
            }
            llUserAgreement.setOnClickListener {
                val intent = Intent(
                    this@SettingActivity,
                    WebviewActivity::class.java
                )
                // Uses the same extras pattern as the privacy row, with the agreement title and
                // URL.
                arrayOf<Pair<String, Any>>(
                    "title" to "用户协议",
                    "url" to "https://terms.app.example"
                ).forEach { (key, value) ->
                    when (value) {
                        is String -> intent.putExtra(key, value)
                        is Int -> intent.putExtra(key, value)
                        is Long -> intent.putExtra(key, value)
                        is Boolean -> intent.putExtra(key, value)
                        is Float -> intent.putExtra(key, value)
                        is Double -> intent.putExtra(key, value)
                    }
                }
                startActivity(intent)
            }

            llTeenMode.setOnClickListener {
                startActivity(
                    Intent(
                        this@SettingActivity,
                        YoungActivity::class.java
                    )
                )
            }


            llFeedback.setOnClickListener {
                startActivity(
                    Intent(
                        this@SettingActivity,
                        FeedbackActivity::class.java
                    )
                )
            }

            llAboutUs.setOnClickListener {
            }
        }
    }

    /**
     * Runs on first display and again after returning from NickNameChangeActivity, which writes
     * the new nickname into App.instance.userInfo only on success.
     */
    override fun onResume() {
        super.onResume()
        binding.tvNickname.text = App.instance.userInfo.nickname ?: ""
        // 更新青少年模式状态
        updateTeenModeStatus()
    }

    /**
     * Reads the YOUNG_MODE_ENABLED preference, which defaults to false, so a key that was never
     * written shows the "去开启" label.
     */
    private fun updateTeenModeStatus() {
        // 使用SpUtil读取真实状态
        val isYoungModeEnabled = SpUtil.getBoolean(this, "YOUNG_MODE_ENABLED", false)
        binding.tvTeenModeStatus.text = if (isYoungModeEnabled) {
            "已开启"
        } else {
            "去开启"
        }
    }

    override fun useCommonTitleBar() = true
}
