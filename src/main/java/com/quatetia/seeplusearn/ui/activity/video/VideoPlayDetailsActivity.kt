package com.quatetia.seeplusearn.ui.activity.video

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.InputType
import android.text.TextUtils
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatetia.adadapter.model.AdEcpmInfo
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.ad.AdShowManager
import com.quatetia.seeplusearn.ad.AdTrigger
import com.quatetia.seeplusearn.ad.adaction.NativeAdStateDelegate
import com.quatetia.seeplusearn.ad.adaction.RewardAdStateDelegate
import com.quatetia.seeplusearn.common.base.BaseActivity
import com.quatetia.seeplusearn.common.constants.BehaviorTrigger
import com.quatetia.seeplusearn.common.utils.ClickDelay
import com.quatetia.seeplusearn.common.utils.PixelUtils
import com.quatetia.seeplusearn.common.utils.SpUtil
import com.quatetia.seeplusearn.common.utils.StatusBarUtil
import com.quatetia.seeplusearn.common.utils.StringUtils
import com.quatetia.seeplusearn.common.utils.TimeUtils
import com.quatetia.seeplusearn.common.utils.ToastUtil
import com.quatetia.seeplusearn.common.utils.seekbar.IndicatorSeekBar
import com.quatetia.seeplusearn.common.utils.seekbar.OnSeekChangeListener
import com.quatetia.seeplusearn.common.utils.seekbar.SeekParams
import com.quatetia.seeplusearn.data.model.remote.video.DanMuData
import com.quatetia.seeplusearn.data.model.remote.video.DanMuListData
import com.quatetia.seeplusearn.data.model.remote.video.RecommentListData
import com.quatetia.seeplusearn.data.model.remote.video.VideoDetailsData
import com.quatetia.seeplusearn.data.model.remote.video.VideoUnlockResultVO
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.TreasureBoxClaimResponse
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.TreasureBoxHeartbeatResponse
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
import com.quatetia.seeplusearn.ui.dialog.EditViewDialog
import com.quatetia.seeplusearn.ui.dialog.IntroductionDialog
import com.quatetia.seeplusearn.ui.dialog.SelectEpisodeDialog2
import com.quatetia.seeplusearn.ui.dialog.SmallTreasureDialog
import com.quatetia.seeplusearn.ui.dialog.TipDialog
import com.quatetia.seeplusearn.ui.dialog.VideoUnlockDialog
import com.quatetia.seeplusearn.view.treasure.TreasureFloatManager
import com.quatetia.seeplusearn.view.treasure.TreasureProgressEngine
import com.quatetia.seeplusearn.view.treasure.TreasureStateHolder
import com.quatetia.seeplusearn.viewmodel.WangZhuanViewModel
import com.quatetia.seeplusearn.viewmodel.ad.AdsViewModel
import com.quatetia.seeplusearn.viewmodel.video.VideoPlayDetailsViewModel
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.TimeBar
import com.google.android.exoplayer2.util.Log
import com.jingzhixing.fj.common.utils.GlideUtil
import java.util.HashMap
import java.util.Random
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min
import master.flame.danmaku.controller.DrawHandler
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.DanmakuTimer
import master.flame.danmaku.danmaku.model.IDanmakus
import master.flame.danmaku.danmaku.model.IDisplayer
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import master.flame.danmaku.danmaku.model.android.Danmakus
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser
import master.flame.danmaku.ui.widget.DanmakuView

