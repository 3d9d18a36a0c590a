package com.quatetia.seeplusearn.ui.activity.video

import android.os.Handler
import android.os.Looper
import android.view.View
import com.quatetia.adadapter.model.AdEcpmInfo
import com.quatetia.seeplusearn.ad.AdShowManager
import com.quatetia.seeplusearn.ad.AdTrigger
import com.quatetia.seeplusearn.ad.adaction.RewardAdStateDelegate
import com.quatetia.seeplusearn.common.base.BaseActivity
import com.quatetia.seeplusearn.common.utils.ToastUtil
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.TreasureBoxClaimResponse
import com.quatetia.seeplusearn.databinding.ActivityVideoPlayDetailsBinding
import com.quatetia.seeplusearn.manage.PlayManage
import com.quatetia.seeplusearn.ui.dialog.BigTreasure2Dialog
import com.quatetia.seeplusearn.ui.dialog.BigTreasureDialog
import com.quatetia.seeplusearn.ui.dialog.SmallTreasureDialog
import com.quatetia.seeplusearn.view.treasure.TreasureFloatManager
import com.quatetia.seeplusearn.view.treasure.TreasureProgressEngine
import com.quatetia.seeplusearn.view.treasure.TreasureStateHolder
import com.quatetia.seeplusearn.viewmodel.ad.AdsViewModel
import com.quatetia.seeplusearn.viewmodel.video.VideoPlayDetailsViewModel

class VideoPlayDetailsActivity : BaseActivity<ActivityVideoPlayDetailsBinding, VideoPlayDetailsViewModel>(){
    var playManage: PlayManage? = null

    // —— 宝箱进度引擎 ——
    private lateinit var treasureEngine: TreasureProgressEngine
    private var treasureState = 0          // 0 进度中 / 1 可领取
    private var treasureDialogOpen = false // 宝箱弹窗是否打开
    private var treasureStuck = false      // 大宝箱弹窗已开但尚未领取完成
    private var treasureLastClaim: TreasureBoxClaimResponse? = null
    private var treasurePendingSmallCount = 0
    private var treasureSmallBoxInstanceId = ""
    private var treasureBigBoxInstanceId = ""
    private var smallTreasureDialog: SmallTreasureDialog? = null
    private var bigTreasureDialog: BigTreasureDialog? = null
    private var bigTreasure2Dialog: BigTreasure2Dialog? = null
    private var treasureBigDoubleAdRunning = false

    /** 宝箱悬浮图点击：可领取 → 抽大宝箱；进度中但有待抽小宝箱 → 直接抽小宝箱。 */
    private fun onTreasureFloatClick() {
        // A treasure dialog already open elsewhere wins, so a tap here never stacks a second one.
        if (TreasureStateHolder.isTreasureDialogShowing()) return
        if (treasureState == 1) {
            // State 1 alone is not enough: the local progress must also be full before the big box
            // opens.
            if (::treasureEngine.isInitialized && !treasureEngine.isLocalFull()) {
                ToastUtil.showMessage("宝箱准备中，请稍候")
                return
            }
            showBigTreasure()
        } else {
            if (treasurePendingSmallCount > 0) showSmallTreasure()
            else ToastUtil.showMessage("宝箱准备中，请稍候")
        }
    }

    /**
     * Returns true when a dialog is already up, so callers treat that as handled; false only when
     * there is no box id to claim.
     */
    private fun showSmallTreasure(boxId: String = treasureSmallBoxInstanceId): Boolean {
        if (TreasureStateHolder.isTreasureDialogShowing()) return true
        if (smallTreasureDialog?.isShowing == true) return true
        if (boxId.isEmpty()) {
            ToastUtil.showMessage("暂无待领取小宝箱")
            return false
        }
        pauseTreasure()
        playManage?.pause()
        showLoadingDialog()
        getWangZhuanViewModel().claimSmallTreasureBox(boxId)
        return true
    }

