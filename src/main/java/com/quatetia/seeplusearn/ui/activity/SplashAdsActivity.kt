/*
 * Runs a splash screen that makes the user watch rewarded video ads before opening MainActivity,
 * and starts the device login chain in the background. If the intent says configuration is already
 * loaded, initData builds the SplashFragment at once from AppDataManager.adData. Otherwise
 * onResume requests configuration, and the allConfigResult observer sets up ads, adds the fragment
 * and picks login or token validation. Both login paths end in openApp and findUserInfo. The
 * fragment drives the ads through splashListener: showReward plays a video, a valid reward adds to
 * the fragment's count when the ad closes, and complete moves on to MainActivity.
 */
package com.quatetia.seeplusearn.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.quatetia.adadapter.model.AdEcpmInfo
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.ad.AdShowManager
import com.quatetia.seeplusearn.ad.AdTrigger
import com.quatetia.seeplusearn.ad.Config
import com.quatetia.seeplusearn.ad.adaction.RewardAdStateDelegate
import com.quatetia.seeplusearn.common.DeviceIDManager
import com.quatetia.seeplusearn.common.base.BaseActivity
import com.quatetia.seeplusearn.common.constants.AdIdGenerator
import com.quatetia.seeplusearn.common.constants.BehaviorTrigger
import com.quatetia.seeplusearn.common.utils.DeviceUtil
import com.quatetia.seeplusearn.common.utils.LogUtil
import com.quatetia.seeplusearn.common.utils.SpUtil
import com.quatetia.seeplusearn.common.utils.getMainHandler
import com.quatetia.seeplusearn.common.utils.ToastUtil
import com.quatetia.seeplusearn.data.model.local.AppDataManager
import com.quatetia.seeplusearn.data.model.remote.AdData
import com.quatetia.seeplusearn.databinding.ActivitySplashAdsBinding
import com.quatetia.seeplusearn.ui.dialog.TipDialog
import com.quatetia.seeplusearn.viewmodel.SplashViewModel
import com.quatetia.seeplusearn.viewmodel.ad.AdsViewModel
import com.quatetia.splash.data.SplashAdData
import com.quatetia.splash.fragment.SplashFragment
import com.jingzhixing.fj.common.utils.GlideUtil

class SplashAdsActivity : BaseActivity<ActivitySplashAdsBinding, SplashViewModel>() {
    val TAG = "SplashAdsActivity"

    /**
     * Starts from the cached ad data; the allConfigResult observer replaces it with the
     * advertisement from the fresh result.
     */
    private var adData: AdData? = AppDataManager.adData

    /**
     * Stays "0" until configuration arrives; triggerLogin sends it to loginByIdentity, with "0"
     * again if it is null.
     */
    private var adId: String? = "0"
    /**
     * Generated once per activity instance, so every rewarded ad shown from this screen reports
     * the same group id.
     */
    private val adGroupId: String = AdIdGenerator.generateIdForAdGroupId()

    /**
     * Comes from the intent extra and becomes true when a configuration result arrives; while it
     * is false, every onResume asks for the configuration again.
     */
    private var initAllConfigSuccess = false

    /**
     * Must be assigned before either fragment is built, because both creation paths read it in
     * setSplashEventListener.
     */
    private lateinit var splashListener: SplashFragment.SplashEventListener

    private val adsViewModel: AdsViewModel by lazy {
        App.adsViewModel
    }
    private var tipDialog: TipDialog? = null

