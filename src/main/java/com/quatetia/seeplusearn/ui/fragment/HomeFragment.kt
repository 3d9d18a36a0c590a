/*
 * Hosts a short-video content feed from the Kwad SDK in fl_container, shows a banner ad below it,
 * and shows an interstitial when a video in the feed pauses. initData starts the feed at once if
 * App.initAdSdkSuccess is already set, or otherwise when ksInitResult emits true. In initObserver,
 * a true ksInitResult also loads the feed and requests the banner. kuaishouContentPage and
 * bannerAdRequested limit each load to once per view, and onDestroyView destroys the page and
 * resets both, so a recreated view loads again.
 */
package com.quatetia.seeplusearn.ui.fragment

import android.app.Application
import com.quatetia.adadapter.model.AdEcpmInfo
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.ad.AdShowManager
import com.quatetia.seeplusearn.ad.AdTrigger
import com.quatetia.seeplusearn.ad.adaction.BannerAdStateDelegate
import com.quatetia.seeplusearn.ad.adaction.IntersAdStateDelegate
import com.quatetia.seeplusearn.ad.ks.KsVideoHolder
import com.quatetia.seeplusearn.common.base.BaseFragment
import com.quatetia.seeplusearn.common.base.LoadingState
import com.quatetia.seeplusearn.common.constants.BehaviorTrigger
import com.quatetia.seeplusearn.common.utils.LogUtil
import com.quatetia.seeplusearn.common.utils.ToastUtil
import com.quatetia.seeplusearn.databinding.FragmentHomeBinding
import com.quatetia.seeplusearn.view.treasure.TreasureFloatManager
import com.quatetia.seeplusearn.viewmodel.DramaViewModel
import com.kwad.sdk.api.KsContentPage

class HomeFragment : BaseFragment<FragmentHomeBinding, DramaViewModel>() {

    private val TAG = "HomeFragment"
    private val ksSdkInitViewModel by lazy { App.ksSdkInitViewModel }
    /**
     * The flag is set before the request is made, not when it succeeds, so a failed banner is not
     * requested again until onDestroyView clears the flag.
     */
    private var bannerAdRequested = false // ← 防止 Fragment 复用时重复加载
    /**
     * Filled only through the onResult callback, and handed to KsVideoHolder.destroy when the view
     * goes away.
     */
    private var kuaishouContentPage: KsContentPage? = null
    override fun initData() {
        super.initData()

        initKuaishouVideo()
    }

