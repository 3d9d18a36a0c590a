package com.quatetia.seeplusearn.ui.activity.video

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.GestureDetector
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.common.base.BaseActivity
import com.quatetia.seeplusearn.data.model.remote.video.VideoDetailsData
import com.quatetia.seeplusearn.data.model.remote.video.VideoUnlockResultVO
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.TreasureBoxClaimResponse
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.TreasureBoxStatusResponse
import com.quatetia.seeplusearn.databinding.ActivityVideoPlayDetailsBinding
import com.quatetia.seeplusearn.manage.DanmuManage
import com.quatetia.seeplusearn.manage.PlayManage
import com.quatetia.seeplusearn.ui.adapter.video.PinglunAdapter
import com.quatetia.seeplusearn.ui.adapter.video.VideoLevelAdapter
import com.quatetia.seeplusearn.ui.adapter.video.VideoRecommendAdapter
import com.quatetia.seeplusearn.ui.adapter.video.VideoSourceAdapter
import com.quatetia.seeplusearn.ui.dialog.BigTreasure2Dialog
import com.quatetia.seeplusearn.ui.dialog.BigTreasureDialog
import com.quatetia.seeplusearn.ui.dialog.CoinDoubleDialog
import com.quatetia.seeplusearn.ui.dialog.DanmuSettingDialog
import com.quatetia.seeplusearn.ui.dialog.IntroductionDialog
import com.quatetia.seeplusearn.ui.dialog.SmallTreasureDialog
import com.quatetia.seeplusearn.ui.dialog.VideoUnlockDialog
import com.quatetia.seeplusearn.view.treasure.TreasureProgressEngine
import com.quatetia.seeplusearn.viewmodel.WangZhuanViewModel
import com.quatetia.seeplusearn.viewmodel.ad.AdsViewModel
import com.quatetia.seeplusearn.viewmodel.video.VideoPlayDetailsViewModel
import java.util.UUID
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser
import master.flame.danmaku.ui.widget.DanmakuView

class VideoPlayDetailsActivity : BaseActivity<ActivityVideoPlayDetailsBinding, VideoPlayDetailsViewModel>() {

    private val wangZhuanViewModel: WangZhuanViewModel by lazy {
        ViewModelProvider(this)[WangZhuanViewModel::class.java]
    }

    private var fullScreen: ImageView? = null
    private var fullScreen2: ImageView? = null
    private var lock: ImageView? = null
    private var mParser: BaseDanmakuParser? = null
    private var mTitle: TextView? = null
    private var playBt: RelativeLayout? = null
    private var controllerBottom: LinearLayout? = null
    private var controllerTop: LinearLayout? = null
    /**
     * Index into videoDetailsData.sources, used together with page to pick the episode url.
     */
    var sourceNum=0
    /**
     * Index into the episodes of the selected source.
     */
    var page=0
    var id:String?=null
    var status=0 //0正常进入 1播放记录进入
    var recordsId:String?=null
    var htmlType=0
    private var positionIndex=0
    private var last: ImageView? = null
    private var next: ImageView? = null
    private var mainPlay: ImageView? = null
    private var urge: TextView? = null
    private var touping: TextView? = null
    private var speed: TextView? = null
    private var select: TextView? = null
    private var danmu_edit: TextView? = null
    private var danmu_set: ImageView? = null
    private var share: TextView? = null
    private var svDanmuView: DanmakuView? = null
    private var videoSourceAdapter: VideoSourceAdapter? = null
    private var videoRecommendAdapter: VideoRecommendAdapter? = null
    private var pinglunAdapter: PinglunAdapter? = null
    private var gridLayoutManager:GridLayoutManager?=null
    private var linearLayoutManager:LinearLayoutManager?=null
    var videoLevelAdapter:VideoLevelAdapter?=null
    private var back: ImageView? = null
    private var dialog: IntroductionDialog?=null
    var isFullscreen=false
    var isFullscreen2=false

    private var speed_ll:LinearLayout?=null
    private var collect_ll:LinearLayout?=null
    private var collect_img:ImageView?=null
    var startPlay:Long=0
    private var detail_link:String?=null
    private var danmuManage:DanmuManage?=null
    private var danmuSettingDialog:DanmuSettingDialog?=null
    var changeSource=false
    var sourceTitle:String?=null
    private var danmuType=0
    var danmuMode=false
    private var inputMethodManager:InputMethodManager?=null
    var danmakuContext: DanmakuContext? = null
    var playManage:PlayManage?=null
    var videoDetailsData:VideoDetailsData?=null
    var videoSource:String?=null
    private var gestureDetector: GestureDetector? = null
    private var startDropX=0f
    var startDropY=0f
    private var startClickTime=0L
    private var isManualSeek=false

    // ====== 秘密任务状态 ======
    private var smallTreasureDialog: SmallTreasureDialog? = null
    private var bigTreasureDialog: BigTreasureDialog? = null
    private var bigTreasure2Dialog: BigTreasure2Dialog? = null
    private var coinDoubleDialog: CoinDoubleDialog? = null
    private var videoUnlockDialog: VideoUnlockDialog? = null

    // 秘密任务会话：当前会话内唯一
    private var treasureSessionId: String = UUID.randomUUID().toString()
    private var treasureSmallBoxInstanceId: String = ""
    private var treasureBigBoxInstanceId: String = ""
    private var treasureHeartbeatRunning = false
    /**
     * Bound to the main looper, so heartbeats and engine calls run on the UI thread.
     */
    private val treasureHandler = Handler(Looper.getMainLooper())
    private val HEARTBEAT_INTERVAL = 15_000L   // 心跳间隔 15s
    private val FIRST_HEARTBEAT_DELAY = 1_000L // 首次延迟 1s

