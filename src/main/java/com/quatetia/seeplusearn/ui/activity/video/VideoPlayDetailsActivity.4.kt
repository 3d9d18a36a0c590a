package com.quatetia.seeplusearn.ui.activity.video

import android.content.Intent
import android.net.Uri
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.common.base.BaseActivity
import com.quatetia.seeplusearn.common.utils.SpUtil
import com.quatetia.seeplusearn.common.utils.TimeUtils
import com.quatetia.seeplusearn.common.utils.ToastUtil
import com.quatetia.seeplusearn.data.model.remote.video.DanMuListData
import com.quatetia.seeplusearn.data.model.remote.video.RecommentListData
import com.quatetia.seeplusearn.data.model.remote.video.VideoDetailsData
import com.quatetia.seeplusearn.databinding.ActivityVideoPlayDetailsBinding
import com.quatetia.seeplusearn.manage.DanmuManage
import com.quatetia.seeplusearn.manage.PlayManage
import com.quatetia.seeplusearn.ui.adapter.video.VideoLevelAdapter
import com.quatetia.seeplusearn.ui.adapter.video.VideoRecommendAdapter
import com.quatetia.seeplusearn.ui.adapter.video.VideoSourceAdapter
import com.quatetia.seeplusearn.ui.dialog.DanmuSettingDialog
import com.quatetia.seeplusearn.ui.dialog.EditViewDialog
import com.quatetia.seeplusearn.ui.dialog.IntroductionDialog
import com.quatetia.seeplusearn.ui.dialog.SelectEpisodeDialog2
import com.quatetia.seeplusearn.ui.dialog.TipDialog
import com.quatetia.seeplusearn.viewmodel.video.VideoPlayDetailsViewModel
import com.google.android.exoplayer2.util.Log
import kotlin.math.max
import kotlin.math.min
import master.flame.danmaku.ui.widget.DanmakuView

/**
 * Detail and playback screen. It wires source and episode switching, touch gestures for
 * brightness, volume and seeking, playback speed, danmaku and casting.
 */
