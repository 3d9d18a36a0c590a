/*
 * Hosts four bottom tabs and keeps one cached fragment per tab, switching by hiding and showing
 * fragments rather than replacing them. initData sets up insets, tabs and back handling, then
 * starts the interstitial timer and preloads the reward and interstitial ads. It also waits for
 * the open-app result to run the launch guide once, and initialises the web ad SDK. The selected
 * tab id is kept in a companion field, so code without an activity reference can read it through
 * getCurrentNavId. Back presses go through a reused exit dialog; confirming it asks MainViewModel
 * to report the close, then finishes every activity and kills the process.
 */
package com.quatetia.seeplusearn.ui.activity

import android.os.Process
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.ad.AdShowManager
import com.quatetia.seeplusearn.ad.IntersTimer
import com.quatetia.seeplusearn.common.DeviceIDManager
import com.quatetia.seeplusearn.common.base.BaseActivity
import com.quatetia.seeplusearn.common.utils.AppLaunchGuideManager
import com.quatetia.seeplusearn.common.utils.LogUtil
import com.quatetia.seeplusearn.common.utils.StatusBarUtil
import com.quatetia.seeplusearn.ui.dialog.CrashDialog
import com.quatetia.seeplusearn.ui.dialog.ExitDialog
import com.quatetia.seeplusearn.ui.fragment.HomeFragment
import com.quatetia.seeplusearn.ui.fragment.MineFragment
import com.quatetia.seeplusearn.ui.fragment.VideoFragment
import com.quatetia.seeplusearn.ui.fragment.WangZhuanFragment
import com.quatetia.seeplusearn.databinding.ActivityMainBinding
import com.quatetia.seeplusearn.viewmodel.MainViewModel
import com.quatetia.seeplusearn.viewmodel.ad.AdsViewModel
import com.moge.webutil.WebAdUtil
import com.moge.webutil.myiterface.PromoteWebInitListener

/**
 * 主页面 - 底部导航
 * 包含：首页、网赚、视频、我的
 */
class MainActivity : BaseActivity<ActivityMainBinding, MainViewModel>() {

    companion object {
        /**
         * -1 means no tab has been chosen yet. The field is static, so it holds the last tab
         * picked by any MainActivity instance.
         */
        private var currentNavId: Int = -1

        @JvmStatic
        fun getCurrentNavId(): Int = currentNavId
    }

    /**
     * switchFragment hides this fragment before showing another, then points it at the cached
     * fragment of the new tab.
     */
    internal  var currentFragment: Fragment? = null
    // 已添加的 Fragment 缓存
    private val fragments = mutableMapOf<Int, Fragment>()
    private val TAG = "MainActivity"
    private var crashDialog: CrashDialog? = null

    private val adsViewModel: AdsViewModel by lazy { App.adsViewModel }

    override fun getViewBinding(): ActivityMainBinding =
        ActivityMainBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<MainViewModel> = MainViewModel::class.java

    override fun initData() {
        super.initData()
        // 边到边适配
        setupWindowInsets()
        // 底部导航初始化
        setupBottomNavigation()
        // 返回键处理
        setupBackPressedCallback()
        App.hasEnterMain = true
        IntersTimer.start()//启动插屏计时
        AdShowManager.preRewardAd(this)//预加载激励广告
        AdShowManager.preIntersAd(this)//预加载插屏
        showLaunchGuideOnOpenAppReady()
        initWebAd()
    }


    private fun showCrashDialog() {
        if (crashDialog == null){
            crashDialog = CrashDialog(this)
        }
        crashDialog?.show()
    }

    /**
     * Ensures the guide runs at most once per activity instance, even if the LiveData delivers
     * several non-null values.
     */
    private var launchGuideShown = false

    private fun showLaunchGuideOnOpenAppReady() {
        // Observed with this activity as the lifecycle owner. Null values are ignored until real
        // data arrives.
        App.instance.openAppResultLiveData.observe(this) { data ->
            if (data != null && !launchGuideShown) {
                launchGuideShown = true
                // onGoSignIn switches to the wangzhuan tab. onFirstGiftClosed refreshes that tab
                // only if it has been opened before, because fragments holds a tab only after its
                // first selection; otherwise the as? cast gives null and nothing is refreshed.
                AppLaunchGuideManager.onEnterMain(
                    this,
                    openCount = data.openCount,
                    firstOpenGiftCoins = data.firstOpenGiftCoins,
                    needNewbieSignIn = data.needNewbieSignIn,
                    onGoSignIn = {
                        selectTab(R.id.navigation_wangzhuan)
                    },
                    onFirstGiftClosed = {
                        val frag = fragments[R.id.navigation_wangzhuan] as? WangZhuanFragment
                        frag?.refreshProfile()
                    }
                )
            }
        }
    }

    // ----------------------
    // 底部导航核心逻辑
    // ----------------------
    fun selectHomeTab() {
        // Public entry point that moves to home through the same path as a tap, including the
        // status bar and colour updates.
        selectTab(R.id.navigation_home)
    }