/**
 * Video play details screen. The observers set up in [initObserver] drive episode
 * loading, playback, recommendations, favourites, unlocking and ending-reward doubling.
 * Detail and playback screen. It wires source and episode switching, touch gestures for
 * brightness, volume and seeking, playback speed, danmaku and casting.
 */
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
    var status=0 //触摸区域：0无 1亮度 2音量 3进度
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
            sendTreasureHeartbeat(isVideoPlaying)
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
        return if (treasureEngine.state == 1 && !treasureEngine.isLocalFull()) 0 else treasureEngine.state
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
                videoSourceAdapter?.setPage(position)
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

    override fun getViewBinding() = ActivityVideoPlayDetailsBinding.inflate(layoutInflater)

    override fun getViewModelClass() = VideoPlayDetailsViewModel::class.java

    override fun initObserver() {
        super.initObserver()
        viewModel.searchEpisodesResult.observe(this, { videos ->
            if (isFinishing && isDestroyed) {
                // This returns only when the activity is both finishing and destroyed.
                return@observe
            }
            // The detail link is copied onto the result before it is stored, because later screens
            // read it from videoDetailsData.
            videos.detail_link = detail_link
            videoDetailsData = videos
            // Only the first source's episode list decides whether anything is shown; a null or
            // empty list leaves the screen unchanged.
            val episodes = videos?.sources
                ?.firstOrNull()
                ?.episodes
            episodes?.let { videoEpisodes ->
                if (videoEpisodes.isNotEmpty()) {
                    binding.apply {
                        titleTv.text = videos?.name
                        val videoInfoData = videos?.info
                        GlideUtil.loadImage(
                            this@VideoPlayDetailsActivity,
                            videos?.img_url,
                            iconImg
                        )
                        nameTv.text = videos?.name
                        if (TextUtils.isEmpty(videoSource)) {
                            source.text = detail_link
                        } else {
                            source.text = "片源：$videoSource($detail_link)"
                        }
                        mTitle?.text = videos?.name
                        typeTv.text = videoInfoData?.update_status
                        if (videos.collect == true) {
                            collect_img?.setImageResource(R.drawable.ic_collect_true)

                        } else {
                            collect_img?.setImageResource(R.drawable.ic_collect)

                        }

                        videoSourceAdapter?.setList(videos.sources)
                        videoSourceAdapter?.notifyDataSetChanged()
                    }
                    // More than 10 episodes shows 10 buttons and resets sourceNum to 0. For
                    // example, 25 episodes gives "1" to "10", while 4 episodes gives "1" to "4".
                    var size = 0
                    if (videoEpisodes.size > 10) {
                        size = 10
                        sourceNum = 0
                    } else if (videos.sources!!.size > 0) {
                        size = videoEpisodes.size
                    }
                    val list = arrayListOf<String>()
                    for (index in 0 until size) {
                        list.add("${index + 1}")
                    }
                    // The "···" entry is always appended, whatever the episode count.
                    list.add("···")
                    videoLevelAdapter?.setList(list)
                    videoLevelAdapter?.notifyDataSetChanged()
                    Log.e("请求", "$page")
                    // A page past the end falls back to the first episode. For example, page 12
                    // with 8 episodes becomes page 0.
                    if (videoEpisodes.size <= page) {
                        if (videoEpisodes.size > 0) {
                            page = 0
                        } else {
                            return@observe
                        }
                    }
                    // htmlType must be set before getHtml so that htmlResult sends the page to
                    // searchPlay rather than searchEpisodes.
                    htmlType = 2
                    viewModel.getHtml(videoDetailsData?.sources?.get(sourceNum)?.episodes?.get(page)?.url ?: "")

                }
            }
        })
        viewModel.searchPlayResult.observe(this, {
           // The switch flag is cleared on the first play result, so the toast appears only once
           // per source change.
           if (changeSource){
               changeSource = false
               ToastUtil.showMessage("视频源切换成功")
           }
            // The episode highlight follows page, even when the result cannot be played.
            videoLevelAdapter?.position = page
            videoLevelAdapter!!.notifyDataSetChanged()

            if (it == null) {
                ToastUtil.showMessage("资源无法播放，请更换播放源。")
            } else {
                // Only URLs starting with "http" reach playback; this prefix also matches "https".
                if (!it.startsWith("http")) {
                    ToastUtil.showMessage("资源无法播放，请更换播放源。")
                } else {
                    //播放
                    showPlayReward(it)
                }
            }
        })
        viewModel.randomRecommendationResult.observe(this, {
            videoRecommendAdapter!!.setList(it)
            videoRecommendAdapter!!.notifyDataSetChanged()
        })
        viewModel.determineWhetherTheVideoCanBePlayedResult.observe(this, {
            // If playback is allowed, the current episode page is requested again; otherwise an ad
            // is requested.
            if (it.bool == true) {
                val url = videoDetailsData?.sources?.get(sourceNum)?.episodes?.get(page)?.url ?: ""
                Log.e("请求", url)
                htmlType = 2
                viewModel.getHtml(videoDetailsData?.sources?.get(sourceNum)?.episodes?.get(page)?.url ?: "")
            } else {
                viewModel.oneAd()
            }
        })
        viewModel.oneAdResult.observe(this, {
            // With the day's extra play still open, one rewarded ad earns it (reported through incentiveCallback);
            // otherwise the no-permission message is shown.
            if (it?.bool == true) {
                showPlayReward("", object : RewardAdStateDelegate(adsViewModel, AdTrigger.CUIGENG.value, loadingDialog = loadingDialog) {
                    override fun onAdClose(info: AdEcpmInfo?, transId: String?) {
                        super.onAdClose(info, transId)
                        if (isRewardArrived) this@VideoPlayDetailsActivity.viewModel.incentiveCallback()
                    }
                })
            } else {
                ToastUtil.showMessage(viewModel.apiException.value?.message)
            }
        })
        viewModel.incentiveCallbackResult.observe(this, {
            if (it) {
                htmlType = 2
                viewModel.getHtml(videoDetailsData?.sources?.get(sourceNum)?.episodes?.get(page)?.url ?: "")
            }
        })
        viewModel.addCollectResult.observe(this, {
            collect_img?.setImageResource(R.drawable.ic_collect_true)
            if (dialog != null && dialog!!.isShowing) {
                dialog!!.changeCollect(true)
            }
            videoDetailsData?.collect = true
            ToastUtil.showMessage("已收藏至收藏栏")
        })
        viewModel.deleteFavoritesResult.observe(this, {
            collect_img?.setImageResource(R.drawable.ic_collect)
            if (dialog != null && dialog!!.isShowing) {
                dialog!!.changeCollect(false)
            }
            videoDetailsData?.collect = false
            ToastUtil.showMessage("已取消收藏")
        })
        viewModel.openPlayResult.observe(this, {
            recordsId = it
        })
        viewModel.htmlResult.observe(this, {
            // htmlType 1 parses the episode list and 2 parses the play address; any other value
            // ignores the page.
            if (htmlType == 1) {
                loadingDialog.dismiss()
                viewModel.searchEpisodes(StringUtils.compressHtml(it ?: "")!!, id ?: "", detail_link ?: "", sourceTitle ?: "")
            } else if (htmlType == 2) {
                viewModel.searchPlay(StringUtils.compressHtml(it ?: "")!!, id ?: "", videoDetailsData?.sources?.get(sourceNum)?.episodes?.get(page)?.url ?: "")
            }

        })
        // Only error code 510, meaning no playback permission, starts the playability check.
        viewModel.apiException.observe(this, { it ->
            if (it != null && it.code == 510) {
                android.util.Log.e("请求数据2：", "暂无播放权限")
                //暂无权限
                viewModel.determineWhetherTheVideoCanBePlayed()
            }
        })
        // A result that arrives with no pending unlock type is ignored.
        viewModel.unlockNeedAdResult.observe(this, { vo ->
            val pendingType = pendingUnlockType ?: return@observe
            if (vo.needAd) {
                // 仍需看广告，展示解锁弹窗
                showVideoUnlockDialog(pendingType)
            } else if (vo.success) {
                // 无需广告，自动解锁——写一条自动解锁行为
                val (trigger, elementId) = if (pendingType == "ENDING") {
                    BehaviorTrigger.END_UNLOCK_AUTO.value to BehaviorTrigger.END_UNLOCK_AUTO.desc
                } else {
                    BehaviorTrigger.PRE_PLAY_UNLOCK_AUTO.value to BehaviorTrigger.PRE_PLAY_UNLOCK_AUTO.desc
                }
                App.adsViewModel.behaviorAdd(
                    trigger, "other", "success", elementId, "dialog", elementId,
                    "自动解锁", binding.nameTv.text?.toString() ?: "",
                    "消耗金币数:${vo.costCoin ?: 0}"
                )
                handleUnlockSuccess(vo)
            } else {
                // 解锁失败，提示并重置状态后重新展示解锁弹窗
                ToastUtil.showMessage(vo.paidBy ?: "解锁失败，请重试")
                // These flags are reset so that the dialog can show again and the start or ending
                // check can be sent again; the pending type is kept for the reopened dialog.
                unlockDialogShowing = false
                if (pendingType == "START") startCheckSent = false
                else if (pendingType == "ENDING") endingCheckSent = false
                showVideoUnlockDialog(pendingType)
            }
        })
        viewModel.unlockResult.observe(this, { vo ->
            if (vo.success) {
                // 解锁成功
                handleUnlockSuccess(vo)
            } else if (vo.needAd) {
                // 需看广告后再解锁：播放激励视频
                playVideoUnlockRewardAd()
            } else {
                // 其它错误，提示并重新展示解锁弹窗
                ToastUtil.showMessage(vo.paidBy ?: "解锁失败，请重试")
                unlockDialogShowing = false
                // The pending type is kept, so the reopened dialog's unlock button can still act on
                // it.
                val pendingType = pendingUnlockType
                if (pendingType == "START") startCheckSent = false
                else if (pendingType == "ENDING") endingCheckSent = false
                pendingType?.let { showVideoUnlockDialog(it) }
            }
        })
        // While the ad plays in the needAd branch, endingDoubling stays true; both final branches
        // reset it and resume playback and danmaku.
        viewModel.endingRewardDoubleResult.observe(this, { vo ->
            if (vo.success) {
                App.adsViewModel.behaviorAdd(
                    BehaviorTrigger.END_UNLOCK_DOUBLE_SUCCESS.value,
                    "other", "success", "结尾解锁翻倍弹窗", "dialog", "结尾解锁翻倍弹窗",
                    "翻倍成功", "", ""
                )
                endingDoubling = false
                coinDoubleDialog?.dismiss()
                coinDoubleDialog = null
                // The coin toast appears only for a positive amount; a missing amount counts as 0.
                val coins = vo.coins ?: 0
                if (coins > 0) ToastUtil.showMessage("获得 $coins 金币")
                // The stored ending unlock result is dropped only after a successful double.
                endingUnlockResultVO = null
                playManage?.play()
                danMuOnResume()
            } else if (vo.needAd) {
                playEndingDoubleRewardAd()
            } else {
                endingDoubling = false
                ToastUtil.showMessage(vo.paidBy ?: "翻倍失败，请重试")
                // 翻倍失败时继续播放
                playManage?.play()
                danMuOnResume()

            }
        })
    }

    /**
     * 初始化.
     */
    override fun initData() {
        super.initData()
        detail_link = intent.getStringExtra("detail_link")
        sourceTitle = intent.getStringExtra("sourceTitle")
        videoSource = intent.getStringExtra("videoSource")
        id = intent.getStringExtra("id")
        // sourceIndex must be present and numeric: a missing extra throws here, and a non-numeric
        // one makes toInt() throw NumberFormatException.
        page = intent.getStringExtra("sourceIndex")!!.toInt()
        initTreasureBox()
        StatusBarUtil.setImmersiveStatusBar(this, false)
        setWindow2()
        // The screen stays on for as long as this window is showing.
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.setNavigationBarColor(ContextCompat.getColor(this, R.color.main2))

        // ========== 监听用户拖动进度条 ==========
        val progressBar = findViewById<DefaultTimeBar>(R.id.exo_progress)!!
        progressBar.addListener(object : TimeBar.OnScrubListener {
            override fun onScrubStart(timeBar: TimeBar, position: Long) {
                isManualSeek = true  // 用户开始拖动，标记手动拖动
            }
            override fun onScrubMove(timeBar: TimeBar, position: Long) {
                // 拖动移动中，不处理
            }
            override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
                // 拖动结束，检查是否触发解锁
                val positionSec = (position / 1000).toInt()
                // With no PlayManage or no player the total falls back to 0 seconds, so the unlock
                // check still runs with a zero length.
                val totalSec = (playManage?.player?.duration?.div(1000))?.toInt() ?: 0
                checkAndTriggerUnlock(positionSec, totalSec, isSeek = true)
                // Cleared only after the check, so periodic progress ticks stay suppressed for the
                // whole drag and a scrub fires exactly one isSeek check.
                isManualSeek = false
            }
        })

        svDanmuView = findViewById<DanmakuView>(R.id.sv_danmaku)
        mainPlay = findViewById<ImageView>(R.id.mainPlay)
        danmu_edit = findViewById<TextView>(R.id.danmu_edit)
        fullScreen = findViewById<ImageView>(R.id.fullScreen)
        fullScreen2 = findViewById<ImageView>(R.id.fullScreen2)
        playBt = findViewById<RelativeLayout>(R.id.playBt)
        lock = findViewById<ImageView>(R.id.lock)
        back = findViewById<ImageView>(R.id.back)
        last = findViewById<ImageView>(R.id.last)
        next = findViewById<ImageView>(R.id.next)
        speed = findViewById<TextView>(R.id.speed)
        select = findViewById<TextView>(R.id.select)
        speed_ll = findViewById<LinearLayout>(R.id.speed_ll)
        collect_ll = findViewById<LinearLayout>(R.id.collect_ll)
        urge = findViewById<TextView>(R.id.urge)
        share = findViewById<TextView>(R.id.share)
        touping = findViewById<TextView>(R.id.touping)
        danmu_set = findViewById<ImageView>(R.id.danmu_set)
        controllerBottom = findViewById<LinearLayout>(R.id.controllerBottom)
        controllerTop = findViewById<LinearLayout>(R.id.controllerTop)
        collect_img = findViewById<ImageView>(R.id.collect_img)
        mTitle = findViewById<TextView>(R.id.mTitle)
        initDanmaku()
        videoSourceAdapter = VideoSourceAdapter(this)
        // The source list is a vertical grid with three items per row.
        gridLayoutManager = GridLayoutManager(this@VideoPlayDetailsActivity, 3, LinearLayoutManager.VERTICAL, false)
        binding.sourceRecyclerView.layoutManager = gridLayoutManager
        binding.sourceRecyclerView.adapter = videoSourceAdapter
        videoLevelAdapter = VideoLevelAdapter(this)
        linearLayoutManager = LinearLayoutManager(this@VideoPlayDetailsActivity, RecyclerView.HORIZONTAL, false)
        binding.levelRecyclerView.layoutManager = linearLayoutManager
        binding.levelRecyclerView.adapter = videoLevelAdapter
        videoRecommendAdapter = VideoRecommendAdapter(this)
        // A LayoutManager can be attached to only one RecyclerView, so each list gets a fresh one;
        // the field keeps only the last, the comment list's.
        linearLayoutManager = LinearLayoutManager(this@VideoPlayDetailsActivity, RecyclerView.HORIZONTAL, false)
        binding.recommendRecyclerView.layoutManager = linearLayoutManager
        binding.recommendRecyclerView.adapter = videoRecommendAdapter
        pinglunAdapter = PinglunAdapter(this)
        linearLayoutManager = LinearLayoutManager(this@VideoPlayDetailsActivity, RecyclerView.VERTICAL, false)
        binding.pinglunRecyclerView.layoutManager = linearLayoutManager
        binding.pinglunRecyclerView.adapter = pinglunAdapter
        // The page is fetched only when a detail link was passed; htmlType 1 marks this request.
        if (!TextUtils.isEmpty(detail_link)) {
            htmlType = 1
            viewModel.getHtml(detail_link ?: "")
            viewModel.randomRecommendation()
        }
        binding.sendEdit.imeOptions = EditorInfo.IME_ACTION_SEND
        binding.sendEdit.inputType = InputType.TYPE_CLASS_TEXT
        // Five empty strings give the comment list five placeholder rows.
        val data: MutableList<String> = ArrayList()
        data.add("")
        data.add("")
        data.add("")
        data.add("")
        data.add("")
        pinglunAdapter?.setList(data)
        pinglunAdapter?.notifyDataSetChanged()
        binding.speed5.setTextColor(resources.getColor(R.color.yellow2))
        playManage = PlayManage()
        // The new PlayManage is registered as current before its views and listeners are attached.
        PlayManage.current = playManage
        playManage?.setProgressBar(this.binding.progressBar)
        playManage?.setMainPlay(mainPlay)
        playManage?.onProgressListener = { posSec, totalSec ->
            // While the user drags, periodic ticks are ignored, so the unlock check comes only
            // from onScrubStop with isSeek = true.
            if (!isManualSeek) {
                checkAndTriggerUnlock(posSec, totalSec, isSeek = false)
            }
        }
        // Started after the progress listener is set, so the first tick already reaches the unlock
        // check.
        playManage?.startProgressLoop()
        playManage?.setTipTxt(binding.tipTxt)
        danmuManage = DanmuManage()
        danmuManage?.DanmuManage()
        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (isDanmu) {
            svDanmuView?.show()
            binding.editButton.setImageResource(R.drawable.tanmu_open)
        } else {
            svDanmuView?.hide()
            binding.editButton.setImageResource(R.drawable.tanmu_close)
        }
        gestureDetector = GestureDetector(this@VideoPlayDetailsActivity, object : GestureDetector.SimpleOnGestureListener() {
            // A double tap toggles playback; pausing also hides the progress bar and pauses the
            // danmaku, and resuming restarts them.
            override fun onDoubleTap(e: MotionEvent): Boolean {
                if (playManage?.isPlaying == true) {
                    playManage?.pause()
                    binding.progressBar.visibility = (View.GONE)
                    danMuOnPause()
                } else {
                    playManage?.play()
                    danMuOnResume()
                }
                return true
            }
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                return true
            }
        })
        AdShowManager.showNativeAd(
            this,
            binding.adsView2,
            object : NativeAdStateDelegate(adsViewModel, AdTrigger.PLAY_DETAILS_NATIVE.value) {},
            App.isVip
        )
    }

    /**
     * Adapters, playManage, danmuManage and the control views must exist before this runs. Any
     * that are null get no listener, since every call uses ?.
     */
    override fun initClick() {
        super.initClick()

        //播放源切换
        videoSourceAdapter?.setOnItemClickListener(object : VideoSourceAdapter.OnItemClickListener {
            override fun onItemClick(v: View, viewType: Int) {
                // get(sourceNum) or get(page) throws when the chosen source has fewer entries than
                // the current index. The catch restores the previous source and shows a toast.
                val previousSource = sourceNum
                try {
                    changeSource = true
                    sourceNum = viewType
                    htmlType = 2
                    viewModel.getHtml(
                        videoDetailsData?.sources?.get(sourceNum)?.episodes?.get(page)?.url ?: ""
                    )
                } catch (e: Exception) {
                    sourceNum = previousSource
                    changeSource = false
                    e.printStackTrace()
                    ToastUtil.showMessage("资源无法播放，请更换播放源。")
                }
            }
        })

        //播放集数切换
        videoLevelAdapter?.mOnItemClickListener = object : VideoLevelAdapter.OnItemClickListener {
            override fun onItemClick(v: View?, viewType: Int) {
                // page must be updated before the lookup below, which reads it to pick the episode
                // URL.
                videoLevelAdapter?.position = viewType
                videoLevelAdapter?.notifyDataSetChanged()
                page = viewType
                htmlType = 2
                viewModel.getHtml(
                    videoDetailsData?.sources?.get(
                        sourceNum
                    )?.episodes?.get(page)?.url ?: ""
                )
            }

            override fun more(v: View?, viewType: Int) {
                if (videoDetailsData != null && videoDetailsData?.sources?.size != 0) {
                    dialog = IntroductionDialog(
                        this@VideoPlayDetailsActivity,
                        videoDetailsData,
                        sourceNum,
                        page,
                        false
                    )
                    dialog?.tipListener = tipListener
                    dialog?.show()
                }
            }
        }

        //推荐视频被点击
        videoRecommendAdapter?.setOnItemClickListener(object :
            VideoRecommendAdapter.OnItemClickListener {
            override fun onItemClick(v: View?, viewType: Int, bean: RecommentListData) {
                // "id" is always "0" here. A null title writes no "name" extra.
                val intent = Intent(this@VideoPlayDetailsActivity, VideoSelectActivity::class.java)
                //按值的类型写入Intent参数，空值不写入
                for ((key, value) in arrayOf<Pair<String, Any?>>(
                    "name" to bean?.title,
                    "id" to "0"
                )) {
                    when (value) {
                        is String -> intent.putExtra(key, value)
                        is Int -> intent.putExtra(key, value)
                        is Long -> intent.putExtra(key, value)
                        is Boolean -> intent.putExtra(key, value)
                        is Float -> intent.putExtra(key, value)
                        is Double -> intent.putExtra(key, value)
                    }
                }
                startActivity(intent)

            }
        })

        //全局控制手势处理
        binding.videoView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    startDropX = event.x
                    startDropY = event.y
                    startClickTime = System.currentTimeMillis()
                    // The seek target starts at the playback position at touch-down, in
                    // milliseconds, or 0 when there is no player.
                    startPlay = playManage?.player?.currentPosition ?: 0
                    val width = resources.displayMetrics.widthPixels
                    val quarterWidth = width / 4f

                    Log.e("onTouch", "ACTION_DOWN x:" + startDropX + "---y:" + startDropY)
                    // The width is split into quarters. The left quarter adjusts brightness, the
                    // right quarter adjusts volume, and the middle half seeks. With a width of
                    // 1080, quarterWidth is 270, so x < 270 means brightness and x > 810 means volume.
                    if (startDropX < quarterWidth) {//在左侧滑动调节亮度
                        status = 1
                    } else if (startDropX > quarterWidth * 3) {
                        status = 2
                    } else {
                        status = 3
                    }
                } else if (event.action == MotionEvent.ACTION_MOVE) {
                    val move_x = event.x
                    val move_y = event.y

                    val differY: Float = move_y - startDropY
                    val differX: Float = move_x - startDropX

                    if (status == 1) {
                        if (Math.abs(differY) >
                            Math.abs(differX)
                        ) {
                            val lp = window.attributes
                            var currentBrightness = lp.screenBrightness
                            // A negative screenBrightness means the window follows the system
                            // setting, so the first adjustment starts from 0.5.
                            if (currentBrightness < 0) {
                                currentBrightness = 0.5f
                            }
                            // Screen y grows downward, so dragging down lowers brightness.
                            if (startDropY < event.y) { //降低亮度
                                lp.screenBrightness = currentBrightness - 0.01f
                                if (lp.screenBrightness < 0) {
                                    lp.screenBrightness = 0f
                                }
                                window.attributes = lp
                            } else { //提高亮度
                                lp.screenBrightness = currentBrightness + 0.01f
                                if (lp.screenBrightness > 1) {
                                    lp.screenBrightness = 1f
                                }
                                window.attributes = lp
                            }
                            // Shown as a whole percent, so 0.374 becomes "37%".
                            binding.brightnessTv.text = "${(lp.screenBrightness * 100).toInt()}%"
                            binding.brightness.visibility = View.VISIBLE
                            // Same per-event anchor as seeking. Each qualifying move changes
                            // brightness by 0.01, so 30 downward events take 0.5 to 0.2.
                            startDropY = event.y
                        }
                    } else if (status == 2) {
                        // Vertical movement must beat horizontal movement by at least 3 pixels
                        // before volume changes.
                        if ((Math.abs(differY) -
                                Math.abs(differX)) >= 3
                        ) {
                            if (startDropY < event.y) { //降低音量
                                // Volume moves 0.01 per event and is clamped to 0..1. This needs a
                                // player, otherwise the non-null assertion throws.
                                playManage?.player?.volume =
                                    max(0f, playManage?.player?.volume?.minus(0.01f)!!)
                            } else { //提高音量
                                playManage?.player?.volume =
                                    min(1f, playManage?.player?.volume?.plus(0.01f)!!)
                            }
                            binding.volumeTv.text = "${
                                (playManage?.player?.volume?.times(100)?.toInt())
                            }%"
                            binding.volume.visibility = View.VISIBLE
                            startDropY = event.y
                        }
                    } else if (status == 3) {
                        if (Math.abs(differX) > Math.abs(differY)) {
                            if (startDropX < event.x) {
                                // Each horizontal move event shifts the target by a fixed 2000 ms,
                                // however far the finger moved. Ten events to the right add 20
                                // seconds. The target is clamped to 0..duration and is applied
                                // only on ACTION_UP.
                                startPlay += 2000
                                if (startPlay > playManage?.player?.duration!!) {
                                    startPlay = playManage?.player?.duration!!
                                }
                            } else if (startDropX > event.x) {
                                startPlay -= 2000
                                if (startPlay < 0) {
                                    startPlay = 0
                                }
                            }

                            binding.slidingTime.text = TimeUtils.checkTime(startPlay)
                            binding.slidingTime.visibility = View.VISIBLE
                            // Moving the anchor to this point makes the next event judge its
                            // direction from here, not from the touch-down point.
                            startDropX = event.x
                        }
                    }
                } else if (event.action == MotionEvent.ACTION_UP) {
                    // Only the center zone commits anything here. Brightness and volume were
                    // already applied during the move.
                    if (startClickTime + 250 < System.currentTimeMillis()) { //按下不足250毫秒不跳转
                        if (status == 3) {
                            playManage?.player?.seekTo(startPlay)
                        }
                    }
                    // Every gesture ends by hiding the overlays and resetting status to 0, so the
                    // next touch picks its zone again.
                    binding.slidingTime.visibility = View.GONE
                    binding.brightness.visibility = View.GONE
                    binding.volume.visibility = View.GONE
                    status = 0
                }
                // Every event, including those handled above, is also passed to gestureDetector,
                // and its result decides whether the touch is consumed. gestureDetector must be
                // set before the first touch, or the non-null assertion throws.
                return gestureDetector!!.onTouchEvent(event)
            }
        })

        //输入框点击响应
        binding.sendEdit.setOnEditorActionListener(object : OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    val imm =
                        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(
                        binding.sendEdit.windowToken,
                        0
                    )
                    binding.sendEdit.setText("")
                    return true
                }
                return false
            }

        })

        danmu_edit?.setOnEditorActionListener(object : OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Same action check as sendEdit. Here the trimmed text is shown locally and sent
                // to the server as a danmaku.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    val imm =
                        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(
                        danmu_edit?.windowToken,
                        0
                    )
                    val content = danmu_edit?.text.toString().trim()
                    danmu_edit?.setText("")
                    // The color is null when none was saved. Both the local item and the server
                    // get "#ffffff" instead.
                    var sp_color = SpUtil.getString(this@VideoPlayDetailsActivity, "DANMUCOLOR")
                    //发送至本地
                    addDanmaku(
                        System.currentTimeMillis(),
                        content,
                        sp_color ?: "#ffffff",
                        true,
                        1
                    )
                    //发送至服务端
                    viewModel.sendBulletComments(
                        videoDetailsData?.name.orEmpty(),
                        (playManage?.player?.contentPosition?.toInt()!! / 1000).toString(),
                        content,
                        sp_color ?: "#ffffff"
                    )

                    return true
                }
                return false
            }

        })

        danmu_edit?.setOnClickListener {
            // Only in fullscreen are playback and danmaku paused before the input dialog opens.
            if (isFullscreen) {
                if (playManage?.isPlaying == true) {
                    // playWhenReady is cleared as well as calling pause, so the player does not
                    // resume on its own when ready.
                    playManage?.player?.playWhenReady = false
                    playManage?.pause()
                    danMuOnPause()
                }
            }
            val dialog = EditViewDialog(this@VideoPlayDetailsActivity)
            dialog.tipListener = DanmakuEditDialogListener(this@VideoPlayDetailsActivity)
            dialog.show()
        }


        danmuManage?.setDanmuListener(object : DanmuManage.DanmuListener {
            override fun danmuRun(bean: List<DanMuListData>, startDanmu: Boolean) {
                // Batches from danmuManage are drawn only while the video plays and danmaku is
                // switched on. Other batches are ignored.
                if (playManage?.isPlaying == true && isDanmu) {
                    danmuTimer(bean)
                }
            }

        })

        //播放事件监听
        playManage?.playListener = object : PlayManage.PlayListener {
            override fun stateReady(url: String?) {
                binding.progressBar.visibility = View.GONE
            }

            override fun stateEnd() {
                // Reaching the end starts the next episode automatically.
                playNext()
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                isVideoPlaying = isPlaying
                if (isPlaying) {
                    mainPlay?.setImageResource(R.drawable.ic_player_play)
                    binding.progressBar.visibility = View.GONE
                } else {
                    mainPlay?.setImageResource(R.drawable.ic_player_pause)
                    // When paused, the spinner stays only while the player is still loading, so a
                    // plain user pause shows none.
                    if (playManage?.isLoading == true) {
                        binding.progressBar.visibility = View.VISIBLE
                    } else {
                        binding.progressBar.visibility = View.GONE
                    }
                }
            }

            /**
             * 播放器加载监听
             */
            override fun onIsLoadingChanged(isLoading: Boolean) {
                if (isLoading) {
                    // Loading while playing keeps the spinner hidden. It shows only when loading
                    // holds playback back.
                    if (playManage?.isPlaying == true) {
                        binding.progressBar.visibility = View.GONE
                    } else {
                        binding.progressBar.visibility = View.VISIBLE
                    }
                } else {
                    binding.progressBar.visibility = View.GONE
                }
            }

            override fun playError() {
                ToastUtil.showMessage("视频源加载较慢，建议更换视频源")
            }

            override fun danmu() {

            }
        }

        //切换全屏
        fullScreen?.setOnClickListener {
            toggleFullscreen()
        }

        fullScreen2?.setOnClickListener {
            toggleFullscreen2();
        }

        //播放控制
        mainPlay?.setOnClickListener {
            if (playManage?.isPlaying == true) {
                playManage?.pause()
                binding.progressBar.visibility = View.GONE
                danMuOnPause()
            } else {
                playManage?.play()
                danMuOnResume()
            }
        }
        playBt?.setOnClickListener {
            if (playManage?.isPlaying == true) {
                binding.progressBar.visibility = View.GONE
            }
        }
        lock?.setOnClickListener {
            controllerLock()
        }
        back?.setOnClickListener {
            // Back first leaves whichever fullscreen mode is active. The activity finishes only
            // from portrait.
            if (isFullscreen) {
                portrait()
                isFullscreen = !isFullscreen
            } else if (isFullscreen2) {
                portrait2();
                isFullscreen2 = !isFullscreen2
            } else {
                finish()
            }
        }
        binding.introduction.setOnClickListener {
            if (videoDetailsData != null && videoDetailsData?.sources?.size != 0) {
                dialog = IntroductionDialog(
                    this@VideoPlayDetailsActivity,
                    videoDetailsData,
                    sourceNum,
                    page,
                    true
                )
                dialog?.tipListener = tipListener
                dialog?.show()
            }
        }
        binding.selectEpisode.setOnClickListener {
            if (videoDetailsData != null && videoDetailsData?.sources?.size != 0) {
                dialog = IntroductionDialog(
                    this@VideoPlayDetailsActivity,
                    videoDetailsData,
                    sourceNum,
                    page,
                    false
                )
                dialog?.tipListener = tipListener
                dialog?.show()
            }
        }
        last?.setOnClickListener {
            playLast()
        }
        next?.setOnClickListener {
            playNext()
        }
        speed?.setOnClickListener {
            // The player controller is disabled while the speed panel is open. speedClose turns it
            // back on.
            binding.speedLl.visibility = View.VISIBLE
            binding.videoView.useController = false
        }

        select?.setOnClickListener {
            if (videoDetailsData != null && videoDetailsData?.sources?.size != 0) {
                if (isFullscreen) {
                    val dialog = SelectEpisodeDialog2(
                        this@VideoPlayDetailsActivity,
                        videoDetailsData,
                        sourceNum,
                        page
                    )
                    dialog.setOnItemClickListener(EpisodeSelectListener(this@VideoPlayDetailsActivity))
                    dialog.show()
                } else {
                    dialog = IntroductionDialog(
                        this@VideoPlayDetailsActivity,
                        videoDetailsData,
                        sourceNum,
                        page,
                        false
                    )
                    dialog?.tipListener = tipListener
                    dialog?.show()
                }
            }
        }

        // Buttons run from fastest to slowest. speed1..speed6 map to 3x, 2x, 1.5x, 1.25x, 1x and
        // 0.5x, and setSpeed gets the matching index 0..5.
        binding.speed1.setOnClickListener {
            setSpeed(0)
            playManage?.speedPlay(3f, speed_ll, binding.videoView)
        }
        binding.speed2.setOnClickListener {
            setSpeed(1)
            playManage?.speedPlay(2f, speed_ll, binding.videoView)
        }

        binding.speed3.setOnClickListener {
            setSpeed(2)
            playManage?.speedPlay(1.5f, speed_ll, binding.videoView)
        }

        binding.speed4.setOnClickListener {
            setSpeed(3)
            playManage?.speedPlay(1.25f, speed_ll, binding.videoView)
        }

        binding.speed5.setOnClickListener {
            setSpeed(4)
            playManage?.speedPlay(1.0f, speed_ll, binding.videoView)
        }

        binding.speed6.setOnClickListener {
            setSpeed(5)
            playManage?.speedPlay(0.5f, speed_ll, binding.videoView)
        }

        binding.speedClose.setOnClickListener {
            binding.speedLl.visibility = View.GONE
            binding.videoView.useController = true
        }

        binding.source.setOnClickListener {
            val viewIntent = Intent("android.intent.action.VIEW", Uri.parse(detail_link))
            // Opens detail_link in whichever app handles it, in a new task that clears that task's
            // existing stack.
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(viewIntent)
        }

        collect_ll?.setOnClickListener {
            ClickCollect()
        }

        urge?.setOnClickListener {
            val tipDialog = TipDialog(this@VideoPlayDetailsActivity, "提示", "观看一条广告来催更")
            tipDialog.tipListener = RewardTipListener(this@VideoPlayDetailsActivity)
            tipDialog.show()
        }

        share?.setOnClickListener {
        }

        touping?.setOnClickListener {
            val intent = Intent(this@VideoPlayDetailsActivity, DlnaCastActivity::class.java)
            //按值的类型写入Intent参数，空值不写入
            for ((key, value) in arrayOf<Pair<String, Any?>>("url" to playManage?.mainUrl)) {
                when (value) {
                    is String -> intent.putExtra(key, value)
                    is Int -> intent.putExtra(key, value)
                    is Long -> intent.putExtra(key, value)
                    is Boolean -> intent.putExtra(key, value)
                    is Float -> intent.putExtra(key, value)
                    is Double -> intent.putExtra(key, value)
                }
            }
            startActivity(intent)
        }

        binding.pinglun.setOnClickListener {
            val tipDialog = TipDialog(
                this@VideoPlayDetailsActivity,
                "提示",
                "功能维护中~"
            )
            tipDialog.show()
        }
        binding.editTxt.setOnClickListener {
            val dialog = EditViewDialog(this@VideoPlayDetailsActivity)
            dialog.tipListener = EditDanmakuListener(this@VideoPlayDetailsActivity)
            dialog.show()
        }

        binding.editButton.setOnClickListener {
            // Switching danmaku off also stops danmuManage's periodic task, so no batches arrive.
            // Switching it on restarts the task.
            if (isDanmu) {
                isDanmu = false
                binding.editTxt.visibility = View.GONE
                svDanmuView?.hide()
                binding.editButton.setImageResource(R.drawable.tanmu_close)
                danmuManage?.stopPeriodicTask()

            } else {
                isDanmu = true
                svDanmuView?.show()
                binding.editTxt.visibility = View.VISIBLE
                binding.editButton.setImageResource(R.drawable.tanmu_open)
                danmuManage?.startPeriodicTask()
            }
        }

        binding.send.setOnClickListener {
            val imm =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                binding.send.windowToken,
                0
            )
            binding.sendEdit.setText("")
        }

        danmu_set?.setOnClickListener {
            if (!isFullscreen) {
                // The dialog is built once and reused. setValue refreshes line, alpha and speed on
                // each open, while danmuMode is taken only at creation.
                if (danmuSettingDialog == null) {
                    danmuSettingDialog = DanmuSettingDialog(
                        this@VideoPlayDetailsActivity,
                        isFullscreen,
                        danmuLine,
                        danmuAlpha,
                        danmuMode,
                        danmuSpeed
                    )

                    danmuSettingDialog?.setListener(object : DanmuSettingDialog.OnItemSeekbarListener {
                        override fun setDanmuColor(color: String?) {
                            ToastUtil.showMessage("弹幕颜色设置成功")

                            // Saved under "DANMUCOLOR", the key read when a danmaku is sent.
                            SpUtil.putString(this@VideoPlayDetailsActivity, "DANMUCOLOR", color)
                        }
                    })
                    danmuSettingDialog?.setOnItemSeekbarListener(DanmuSettingListener(this@VideoPlayDetailsActivity))
                }

                danmuSettingDialog?.setValue(
                    danmuLine,
                    danmuAlpha,
                    danmuSpeed
                )
                danmuSettingDialog?.show()
            } else {
                // In fullscreen the settings panel inside the layout is used instead of the
                // dialog.
                setDanmuValue()
                binding.danmuSetLl.visibility = View.VISIBLE
            }
        }


        binding.danmullClose.setOnClickListener {
            binding.danmuSetLl.visibility = View.GONE
            binding.videoView.useController = true
        }
    }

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
        playManage?.resumeOnReturn()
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
        playManage?.pauseOnLeave()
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
        if (playManage?.isPlaying == true) {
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
            sendHeartbeat = { isPlaying -> sendTreasureHeartbeat(isPlaying) },
            onProgress = { progress ->
                binding.treasureFloat.setProgress(progress)
                TreasureStateHolder.update(
                    TreasureStateHolder.State(
                        progressPercent = progress,
                        state = treasureEngine.state,
                        pendingSmallBoxCount = treasureEngine.pendingSmallBoxCount
                    )
                )
            },
            onReady = { boxType, boxInstanceId ->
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
            isBusy = { treasureDialogOpen || treasureStuck }
        )


        // These observers are bound to this activity's lifecycle, so results arrive only while it
        // is started.
        wangZhuanViewModel.treasureBoxStatusResult.observe(this) { resp ->
            onTreasureStatusResult(resp)
        }

        wangZhuanViewModel.treasureBoxResumeSmallResult.observe(this) { resp ->
            onResumeSmallResult(resp)
        }

        wangZhuanViewModel.treasureBoxHeartbeatResult.observe(this) { resp ->
            onTreasureHeartbeatResult(resp)
        }

        wangZhuanViewModel.treasureBoxClaimSmallResult.observe(this) { resp ->
            onClaimSmallResult(resp)
        }

        wangZhuanViewModel.treasureBoxClaimBigResult.observe(this) { resp ->
            onClaimBigResult(resp)
        }

        wangZhuanViewModel.treasureBoxDoubleSmallResult.observe(this) { resp ->
            onDoubleSmallResult(resp)
        }

        wangZhuanViewModel.treasureBoxDoubleBigResult.observe(this) { resp ->
            onDoubleBigResult(resp)
        }

        wangZhuanViewModel.errorState.observe(this) { msg ->
            dismissLoadingDialog()
            ToastUtil.showMessage(msg)
        }

        // The float stays hidden while the first status request is in flight.
        binding.treasureFloat.visibility = View.GONE

        wangZhuanViewModel.loadTreasureBoxStatus(treasureDramaId, treasureEpisodeId)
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
                progressPercent = 0,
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

    private fun sendTreasureHeartbeat(isPlaying: Boolean) {
        wangZhuanViewModel.sendTreasureBoxHeartbeat(
            isPlaying = isPlaying,
            sessionId = treasureSessionId,
            dramaId = treasureDramaId,
            episodeId = treasureEpisodeId
        )
    }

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
        wangZhuanViewModel.claimSmallTreasureBox(boxId)
        return true
    }

    private fun onClaimSmallResult(resp: TreasureBoxClaimResponse) {
        dismissLoadingDialog()
        treasureLastClaim = resp
        // Cleared once claimed so a later tap cannot send the same small box id again.
        treasureSmallBoxInstanceId = ""
        grantCoin(resp.totalCoins.toLong(), "小宝箱领取")
        refreshTreasureVisualAfterClaim(resp)
        treasureDialogOpen = true
        TreasureStateHolder.setTreasureDialogShowing(true)
        smallTreasureDialog = SmallTreasureDialog(
            this,
            resp.totalCoins.toLong(),
            resp.doubledCoins.toLong(),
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
                        wangZhuanViewModel.doubleSmallTreasureBoxWithAdSync(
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
        binding.treasureFloat.visibility = View.VISIBLE
        // Rebuilds only when the dialog is not already visible, so a late failure does not open a
        // duplicate.
        if (smallTreasureDialog?.isShowing != true) onClaimSmallResult(resp)
    }

    private fun onDoubleSmallResult(resp: TreasureBoxClaimResponse) {
        dismissLoadingDialog()
        treasureLastClaim = resp
        grantCoin(resp.doubledCoins.toLong(), "小宝箱翻倍")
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
            onCommit = {
                playTreasureRewardAd(
                    AdTrigger.TREASURE_BIG_CLAIM,
                    onAdShown = { bigTreasureDialog?.dismiss() }
                ) { _, adUniqueId ->
                    if (adUniqueId.isEmpty()) {
                        ToastUtil.showMessage("广告凭证获取失败，请重试")
                        return@playTreasureRewardAd
                    }
                    showLoadingDialog()
                    wangZhuanViewModel.claimBigTreasureBoxWithAdSync(boxId, adUniqueId)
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
        grantCoin(resp.totalCoins.toLong(), "大宝箱领取")
        refreshTreasureVisualAfterClaim(resp)
        showBigTreasure2(resp.canDouble)
    }

    private fun showBigTreasure2(canDouble: Boolean) {
        if (bigTreasure2Dialog?.isShowing == true) return
        // Nothing to show without a prior claim response.
        val resp = treasureLastClaim ?: return
        bigTreasure2Dialog = BigTreasure2Dialog(
            this,
            resp.totalCoins.toLong(),
            resp.doubledCoins.toLong(),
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
                        wangZhuanViewModel.doubleBigTreasureBoxWithAdSync(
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
        binding.treasureFloat.visibility = View.VISIBLE
        if (bigTreasure2Dialog?.isShowing != true) showBigTreasure2(canDouble)
    }

    private fun onDoubleBigResult(resp: TreasureBoxClaimResponse) {
        dismissLoadingDialog()
        treasureLastClaim = resp
        grantCoin(resp.doubledCoins.toLong(), "大宝箱翻倍")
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
        val rewardUniqueId = Ref.ObjectRef<String?>()
        // The float is hidden while the ad runs and shown again on timeout or failure.
        binding.treasureFloat.visibility = View.GONE
        TreasureFloatManager.hideFloat()
        val adResolved = Ref.BooleanRef()
        val rewarded = Ref.BooleanRef()
        val mainHandler = Handler(Looper.getMainLooper())
        val timeoutRunnable = Runnable {
            // An ad that already showed or failed must not be reported as a timeout.
            if (adResolved.element) return@Runnable
            adResolved.element = true
            dismissLoadingDialog()
            TreasureFloatManager.showFloat()
            ToastUtil.showMessage("广告加载超时，请重试")
            onAdFailed?.invoke()
        }
        // 10_000 ms is 10 seconds for the ad to start showing.
        mainHandler.postDelayed(timeoutRunnable, 10_000L)
        val adsViewModel = AdsViewModel()
        val triggerKey = trigger.value
        val delegate = TreasureRewardAdDelegate(rewardUniqueId, adResolved, mainHandler, timeoutRunnable, this,
            onAdShown, rewarded, onReward, onAdFailed, adsViewModel, triggerKey)
        AdShowManager.showRewardAd(this, delegate, false)
    }

    /**
     * Only shows a toast; no balance changes here.
     */
    private fun grantCoin(coin: Long, tip: String) {
        ToastUtil.showMessage("$tip +$coin 金币")
    }

    /**
     * 弹幕配置
     */
    private fun initDanmaku() {
        // 设置最大显示行数
        val maxLinesPair = HashMap<Int, Int>()
        // Right-to-left scrolling comments start limited to one line, which matches the "1行" label
        // shown for line progress 0.
        maxLinesPair[BaseDanmaku.TYPE_SCROLL_RL] = 1

        // 设置是否禁止重叠
        val overlappingEnablePair = HashMap<Int, Boolean>()
        // Overlap prevention is enabled only for right-to-left scrolling comments.
        overlappingEnablePair[BaseDanmaku.TYPE_SCROLL_RL] = true

        danmakuContext = DanmakuContext.create()
        danmakuContext?.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3f)
            ?.setDuplicateMergingEnabled(false)
            ?.setScrollSpeedFactor(1.0f)
            ?.setScaleTextSize(1.0f)
            ?.setMaximumLines(maxLinesPair)
            ?.preventOverlapping(overlappingEnablePair)
            ?.setDanmakuMargin(40)

        svDanmuView?.let {
            mParser = getDefaultDanmakuParser()
            // The callback is registered before prepare() so that prepared(), which starts
            // drawing, has a listener when it fires.
            svDanmuView?.setCallback(object : DrawHandler.Callback {
                override fun prepared() {
                    svDanmuView?.start()
                    val isPaused = svDanmuView?.isPaused
                    val isShown = svDanmuView?.isShown
                    val isPrepared = svDanmuView?.isPrepared
                    Log.e("initDanmaku","state isPaused :" + isPaused + "-----state isShown:"+isShown+"----state isPrepared:"+isPrepared)
                }

                override fun updateTimer(timer: DanmakuTimer?) {

                }

                override fun drawingFinished() {

                }

                override fun danmakuShown(danmaku: BaseDanmaku?) {

                }
            })
            svDanmuView?.prepare(mParser, danmakuContext)
            svDanmuView?.showFPS(false)
            svDanmuView?.enableDanmakuDrawingCache(true)
        }

        //弹幕设置初始化
        setDanmuValue()

        binding.tvSimple.setOnClickListener { view ->
            if (ClickDelay.isFastClick(view.id)) {
                // The fast-click check gates the change, so a mode switch is accepted only when
                // ClickDelay allows it for this view id.
                danmuMode = true
                selectDanmuMode()
            }
        }

        binding.tvFull.setOnClickListener { view ->
            if (ClickDelay.isFastClick(view.id)) {
                danmuMode = false
                selectDanmuMode()
            }
        }

        //弹幕滑动条
        binding.seekBarLine.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                danmuLine = seekParams.progress
                setDanmuAreaLine(danmuLine)
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {

            }
        })

        binding.seekBarAlpha.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                danmuAlpha = seekParams.progress
                binding.tvAlphaResult.text = "$danmuAlpha%"
                danmakuContext?.let {
                    Log.e("alpha","alpha:$danmuAlpha")
                    // Dividing by 100f keeps the result fractional: progress 80 gives 0.8f,
                    // whereas integer division would give 0 for every value below 100.
                    val result = danmuAlpha / 100f
                    Log.e("result","result:$result")
                    it.setDanmakuTransparency(result)
                }
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {

            }
        })

        binding.seekBarSpeed.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                danmuSpeed = seekParams.progress
                danmakuContext?.let {
                    // A larger scroll speed factor means slower scrolling, so the left end (0)
                    // uses 2.4f and the right end (100) uses 0.6f. Progress values between the
                    // stops leave the speed unchanged.
                    when(danmuSpeed){
                        0 -> {
                            //最慢
                            binding.tvSpeedResult.text = "较慢"
                            danmakuContext?.setScrollSpeedFactor(2.4f)
                        }
                        50 -> {
                            //正常
                            binding.tvSpeedResult.text = "正常"
                            danmakuContext?.setScrollSpeedFactor(1.0f)
                        }

                        100 -> {
                            //最快
                            binding.tvSpeedResult.text = "较快"
                            danmakuContext?.setScrollSpeedFactor(0.6f)
                        }
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {

            }
        })
    }

    /**
     * Pushes the stored mode, line, alpha and speed values into the controls and labels without
     * changing danmakuContext.
     */
    private fun setDanmuValue(){
        selectDanmuMode()
        binding.seekBarLine.setProgress(danmuLine)
        // The label follows the same five stops as setDanmuAreaLine, so it stays blank for any
        // other stored progress.
        when(danmuLine) {
            0 -> binding.tvAreaResult.text = "1行"
            25 -> binding.tvAreaResult.text = "3行"
            50 -> binding.tvAreaResult.text = "6行"
            75 -> binding.tvAreaResult.text = "9行"
            100 -> binding.tvAreaResult.text = "全屏"
        }
        binding.tvAlphaResult.text = "$danmuAlpha%"
        binding.seekBarAlpha.setProgress(danmuAlpha)
        binding.seekBarSpeed.setProgress(danmuSpeed)
        when(danmuSpeed){
            0 -> {
                //最慢
                binding.tvSpeedResult.text = "较慢"
            }
            50 -> {
                //正常
                binding.tvSpeedResult.text = "正常"
            }

            100 -> {
                //最快
                binding.tvSpeedResult.text = "较快"
            }
        }
    }

    private fun setDanmuAreaLine(line: Int){
        danmakuContext?.let {
            // A fresh map is built on each call, so the previous stop's line count is replaced
            // rather than merged.
            val maxLinesPair = HashMap<Int, Int>()
            // Only the exact stops 0, 25, 50, 75 and 100 fill the map. Any other progress leaves
            // the map empty and the label unchanged, and that empty map is still passed to
            // setMaximumLines.
            when(danmuLine) {
                0 -> {
                    binding.tvAreaResult.text = "1行"
                    maxLinesPair[BaseDanmaku.TYPE_SCROLL_RL] = 1
                }
                25 -> {
                    binding.tvAreaResult.text = "3行"
                    maxLinesPair[BaseDanmaku.TYPE_SCROLL_RL] = 3
                }
                50 -> {
                    binding.tvAreaResult.text = "6行"
                    maxLinesPair[BaseDanmaku.TYPE_SCROLL_RL] = 6
                }
                75 -> {
                    binding.tvAreaResult.text = "9行"
                    maxLinesPair[BaseDanmaku.TYPE_SCROLL_RL] = 9
                }
                100 -> {
                    binding.tvAreaResult.text = "全屏"
                    maxLinesPair[BaseDanmaku.TYPE_SCROLL_RL] = 12
                }
            }
            it.setMaximumLines(maxLinesPair)
            Log.e("showLine","showLine:$line")
        }
    }

    private fun selectDanmuMode() {
        // When danmuMode is true the simple option is highlighted; when false the full option is
        // highlighted.
        if (danmuMode) {
            binding.tvSimple.setTextColor(ContextCompat.getColor(this,R.color.white))
            binding.tvSimple.setBackgroundResource(R.drawable.shape_danmu_checked_bg)
            binding.tvFull.setTextColor(ContextCompat.getColor(this,R.color.light_gray))
            binding.tvFull.setBackgroundResource(R.drawable.shape_danmu_normal_bg)
        } else {
            binding.tvSimple.setTextColor(ContextCompat.getColor(this,R.color.light_gray))
            binding.tvSimple.setBackgroundResource(R.drawable.shape_danmu_normal_bg)
            binding.tvFull.setTextColor(ContextCompat.getColor(this,R.color.white))
            binding.tvFull.setBackgroundResource(R.drawable.shape_danmu_checked_bg)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The heartbeat and progress loop are stopped before the treasure box exit is reported. If
        // the ids were never assigned, both are sent as 0.
        stopTreasureHeartbeat()
        playManage?.stopProgressLoop()
        wangZhuanViewModel.exitTreasureBox(treasureDramaId, treasureEpisodeId)
        // Cleared only when the shared reference is still this activity's instance, so a newer
        // screen that has already replaced PlayManage.current keeps its player. This is done
        // before destroy() so current never points at a destroyed player.
        if (PlayManage.current === playManage) PlayManage.current = null
        playManage?.destroy()
        if(svDanmuView != null){
            svDanmuView?.release()
            // Nulling the view makes any later ?. call on it a no-op once it has been released.
            svDanmuView = null
        }

        danmuManage?.stopPeriodicTask()
        danmuManage?.destroy()
        danmuSettingDialog = null
    }

    private fun toggleFullscreen() {
        if(isFullscreen) portrait() else landscape()
        // The flag is flipped after the switch, so it records the state that was just entered.
        isFullscreen = !isFullscreen
    }

    private fun toggleFullscreen2() {
        if(isFullscreen2){
            portrait2()
        } else {
            landscape2()
        }
        isFullscreen2 = !isFullscreen2
    }

    private fun setSpeed(pos : Int){
        binding.speed1.setTextColor(resources.getColor(R.color.white))
        binding.speed2.setTextColor(resources.getColor(R.color.white))
        binding.speed3.setTextColor(resources.getColor(R.color.white))
        binding.speed4.setTextColor(resources.getColor(R.color.white))
        binding.speed5.setTextColor(resources.getColor(R.color.white))
        binding.speed6.setTextColor(resources.getColor(R.color.white))
        // Every label is reset to white first, so exactly one is highlighted for pos 0..5 and none
        // for any other value.
        when(pos){
            0 -> binding.speed1.setTextColor(resources.getColor(R.color.yellow2))
            1 -> binding.speed2.setTextColor(resources.getColor(R.color.yellow2))
            2 -> binding.speed3.setTextColor(resources.getColor(R.color.yellow2))
            3 -> binding.speed4.setTextColor(resources.getColor(R.color.yellow2))
            4 -> binding.speed5.setTextColor(resources.getColor(R.color.yellow2))
            5 -> binding.speed6.setTextColor(resources.getColor(R.color.yellow2))
        }
    }

    fun ClickCollect() {
        // Removal is keyed by the details' detail_link. Adding uses this activity's id and
        // detail_link, and sends the page as a string.
        if (videoDetailsData?.collect == true) {
            viewModel.deleteFavorites(videoDetailsData?.detail_link?:"")
        } else{
            viewModel.addCollect(
                id?:"",
                detail_link?:"",
                videoDetailsData?.name?:"",
                videoDetailsData?.img_url ?: "",
                "$page",
                videoDetailsData?.info?.update_status ?: "", )
        }
    }

    private fun danmuTimer(dataList: List<DanMuListData>) {
        val playTime = playManage?.player?.currentPosition ?: 0
        Log.e("playTime","playTime:$playTime")
        val time = TimeUtils.getStringTime(playTime)
        for(i in 0 until dataList.size) {
            // Matching uses the formatted position string, so each tick only shows entries whose
            // time equals the current formatted time.
            if(time == dataList[i].time) {
                // A matching entry must have a non-null list, or this throws.
                for(j in 0 until dataList[i].list?.size!!) {
                    if(danmuMode) {
                        // In danmuMode, at most the first three comments of a matching entry are
                        // shown.
                        if(j == 3) {
                            break
                        }
                    }

                    val danmu: DanMuData = dataList[i].list?.get(j)!!
                    val times = dataList[i].time
                    if (times != null && times != "") {
                        addDanmaku(times.toLong(), danmu.content, danmu.color, danmu.my, danmuType)
                    }
                }
            }
        }
    }

    fun addDanmaku(time: Long?, text: String?, textColor: String?, my: Boolean, type: Int) {
        Log.e("svDanmuView","state isPaused :" +  svDanmuView?.isPaused + "-----state isShown:" +
                svDanmuView?.isShown +
                "----state isPrepared:" + svDanmuView?.isPrepared
        )
        val danmu = danmakuContext?.mDanmakuFactory?.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL)
        // Nothing is added until both the danmaku context and the view exist.
        if (danmu == null || svDanmuView == null) {
            return
        }
        danmu.text = text
        danmu.padding = 5
        danmu.isLive = false
        // Text size is (density − 0.6) × 25, so a density of 2.0 gives 35 and 3.0 gives 60. This
        // throws if the parser or its displayer is not yet set.
        danmu.textSize = mParser?.displayer?.density?.minus(0.6f)?.times(25f)!!
        // parseColor throws IllegalArgumentException for a null or unrecognised colour string.
        danmu.textColor = Color.parseColor(textColor)
        danmu.textShadowColor = Color.BLACK
        // This branch only decides the green border. The type check below always overwrites the
        // priority.
        if (my) {
            danmu.priority = 0 // 可能会被各种过滤器过滤并隐藏显示
            danmu.borderColor = Color.GREEN
        }
        // Only type 1001 gets priority 1. The default danmuType of 0 gives 0.
        if (type == 1001) {
            danmu.priority = 1 // 一定会显示, 一般用于本机发送的弹幕
        } else {
            danmu.priority = 0 // 可能会被各种过滤器过滤并隐藏显示
        }
        // The offset is 1000–4999 ms after the view's current time, so comments from the same
        // second are spread out instead of stacking. The time argument is not used for placement.
        val offsetMs = Random().nextInt(4000) + 1000
        danmu.setTime(svDanmuView?.currentTime?.plus(offsetMs) ?: 0)
        Log.e("svDanmuView",danmu.text.toString())
        svDanmuView?.addDanmaku(danmu)
    }


    /**
     * Forces portrait and the system UI. portrait2 only resizes the player to 240dp and toggles
     * fullScreen rather than fullScreen2.
     */
    private fun portrait() {
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT //强制为竖屏
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        var linearParams = LinearLayout.LayoutParams(binding.playR.layoutParams)
        linearParams.height = PixelUtils.dip2px(this, 240f)
        binding.playR.layoutParams = linearParams
        controllerTop?.setPadding(0, 0, 0, 0)
        fullScreen2?.visibility = View.VISIBLE
        danmu_edit?.visibility = View.GONE
    }

    private fun portrait2() {
        var linearParams = LinearLayout.LayoutParams(binding.playR.layoutParams)
        linearParams.height = PixelUtils.dip2px(this, 240f)
        binding.playR.layoutParams = linearParams
        controllerTop?.setPadding(0, 0, 0, 0)
        fullScreen?.visibility = View.VISIBLE
        danmu_edit?.visibility = View.GONE
    }

    /**
     * Forces landscape with immersive sticky bars. landscape2 only resizes the player and keeps
     * danmu_edit hidden.
     */
    private fun landscape() {
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        //隐藏状态栏
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        var linearParams = LinearLayout.LayoutParams(binding.playR.layoutParams)
        linearParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        binding.playR.layoutParams = linearParams
        controllerTop?.setPadding(0, 0, 0, 0)
        fullScreen2?.visibility = View.GONE
        danmu_edit?.visibility = View.VISIBLE
    }

    private fun landscape2() {
        var linearParams = LinearLayout.LayoutParams(binding.playR.layoutParams)
        linearParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        binding.playR.layoutParams = linearParams
        controllerTop?.setPadding(0, 0, 0, 0)
        fullScreen?.visibility = View.GONE
        danmu_edit?.visibility = View.GONE
    }

    private fun controllerLock() {
        // A null controllerTop counts as hidden, so the controls are shown.
        if (controllerTop != null && controllerTop!!.visibility == View.VISIBLE) {
            controllerTop?.visibility = View.INVISIBLE
            controllerBottom?.visibility = View.INVISIBLE
            mainPlay?.visibility = View.INVISIBLE
            lock?.setImageResource(R.drawable.lock_true)
        } else {
            controllerTop?.visibility = View.VISIBLE
            controllerBottom?.visibility = View.VISIBLE
            mainPlay?.visibility = View.VISIBLE
            lock?.setImageResource(R.drawable.lock_false)
        }
    }


    private fun playLast() {
        // Stops at the first episode. An out-of-range source or episode gives an empty url.
        if (page <= 0) return
        page--
        htmlType = 2
        viewModel.getHtml(videoDetailsData?.sources?.get(sourceNum)?.episodes?.get(page)?.url?:"")
    }

    private fun playNext() {
        Log.e("playNext","1111111111111111")
        // Stops at the last episode. This throws if sources or episodes are missing.
        if (page >= videoDetailsData?.sources?.get(sourceNum)?.episodes?.size?.minus(1)!!) return
            page++
        htmlType = 2
        viewModel.getHtml(videoDetailsData?.sources?.get(sourceNum)?.episodes?.get(page)?.url?:"")
    }



    private fun danMuOnPause() {
        // The periodic task stops first so no comments are queued while paused. The view is only
        // paused once it is prepared.
        danmuManage?.stopPeriodicTask()
        if (svDanmuView?.isPrepared == true) {
            svDanmuView?.pause()
        }
    }

    fun danMuOnResume() {
        danmuManage?.startPeriodicTask()
        // The view is resumed only if it is prepared and actually paused.
        if (svDanmuView?.isPrepared == true && svDanmuView?.isPaused == true) {
            svDanmuView?.resume()
        }
    }


    private fun getDefaultDanmakuParser(): BaseDanmakuParser {
        return object : BaseDanmakuParser() {

            public override fun parse(): IDanmakus? {
                // The view starts empty. Every comment comes from addDanmaku.
                return Danmakus()
            }
        }
    }


    fun setWindow2() {
        val mWindow = this.window
        val decorView: View = mWindow.decorView
        val option: Int =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        decorView.systemUiVisibility = option
        // Lets the layout draw under a transparent status bar.
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        mWindow.statusBarColor = Color.TRANSPARENT
    }

    fun showPlayReward(
        result: String,
        delegate: RewardAdStateDelegate = SureRewardDelegate(this, result, adsViewModel, AdTrigger.CUIGENG.value, loadingDialog)
    ){
        val dialog = TipDialog(this, "提示", "观看一条广告即可播放视频")
        dialog.tipListener = object : TipDialog.TipListener {
            // Declining the ad closes the player.
            override fun close() {
                finish()
            }

            override fun sure() {
                AdShowManager.showRewardAd(this@VideoPlayDetailsActivity, delegate, App.isVip)
            }
        }
        dialog.show()
    }

    /**
     * Runs on position updates; does nothing without a video id, while the unlock dialog is up, or
     * for videos of 300 seconds or less.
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
        // Ending zone covers the last 1200 seconds of videos longer than 1500 seconds; e.g. total 1800
        // gives 600 and on, while a 1500-second video has no ending zone.
        val isEndingZone = totalSec > ENDING_MIN_TOTAL && posSec >= totalSec - ENDING_UNLOCK_REMAIN
        val isStartZone = posSec >= START_UNLOCK_THRESHOLD
        val endingRemaining = totalSec - posSec
        // Normal playback fires the ending check only while more than 5 and at most 1200 seconds
        // remain; e.g. total 1800 covers 600 through 1794.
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
            context = this,
            unlockType = unlockType,
            onUnlock = {
                playVideoUnlockRewardAd()
            },
            onClose = {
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
        val delegate = object : RewardAdStateDelegate(AdsViewModel(), trigger.value, isPreAd = false, lookAdNum = 0) {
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
                    this@VideoPlayDetailsActivity.viewModel.unlock(currentSec, totalSec, this.adUniqueId)
                }
            }
        }
        AdShowManager.showRewardAd(this, delegate, App.isVip)
    }

    private fun showEndingCoinDoubleDialog(vo: VideoUnlockResultVO) {
        if (coinDoubleDialog?.isShowing == true) return
        // A missing or zero base amount is shown as 1.
        val baseCoins = (vo.baseCoins ?: 0).coerceAtLeast(1)
        val doubleCoins = baseCoins.toLong()
        coinDoubleDialog = CoinDoubleDialog(
            context = this,
            obtainCoins = baseCoins.toLong(),
            doubleCoins = doubleCoins,
            onClose = {
                App.adsViewModel.behaviorAdd(BehaviorTrigger.END_UNLOCK_DOUBLE_CLOSE.value, "other", "close", "结尾解锁翻倍弹窗", "dialog", "结尾解锁翻倍弹窗", "关闭", "", "")
                coinDoubleDialog = null
                endingUnlockResultVO = null
                playManage?.play()
                danMuOnResume()
            },
            onDouble = {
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
        val delegate = object : RewardAdStateDelegate(AdsViewModel(), AdTrigger.VIDEO_MOVIE_UNLOCK_ENDING_DOUBLE.value, isPreAd = false, lookAdNum = 0) {
            override fun onAdShow(ecpmInfo: AdEcpmInfo?, adUniqueId: String?) {
                this.adUniqueId = adUniqueId ?: this.adUniqueId
                super.onAdShow(ecpmInfo, adUniqueId)
            }

            override fun onReward(ecpmInfo: AdEcpmInfo?, adUniqueId: String?, isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                super.onReward(ecpmInfo, adUniqueId, isRewardValid, rewardType, extraInfo)
                if (isRewardValid) {
                    this@VideoPlayDetailsActivity.viewModel.endingRewardDouble(videoId, this.adUniqueId)
                }
            }
        }
        AdShowManager.showRewardAd(this, delegate, App.isVip)
    }

    private fun setDanmuSet(pos: Int) {}
}