    private fun onClaimSmallResult(resp: TreasureBoxClaimResponse) {
        dismissLoadingDialog()
        treasureLastClaim = resp
        // Cleared once claimed so a later tap cannot send the same small box id again.
        treasureSmallBoxInstanceId = ""
        grantCoin(resp.totalCoins, "小宝箱领取")
        refreshTreasureVisualAfterClaim(resp)
        treasureDialogOpen = true
        TreasureStateHolder.setTreasureDialogShowing(true)
        smallTreasureDialog = SmallTreasureDialog(
            this,
            resp.totalCoins,
            resp.doubledCoins,
            if (resp.canDouble) {
                {
                    // Doubling needs a reward ad; if the ad fails to show, the same response
                    // rebuilds the dialog without a new claim request.
                    playTreasureRewardAd(
                        AdTrigger.TREASURE_SMALL_DOUBLE,
                        onAdShown = { smallTreasureDialog?.dismiss() },
                        onAdFailed = { reshowSmallTreasure(resp) }
                    ) { _, adUniqueId ->
                        if (adUniqueId.isEmpty()) {
                            ToastUtil.showMessage("广告凭证获取失败，请重试")
                            return@playTreasureRewardAd
                        }
                        showLoadingDialog()
                        getWangZhuanViewModel().doubleSmallTreasureBoxWithAdSync(
                            resp.boxInstanceId,
                            adUniqueId
                        )
                    }
                }
            } else null,
            onClose = { onTreasureDialogClosed() },
            canDouble = resp.canDouble
        )
        smallTreasureDialog?.show()
    }

    private fun reshowSmallTreasure(resp: TreasureBoxClaimResponse) {
        dismissLoadingDialog()
        TreasureFloatManager.showFloat()
        getBinding().treasureFloat.visibility = View.VISIBLE
        // Rebuilds only when the dialog is not already visible, so a late failure does not open a
        // duplicate.
        if (smallTreasureDialog?.isShowing != true) onClaimSmallResult(resp)
    }

    private fun onDoubleSmallResult(resp: TreasureBoxClaimResponse) {
        dismissLoadingDialog()
        treasureLastClaim = resp
        grantCoin(resp.doubledCoins, "小宝箱翻倍")
        refreshTreasureVisualAfterClaim(resp)
        treasureDialogOpen = false
        treasureEngine.startNewRound()
        resumeTreasure()
    }

    private fun showBigTreasure(boxId: String = treasureBigBoxInstanceId): Boolean {
        if (TreasureStateHolder.isTreasureDialogShowing()) return true
        if (bigTreasureDialog?.isShowing == true) return true
        if (boxId.isEmpty()) {
            ToastUtil.showMessage("大宝箱暂不可领取")
            return false
        }
        pauseTreasure()
        playManage?.pause()
        // Marks the big box as opened but unclaimed; closing now keeps it claimable instead of
        // starting a new round.
        treasureStuck = true
        bigTreasureDialog = BigTreasureDialog(
            this,
            onClaim = {
                playTreasureRewardAd(
                    AdTrigger.TREASURE_BIG_CLAIM,
                    onAdShown = { bigTreasureDialog?.dismiss() }
                ) { _, adUniqueId ->
                    if (adUniqueId.isEmpty()) {
                        ToastUtil.showMessage("广告凭证获取失败，请重试")
                        return@playTreasureRewardAd
                    }
                    showLoadingDialog()
                    getWangZhuanViewModel().claimBigTreasureBoxWithAdSync(boxId, adUniqueId)
                }
            },
            onClose = { onTreasureDialogClosed() }
        )
        treasureDialogOpen = true
        TreasureStateHolder.setTreasureDialogShowing(true)
        bigTreasureDialog?.show()
        return true
    }

    private fun onClaimBigResult(resp: TreasureBoxClaimResponse) {
        dismissLoadingDialog()
        treasureLastClaim = resp
        treasureBigBoxInstanceId = ""
        grantCoin(resp.totalCoins, "大宝箱领取")
        refreshTreasureVisualAfterClaim(resp)
        showBigTreasure2(resp.canDouble)
    }

    private fun showBigTreasure2(canDouble: Boolean) {
        if (bigTreasure2Dialog?.isShowing == true) return
        // Nothing to show without a prior claim response.
        val resp = treasureLastClaim ?: return
        bigTreasure2Dialog = BigTreasure2Dialog(
            this,
            resp.totalCoins,
            resp.doubledCoins,
            if (canDouble) {
                {
                    treasureBigDoubleAdRunning = true
                    playTreasureRewardAd(
                        AdTrigger.TREASURE_BIG_DOUBLE,
                        onAdShown = { bigTreasure2Dialog?.dismiss() },
                        onAdFailed = { reshowBigTreasure2(canDouble) }
                    ) { _, adUniqueId ->
                        if (adUniqueId.isEmpty()) {
                            ToastUtil.showMessage("广告凭证获取失败，请重试")
                            return@playTreasureRewardAd
                        }
                        showLoadingDialog()
                        getWangZhuanViewModel().doubleBigTreasureBoxWithAdSync(
                            resp.boxInstanceId,
                            adUniqueId
                        )
                    }
                }
            } else null,
            onClose = {
                treasureDialogOpen = false
                TreasureStateHolder.setTreasureDialogShowing(false)
                treasureStuck = false
                treasureBigDoubleAdRunning = false
                applyTreasureStateVisual(0)
                treasureEngine.startNewRound()
                resumeTreasure()
            },
            canDouble = canDouble
        )
        treasureDialogOpen = true
        bigTreasure2Dialog?.show()
    }

