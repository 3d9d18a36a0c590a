package com.quatetia.seeplusearn.ui.activity.video

import android.view.View
import com.quatetia.seeplusearn.common.base.BaseActivity
import com.quatetia.seeplusearn.common.utils.ToastUtil
import com.quatetia.seeplusearn.data.model.remote.video.VideoDetailsData
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.TreasureBoxClaimResponse
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.TreasureBoxHeartbeatResponse
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.TreasureBoxStatusResponse
import com.quatetia.seeplusearn.databinding.ActivityVideoPlayDetailsBinding
import com.quatetia.seeplusearn.manage.PlayManage
import com.quatetia.seeplusearn.ui.dialog.BigTreasureDialog
import com.quatetia.seeplusearn.view.treasure.TreasureProgressEngine
import com.quatetia.seeplusearn.view.treasure.TreasureStateHolder
import com.quatetia.seeplusearn.viewmodel.video.VideoPlayDetailsViewModel
import master.flame.danmaku.ui.widget.DanmakuView

class VideoPlayDetailsActivity : BaseActivity<ActivityVideoPlayDetailsBinding, VideoPlayDetailsViewModel>() {

    private var id: String? = null
    private var detail_link: String? = null
    private var recordsId: String? = null
    private var page = 0
    internal var sourceNum = 0
    internal var videoDetailsData: VideoDetailsData? = null
    internal var playManage: PlayManage? = null
    private var svDanmuView: DanmakuView? = null
    private var isFullscreen: Boolean = false
    private var isFullscreen2: Boolean = false

    private lateinit var treasureEngine: TreasureProgressEngine
    private var treasureState: Int = 0
    private var treasurePendingSmallCount: Int = 0

    private var treasureDialogOpen: Boolean = false
    private var treasureStuck: Boolean = false

    private var pendingBigTreasureId: String? = null

    private var treasureSmallBoxInstanceId: String? = null

    private var treasureBigBoxInstanceId: String? = null
    private var bigTreasureDialog: BigTreasureDialog? = null

    private var treasureDramaId: Long = 0L
    private var treasureEpisodeId: Long = 0L