    // 发送一次心跳后按间隔再次投递自身
    private val treasureHeartbeatRunnable = object : Runnable {
        override fun run() {
            sendTreasureHeartbeat(true)
            // The runnable re-posts itself after every send, so it keeps firing every 15 s until
            // removeCallbacks in stopTreasureHeartbeat cancels the pending post.
            treasureHandler.postDelayed(this, HEARTBEAT_INTERVAL)
        }
    }

    private var treasureState = 0
    private var treasureDramaId = 0L
    private var treasureEpisodeId = 0L
    private var unlockDialogShowing = false
    private var pendingUnlockType: String? = null
    private var pendingBigTreasureId: String? = null
    private var treasurePendingSmallCount = 0

    // 分片心跳引擎（TreasureProgressEngine）
    private lateinit var treasureEngine: TreasureProgressEngine
    private var treasureLastClaim: TreasureBoxClaimResponse? = null
    private var treasureDialogOpen = false
    private var treasureStuck = false
    private var treasureBigDoubleAdRunning = false

    private var skipStartAutoCheck = false
    private var startCheckSent = false
    private var startUnlocked = false
    private var endingCheckSent = false
    private var endingUnlocked = false
    private var endingDoubling = false

    /** 恢复播放后按状态结果同步引擎 */
    private fun onResumeSmallResult(resp: TreasureBoxStatusResponse) {
        // Engine state is synced from the status response first, then copied into the activity
        // fields and drawn, and only after that resumed and the heartbeat restarted, so progress
        // never resumes on stale counts or box ids.
        if (::treasureEngine.isInitialized) treasureEngine.onStatus(resp, false)
        treasureState = treasureEngine.state
        treasurePendingSmallCount = treasureEngine.pendingSmallBoxCount
        treasureSmallBoxInstanceId = treasureEngine.smallBoxInstanceId
        treasureBigBoxInstanceId = treasureEngine.bigBoxInstanceId
        applyTreasureStateVisual(getDisplayState())
        if (::treasureEngine.isInitialized) treasureEngine.resume()
        startTreasureHeartbeat()
    }

    private fun startTreasureHeartbeat() {
        // Without this guard a second call would post another copy of the runnable, and since each
        // copy re-posts itself the heartbeat rate would double.
        if (treasureHeartbeatRunning) return
        treasureHeartbeatRunning = true
        if (::treasureEngine.isInitialized) treasureEngine.start()
        // 首次心跳延迟 1s，此后每 15s
        treasureHandler.postDelayed(treasureHeartbeatRunnable, FIRST_HEARTBEAT_DELAY)
    }

    private fun stopTreasureHeartbeat() {
        // The flag is cleared before the callback is removed so a later startTreasureHeartbeat can
        // arm the loop again.
        treasureHeartbeatRunning = false
        treasureHandler.removeCallbacks(treasureHeartbeatRunnable)
        if (::treasureEngine.isInitialized) treasureEngine.stop()
    }

    // 暂停引擎并停止心跳
    private fun pauseTreasure() {
        // The engine is paused before the heartbeat stops; stopTreasureHeartbeat then also calls
        // the engine's stop.
        if (::treasureEngine.isInitialized) treasureEngine.pause()
        stopTreasureHeartbeat()
    }

    private fun resumeTreasure() {
        // 请求恢复小宝箱进度
        wangZhuanViewModel.resumeSmallTreasureBox(treasureDramaId, treasureEpisodeId)
    }

    private fun getDisplayState(): Int {
        if (!::treasureEngine.isInitialized) return 0
        // Engine state 1 is shown as 0 until the engine reports isLocalFull, so state 1 with
        // isLocalFull false displays 0, while any other state such as 2 displays as is.
        return if (treasureEngine.state == 1 && !treasureEngine.isLocalFull) 0 else treasureEngine.state
    }

    private val videoId: Long
        get() = id?.toLongOrNull() ?: 0L

    private val tipListener: IntroductionDialog.TipListener =
        object : IntroductionDialog.TipListener {
            override fun close() {
                dialog?.dismiss()
            }

            override fun source(position: Int) {
                // Switching source keeps the current episode index page and reloads that episode's
                // url from the new source.
                sourceNum=position
                videoSourceAdapter?.page=position
                videoSourceAdapter?.notifyDataSetChanged()
                htmlType=2
                viewModel.getHtml(videoDetailsData?.sources?.get(sourceNum)?.episodes?.get(page)?.url?:"")
            }

            override fun level(position: Int) {
                // Switching episode keeps the current source sourceNum and reloads the chosen
                // episode's url.
                page=position
                videoLevelAdapter?.position=position
                videoLevelAdapter?.notifyDataSetChanged()
                htmlType=2
                viewModel.getHtml(videoDetailsData?.sources?.get(sourceNum)?.episodes?.get(page)?.url?:"")
            }

            override fun sure() {

            }
        }
    /**
     * 如果要更新界面，发消息给handler，在handler里操作
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {

                1 -> {

                    // Message 1 turns the player's built-in controller back on.
                    binding.videoView.setUseController(true)
                }
            }

        }
    }

    val adsViewModel: AdsViewModel by lazy { App.adsViewModel }

    private var isVideoPlaying: Boolean = false

    // 秘密任务常量
    private val START_UNLOCK_THRESHOLD = 300
    private val ENDING_UNLOCK_REMAIN = 1200
    /**
     * Equals 300 + 1200 = 1500, in the same unit as the two thresholds.
     */
    private val ENDING_MIN_TOTAL = START_UNLOCK_THRESHOLD + ENDING_UNLOCK_REMAIN

    private var isDanmu=true
    private var endingUnlockResultVO: VideoUnlockResultVO?=null
    var danmuLine=100
    var danmuAlpha=100
    var danmuSpeed=50

}