    private fun reshowBigTreasure2(canDouble: Boolean) {
        treasureBigDoubleAdRunning = false
        dismissLoadingDialog()
        TreasureFloatManager.showFloat()
        getBinding().treasureFloat.visibility = View.VISIBLE
        if (bigTreasure2Dialog?.isShowing != true) showBigTreasure2(canDouble)
    }

    private fun onDoubleBigResult(resp: TreasureBoxClaimResponse) {
        dismissLoadingDialog()
        treasureLastClaim = resp
        grantCoin(resp.doubledCoins, "大宝箱翻倍")
        refreshTreasureVisualAfterClaim(resp)
        treasureDialogOpen = false
        TreasureStateHolder.setTreasureDialogShowing(false)
        treasureStuck = false
        treasureEngine.startNewRound()
        resumeTreasure()
    }

    /** 关闭抽屉：大宝箱留在可领取态，小宝箱恢复计时。 */
    private fun onTreasureDialogClosed() {
        treasureDialogOpen = false
        TreasureStateHolder.setTreasureDialogShowing(false)
        // A big box closed before claiming stays in the claimable state and the timer stays
        // paused.
        if (treasureStuck) {
            applyTreasureStateVisual(1)
            return
        }
        treasureEngine.startNewRound()
        resumeTreasure()
    }

    // ─── 宝箱激励广告（10 秒内未展示视为加载超时） ───
    private fun playTreasureRewardAd(
        trigger: AdTrigger,
        onAdShown: (() -> Unit)? = null,
        onAdFailed: (() -> Unit)? = null,
        onReward: (AdEcpmInfo, String) -> Unit
    ) {
        showLoadingDialog()
        var rewardUniqueId: String? = null
        // The float is hidden while the ad runs and shown again on timeout or failure.
        getBinding().treasureFloat.visibility = View.GONE
        TreasureFloatManager.hideFloat()
        var adShown = false
        var rewarded = false
        val mainHandler = Handler(Looper.getMainLooper())
        val timeoutRunnable = Runnable {
            // An ad that already showed or failed must not be reported as a timeout.
            if (adShown) return@Runnable
            adShown = true
            dismissLoadingDialog()
            TreasureFloatManager.showFloat()
            ToastUtil.showMessage("广告加载超时，请重试")
            onAdFailed?.invoke()
        }
        // 10_000 ms is 10 seconds for the ad to start showing.
        mainHandler.postDelayed(timeoutRunnable, 10_000L)
        val adsViewModel = AdsViewModel()
        val triggerKey = trigger.value
        val delegate = object : RewardAdStateDelegate {
            override fun onLoadAdSuccess() {
                // A late load after timeout or failure leaves the loading dialog to whoever
                // settled the flow.
                if (!adShown) dismissLoadingDialog()
            }

            override fun onShow() {
                if (adShown) return
                adShown = true
                // Once showing, the timeout must not fire mid-ad.
                mainHandler.removeCallbacks(timeoutRunnable)
                onAdShown?.invoke()
            }

            override fun onLoadAdEcpmInfoSuccess(adEcpmInfo: AdEcpmInfo) {
                // Each call creates its own AdsViewModel; the ecpm report is keyed by the trigger
                // value.
                adsViewModel.report(triggerKey, adEcpmInfo)
            }

            override fun onReward(adEcpmInfo: AdEcpmInfo, adUniqueId: String) {
                // A repeated reward callback must not send a second claim or double request.
                if (rewarded) return
                rewarded = true
                rewardUniqueId = adUniqueId
                dismissLoadingDialog()
                onReward.invoke(adEcpmInfo, rewardUniqueId.orEmpty())
            }

            override fun onFail() {
                // Runs before the guard so the loading dialog closes even when the ad already
                // showed.
                dismissLoadingDialog()
                if (adShown) return
                adShown = true
                mainHandler.removeCallbacks(timeoutRunnable)
                TreasureFloatManager.showFloat()
                onAdFailed?.invoke()
            }
        }
        AdShowManager.showRewardAd(this, delegate, false)
    }

    /**
     * Only shows a toast; no balance changes here.
     */
    private fun grantCoin(coin: Long, tip: String) {
        ToastUtil.showMessage("$tip +$coin 金币")
    }
}