class VideoPlayDetailsActivity :
    BaseActivity<ActivityVideoPlayDetailsBinding, VideoPlayDetailsViewModel>() {
    //源码和播放
    var playManage: PlayManage? = null

    //弹幕
    private var danmuManage: DanmuManage? = null

    //视频适配器
    var videoLevelAdapter: VideoLevelAdapter? = null

    //详情源数据
    var videoDetailsData: VideoDetailsData? = null

    //播放索引
    var page = 0

    //播放源索引
    var sourceNum = 0

    //源码
    var htmlType = 0

    //手势速度初始获取
    var startDropY = 0f
    private var startDropX = 0f
    /**
     * Seek target in milliseconds, built up during a center-zone drag and applied on release.
     */
    var startPlay: Long = 0

    //手势状态：0代表未滑动 1代表左侧 2代表右侧 3代表中央
    var status = 0

    //长按开始时间
    private var startClickTime: Long = 0

    //视频播放横竖屏基础切换 true代表横屏 false代表竖屏
    var isFullscreen = false
    /**
     * Second fullscreen state, toggled through fullScreen2 and left through portrait2.
     */
    private var isFullscreen2 = false

    //手势处理
    private var gestureDetector: GestureDetector? = null

    //视频适配
    private var videoRecommendAdapter: VideoRecommendAdapter? = null

    //播放源适配器
    private var videoSourceAdapter: VideoSourceAdapter? = null

    //视频播放控制
    private var lock: ImageView? = null

    private var dialog: IntroductionDialog? = null

    private var next: ImageView? = null
    private var last: ImageView? = null


    private var fullScreen: ImageView? = null

    private var fullScreen2: ImageView? = null

    private var back: ImageView? = null
    private var mainPlay: ImageView? = null
    private var playBt: RelativeLayout? = null

    //播放器状态
    private var isVideoPlaying = false


    // 接口回调
    private val tipListener: IntroductionDialog.TipListener

    private var speed_ll: LinearLayout? = null
    private var speed: TextView? = null
    private var select: TextView? = null

    private var collect_ll: LinearLayout? = null

    private var svDanmuView: DanmakuView? = null

    private var urge: TextView? = null
    private var share: TextView? = null
    private var touping: TextView? = null

    private var danmu_set: ImageView? = null
    private var danmu_edit: TextView? = null

    private var detail_link: String? = null


    /********************************弹幕相关********************************/

    private var isDanmu: Boolean = false

    private var danmuLine = 0

    private var danmuAlpha = 0

    private var danmuSpeed = 0

    var danmuMode = false

    private var danmuSettingDialog: DanmuSettingDialog? = null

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
                // the current index. The catch turns that into a toast.
                try {
                    setChangeSource(true)
                    sourceNum = viewType
                    htmlType = 2
                    viewModel.getHtml(
                        videoDetailsData?.sources?.get(sourceNum)?.episodes?.get(page)?.url ?: ""
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtil.showMessage("资源无法播放，请更换播放源。")
                }
            }
        })

        //播放集数切换
        videoLevelAdapter?.setMOnItemClickListener(object : VideoLevelAdapter.OnItemClickListener {
            override fun onItemClick(v: View, viewType: Int) {
                // page must be updated before the lookup below, which reads it to pick the episode
                // URL.
                videoLevelAdapter?.setPosition(viewType)
                videoLevelAdapter?.notifyDataSetChanged()
                page = viewType
                htmlType = 2
                viewModel.getHtml(
                    videoDetailsData?.sources?.get(
                        sourceNum
                    )?.episodes?.get(page)?.url ?: ""
                )
            }

            override fun more(v: View, viewType: Int) {
                if (videoDetailsData != null && videoDetailsData?.sources?.size != 0) {
                    dialog = IntroductionDialog(
                        this@VideoPlayDetailsActivity,
                        videoDetailsData,
                        sourceNum,
                        page,
                        false
                    )
                    dialog?.setTipListener(tipListener)
                    dialog?.show()
                }
            }
        })

        //推荐视频被点击
        videoRecommendAdapter?.setOnItemClickListener(object :
            VideoRecommendAdapter.OnItemClickListener {
            override fun onItemClick(v: View, viewType: Int, bean: RecommentListData?) {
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
                    val divide = width / 4f

                    Log.e("onTouch", "ACTION_DOWN x:" + startDropX + "---y:" + startDropY)
                    // The width is split into quarters. The left quarter adjusts brightness, the
                    // right quarter adjusts volume, and the middle half seeks. With a width of
                    // 1080, divide is 270, so x < 270 means brightness and x > 810 means volume.
                    if (startDropX < divide) {//在左侧滑动调节亮度
                        status = 1
                    } else if (startDropX > divide * 3) {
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
                // KeyEvent.KEYCODE_BACK has the value 4, the same as EditorInfo.IME_ACTION_SEND,
                // so this branch runs on the keyboard's send action.
                if (actionId == KeyEvent.KEYCODE_BACK) {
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
                if (actionId == KeyEvent.KEYCODE_BACK) {
                    val imm =
                        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(
                        danmu_edit?.windowToken,
                        0
                    )
                    val content = danmu_edit?.text.toString().trim()
                    danmu_edit?.setText("")
                    // The color is null when none was saved. The local item gets it as it is,
                    // while the server gets "#ffffff" instead.
                    var sp_color = SpUtil.getString(this@VideoPlayDetailsActivity, "DANMUCOLOR")
                    //发送至本地
                    addDanmaku(
                        System.currentTimeMillis(),
                        content,
                        sp_color,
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
            dialog.setTipListener(EditViewTipListener(this@VideoPlayDetailsActivity))
            dialog.show()
        }


        danmuManage?.setDanmuListener(object : DanmuManage.DanmuListener {
            override fun danmuRun(bean: MutableList<DanMuListData>, startDanmu: Boolean) {
                // Batches from danmuManage are drawn only while the video plays and danmaku is
                // switched on. Other batches are ignored.
                if (playManage?.isPlaying == true && isDanmu) {
                    danmuTimer(bean)
                }
            }

        })

        //播放事件监听
        playManage?.setPlayListener(object : PlayManage.PlayListener {
            override fun stateReady(url: String) {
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
        })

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
                dialog?.setTipListener(tipListener)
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
                dialog?.setTipListener(tipListener)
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
                    dialog.setOnItemClickListener(object : SelectEpisodeDialog2.OnItemClickListener {
                        override fun onItemClick(title: String, url: String) {
                            ToastUtil.showMessage(title)
                            // The title is the 1-based episode number, so "3" selects index 2. A
                            // title that is not an integer throws NumberFormatException.
                            page = title.toInt() - 1
                            htmlType = 2
                            viewModel.getHtml(
                                videoDetailsData?.sources?.get(
                                    sourceNum
                                )?.episodes?.get(page)?.url ?: ""
                            )
                        }

                    })
                    dialog.show()
                } else {
                    dialog = IntroductionDialog(
                        this@VideoPlayDetailsActivity,
                        videoDetailsData,
                        sourceNum,
                        page,
                        false
                    )
                    dialog?.setTipListener(tipListener)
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
            tipDialog.setTipListener(UrgestTipLisener(this@VideoPlayDetailsActivity))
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
            dialog.setTipListener(EditViewTipListener2(this@VideoPlayDetailsActivity))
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

}