    override fun getViewBinding(): ActivitySplashAdsBinding {
        return ActivitySplashAdsBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<SplashViewModel> {
        return SplashViewModel::class.java
    }

    override fun initData() {
        setupWindowInsetsForTopBar()
        tipDialog = TipDialog(this, "提示", "开通会员后免费查看所有内容，无需再完成广告", "去看广告", "开通会员")
        // A missing extra reads as false and takes the fallback branch below.
        initAllConfigSuccess = intent.getBooleanExtra("initAllConfigSuccess", false)
        splashListener = object : SplashFragment.SplashEventListener {
            override fun showReward(hasLookAdNum: Int) {
                this@SplashAdsActivity.showRewardedVideoAd(hasLookAdNum)
            }

            override fun showToast(msg: String) {
                ToastUtil.showMessage(msg)
            }

            override fun complete() {
                // Marks that ads were watched and counts completed splash runs; the first
                // completion stores 0 + 1 = 1.
                SpUtil.putBoolean(this@SplashAdsActivity, "FIRST_LOOK_ADS", true)
                var userLookCount = SpUtil.getInt(this@SplashAdsActivity, "KEY_USER_LOOK_COUNT", 0);
                SpUtil.putInt(this@SplashAdsActivity, "KEY_USER_LOOK_COUNT", userLookCount + 1);
                startActivity(Intent(this@SplashAdsActivity, MainActivity::class.java))
                // Finishing means Back from MainActivity does not return to the ad screen.
                finish()
            }

            override fun loadImg(img: ImageView, url: String?) {
                GlideUtil.loadSplashImage(this@SplashAdsActivity, url, img)
            }

            override fun setImg(img: ImageView) {
            }
        }

        // In the fallback branch no fragment is added here; it appears only once onResume's
        // configuration request is answered.
        if (initAllConfigSuccess == false) {
            getViewModel().behaviorAdd(
                BehaviorTrigger.VIDEO_HOME_FRONT_SHOW.value,
                "other",
                "userInto",
                "广告页",
                "漫画产品-本地兜底图展示",
                "",
                "网络请求失败",
                "启动页",
                "",
            )
        } else {
            getViewModel().behaviorAdd(
                BehaviorTrigger.VIDEO_HOME_FRONT_SHOW.value,
                "other",
                "userInto",
                "广告页",
                "漫画产品-前置图展示",
                "",
                "",
                "启动页",
                "",
            )

            // Only this branch preloads here; the configuration observer uses
            // AdShowManager.preLoadAllAd instead.
            preLoad()

            // With no ad data this gives 3 ads and a 500 ms button cooldown. The fifth value is
            // true only when isMinor is exactly "0", so null data gives false.
            val splashData = SplashAdData(
                adData?.numberOfAds ?: 3,
                adData?.imageJson,
                adData?.progressImageJson,
                adData?.titleOfAds,
                adData?.isMinor == "0",
                adData?.buttonCooldown ?: 500L
            )
            splashFragment = SplashFragment.newInstance(splashData, false)

            splashFragment?.let {
                it.setSplashEventListener(splashListener)
            }
            switchFragment(splashFragment!!)
        }
        // Recorded on both branches, after the branch-specific event.
        getViewModel().behaviorAdd(
            BehaviorTrigger.VIDEO_USER_INTRO_PRE_AD_PAGE.value,
            "other",
            "userInto",
            "广告页",
            "ad-广告",
            "",
            "",
            "启动页",
            "",
        )
    }

    override fun initObserver() {
        // The ad config is stored before initADSDK and preLoadAllAd so both see the new settings.
        getViewModel().allConfigResult.observe(this) {
            LogUtil.d(TAG, "systemInfoResult: $it")
            initAllConfigSuccess = true
            it.sys?.ad?.let { Config.setAdConfig(it) }
            App.instance.initADSDK()
            AdShowManager.preLoadAllAd(this@SplashAdsActivity)
            adData = it.advertisement
            adId = it.sys?.ad?.id ?: "0"
            // Stores LOOK_ADS as 1 every time a configuration result arrives.
            SpUtil.putInt(this, "LOOK_ADS", 1)
            val splashData = SplashAdData(
                adData?.numberOfAds ?: 3,
                adData?.imageJson,
                adData?.progressImageJson,
                adData?.titleOfAds,
                adData?.isMinor == "0",
                adData?.buttonCooldown ?: 500L
            )
            splashFragment = SplashFragment.newInstance(splashData, false)

            splashFragment?.let {
                it.setSplashEventListener(splashListener)
            }
            switchFragment(splashFragment!!)
            val token = SpUtil.getString(this, "TOKEN")
            LogUtil.d(TAG, "token: $token")
            // A null or empty token skips validation and goes straight to identity login.
            if (TextUtils.isEmpty(token)) {
                handleLogin()
            } else {
                getViewModel().loginValid()
            }
        }

        getViewModel().loginValidResult.observe(this) {
            LogUtil.d(TAG, "loginValidResult: $it")
            // A missing or invalid result leads to a new login.
            if (it?.valid != true) {
                handleLogin()
            } else {
                getViewModel().openApp()
                getViewModel().findUserInfo()
            }
        }

        // A successful login takes the same two calls as a valid token, so both paths converge.
        getViewModel().loginResult.observe(this) {
            LogUtil.d(TAG, "loginResult: $it")
            getViewModel().openApp()
            getViewModel().findUserInfo()
        }

        getViewModel().userInfoResult.observe(this) {
            LogUtil.d(TAG, "userInfoResult: $it")
            LogUtil.d(TAG, "isNoRisk : ${App.isNoRisk}")
        }

        // Records the same behavior event that initData already recorded.
        getViewModel().openAppResult.observe(this) {
            LogUtil.d(TAG, "openAppResult: $it")
            getViewModel().behaviorAdd(
                BehaviorTrigger.VIDEO_USER_INTRO_PRE_AD_PAGE.value,
                "other",
                "userInto",
                "广告页",
                "ad-广告",
                "",
                "",
                "启动页",
                "",
            )
        }
    }

    /**
     * 触发登录的逻辑
     */
    private fun handleLogin() {
        // Picks the source code passed to triggerLogin: 0 if an OAID is found, 1 for a valid UMID,
        // 2 if neither is found.
        DeviceIDManager.getOaidAsync(object : DeviceIDManager.OaidListener {
            override fun onSuccess(oaid: String) {
                LogUtil.d(TAG, "getOaidAsync: $oaid")
                triggerLogin(0)
            }

            override fun onError(errorMsg: String) {
                LogUtil.d(TAG, "getOaidAsync: $errorMsg")
                // The UM configuration is set up only on this path, right before the UMID is
                // requested.
                DeviceIDManager.initUMConfigure()
                DeviceIDManager.getUmidAsync(object : DeviceIDManager.UmidListener {
                    override fun onSuccess(umid: String) {
                        LogUtil.d(TAG, "getUmidAsync: $umid")
                        if (DeviceUtil.isValidIdentity(umid)) {
                            triggerLogin(1)
                        } else {
                            triggerLogin(2)
                        }
                    }

                    override fun onError(errorMsg: String) {
                        LogUtil.d(TAG, "getUmidAsync: $errorMsg")
                        triggerLogin(2)
                    }
                })
            }
        })
    }

    /**
     * 触发登录的核心方法
     */
    private fun triggerLogin(from: Int) {
        // These ids are only checked for presence in the log. The login request itself takes adId
        // and true, and from appears only in the log.
        val oaid = DeviceIDManager.oaid ?: ""
        val umid = DeviceIDManager.umid ?: ""
        val boxId = DeviceIDManager.boxId ?: ""

        LogUtil.d(
            TAG,
            "triggerLogin source=$from oaid=${oaid.isNotEmpty()} umid=${umid.isNotEmpty()} boxId=${boxId.isNotEmpty()}"
        )
        getViewModel().loginByIdentity(adId ?: "0", true)
    }

    private fun showRewardedVideoAd(hasLookAdNum: Int) {
        // lookAdNum counts this ad as well. For example, 2 ads already watched sends 3.
        AdShowManager.showRewardAd(
            this,
            object : RewardAdStateDelegate(
                adsViewModel,
                AdTrigger.OUT_REWARDED.value,
                adGroupId,
                lookAdNum = hasLookAdNum + 1,
                loadingDialog = loadingDialog
            ) {

                // Only a valid reward sets this, so closing an ad early or after an error does not
                // raise the fragment's count.
                var isComplete = false
                override fun onAdClose(info: AdEcpmInfo?, transId: String?) {
                    super.onAdClose(info, transId)
                    // The fragment's callback is removed on every close, whether or not the reward
                    // counts.
                    splashFragment?.removeCallback()
                    if (isComplete) {
                        splashFragment?.addNum()

                    }
                }

                override fun onReward(
                    info: AdEcpmInfo?,
                    transId: String?,
                    isRewardValid: Boolean,
                    rewardType: Int,
                    extraInfo: Bundle?
                ) {
                    super.onReward(info, transId, isRewardValid, rewardType, extraInfo)
                    if (isRewardValid) {
                        isComplete = true
                    }
                }

                // A playback error only logs; the count is unchanged and isComplete stays as it
                // was.
                override fun onVideoError(info: AdEcpmInfo?, transId: String?) {
                    super.onVideoError(info, transId)
                    LogUtil.d(TAG, "onVideoError:")

                }

            },
            App.isVip
        )
    }

    /**
     * Holds the most recently created fragment; the listener callbacks, onResume and onDestroy all
     * reach it through this field.
     */
    var splashFragment: SplashFragment? = null
    private fun switchFragment(target: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        // Adds the target on top of whatever frame_layout already holds rather than replacing it.
        transaction.add(R.id.frame_layout, target)
        transaction.commit()
    }


    private fun preLoad() {

        //启动页激励视频
        AdShowManager.preRewardAd(this)
        //延迟预加载插屏广告
        getMainHandler().postDelayed(Runnable {
            AdShowManager.preIntersAd(this)
        }, 300)

    }


    override fun onResume() {
        super.onResume()
        LogUtil.d(TAG, "onResume")
        // Covers the first resume and any later resume while configuration has still not arrived.
        if (initAllConfigSuccess == false) {
            getViewModel().loadAllConfiguration()
        }
        // Runs on every resume, including the return from a full-screen ad, so the fragment can
        // refresh its state.
        splashFragment?.updata()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Makes the same removeCallback call the ad close handler makes, so the fragment is
        // released from it when the activity goes away.
        splashFragment?.removeCallback()
    }
}