    /**
     * Back first leaves whichever fullscreen mode is active. The danmaku view is released only on
     * the back press that actually exits the screen.
     */
    override fun onBackPressed() {
        if (isFullscreen) {
            portrait()
            isFullscreen = !isFullscreen
        } else if (isFullscreen2) {
            portrait2()
            isFullscreen2 = !isFullscreen2
        } else {
            if (svDanmuView != null) {
                svDanmuView?.release()
                // Nulled after release so a later back press cannot release it a second time.
                svDanmuView = null
            }
            super.onBackPressed()
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.openPlay()
    }

    override fun onResume() {
        super.onResume()
        danMuOnResume()
        // The engine and heartbeat restart only when no treasure dialog is open and progress is
        // not stuck on an unclaimed box.
        if (!treasureDialogOpen && !treasureStuck) {
            if (::treasureEngine.isInitialized) {
                treasureEngine.resume()
                startTreasureHeartbeat()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (playManage?.isPlaying() == true) {
            // playWhenReady is cleared as well as pausing, so the player does not start again by
            // itself once it becomes ready.
            playManage?.player?.playWhenReady = false
            playManage?.pause()
        }
        danMuOnPause()
        // While a treasure dialog is open the engine keeps its own paused state
        if (!treasureDialogOpen) {
            if (::treasureEngine.isInitialized) {
                treasureEngine.pause()
                stopTreasureHeartbeat()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (playManage?.isPlaying() == true) {
            playManage?.pause()
        }
        if (videoDetailsData != null) {
            // endPlay reports only when at least one source exists. It indexes the episode by
            // sourceNum and page, and sends the page as text.
            if (videoDetailsData?.sources?.size!! > 0) {
                viewModel.endPlay(
                    recordsId ?: "",
                    videoDetailsData?.name ?: "",
                    id ?: "",
                    detail_link ?: "",
                    videoDetailsData?.img_url ?: "",
                    "$page",
                    videoDetailsData?.sources?.get(sourceNum)?.episodes?.get(page)?.number ?: ""
                )
            }
        }
    }

    private fun initTreasureBox(){
        // A missing or non-numeric id becomes drama id 0. The episode id is the current page
        // index.
        treasureDramaId = id?.toLongOrNull() ?: 0L
        treasureEpisodeId = page.toLong()
        binding.treasureFloat.setOnTreasureClickListener {
            onTreasureFloatClick()
        }
        treasureEngine = TreasureProgressEngine(
            heartbeatCondition = { isPlaying -> sendTreasureHeartbeat(isPlaying) },
            onProgressChanged = { progress ->
                binding.treasureFloat.progress = progress
                TreasureStateHolder.update(
                    TreasureStateHolder.State(
                        progress = progress,
                        state = treasureEngine.state,
                        pendingSmallBoxCount = treasureEngine.pendingSmallBoxCount
                    )
                )
            },
            onBoxReady = { boxType, boxInstanceId ->
                when (boxType) {
                    // Big box: deferred while another treasure dialog is showing
                    2 -> {
                        val openedAlready = bigTreasureDialog?.isShowing == true
                        if (openedAlready) {
                            false } else {
                            if (TreasureStateHolder.isTreasureDialogShowing()) {
                                // Only the big box is remembered for later. A small box blocked by
                                // an open dialog is simply not shown.
                                pendingBigTreasureId = boxInstanceId
                                false
                            } else {
                                showBigTreasure(boxInstanceId)
                            }
                        }

                    }
                    else -> {
                        if (TreasureStateHolder.isTreasureDialogShowing()) {
                            false
                        } else {
                            showSmallTreasure(boxInstanceId)
                        }
                    }
                }
            },
            isDialogShowing = { treasureDialogOpen || treasureStuck }
        )


        // These observers are bound to this activity's lifecycle, so results arrive only while it
        // is started.
        getWangZhuanViewModel().treasureBoxStatusResult.observe(this) { resp ->
            onTreasureStatusResult(resp)
        }

        getWangZhuanViewModel().treasureBoxResumeSmallResult.observe(this) { resp ->
            onResumeSmallResult(resp)
        }

        getWangZhuanViewModel().treasureBoxHeartbeatResult.observe(this) { resp ->
            onTreasureHeartbeatResult(resp)
        }

        getWangZhuanViewModel().treasureBoxClaimSmallResult.observe(this) { resp ->
            onClaimSmallResult(resp)
        }

        getWangZhuanViewModel().treasureBoxClaimBigResult.observe(this) { resp ->
            onClaimBigResult(resp)
        }

        getWangZhuanViewModel().treasureBoxDoubleSmallResult.observe(this) { resp ->
            onDoubleSmallResult(resp)
        }

        getWangZhuanViewModel().treasureBoxDoubleBigResult.observe(this) { resp ->
            onDoubleBigResult(resp)
        }

        getWangZhuanViewModel().errorState.observe(this) { msg ->
            dismissLoadingDialog()
            ToastUtil.showMessage(msg)
        }

        // The float stays hidden while the first status request is in flight.
        binding.treasureFloat.visibility = View.GONE

        getWangZhuanViewModel().loadTreasureBoxStatus(treasureDramaId, treasureEpisodeId)
    }

    private fun onTreasureStatusResult(resp: TreasureBoxStatusResponse) {
        treasureEngine.onStatus(resp)

        // Mirrors the engine's fields after each status update, so later checks read the server's
        // latest view.
        treasureState = treasureEngine.state
        treasurePendingSmallCount = treasureEngine.pendingSmallBoxCount
        treasureSmallBoxInstanceId = treasureEngine.smallBoxInstanceId
        treasureBigBoxInstanceId = treasureEngine.bigBoxInstanceId

        applyTreasureStateVisual(getDisplayState())

        // Heartbeats start only after the first status has been applied.
        startTreasureHeartbeat()
    }

    private fun onTreasureHeartbeatResult(resp: TreasureBoxHeartbeatResponse) {
        treasureEngine.onHeartbeat(resp)
        treasureState = treasureEngine.state
        treasurePendingSmallCount = treasureEngine.pendingSmallBoxCount
        treasureSmallBoxInstanceId = treasureEngine.smallBoxInstanceId
        treasureBigBoxInstanceId = treasureEngine.bigBoxInstanceId

        // While a dialog is open the state is still recorded, but the float's look is left
        // unchanged.
        if (!treasureDialogOpen) {
            applyTreasureStateVisual(getDisplayState())
        }
    }

    private fun refreshTreasureVisualAfterClaim(resp: TreasureBoxClaimResponse) {
        // After a claim the claim response is trusted over the engine. The box instance ids are
        // not touched here.
        treasureState = resp.state
        treasurePendingSmallCount = resp.pendingSmallBoxCount

        applyTreasureStateVisual(resp.state)


        TreasureStateHolder.update(
            TreasureStateHolder.State(
                progress = 0,
                state = resp.state,
                pendingSmallBoxCount = resp.pendingSmallBoxCount
            )
        )
    }

    private fun applyTreasureStateVisual(state: Int) {
        when (state) {
            // State 1: a box is ready and progress is stuck until it is claimed
            1 -> {
                binding.treasureFloat.setReadyVisual()
                binding.treasureFloat.showStuck(true)
            }
            else -> {
                binding.treasureFloat.setRunningVisual()
                binding.treasureFloat.showStuck(false)
            }
        }
    }

    private var treasureSessionId: String? = null

    private fun sendTreasureHeartbeat(isPlaying: Boolean) {
        // The session id is sent as null while it is unset.
        getWangZhuanViewModel().sendTreasureBoxHeartbeat(
            isPlaying = isPlaying,
            sessionId = treasureSessionId,
            dramaId = treasureDramaId,
            episodeId = treasureEpisodeId
        )
    }

}
