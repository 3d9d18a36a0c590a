/*
 * Runs the splash screen. It waits for stored privacy consent, then drives a chain of LiveData
 * observers: config load, then either a token check or a device-identity login, then openApp and
 * findUserInfo, and finally a splash ad or direct navigation. A repeating 100 ms runnable on
 * mainHandler fills the progress bar and forces goMain once TIME_MAX passes. goMain is also
 * reached from the error observer and the ad callbacks, and the jumped flag lets only the first of
 * these start an activity. The config observer fills adData, adId and initAllConfigSuccess, which
 * triggerLogin and goMain read later.
 */
package com.quatetia.seeplusearn.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.quatetia.adadapter.model.AdEcpmInfo
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.ad.AdShowManager
import com.quatetia.seeplusearn.ad.AdTrigger
import com.quatetia.seeplusearn.ad.Config
import com.quatetia.seeplusearn.ad.adaction.SplashAdStateDelegate
import com.quatetia.seeplusearn.common.DeviceIDManager
import com.quatetia.seeplusearn.common.base.BaseActivity
import com.quatetia.seeplusearn.common.base.LoadingState
import com.quatetia.seeplusearn.common.constants.BehaviorTrigger
import com.quatetia.seeplusearn.common.utils.DeviceIdManager
import com.quatetia.seeplusearn.common.utils.DeviceUtil
import com.quatetia.seeplusearn.common.utils.LogUtil
import com.quatetia.seeplusearn.common.utils.NetworkUtil
import com.quatetia.seeplusearn.common.utils.SpUtil
import com.quatetia.seeplusearn.common.utils.ToastUtil
import com.quatetia.seeplusearn.common.utils.mainHandler
import com.quatetia.seeplusearn.data.model.local.AppDataManager
import com.quatetia.seeplusearn.data.model.remote.AdData
import com.quatetia.seeplusearn.databinding.ActivitySplashBinding
import com.quatetia.seeplusearn.ui.dialog.AgreementDialog
import com.quatetia.seeplusearn.viewmodel.SplashViewModel
import com.quatetia.seeplusearn.viewmodel.ad.AdsViewModel
import com.jingzhixing.fj.common.utils.GlideUtil

/**
 * APP启动页
 * 1. loadAllConfiguration() 获取系统配置和广告信息
 * 2. 检查 token 是否存在；无 token → startLogin()；有 token → loginValid() 校验后再决策
 * 3. 继续走启动流程：openApp()、findUserInfo()、开屏/跳转
 */
class SplashActivity : BaseActivity<ActivitySplashBinding, SplashViewModel>(), View.OnClickListener {

    val TAG = SplashActivity::class.java.simpleName

    /**
     * Set true the first time goMain starts an activity. Later calls from the timer, errors or ad
     * callbacks then skip the navigation branches.
     */
    private var jumped = false

    /**
     * 15000 ms. The runnable adds 100 per tick, so about 150 ticks pass before goMain is forced.
     */
    private val TIME_MAX = 15 * 1000
    /**
     * Elapsed countdown time in ms. goMain resets it to 0 when there is no network, which restarts
     * the full countdown.
     */
    private var updatePBTime = 0

    /**
     * Holds the advertisement block from the config result. goMain reads statusType and
     * numberOfAds from it; while it is null, goMain goes straight to MainActivity.
     */
    private var adData: AdData? = null
    /**
     * Replaced by sys.ad.id, or "0" when absent, once config arrives. It is sent to
     * loginByIdentity.
     */
    private var adId: String? = "0"
    /**
     * Passed as an extra to SplashAdsActivity. It stays false if navigation happens before any
     * config result was observed.
     */
    private var initAllConfigSuccess = false  // 标记 initAllConfig 是否成功

    /**
     * Never reset, so at most one loginByIdentity call is made per activity instance.
     */
    private var loginCalled = false  // 防止 triggerLogin 重复触发

    /**
     * The app-wide AdsViewModel from App, handed to SplashAdStateDelegate in showSplashAd.
     */
    private val adsViewModel: AdsViewModel by lazy {
        App.adsViewModel
    }

    private val updatePBRunnable: Runnable = object : Runnable {
        override fun run() {
            updatePBTime += 100
            // The value set is updatePBTime / 70. For example, 3500 ms gives 50 and 7000 ms gives
            // 100, so 100 is reached about halfway to the 15 s limit.
            binding.progressBar.progress = updatePBTime / 70
            if (updatePBTime >= TIME_MAX) {
                // goMain removes this runnable itself, so no extra cleanup is needed here.
                goMain()
            } else {
                mainHandler.postDelayed(this, 100)
            }
        }
    }

