/*
 * Exposes reward server calls (sign-in, red packets, coin exchange and its ad-backed doubling,
 * treasure boxes, extra tasks) to the UI, each as a method that starts a request through
 * launchRequest from BaseViewModel. Each request block awaits one WangZhuanRepository call and
 * stores the returned object in a matching MutableLiveData that views observe. The treasure box
 * exit call is the only one whose result is kept nowhere. Several methods write to the same
 * LiveData, so an observer sees only the latest value and cannot tell which method produced it.
 */
package com.quatetia.seeplusearn.viewmodel

import androidx.lifecycle.MutableLiveData

import com.quatetia.seeplusearn.common.base.BaseViewModel
import com.quatetia.seeplusearn.data.api.ExtraTaskClaimRequest
import com.quatetia.seeplusearn.data.api.RedPacketGrabRequest
import com.quatetia.seeplusearn.data.api.SignInClaimRequest
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.BoxPageNameResponse
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.CoinDoubleConfirmVO
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.CoinDoubleRewardVO
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.CoinExchangeResultVO
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.ExtraTaskClaimResponse
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.RedPacketGrabResponse
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.SignInClaimResponse
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.TreasureBoxClaimResponse
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.TreasureBoxConfigResponse
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.TreasureBoxHeartbeatResponse
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.TreasureBoxStatusResponse
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.WangZhuanProfileResponse
import com.quatetia.seeplusearn.data.repository.WangZhuanRepository

class WangZhuanViewModel : BaseViewModel() {
    /**
     * Built on first use by whichever request method runs first; lazy's default mode synchronizes
     * that creation, so one repository serves every later call.
     */
    private val repository by lazy { WangZhuanRepository() }

    /**
     * Each field keeps only the most recent response. If the repository call throws, the
     * assignment after it never runs and the previous value stays, so observers see no change on
     * failure. Values are set with setValue, which LiveData only allows on the main thread.
     */
    val signInClaimResult = MutableLiveData<SignInClaimResponse>()
    val redPacketGrabResult = MutableLiveData<RedPacketGrabResponse>()
    val profileResult = MutableLiveData<WangZhuanProfileResponse>()
    val exchangeResult = MutableLiveData<CoinExchangeResultVO>()
    val exchangeDoubleRewardResult = MutableLiveData<CoinDoubleRewardVO>()
    val exchangeDoubleConfirmResult = MutableLiveData<CoinDoubleConfirmVO>()
    val treasureBoxConfigResult = MutableLiveData<TreasureBoxConfigResponse>()
    val treasureBoxStatusResult = MutableLiveData<TreasureBoxStatusResponse>()
    /**
     * Shares its response type with treasureBoxStatusResult but is a separate stream, so resuming
     * the small box does not notify status observers.
     */
    val treasureBoxResumeSmallResult = MutableLiveData<TreasureBoxStatusResponse>()
    val treasureBoxHeartbeatResult = MutableLiveData<TreasureBoxHeartbeatResponse>()
    val treasureBoxClaimSmallResult = MutableLiveData<TreasureBoxClaimResponse>()
    val treasureBoxClaimBigResult = MutableLiveData<TreasureBoxClaimResponse>()
    val treasureBoxDoubleSmallResult = MutableLiveData<TreasureBoxClaimResponse>()
    val treasureBoxDoubleBigResult = MutableLiveData<TreasureBoxClaimResponse>()
    val extraTaskClaimResult = MutableLiveData<ExtraTaskClaimResponse>()
    val boxPageNameResult = MutableLiveData<BoxPageNameResponse>()

    /**
     * Sends the caller's request unchanged; signInClaimWithAdSync writes to the same LiveData.
     */
    fun signInClaim(request: SignInClaimRequest) {
        launchRequest(
            requestBlock = { signInClaimResult.value = repository.signInClaim(request) }
        )
    }

    /**
     * Wraps the ad IDs in a SignInClaimRequest and publishes to signInClaimResult, the same field
     * signInClaim uses.
     */
    fun signInClaimWithAdSync(adUniqueIds: List<String>) {
        launchRequest(
            requestBlock = { signInClaimResult.value = repository.signInClaim(SignInClaimRequest(adUniqueIds)) }
        )
    }

    fun redPacketGrab(request: RedPacketGrabRequest) {
        launchRequest(
            requestBlock = { redPacketGrabResult.value = repository.redPacketGrab(request) }
        )
    }

    /**
     * Builds a RedPacketGrabRequest from one ad ID; the result lands in redPacketGrabResult
     * alongside redPacketGrab's.
     */
    fun grabRedPacketWithAdSync(adUniqueId: String) {
        launchRequest(
            requestBlock = { redPacketGrabResult.value = repository.redPacketGrab(RedPacketGrabRequest(adUniqueId)) }
        )
    }

    fun loadProfile() {
        launchRequest(
            requestBlock = { profileResult.value = repository.profile() }
        )
    }

    /**
     * A null adId is passed straight to the repository. onError is forwarded to launchRequest as a
     * callback taking a message string.
     */
    fun exchange(adId: String? = null, onError: ((String) -> Unit)? = null) {
        launchRequest(
            requestBlock = { exchangeResult.value = repository.exchange(adId) },
            onError = onError
        )
    }

    // 奖励加倍：调用接口
    fun exchangeDoubleRewardWithAdSync(adUniqueId: String) {
        // Stores the response in exchangeDoubleRewardResult, the same field that
        // exchangeDoubleReward writes with an identical body.
        launchRequest(
            requestBlock = {
                val result = repository.exchangeDoubleReward(adUniqueId)
                exchangeDoubleRewardResult.value = result
            }
        )
    }

