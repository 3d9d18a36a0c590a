package com.quatetia.seeplusearn.ui.activity.video

import androidx.core.content.ContextCompat
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.common.base.BaseActivity
import com.quatetia.seeplusearn.common.utils.ClickDelay
import com.quatetia.seeplusearn.common.utils.seekbar.IndicatorSeekBar
import com.quatetia.seeplusearn.common.utils.seekbar.OnSeekChangeListener
import com.quatetia.seeplusearn.common.utils.seekbar.SeekParams
import com.quatetia.seeplusearn.databinding.ActivityVideoPlayDetailsBinding
import com.quatetia.seeplusearn.manage.DanmuManage
import com.quatetia.seeplusearn.manage.PlayManage
import com.quatetia.seeplusearn.ui.dialog.DanmuSettingDialog
import com.quatetia.seeplusearn.viewmodel.video.VideoPlayDetailsViewModel
import com.google.android.exoplayer2.util.Log
import java.util.HashMap
import master.flame.danmaku.controller.DrawHandler
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.DanmakuTimer
import master.flame.danmaku.danmaku.model.IDisplayer
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser
import master.flame.danmaku.ui.widget.DanmakuView

class VideoPlayDetailsActivity: BaseActivity<ActivityVideoPlayDetailsBinding, VideoPlayDetailsViewModel>() {

    private var playManage: PlayManage? = null
    private var mParser: BaseDanmakuParser? = null
    private var danmuMode = false
        private set
    private var danmuLine = 0
        private set
    private var danmuAlpha = 0
        private set
    private var danmuSpeed = 0
        private set

    private var isFullscreen = false
    private var isFullscreen2 = false

    private var svDanmuView: DanmakuView? = null
    private var danmuSettingDialog: DanmuSettingDialog? = null

    private var danmakuContext: DanmakuContext? = null

    private var danmuManage: DanmuManage? = null

    private var treasureDramaId = 0L
    private var treasureEpisodeId = 0L

    /**
     * 弹幕配置
     */
    private fun initDanmaku() {
        // 设置最大显示行数
        val maxLinesPair = HashMap<Int, Int>()
        // Right-to-left scrolling comments start limited to one line, which matches the "1行" label
        // shown for the default line progress of 0.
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
        getWangZhuanViewModel().exitTreasureBox(treasureDramaId, treasureEpisodeId)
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

}