    override fun getViewBinding(): ActivitySplashBinding = ActivitySplashBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<SplashViewModel> = SplashViewModel::class.java

    override fun initData() {
        LogUtil.d(TAG, "initData -> ")
        checkPrivacyAgreement()
    }

    /**
     * 检查隐私协议是否已同意
     */
    private fun checkPrivacyAgreement() {
        // The flag is written only by onAgree, so the dialog appears until the user agrees once.
        val isAgreed = SpUtil.getBoolean(this, "PRIVACY_AGREED", false)
        if (isAgreed) {
            startAppInit()
        } else {
            showPrivacyDialog()
        }
    }

    /**
     * 显示隐私协议弹窗
     */
    private fun showPrivacyDialog() {
        val dialog = AgreementDialog(this)
        dialog.setDialogListener(object : AgreementDialog.DialogListener {
            override fun onAgree() {
                SpUtil.putBoolean(this@SplashActivity, "PRIVACY_AGREED", true)
                startAppInit()
            }

            override fun onDisagree() {
                // Declining closes the screen before any SDK init, config load or timer start.
                finish()
            }
        })
        dialog.show()
    }

    /**
     * 开始应用初始化
     */
    private fun startAppInit() {
        // Each step has its own try block, so a failure in SDK init still lets the config load and
        // the timer start.
        try {
            App.instance.initSdksAfterConsent()
        } catch (t: Throwable) {
            LogUtil.e(TAG, "initSdksAfterConsent 异常: ${t.javaClass.simpleName}: ${t.message}")
        }
        try {
            viewModel.loadAllConfiguration()
        } catch (t: Throwable) {
            LogUtil.e(TAG, "loadAllConfiguration 异常: ${t.javaClass.simpleName}: ${t.message}")
        }
        // The countdown starts only after consent, so time spent in the dialog does not count
        // toward TIME_MAX.
        mainHandler.postDelayed(updatePBRunnable, 100)
    }

    override fun initObserver() {
        // 1. 系统配置信息
        viewModel.allConfigResult.observe(this) {
            LogUtil.d(TAG, "systemInfoResult: $it")
            LogUtil.d(TAG, "  ├─ sys.ad.id: ${it.sys?.ad?.id}")
            LogUtil.d(TAG, "  ├─ sys.system: ${it.sys?.system}")
            LogUtil.d(TAG, "  └─ AppDataManager.systemInfoData.ad.id: ${AppDataManager.systemInfoData?.ad?.id}")
            // The identity is computed here only for logging.
            val deviceIdentityString =  DeviceIdManager.getDeviceIdentitySync(this).toString()
            LogUtil.d(TAG, "deviceIdentityString: $deviceIdentityString")

            // Set on any config result, even when its sys or advertisement fields are null.
            initAllConfigSuccess = true  // 标记 initAllConfig 成功

            // App adId and Config are updated only when sys.ad is present, but initADSDK runs
            // either way.
            it.sys?.ad?.let { ad ->
                App.instance.adId = ad.id
                Config.setAdConfig(ad)
                LogUtil.d(TAG, "  └─ App.adId set to: ${App.instance.adId}")
            }
            App.instance.initADSDK()
            adData = it.advertisement
            adId = it.sys?.ad?.id ?: "0"
            SpUtil.putInt(this, "LOOK_ADS", 1)

            // 加载广告图
            it.advertisement?.openScreenImage?.let { imgUrl ->
                GlideUtil.loadImage(this, imgUrl, binding.loadImg) {
                    binding.logo.visibility = View.GONE
                }
            }

            // An empty or missing token goes to the device-identity login; otherwise the token is
            // validated first.
            val token = SpUtil.getString(this, "TOKEN")
            LogUtil.d(TAG, "token: $token")
            if (TextUtils.isEmpty(token)) {
                // 无 token → 走完整登录流程
                startLogin()
            } else {
                // 有 token → 验证 token 有效性
                viewModel.loginValid()
            }
        }

        // 2. token 有效性验证结果
        viewModel.loginValidResult.observe(this) {
            LogUtil.d(TAG, "loginValidResult: $it")
            // A null result and a null or false valid flag are both treated as invalid.
            if (it?.valid != true) {
                // token 无效 → 清除 token 并走登录流程
                viewModel.clearToken()
                startLogin()
            } else {
                // Both paths into openApp and findUserInfo lead to userInfoResult, which picks the
                // next screen.
                viewModel.openApp()
                viewModel.findUserInfo()

                // token 有效时初始化 UM
                if (it.isInitUmid) {
                    try {
                        DeviceIDManager.initUMConfigure()
                    } catch (e: Exception) {
                        LogUtil.e(TAG, "initUMConfigure error: ${e.message}")
                    }
                }
            }
        }

        // 3. 登录结果（含无token登录和validate失败后的重新登录）
        viewModel.loginResult.observe(this) {
            LogUtil.d(TAG, "loginResult: $it")
            // Cleared after every login result, whether it came from the no-token path or after a
            // failed validation.
            SpUtil.putBoolean(this, "KEY_FIRST_OPEN", false)
            viewModel.openApp()
            viewModel.findUserInfo()

            // 登录成功后根据 umInit 初始化UM
            if (it.umInit) {
                try {
                    DeviceIDManager.initUMConfigure()
                } catch (e: Exception) {
                    // UM 初始化异常不影响主流程
                }
            }
        }

        // 4. 用户信息 → 决策跳转
        viewModel.userInfoResult.observe(this) {
            LogUtil.d(TAG, "userInfoResult: $it")
            LogUtil.d(TAG, "isNoRisk : ${App.isNoRisk}")

            // App.isNoRisk is read when user info arrives. A no-risk user gets the splash ad;
            // anyone else goes straight to goMain.
            if (App.isNoRisk) {
                // 非风险用户 → 展示开屏广告
                showSplashAd()
            } else {
                // 风险用户 → 直接进主页
                goMain()
            }
        }

        // 5. openApp 结果（仅日志，不影响主流程）
        viewModel.openAppResult.observe(this) {
            LogUtil.d(TAG, "openAppResult: $it")
        }

        // 6. 错误处理
        viewModel.errorState.observe(this) {
            LogUtil.d(TAG, "errorState: $it")
            // The check prevents an error from re-navigating after a screen was already started.
            if (!jumped) {
                goMain()
            }
        }

        // 7. 加载状态
        viewModel.loadingState.observe(this) {
            // Each branch yields null, so loading states have no effect on this screen.
            when (it) {
                is LoadingState.Loading -> null // ignore
                is LoadingState.Success -> null
                is LoadingState.Error -> null
            }
        }
    }

