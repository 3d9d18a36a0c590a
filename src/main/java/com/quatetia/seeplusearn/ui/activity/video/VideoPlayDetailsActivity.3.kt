package com.quatetia.seeplusearn.ui.activity.video

import android.content.Context
import android.text.InputType
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.ad.AdShowManager
import com.quatetia.seeplusearn.ad.AdTrigger
import com.quatetia.seeplusearn.ad.adaction.NativeAdStateDelegate
import com.quatetia.seeplusearn.common.base.BaseActivity
import com.quatetia.seeplusearn.common.utils.StatusBarUtil
import com.quatetia.seeplusearn.databinding.ActivityVideoPlayDetailsBinding
import com.quatetia.seeplusearn.manage.DanmuManage
import com.quatetia.seeplusearn.manage.PlayManage
import com.quatetia.seeplusearn.ui.adapter.video.PinglunAdapter
import com.quatetia.seeplusearn.ui.adapter.video.VideoLevelAdapter
import com.quatetia.seeplusearn.ui.adapter.video.VideoRecommendAdapter
import com.quatetia.seeplusearn.ui.adapter.video.VideoSourceAdapter
import com.quatetia.seeplusearn.viewmodel.video.VideoPlayDetailsViewModel
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.TimeBar
import master.flame.danmaku.ui.widget.DanmakuView

class VideoPlayDetailsActivity : BaseActivity<ActivityVideoPlayDetailsBinding, VideoPlayDetailsViewModel>() {
    var htmlType: Int = 1
    private var videoSourceAdapter: VideoSourceAdapter? = null
    var videoLevelAdapter: VideoLevelAdapter? = null
    private var videoRecommendAdapter: VideoRecommendAdapter? = null
    private var pinglunAdapter: PinglunAdapter? = null
    private var isDanmu = true
    var playManage: PlayManage? = null
    private var detail_link: String? = null
    private var sourceTitle: String? = null
    private var videoSource: String? = null
    private var id: String? = null
    private var page: Int = 0
    private var svDanmuView: DanmakuView? = null
    private var mainPlay: ImageView? = null
    private var danmuManage: DanmuManage? = null
    private var urge: TextView? = null
    private var share: TextView? = null
    private var touping: TextView? = null
    private var select: TextView? = null
    private var danmu_set: ImageView? = null
    private var mTitle: TextView? = null
    private var fullScreen: ImageView? = null
    private var fullScreen2: ImageView? = null
    private var inputMethodManager: InputMethodManager? = null
    private var danmu_edit: TextView? = null
    private var lock: ImageView? = null
    private var back: ImageView? = null
    private var last: ImageView? = null
    private var next: ImageView? = null
    private var speed_ll: LinearLayout? = null
    private var collect_ll: LinearLayout? = null
    private var collect_img: ImageView? = null
    private var controllerBottom: LinearLayout? = null
    private var controllerTop: LinearLayout? = null
    private var gestureDetector: GestureDetector? = null
    private var speed: TextView? = null
    private var playBt: RelativeLayout? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    private var gridLayoutManager: GridLayoutManager? = null

    /**
     * 拖动进度条的标志，防止误触发解锁
     */
    private var isManualSeek = false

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
        val progressBar = findViewById<DefaultTimeBar>(R.id.exo_progress)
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
                val totalSec = (playManage?.getPlayer()?.duration?.div(1000))?.toInt() ?: 0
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
        PlayManage.setCurrent(playManage)
        playManage?.setProgressBar(this.binding.progressBar)
        playManage?.setMainPlay(mainPlay)
        playManage?.setOnProgressListener { position, duration ->
            val posSec = position.toInt()
            val totalSec = duration.toInt()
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
            App.isVip()
        )
    }

}