    // 奖励加倍：调用接口
    fun exchangeDoubleReward(adUniqueId: String) {
        launchRequest(
            requestBlock = {
                val result = repository.exchangeDoubleReward(adUniqueId)
                exchangeDoubleRewardResult.value = result
            }
        )
    }

    /**
     * Both confirm methods make the same repository call and share exchangeDoubleConfirmResult.
     */
    fun exchangeDoubleConfirmWithAdSync(adUniqueId: String) {
        launchRequest(
            requestBlock = { exchangeDoubleConfirmResult.value = repository.exchangeDoubleConfirm(adUniqueId) }
        )
    }

    fun exchangeDoubleConfirm(adUniqueId: String) {
        launchRequest(
            requestBlock = { exchangeDoubleConfirmResult.value = repository.exchangeDoubleConfirm(adUniqueId) }
        )
    }

    fun loadTreasureBoxConfig() {
        launchRequest(
            requestBlock = { treasureBoxConfigResult.value = repository.treasureBoxConfig() }
        )
    }

    /**
     * Both IDs default to null and are forwarded as given, so a call with no arguments passes null
     * for each.
     */
    fun loadTreasureBoxStatus(dramaId: Long? = null, episodeId: Long? = null) {
        launchRequest(
            requestBlock = { treasureBoxStatusResult.value = repository.treasureBoxStatus(dramaId, episodeId) }
        )
    }

    fun resumeSmallTreasureBox(dramaId: Long? = null, episodeId: Long? = null) {
        launchRequest(
            requestBlock = { treasureBoxResumeSmallResult.value = repository.treasureBoxResumeSmall(dramaId, episodeId) }
        )
    }

    /**
     * Forwards all four values by name; only isPlaying is required. Each call launches its own
     * request, so overlapping heartbeats can finish in any order, and the reply that finishes last
     * is the value left in treasureBoxHeartbeatResult.
     */
    fun sendTreasureBoxHeartbeat(
        isPlaying: Boolean,
        sessionId: String? = null,
        dramaId: Long? = null,
        episodeId: Long? = null
    ) {
        launchRequest(
            requestBlock = {
                treasureBoxHeartbeatResult.value = repository.treasureBoxHeartbeat(
                    isPlaying = isPlaying,
                    sessionId = sessionId,
                    dramaId = dramaId,
                    episodeId = episodeId
                )
            }
        )
    }

    /**
     * A small box is claimed with the box instance ID alone, while the big box claim also needs an
     * ad ID.
     */
    fun claimSmallTreasureBox(boxInstanceId: String) {
        launchRequest(
            requestBlock = { treasureBoxClaimSmallResult.value = repository.treasureBoxClaimSmall(boxInstanceId) }
        )
    }

    /**
     * claimBigTreasureBoxWithAdSync makes the same repository call and writes the same field.
     */
    fun claimBigTreasureBox(boxInstanceId: String, adUniqueId: String) {
        launchRequest(
            requestBlock = { treasureBoxClaimBigResult.value = repository.treasureBoxClaimBig(boxInstanceId, adUniqueId) }
        )
    }

    /**
     * Doubling needs both the box instance ID and an ad ID; doubleSmallTreasureBoxWithAdSync
     * shares this target field.
     */
    fun doubleSmallTreasureBox(boxInstanceId: String, adUniqueId: String) {
        launchRequest(
            requestBlock = { treasureBoxDoubleSmallResult.value = repository.treasureBoxDoubleSmall(boxInstanceId, adUniqueId) }
        )
    }

    fun doubleBigTreasureBox(boxInstanceId: String, adUniqueId: String) {
        launchRequest(
            requestBlock = { treasureBoxDoubleBigResult.value = repository.treasureBoxDoubleBig(boxInstanceId, adUniqueId) }
        )
    }

    fun doubleSmallTreasureBoxWithAdSync(boxInstanceId: String, adUniqueId: String) {
        launchRequest(
            requestBlock = {
                val result = repository.treasureBoxDoubleSmall(boxInstanceId, adUniqueId)
                treasureBoxDoubleSmallResult.value = result
            }
        )
    }

    fun claimBigTreasureBoxWithAdSync(boxInstanceId: String, adUniqueId: String) {
        launchRequest(
            requestBlock = { treasureBoxClaimBigResult.value = repository.treasureBoxClaimBig(boxInstanceId, adUniqueId) }
        )
    }

    fun doubleBigTreasureBoxWithAdSync(boxInstanceId: String, adUniqueId: String) {
        launchRequest(
            requestBlock = {
                val result = repository.treasureBoxDoubleBig(boxInstanceId, adUniqueId)
                treasureBoxDoubleBigResult.value = result
            }
        )
    }

    /**
     * Uses launchRequestGlobalSilent instead of launchRequest and discards the repository's return
     * value, so no LiveData changes and no caller sees the outcome.
     */
    fun exitTreasureBox(dramaId: Long? = null, episodeId: Long? = null) {
        launchRequestGlobalSilent(
            requestBlock = { repository.treasureBoxExit(dramaId, episodeId) }
        )
    }

    /**
     * Only the request's taskKey is passed to the repository.
     */
    fun claimExtraTask(request: ExtraTaskClaimRequest, onError: ((String) -> Unit)? = null) {
        launchRequest(
            requestBlock = { extraTaskClaimResult.value = repository.extraTaskClaim(request.taskKey) },
            onError = onError
        )
    }

    /**
     * onError is forwarded as in exchange and claimExtraTask; the other request methods here pass
     * none to launchRequest.
     */
    fun loadBoxPageName(onError: ((String) -> Unit)? = null) {
        launchRequest(
            requestBlock = { boxPageNameResult.value = repository.boxPageName() },
            onError = onError
        )
    }
}