    /**
     * 开始登录流程：
     * - 先获取 boxId
     * - 再获取 OAID；OAID 获取失败时初始化友盟并获取 UMID
     * 最后触发登录。
     */
    private fun startLogin() {
        // The boxId value is not used; the callback only signals that handleLogin may run.
        DeviceIDManager.getBoxIdAsync(object : DeviceIDManager.SmRiskListence {
            override fun getBoxId(boxId: String) {
                handleLogin()
            }
        })
    }

    /**
     * 获取 OAID，失败时改为获取 UMID，再按结果触发登录
     */
    private fun handleLogin() {
        // The loginType codes are 0 for OAID success, 1 for a UMID that passes isValidIdentity,
        // and 2 for an invalid or failed UMID. They are only logged.
        DeviceIDManager.getOaidAsync(object : DeviceIDManager.OaidListener {
            override fun onSuccess(oaid: String) {
                LogUtil.d(TAG, "getOaidAsync: $oaid")
                triggerLogin(0)
            }

            override fun onError(errorMsg: String) {
                LogUtil.d(TAG, "getOaidAsync: $errorMsg")
                // 初始化 UMID SDK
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
     * 触发 loginByIdentity，防止多来源重复调用
     */
    private fun triggerLogin(loginType:Int) {
        // The first caller wins; later callbacks from any identity source return here.
        if (loginCalled) return
        loginCalled = true
        // Only whether each identifier is present is logged, not the values.
        val oaid = DeviceIDManager.oaid
        val hasOaid = !oaid.isNullOrEmpty()
        val hasUmid = !DeviceIDManager.umid.isNullOrEmpty()
        val hasBoxId = !DeviceIDManager.boxId.isNullOrEmpty()
        LogUtil.d(TAG, "triggerLogin source=$loginType oaid=$hasOaid umid=$hasUmid boxId=$hasBoxId")
        try {
            // A throw from the call is logged and swallowed. No retry follows because loginCalled
            // is already true.
            viewModel.loginByIdentity(adId ?: "0", true)
        } catch (t: Throwable) {
            LogUtil.e(TAG, "loginByIdentity 异常: ${t.javaClass.simpleName}: ${t.message}")
        }
    }

    private fun goMain() {
        LogUtil.d(TAG, "goMain -> ")

        // 进度条强制到100%
        binding.progressBar.progress = 100
        mainHandler.removeCallbacks(updatePBRunnable)

        // 检查网络
        if (!NetworkUtil.isNetworkAvailable(applicationContext)) {
            ToastUtil.showMessage("网络未连接")
            updatePBTime = 0
            mainHandler.postDelayed(updatePBRunnable, 100)
            return
        }

        // 青少年模式
        if (!jumped && SpUtil.getBoolean(this, "YOUNG_MODE_ENABLED", false)) {
            jumped = true
            startActivity(Intent(this, YoungActivity::class.java))
            finish()
            return
        }

        if (!jumped) {
            jumped = true
            adData?.let {
                // Example: statusType "3", numberOfAds 2, a no-risk non-VIP user and isShowFrontAd
                // true lead to SplashAdsActivity. Any other combination reaches MainActivity.
                if (it.statusType == "3" && it.numberOfAds > 0) {
                    val isVip: Boolean = App.isVip
                    val isNoRisk: Boolean = App.isNoRisk
                    LogUtil.d(TAG, "isVip: $isVip,  isNoRisk: $isNoRisk")
                    if (isNoRisk && !isVip) {
                        if (AppDataManager.isShowFrontAd(isVip)) {
                            startActivity(Intent(this, SplashAdsActivity::class.java).apply {
                                putExtra("initAllConfigSuccess", initAllConfigSuccess)
                            })
                        } else {
                            startActivity(Intent(this, MainActivity::class.java))
                        }
                    } else {
                        startActivity(Intent(this, MainActivity::class.java))
                    }
                    finish()
                    return
                }
            }
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    private fun showSplashAd() {
        LogUtil.d(TAG, "showSplashAd")
        // Every override calls super first, so the delegate's own handling with the LOAD_SPLASH
        // trigger still runs.
        AdShowManager.showSplashAd(this , binding.openAds,object : SplashAdStateDelegate(adsViewModel , AdTrigger.LOAD_SPLASH.value){
            override fun onLoadSuccess(adsInfo: AdEcpmInfo?) {
                super.onLoadSuccess(adsInfo)
                LogUtil.d(TAG, "onLoadSuccess: $adsInfo")
                //加载成功后停止进度条更新
                mainHandler.removeCallbacks(updatePBRunnable)
                // 开屏广告加载完就预加載激励广告
                AdShowManager.preRewardAd(this@SplashActivity)
            }
            override fun onLoadFail(errMsg: String) {
                super.onLoadFail(errMsg)
                LogUtil.d(TAG, "onLoadFail")
                // 开屏广告失败也默认预加載激励广告
                AdShowManager.preRewardAd(this@SplashActivity)
                // The reward ad is preloaded before goMain, which may finish this activity.
                goMain()
            }
            override fun onShowSuccess(adsInfo: AdEcpmInfo?) {
                super.onShowSuccess(adsInfo)
                LogUtil.d(TAG, "onShowSuccess: $adsInfo")
                binding.progressBar.visibility = View.GONE
                binding.logo.visibility = View.GONE
                // Records an exposure behavior for the splash ad on this page.
                viewModel.behaviorAdd(BehaviorTrigger.LOAD_SPLASH.value, "ad", "expose", "开屏广告", "ad-splash", "", "", "启动页", "")
            }

            override fun onShowFail(errMsg: String) {
                super.onShowFail(errMsg)
                LogUtil.d(TAG, "onShowFail: $errMsg")
                // A show failure leaves the screen right away; goMain also removes the timer if it
                // is still pending.
                goMain()
            }

            override fun onAdClick(adsInfo: AdEcpmInfo?) {
                super.onAdClick(adsInfo)
                LogUtil.d(TAG, "onAdClick")
            }

            override fun onAdClose(closeType: Int, adsInfo: AdEcpmInfo?) {
                super.onAdClose(closeType, adsInfo)
                // The close type only picks the log text; every close type leads to goMain.
                val closeTypeStr = when (closeType) {
                    1 -> "开屏广告点击跳过"
                    2 -> "开屏广告点击倒计时结束"
                    3 -> "点击跳转"
                    else -> "未知"
                }
                LogUtil.d(TAG, "onAdClose: $closeTypeStr")
                goMain()
            }

        })
    }

    /**
     * Required by View.OnClickListener and left empty.
     */
    override fun onClick(v: View) {
        // nothing
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the runnable stops later ticks from touching the binding or calling goMain
        // after destruction.
        mainHandler.removeCallbacks(updatePBRunnable)
    }
}
