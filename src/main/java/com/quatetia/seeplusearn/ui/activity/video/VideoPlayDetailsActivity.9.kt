package com.quatetia.seeplusearn.ui.activity.video

import android.os.Bundle
import com.quatetia.adadapter.model.AdEcpmInfo
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.ad.AdShowManager
import com.quatetia.seeplusearn.ad.AdTrigger
import com.quatetia.seeplusearn.ad.adaction.RewardAdStateDelegate
import com.quatetia.seeplusearn.common.base.BaseActivity
import com.quatetia.seeplusearn.common.constants.BehaviorTrigger
import com.quatetia.seeplusearn.common.utils.ToastUtil
import com.quatetia.seeplusearn.data.model.remote.video.VideoUnlockResultVO
import com.quatetia.seeplusearn.databinding.ActivityVideoPlayDetailsBinding
import com.quatetia.seeplusearn.manage.PlayManage
import com.quatetia.seeplusearn.ui.dialog.CoinDoubleDialog
import com.quatetia.seeplusearn.ui.dialog.VideoUnlockDialog
import com.quatetia.seeplusearn.viewmodel.ad.AdsViewModel
import com.quatetia.seeplusearn.viewmodel.video.VideoPlayDetailsViewModel

class VideoPlayDetailsActivity : BaseActivity<ActivityVideoPlayDetailsBinding, VideoPlayDetailsViewModel>() {

    private val START_UNLOCK_THRESHOLD = 20
    private val ENDING_UNLOCK_REMAIN = 60
    private val ENDING_MIN_TOTAL = 121

    var playManage: PlayManage? = null

    private var startUnlocked = false
    private var endingUnlocked = false
    private var startCheckSent = false
    private var endingCheckSent = false
    private var unlockDialogShowing = false
    private var endingDoubling = false
    private var skipStartAutoCheck = false

    private var pendingUnlockType: String? = null
    private var endingUnlockResultVO: VideoUnlockResultVO? = null

    private var videoUnlockDialog: VideoUnlockDialog? = null
    private var coinDoubleDialog: CoinDoubleDialog? = null

    /**
     * Runs on position updates; does nothing without a video id, while the unlock dialog is up, or
     * for videos of 20 seconds or less.
     */
    private fun checkAndTriggerUnlock(posSec: Int, totalSec: Int, isSeek: Boolean) {
        val id = videoId
        if (id == 0L) {
            return
        }
        if (unlockDialogShowing) {
            return
        }
        if (totalSec <= START_UNLOCK_THRESHOLD) {
            return
        }
        // Ending zone covers the last 60 seconds of videos longer than 121 seconds; e.g. total 300
        // gives 240 and on, while a 121-second video has no ending zone.
        val isEndingZone = totalSec > ENDING_MIN_TOTAL && posSec >= totalSec - ENDING_UNLOCK_REMAIN
        val isStartZone = posSec >= START_UNLOCK_THRESHOLD
        val endingRemaining = totalSec - posSec
        // Normal playback fires the ending check only while more than 5 and at most 60 seconds
        // remain; e.g. total 300 covers 240 through 294.
        val isInRemainingWindow = totalSec > ENDING_MIN_TOTAL && endingRemaining <= ENDING_UNLOCK_REMAIN && endingRemaining > 5

        // A seek checks the ending first and skips the start check when landing in the ending
        // zone, so one jump never queues both checks.
        if (isSeek) {
            if (isEndingZone && !endingUnlocked && !endingCheckSent) {
                triggerEndingUnlock()
            } else if (isStartZone && !startUnlocked && !startCheckSent && !isEndingZone) {
                triggerStartUnlock()
            }
        } else {
            // skipStartAutoCheck stops the start check from firing during playback after an ending
            // unlock made while the start is still locked.
            if (isStartZone && !startUnlocked && !startCheckSent && !skipStartAutoCheck) {
                triggerStartUnlock()
            } else if (isInRemainingWindow && !endingUnlocked && !endingCheckSent) {
                triggerEndingUnlock()
            }
        }
    }

    private fun triggerStartUnlock() {
        // The flag is set before the request so repeated position updates send one check; the
        // dialog's dismiss clears it so the check can run again.
        startCheckSent = true
        playManage?.pause()
        danMuOnPause()
        pendingUnlockType = "START"
        requestUnlockStep1()
    }

    private fun triggerEndingUnlock() {
        endingCheckSent = true
        playManage?.pause()
        danMuOnPause()
        pendingUnlockType = "ENDING"
        requestUnlockStep1()
    }

    private fun requestUnlockStep1() {
        if (pendingUnlockType == null) return
        playManage?.pause()
        danMuOnPause()
        // Player values are milliseconds, cut to whole seconds; 0 when there is no player.
        val currentSec = playManage?.player?.let { (it.currentPosition / 1000).toInt() } ?: 0
        val totalSec = playManage?.player?.let { (it.duration / 1000).toInt() } ?: 0
        viewModel.checkUnlockNeedAd(currentSec, totalSec)
    }