    override fun getViewBinding(): FragmentHomeBinding {
        return FragmentHomeBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<DramaViewModel> {
        return DramaViewModel::class.java
    }
    override fun initObserver() {
        super.initObserver()
        // Bound to viewLifecycleOwner, so the callback stops when the view is destroyed. A false
        // value does nothing. A repeated true value is absorbed by the guards in
        // loadKuaishouVideoFeed and loadBannerAd.
        ksSdkInitViewModel.ksInitResult.observe(viewLifecycleOwner) {
            LogUtil.d(TAG, "ksInitResult>>> ${it}")
            if (it) {
                loadKuaishouVideoFeed()
                loadBannerAd()
            }
        }
        // Success and Error both close the dialog, so any finished request removes the spinner.
        viewModel.loadingState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is LoadingState.Loading -> showLoadingDialog()
                is LoadingState.Success -> dismissLoadingDialog()
                is LoadingState.Error -> dismissLoadingDialog()
            }
        }
        viewModel.errorState.observe(viewLifecycleOwner) { error ->
            ToastUtil.showMessage(error)
        }

    }
    override fun initClick(){
        super.initClick()

    }


    private fun initKuaishouVideo(){
        // When the SDK is not ready yet, nothing loads until ksInitResult emits true, and false
        // values are ignored.
        if (App.initAdSdkSuccess) {
            loadKuaishouVideoFeed()
        } else {
            ksSdkInitViewModel.ksInitResult.observe(viewLifecycleOwner) {
                if (it) {
                    loadKuaishouVideoFeed()
                }
            }
        }

    }

    private fun loadKuaishouVideoFeed() {
        // Set only by onResult and cleared in onDestroyView, so there is one feed per view.
        if (kuaishouContentPage != null) {
            LogUtil.d(TAG, "快手短视频已初始化，跳过")
            return
        }

        // 直接调用封装好的方法，无需关心重试
        LogUtil.d(TAG, "加载快手短视频 Feed 流（loadContentPage）")
        // The fragment context is converted to the application context and cast to Application,
        // and this cast requires that context to be the Application instance.
        KsVideoHolder.ensureInit(requireContext().applicationContext as Application)
        // onVideoPaused brings up an interstitial. onResult keeps the page so it can be destroyed
        // with the view.
        KsVideoHolder.loadVideoFeedWithRetry(
            host = this,
            containerId = R.id.fl_container,
            onVideoPaused = { showIntersAdWhenPause() },
            onResult = { page -> kuaishouContentPage = page }
        )

    }

    private fun loadBannerAd() {
        if (bannerAdRequested) return
        bannerAdRequested = true

        // The isVip flag is passed through to AdShowManager. The delegate reports to
        // App.adsViewModel under the HOME_BANNER trigger.
        AdShowManager.showBannerAd(
            activity = requireActivity(),
            container = binding.bannerAdView,
            delegate = object : BannerAdStateDelegate(
                viewModel = App.adsViewModel,
                triggerPoint = AdTrigger.HOME_BANNER.value
            ) {
                override fun onAdShow(ecpmInfo: AdEcpmInfo?, transId: String?) {
                    // Each override calls super first, so the base delegate still handles the
                    // event before this extra behavior record for the same event is logged.
                    super.onAdShow(ecpmInfo, transId)
                    App.adsViewModel.behaviorAdd(BehaviorTrigger.HOME_BANNER_SHOW.value,"other","show",BehaviorTrigger.HOME_BANNER_SHOW.desc,"ad",BehaviorTrigger.HOME_BANNER_SHOW.desc,"曝光","","")

                }

                override fun onAdClick(ecpmInfo: AdEcpmInfo?, transId: String?) {
                    super.onAdClick(ecpmInfo, transId)
                    App.adsViewModel.behaviorAdd(BehaviorTrigger.HOME_BANNER_CLICK.value,"other","click",BehaviorTrigger.HOME_BANNER_CLICK.desc,"ad",BehaviorTrigger.HOME_BANNER_CLICK.desc,"点击","","")

                }

                override fun onAdClose(ecpmInfo: AdEcpmInfo?, transId: String?) {
                    super.onAdClose(ecpmInfo, transId)
                    App.adsViewModel.behaviorAdd(BehaviorTrigger.HOME_BANNER_CLOSE.value,"other","close",BehaviorTrigger.HOME_BANNER_CLOSE.desc,"ad",BehaviorTrigger.HOME_BANNER_CLOSE.desc,"关闭","","")

                }
            },
            isVip = App.isVip
        )
    }

    private fun showIntersAdWhenPause() {
        // 宝箱弹窗打开时不展示插屏广告
        if (TreasureFloatManager.isTreasureDialogOpen()) {
            return
        }
        // requireActivity throws if the fragment is no longer attached when the pause callback
        // runs.
        AdShowManager.showIntersAd(
            activity = requireActivity(),
            delegate = object : IntersAdStateDelegate(
                viewModel = App.adsViewModel,
                triggerPoint = AdTrigger.SHORT_VIDEO_INTERS.value
            ) {},
            isVip = App.isVip
        )
    }
    override fun onResume() {
        super.onResume()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The page is destroyed before the reference is cleared. Clearing both fields lets the
        // next view of this fragment load the feed and the banner again.
        KsVideoHolder.destroy(kuaishouContentPage)
        kuaishouContentPage = null

        bannerAdRequested = false
    }
    companion object {
        /**
         * Creates the fragment with no arguments.
         */
        fun newInstance() = HomeFragment()
    }
}