    override fun initObserver() {
        super.initObserver()
        // Business errors from MainViewModel are only logged here, and null values are skipped.
        viewModel.apiException.observe(this) { ex ->
            if (ex == null) return@observe
            LogUtil.e(TAG, "业务异常: ${ex.code} - ${ex.message}")
        }
    }
    override fun initClick() {
        super.initClick()
    }
    private fun setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Every insets pass forces top and bottom padding to 0 and keeps left and right as
            // they are, so content draws under the system bars; the insets are returned unchanged.
            v.setPadding(v.paddingLeft, 0, v.paddingRight, 0)
            insets
        }
    }

    private fun setupBottomNavigation() {
        // 点击
        binding.tvHome.setOnClickListener { selectTab(R.id.navigation_home) }
        binding.tvWangzhuan.setOnClickListener { selectTab(R.id.navigation_wangzhuan) }
        binding.tvVideo.setOnClickListener { selectTab(R.id.navigation_video) }
        binding.tvMine.setOnClickListener { selectTab(R.id.navigation_mine) }

        // 默认进入首页
        selectTab(R.id.navigation_home)
    }

    // --------------------------------------------------------
    // 切换底部导航页
    // --------------------------------------------------------
    private  fun selectTab(navId: Int) {
        // Set before the switch, so getCurrentNavId reports the new tab even when switchFragment
        // returns early.
        currentNavId = navId
        // 沉浸式状态栏，视频页单独设置
        StatusBarUtil.setImmersiveStatusBar(this, isDark = true)

        // 切换 Fragment
        when (navId) {
            // newInstance runs on every selection, but switchFragment uses that object only on the
            // tab's first visit; later visits show the cached one and the new instance is dropped.
            // An id that matches no branch switches nothing but still recolours the tabs.
            R.id.navigation_home -> {
                switchFragment(navId, HomeFragment.newInstance())
            }
            R.id.navigation_video -> {
                switchFragment(navId, VideoFragment.newInstance())
                StatusBarUtil.setImmersiveStatusBar(this, isDark = false)
            }

            R.id.navigation_wangzhuan -> {
                switchFragment(navId, WangZhuanFragment.newInstance())
            }
            R.id.navigation_mine -> {
                switchFragment(navId, MineFragment.newInstance())

            }
        }

        // 更新底部文字颜色
        updateTabStyle(navId)
    }

    // --------------------------------------------------------
    // 切换底部导航文字颜色
    // --------------------------------------------------------
    private fun updateTabStyle(selectedId: Int) {

        // Each of the four labels gets exactly one of these colours; for example, navigation_video
        // gives tvVideo the selected colour and the other three the normal one.
        val colorSelected = ContextCompat.getColor(this, R.color.menu_txt_color_selected)
        val colorNormal   = ContextCompat.getColor(this, R.color.menu_txt_color)

        // 选中项使用选中色，其余使用默认色
        binding.tvHome.setTextColor(
            if (selectedId == R.id.navigation_home) colorSelected else colorNormal
        )
        binding.tvWangzhuan.setTextColor(
            if (selectedId == R.id.navigation_wangzhuan) colorSelected else colorNormal
        )
        binding.tvVideo.setTextColor(
            if (selectedId == R.id.navigation_video) colorSelected else colorNormal
        )
        binding.tvMine.setTextColor(
            if (selectedId == R.id.navigation_mine) colorSelected else colorNormal
        )
    }
    // ----------------------
    // Fragment 切换：隐藏当前页，首次添加或显示已缓存的目标页
    // ----------------------
    private fun switchFragment(itemId: Int, defaultFragment: Fragment) {
        val newFragment = fragments[itemId] ?: defaultFragment
        // Returns only when the tab is already cached and currently shown, so tapping the visible
        // tab again starts no transaction.
        if (currentFragment === newFragment && fragments.containsKey(itemId)) {
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        // Hiding rather than removing keeps the previous tab's fragment and its views alive for
        // the next switch.
        currentFragment?.let { transaction.hide(it) }
        // On a first visit the fragment is stored and added to fragmentContainer; that map entry
        // is what later allows show() and the early return.
        if (!fragments.containsKey(itemId)) {
            fragments[itemId] = defaultFragment
            transaction.add(R.id.fragmentContainer, defaultFragment)
        } else {
            transaction.show(fragments[itemId]!!)
        }
        // commitNow applies the change at once. If it throws IllegalStateException, for example
        // after state has been saved, the same transaction is committed with
        // commitAllowingStateLoss, which runs later instead.
        try {
            transaction.commitNow()
        } catch (e: IllegalStateException) {
            transaction.commitAllowingStateLoss()
        }
        // Read from the map rather than newFragment, so it is the cached instance in both
        // branches.
        currentFragment = fragments[itemId]
    }
    // ----------------------
    // 返回键处理
    // ----------------------
    private fun setupBackPressedCallback() {
        // Enabled from creation and tied to this activity's lifecycle. A press while the exit
        // dialog is showing only dismisses it; any other press opens it.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (exitDialog?.isShowing == true) {
                    exitDialog?.dismiss()
                }else{
                    showExitDialog()
                }
            }
        })
    }
    /**
     * Created on the first back press that opens it, then reused for every later one.
     */
    private var exitDialog: ExitDialog? = null
    private fun showExitDialog() {
        if (exitDialog == null) {
            // Created once. Confirming reports the close through the view model; once that report
            // has finished, every activity in the task is finished and the process ends.
            exitDialog = ExitDialog(this) {
                viewModel.closeApp {
                    finishAffinity()  // 退出整个App
                    Process.killProcess(Process.myPid())    // 彻底杀进程
                }
            }
        }
        exitDialog?.show()
    }

    /**
     * Passes the service_key and channel string resources, DeviceIDManager.oaid and the package
     * name. Only initSuccess hands the layout's webView to the SDK; an init error is just printed.
     */
    private fun initWebAd() {
        WebAdUtil.getInstance().init(
            this, resources.getString(R.string.service_key), DeviceIDManager.oaid, packageName,
            resources.getString(R.string.channel),
            object : PromoteWebInitListener {
                override fun initError(errorMessage: String?) {
                    println("广告的错误：$errorMessage")
                }

                override fun initSuccess() {
                    WebAdUtil.getInstance().initWebView(binding.webView)
                }

            })
    }
}
