/*
 * Shows the current user's nickname, ID and avatar, with a native ad at the bottom, a settings
 * entry and a customer-service entry. loadUserData asks MineViewModel for a fetch only when the
 * cached nickname or ID is blank, and otherwise renders the cache. Both userInfoResult and
 * errorState lead to updateUserInfo, which reads App.instance.userInfo rather than the emitted
 * value. initData runs the data load and the ad request, and they run again each time the fragment
 * becomes visible, so a new native ad request is made on every visible transition.
 */
package com.quatetia.seeplusearn.ui.fragment

import android.content.Intent
import android.net.Uri
import android.view.View
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.ad.AdShowManager
import com.quatetia.seeplusearn.ad.AdTrigger
import com.quatetia.seeplusearn.ad.adaction.NativeAdStateDelegate
import com.quatetia.seeplusearn.common.base.BaseFragment
import com.quatetia.seeplusearn.common.extensions.setOnSafeClickListener
import com.quatetia.seeplusearn.common.utils.LogUtil
import com.quatetia.seeplusearn.common.utils.mainHandler
import com.quatetia.seeplusearn.common.utils.ToastUtil
import com.quatetia.seeplusearn.databinding.FragmentMineBinding
import com.quatetia.seeplusearn.ui.activity.SettingActivity
import com.quatetia.seeplusearn.viewmodel.MineViewModel
import com.jingzhixing.fj.common.utils.GlideUtil

class MineFragment : BaseFragment<FragmentMineBinding, MineViewModel>() {
    private val TAG = "MineFragment"
    val MINEREQUEST_CODE = 90
    private val adsViewModel by lazy { App.adsViewModel }

    override fun getViewBinding(): FragmentMineBinding {
        return FragmentMineBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<MineViewModel> {
        return MineViewModel::class.java
    }

    override fun initData() {
        super.initData()
        loadUserData()
        showAd()
    }

    private fun showAd() {
        // The request is posted on mainHandler with a 100 ms delay. requireActivity is evaluated
        // when the runnable runs, so it throws if the fragment detaches within that delay.
        mainHandler.postDelayed({
            AdShowManager.showNativeAd(
                activity = requireActivity(),
                container = binding.bannerAdView,
                delegate = object: NativeAdStateDelegate(
                    viewModel = adsViewModel,
                    triggerPoint = AdTrigger.MINE_BOTTOM.value
                ){},
                isVip = App.isVip
            )
        }, 100)

    }

    override fun initObserver() {
        super.initObserver()
        // The response object is not read, and the view is redrawn from App.instance.userInfo.
        viewModel.userInfoResult.observe(viewLifecycleOwner) { userResponse ->
            updateUserInfo()
        }
        viewModel.errorState.observe(viewLifecycleOwner) { it ->
            LogUtil.d(TAG,"errorState: $it")
            // On error, whatever the cache holds is still rendered, so the default nickname and
            // hidden ID fields appear instead of stale text.
            updateUserInfo()
        }
    }

    override fun initClick() {
        super.initClick()
        // 设置点击事件
        binding.ivSettings.setOnSafeClickListener {
            val context = requireContext()
            context.startActivity(Intent(context, SettingActivity::class.java))
        }
        binding.llCustomer.setOnSafeClickListener {
            goCustomer()
        }
    }

    private fun loadUserData() {
        // A nickname of "A" with an ID of "" counts as blank and triggers a fetch. Only when both
        // fields have text is the cache drawn directly.
        if (App.instance.userInfo.nickname.isNullOrBlank() || App.instance.userInfo.id.isNullOrBlank()) {
            viewModel.loadUserInfo()
        } else {
            updateUserInfo()
        }
    }

    private fun updateUserInfo() {
        val userInfo = App.instance.userInfo

        // 设置昵称 - 空安全处理
        binding.tvNickname.text = userInfo.nickname ?: "用户昵称"

        // 设置用户ID
        userInfo.id.let {
            // Visibility is set in both branches because the view can be redrawn many times. For
            // example, an ID of "123" shows "ID: 123", while null or blank hides the row.
            if (it.isNullOrBlank()) {
                binding.tvUserId.visibility = View.GONE
            } else {
                binding.tvUserId.visibility = View.VISIBLE
                binding.tvUserId.text = ("ID: $it")

            }
        }

        // 使用Glide加载头像
        GlideUtil.loadImage(
            requireContext(),
            userInfo.avatarUrl,
            binding.ivAvatar
        )
    }

    // 页面即将对用户可见（首次可见和再次可见）
    override fun onFragmentVisibilityChanged(isVisible: Boolean) {
        super.onFragmentVisibilityChanged(isVisible)
        // Only the change to visible reloads data and the ad; becoming hidden does nothing.
        if (isVisible) {
            loadUserData()
            showAd()
        }
    }

    private fun goCustomer() {
        // startActivity throws ActivityNotFoundException when no app can handle the VIEW intent,
        // and the catch shows a toast instead.
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://work.weixin.qq.com/kfid/KF_ID_PLACEHOLDER"))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: Exception) {
            ToastUtil.showMessage("未安装微信或不支持该操作")
        }
    }

    companion object {
        /**
         * Creates the fragment with no arguments.
         */
        fun newInstance() = MineFragment()
    }
}