    private fun handleUnlockSuccess(vo: VideoUnlockResultVO) {
        // Results arriving after the dismiss cleared the pending type are ignored.
        val pendingType = pendingUnlockType ?: return
        if (vo.costCoin != null && vo.costCoin > 0) {
            val msg = if (pendingType == "START") "消耗${vo.costCoin}金币解锁该剧" else "消耗${vo.costCoin}金币解锁剧尾"
            ToastUtil.showMessage(msg)
        }
        if (pendingType == "START") {
            startUnlocked = true
            skipStartAutoCheck = false
            videoUnlockDialog?.let { it.dismiss() }
            unlockDialogShowing = false
            playManage?.play()
            danMuOnResume()
        } else if (pendingType == "ENDING") {
            endingUnlocked = true
            endingUnlockResultVO = vo
            videoUnlockDialog?.let { it.dismiss() }
            unlockDialogShowing = false
            // With the start still locked, playback stays paused after an ending unlock.
            if (!startUnlocked) {
                skipStartAutoCheck = true
            }
            // A coin-paid unlock skips the doubling dialog and drops the stored result.
            if (vo.costCoin != null && vo.costCoin > 0) {
                endingUnlockResultVO = null
                if (startUnlocked) {
                    playManage?.play()
                    danMuOnResume()
                }
            } else {
                showEndingCoinDoubleDialog(vo)
            }
        }
    }

    private fun showVideoUnlockDialog(unlockType: String) {
        // Avoids stacking a second dialog and resetting the state a showing one relies on.
        if (videoUnlockDialog?.isShowing == true) return
        unlockDialogShowing = true
        playManage?.pause()
        danMuOnPause()
        val dialog = VideoUnlockDialog(
            activity = this,
            unlockType = unlockType,
            onRewardAdClick = {
                playVideoUnlockRewardAd()
            },
            onDismiss = {
                unlockDialogShowing = false
                val type = pendingUnlockType
                pendingUnlockType = null
                if (type == "START") startCheckSent = false
                else if (type == "ENDING") endingCheckSent = false
            }
        )
        videoUnlockDialog = dialog
        dialog.show()
    }

    private fun playVideoUnlockRewardAd() {
        val pendingType = pendingUnlockType ?: return
        val trigger = if (pendingType == "START") AdTrigger.VIDEO_MOVIE_UNLOCK_START else AdTrigger.VIDEO_MOVIE_UNLOCK_ENDING
        val delegate = object : RewardAdStateDelegate(AdsViewModel(), trigger.value, null, false, 0) {
            override fun onAdShow(ecpmInfo: AdEcpmInfo?, adUniqueId: String?) {
                // Keeps the id reported at show time for the unlock request in onReward; a null id
                // leaves the previous value.
                this.adUniqueId = adUniqueId ?: this.adUniqueId
                super.onAdShow(ecpmInfo, adUniqueId)
            }

            override fun onReward(ecpmInfo: AdEcpmInfo?, adUniqueId: String?, isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                super.onReward(ecpmInfo, adUniqueId, isRewardValid, rewardType, extraInfo)
                // Only a valid reward sends the request; otherwise the dialog stays and nothing is
                // unlocked.
                if (isRewardValid) {
                    val currentSec = playManage?.player?.let { (it.currentPosition / 1000).toInt() } ?: 0
                    val totalSec = playManage?.player?.let { (it.duration / 1000).toInt() } ?: 0
                    viewModel.unlock(currentSec, totalSec, this.adUniqueId)
                }
            }
        }
        AdShowManager.showRewardAd(this, delegate, App.isVip())
    }

    private fun showEndingCoinDoubleDialog(vo: VideoUnlockResultVO) {
        if (coinDoubleDialog?.isShowing == true) return
        // A missing or zero base amount is shown as 1.
        val baseCoins = (vo.baseCoins ?: 0).coerceAtLeast(1)
        val doubleCoins = baseCoins.toLong()
        coinDoubleDialog = CoinDoubleDialog(
            activity = this,
            baseCoins = baseCoins.toLong(),
            doubleCoins = doubleCoins,
            onCloseClick = {
                App.adsViewModel.behaviorAdd(BehaviorTrigger.END_UNLOCK_DOUBLE_CLOSE.value, "other", "close", "结尾解锁翻倍弹窗", "dialog", "结尾解锁翻倍弹窗", "关闭", "", "")
                coinDoubleDialog = null
                endingUnlockResultVO = null
                playManage?.play()
                danMuOnResume()
            },
            onDoubleClick = {
                App.adsViewModel.behaviorAdd(BehaviorTrigger.END_UNLOCK_DOUBLE_CLICK.value, "other", "click", "结尾解锁翻倍弹窗", "dialog", "结尾解锁翻倍弹窗", "点击翻倍", "", "")
                if (!endingDoubling) {
                    // Set before the ad starts so repeated taps launch only one ad.
                    endingDoubling = true
                    playEndingDoubleRewardAd()
                }
            }
        )
        App.adsViewModel.behaviorAdd(BehaviorTrigger.END_UNLOCK_DOUBLE_SHOW.value, "other", "show", "结尾解锁翻倍弹窗", "dialog", "结尾解锁翻倍弹窗", "曝光", "", "")
        coinDoubleDialog?.show()
    }

    private fun playEndingDoubleRewardAd() {
        val delegate = object : RewardAdStateDelegate(AdsViewModel(), AdTrigger.VIDEO_MOVIE_UNLOCK_ENDING_DOUBLE.value, null, false, 0) {
            override fun onAdShow(ecpmInfo: AdEcpmInfo?, adUniqueId: String?) {
                this.adUniqueId = adUniqueId ?: this.adUniqueId
                super.onAdShow(ecpmInfo, adUniqueId)
            }

            override fun onReward(ecpmInfo: AdEcpmInfo?, adUniqueId: String?, isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                super.onReward(ecpmInfo, adUniqueId, isRewardValid, rewardType, extraInfo)
                if (isRewardValid) {
                    viewModel.endingRewardDouble(videoId, this.adUniqueId)
                }
            }
        }
        AdShowManager.showRewardAd(this, delegate, App.isVip())
    }

    private fun setDanmuSet(pos: Int) {}
}
